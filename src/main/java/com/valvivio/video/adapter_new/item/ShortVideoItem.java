/*
 * Binds one short-video tile from a ShortVideoListBean: the thumbnail, the author's nickname, the
 * like count and the price. Paid and review badges are shown by code, and a delete button is shown
 * only in edit mode. Taps on the delete button and on the whole item go to the listener, the item
 * tap together with the bound position.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import com.magic.channel.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.bean.ShortVideoListBean;

public class ShortVideoItem implements AdapterItem<Object> {
    private boolean editMode;
    private Context context;
    /**
     * Package-private and called without null checks in both click handlers, so the constructor
     * needs a non-null listener.
     */
    UserCenterRvAdapter.UserCenterListener listener;

    public ShortVideoItem(Context context, boolean editMode, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.editMode = editMode;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder commonBaseRVHolder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object item, int position) {
        final ShortVideoListBean videoBean = (ShortVideoListBean) item;
        // These three ids come from the R class imported at the top; the ones below use the fully
        // qualified com.ccvideo.R.
        holder.setImageUrl(R.id.image, videoBean.getThumb());
        holder.setText(R.id.name,videoBean.getNickname());
        holder.setText(R.id.praise,videoBean.getLikeCount()+"");
        // The price is followed by a localised coin unit string, e.g. 50 then the unit; the price
        // stays hidden unless permission is 2.
        holder.setText(com.ccvideo.R.id.pay_much,videoBean.getPrice()+context.getString(com.ccvideo.R.string.unit_e_coin));
        // Permission 2 marks a paid video; audit status 1 shows the review badge
        holder.setVisibility(com.ccvideo.R.id.pay_flag,videoBean.getPermission()==2?View.VISIBLE:View.GONE);
        holder.setVisibility(com.ccvideo.R.id.pay_much,videoBean.getPermission()==2?View.VISIBLE:View.GONE);
        holder.setVisibility(com.ccvideo.R.id.review_image,videoBean.getAuditStatus()==1?View.VISIBLE:View.GONE);
        // The delete button keeps its click listener even when hidden, so it can only be reached
        // in edit mode.
        holder.setVisibility(com.ccvideo.R.id.delete,editMode?View.VISIBLE:View.GONE);
        holder.getView(com.ccvideo.R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShortVideoClick(videoBean);
            }
        });
        holder.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time.
                listener.onShortVideoActionAt(videoBean, position);
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return com.ccvideo.R.layout.user_short_video_item;
    }
}
