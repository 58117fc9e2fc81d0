/*
 * Lists the users waiting to link mic in a RecyclerView, one avatar and name per row. The row
 * whose name matches currentUser is highlighted with a background view and a blue name. Stealth
 * users are shown as the mystery man with its string instead of their own avatar and nickname.
 */
package com.valvivio.video.live.link_mic;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class MicWaitingUserRcvAdapter extends
        CommonBaseRvAdapter<MicWaitingUser> {

    /**
     * Used to mark the selected row; while it is null, bindItem leaves the highlight view and name
     * color as they were.
     */
    private MicWaitingUser currentUser;

    public MicWaitingUserRcvAdapter(Context context) {
        super(context);
    }

    public void setCurrentUser(MicWaitingUser waitingUser) {
        currentUser = waitingUser;
    }

    @Override
    protected AdapterItem<MicWaitingUser> getAdaperItem(int viewType) {
        // A raw AdapterItem, so onBindData receives Object and casts it to MicWaitingUser.
        return new AdapterItem() {

            MyUserPhoto logoView;
            TextView nameView;
            View photoBgView;

            @Override
            public int getLayoutRes() {
                return R.layout.layout_item_mic_waiting_rcv;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {
                // Row views are looked up once here and kept in the item's fields; onBindData
                // relies on this having run first.
                photoBgView = holder.getView(R.id.riv_waiting_user_photo_bg);
                logoView = (MyUserPhoto)holder.getView(R.id.iv_item_waiting_mic_logo);
                nameView = (TextView)holder.getView(R.id.tv_item_waiting_mic_name);
            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
                bindItem(holder, (MicWaitingUser) object, position);
            }

            public void bindItem(CommonBaseRVHolder<MicWaitingUser> holder, MicWaitingUser waitingUser, int position) {

                if (currentUser != null) {

                    // Selection is decided by name equality, not object identity.
                    if (currentUser.getName().equals(waitingUser.getName())) {

                        photoBgView.setVisibility(View.VISIBLE);
                        nameView.setTextColor(Color.parseColor("#3DC1FF"));
                    } else {

                        photoBgView.setVisibility(View.INVISIBLE);
                        nameView.setTextColor(Color.parseColor("#403B37"));
                    }
                }

                if (waitingUser.isLiveStealth()) {

                    logoView.setImageResource(R.drawable.ic_mystery_man);
                    nameView.setText(mContext.getResources().getString(R.string.mystery_man));
                } else {

                    // Non-stealth users show their own avatar URL and nickname.
                    UserDisplayUtils.loadAvatar(mContext, waitingUser.getLogourl(), logoView);
                    nameView.setText(waitingUser.getNickname());
                }
            }
        };
    }
}
