/*
 * Lists GuardUserEntity rows, each drawn by a GuardUserItem that receives this adapter's context,
 * enabled flag and listener.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.guard.GuardUserEntity;

public class GuardRvAdapter extends CommonBaseRvAdapter<GuardUserEntity> {
    private Context context;
    private boolean enabled = true;
    private GuardItemListener listener;

    public GuardRvAdapter(Context context, boolean enabled) {
        super(context);
        this.context = context;
        this.enabled = enabled;
    }

    @Override
    protected AdapterItem<GuardUserEntity> getAdaperItem(int viewType) {
        return new GuardUserItem(context, enabled, listener);
    }

    /**
     * The listener is handed over only when getAdaperItem builds an item. Items built before this
     * call keep the earlier value, possibly null, so set it before rows are created.
     */
    public void setListener(GuardItemListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks receive the row position of a click or a long click.
     */
    public interface GuardItemListener {
        public void onItemClick(int position);

        public void onItemLongClick(int position);
    }
}
