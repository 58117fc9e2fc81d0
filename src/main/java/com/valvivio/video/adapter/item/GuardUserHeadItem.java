/*
 * RecyclerView item built on the holder-based AdapterItem variant that shows one guard user's
 * avatar. onBindView does nothing, and onBindData casts the model to GuardUserInfoEntity before
 * binding.
 */
package com.valvivio.video.adapter.item;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;

public class GuardUserHeadItem implements AdapterItem {
    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_guard_userinfo_head;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object o, int pos) {
        bindHolder(holder, (GuardUserInfoEntity) o, pos);
    }

    public void bindHolder(CommonBaseRVHolder<GuardUserInfoEntity> holder, GuardUserInfoEntity guardUserInfoEntity, int pos) {
        // Sets iv_user_head from the entity's logo URL through the holder's setImageUrl, passing
        // the somebody drawable along with it.
        holder.setImageUrl(R.id.iv_user_head, guardUserInfoEntity.getLogourl(), R.drawable.somebody);
    }
}
