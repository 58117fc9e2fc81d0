/*
 * Row of a followed-user list that shows avatar, nickname and a living animation. onBindData
 * creates a fresh AnimationDrawable for each bound entity but never starts it. startAnimation and
 * stopAnimation act on the drawable in the field, which is the one from the most recent bind, so
 * the caller controls playback.
 */
package com.valvivio.video.adapter_new.item;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.MultiTypeContentEntity;

public class SisterFollowItem implements AdapterItem<MultiTypeContentEntity> {

    private ImageView livingAnimView;
    /**
     * Replaced on every bind and set to null for empty content, in which case both start and stop
     * do nothing.
     */
    private AnimationDrawable livingAnimation;

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_sister_follow_list;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<MultiTypeContentEntity> viewHolder) {
        livingAnimView = (ImageView) viewHolder.getView(R.id.iv_living_anim);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<MultiTypeContentEntity> viewHolder, MultiTypeContentEntity bean, int position) {
        MultiContentEntity entity = bean.getContent();

        // Null content clears the holder's avatar, name and animation from its previous binding.
        if (entity == null) {
            ((ImageView) viewHolder.getView(R.id.iv_user_head)).setImageDrawable(null);
            viewHolder.setText(R.id.tv_user_nickname, "");
            // The drawable is stopped before its reference is dropped, because once the field is
            // null stopAnimation can no longer reach it.
            stopAnimation();
            livingAnimation = null;
            livingAnimView.setImageDrawable(null);
            return;
        }

        viewHolder.setImageUrl(R.id.iv_user_head, entity.getLogourl());

        viewHolder.setText(R.id.tv_user_nickname, entity.getNickname());

        // The cast requires the drawable resource to be an animation list; it is attached here but
        // not started.
        livingAnimation = (AnimationDrawable) ContextCompat.getDrawable(viewHolder.getContext(), R.drawable.anim_sister_living);

        livingAnimView.setImageDrawable(livingAnimation);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (livingAnimation != null) {
            livingAnimation.stop();
        }
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (livingAnimation != null) {
            livingAnimation.start();
        }
    }
}
