/*
 * Lists message rows of type Object by handing the base adapter a MessageAdapterItem per request.
 * Each item gets the context and the SwipeRecyclerView given at construction.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;

public class MessageRvAdapter extends CommonBaseRvAdapter<Object> {
    private Context context;
    private SwipeRecyclerView recyclerView;

    public MessageRvAdapter(Context context, SwipeRecyclerView recyclerView) {
        super(context);
        this.context = context;
        this.recyclerView = recyclerView;
    }


    /**
     * viewType is not used, so every row gets the same kind of item.
     */
    @Override
    protected AdapterItem<Object> getAdaperItem(int viewType) {
        return new MessageAdapterItem(context, recyclerView);
    }


}
