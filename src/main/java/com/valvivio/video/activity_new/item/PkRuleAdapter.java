/*
 * Lists Content rows, each drawn by a new PkRuleAdapterItem holding this adapter's context.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.guard.Content;

public class PkRuleAdapter extends CommonBaseRvAdapter<Content> {
    private Context context;

    public PkRuleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * viewType is ignored; one item kind serves all rows.
     */
    @Override
    protected AdapterItem<Content> getAdaperItem(int viewType) {
        return new PkRuleAdapterItem(context);
    }
}
