/*
 * Builds guard list rows, each a GuardListItem given the current showAll flag and guard listener.
 * Those values are read when each item is created, so the setters should be called before rows are
 * made.
 */
package com.valvivio.video.adapter;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.item.GuardListItem;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;

public class UserGuardListRvAdapter extends CommonBaseRvAdapter<GuardUserInfoEntity> {

    private GuardActionListener guardListener;
    private boolean showAll;

    public void setGuardListener(GuardActionListener guardListener) {
        this.guardListener = guardListener;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    protected AdapterItem<GuardUserInfoEntity> getAdaperItem(int i) {
        // showAll and guardListener are passed as they are at creation time.
        return new GuardListItem(showAll, guardListener);
    }

    protected UserGuardListRvAdapter() {
        // Passes a null context to the base adapter.
        super(null);
    }

    public interface GuardActionListener {
        void onGuardClick(int position);

        void onGuardCancel(int position);
    }
}
