/*
 * Adapts a list of arbitrary objects for a RecyclerView. String items get view type 1, which is
 * rendered by StringItemDelegate. Every other item keeps the base class's view type, and for any
 * type other than 1 no item delegate is returned.
 */
package com.valvivio.video.activity_new.demo;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;

public class DemoRvAdapter extends CommonBaseRvAdapter<Object> {

    public DemoRvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Items come from the base class list, so the position must be within its size.
        Object bannerBaseEntity = getList().get(position);
        if (bannerBaseEntity instanceof String) {
            // For a list ["a", 5], position 0 gives type 1 and position 1 gives whatever the base
            // class returns.
            return 1;
        }
        return super.getItemViewType(position);
    }

    /**
     * Returns a StringItemDelegate only for the String view type (1), and null otherwise.
     */
    @Override
    protected AdapterItem<Object> getAdaperItem(int viewType) {
        if (viewType == 1) {
            // Creates a new delegate on each call rather than sharing one.
            return new StringItemDelegate();
        }
        return null;
    }
}
