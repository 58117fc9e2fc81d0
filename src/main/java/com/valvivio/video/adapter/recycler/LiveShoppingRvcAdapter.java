/*
 * Shows an anchor's shopping entries, each as a ShoppingItem set up with the source string and
 * compact flag fixed at construction.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.ShoppingItem;
import com.valvivio.video.bean.AnchorShoppingEntity;

import java.util.List;

public class LiveShoppingRvcAdapter extends CommonRcvAdapter {

    private Context context;
    private String shoppingSource = "";
    /**
     * Passed unchanged to every item, and fixed once the adapter is built.
     */
    private boolean compact = false;

    public LiveShoppingRvcAdapter(Context context, List<AnchorShoppingEntity> dates, String shoppingSource, boolean compact) {
        super(dates);
        this.context = context;
        this.shoppingSource = shoppingSource;
        this.compact = compact;
    }

    @Override
    public Object getItemViewType(Object t) {
        return resolveViewType((AnchorShoppingEntity) t);
    }

    @NonNull
    @Override
    public AdapterItem getItemView(Object type) {
        return new ShoppingItem(context, shoppingSource, compact);
    }

    /**
     * getItemView ignores the type, so every entry becomes a ShoppingItem whatever the base class
     * returns here.
     */
    public Object resolveViewType(AnchorShoppingEntity obj) {
        return super.getItemViewType(obj);
    }

}
