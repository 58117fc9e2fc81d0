/*
 * Lists Images rows by giving the base adapter a new GuardImageAdapterItem whenever it asks for
 * one. Every item shares this adapter's context and StringCallback.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.guard.Images;
import com.valvivio.video.callback2.StringCallback;

public class GuardImageRvAdapter extends CommonBaseRvAdapter<Images> {
    private Context context;
    StringCallback listener;

    public GuardImageRvAdapter(Context context, StringCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Only defers to the base class, so row view types are whatever the base assigns.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    /**
     * viewType is ignored, and each call builds a fresh item with its own ViewHolder field.
     */
    @Override
    protected AdapterItem<Images> getAdaperItem(int viewType) {
        return new GuardImageAdapterItem(context, listener);
    }


}
