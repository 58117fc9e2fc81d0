/*
 * Shows one user in a search result list with avatar, display name, gender, signature and a follow
 * button, and lets the viewer follow or unfollow from the row. onBindView stores a ViewHolder in a
 * field that onBindData reads, so onBindView must run first. A click on the follow button reads
 * the entity's isFollowed flag and calls toggleFollow. The request callbacks in toggleFollow
 * update that same entity and the button, so the next click picks the opposite action. The avatar
 * and the whole row both open the user center.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.search.SearchUserEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

public class SearchUserAdapterItem implements AdapterItem<Object> {

    /**
     * Holds the views of the last row passed to onBindView. The follow listener reads
     * ivUserAttention from it at click time.
     */
    private ViewHolder viewHolder;
    private Context context;

    public SearchUserAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        viewHolder = new ViewHolder(holder.getItemView());
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int index) {
        // There is no null check here, so data must be a non-null SearchUserEntity or the next
        // line throws NullPointerException.
        final SearchUserEntity user = (SearchUserEntity) data;
        UserDisplayUtils.loadAvatar(context, user.getLogoUrl(), viewHolder.ivUserPhoto);
        viewHolder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDisplayUtils.openUserCenter(context, user.getName());
            }
        });
        String nickName = UserDisplayUtils.getRemarkOrDefault(
            context, user.getName(), user.getNickname());
        viewHolder.tvUserName.setText(nickName);
        UserDisplayUtils.setGenderAgeCompound(viewHolder.tvUserSex, user.getGender(), "");
        viewHolder.tvUserSign.setText(user.getSignature());

        // Only isFollowed == 1 counts as followed. The text is cleared in both branches so only
        // the background drawable shows. Here a followed user gets ic_user_attentioned whatever
        // isFans holds.
        if (user.getIsFollowed() == 1) {
            viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_user_attentioned);
            viewHolder.ivUserAttention.setText("");
        } else {
            viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_user_add_attention);
            viewHolder.ivUserAttention.setText("");
        }
        viewHolder.ivUserAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isFollowed is read at click time rather than at bind time. For example, 1 sends
                // unfollow, and after that succeeds and sets 0, the next tap sends follow.
                String type = user.getIsFollowed() == 1 ? "unfollow" : "follow";
                toggleFollow(type, viewHolder.ivUserAttention, user);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                UserDisplayUtils.openUserCenter(context,user.getName());
            }
        });
    }

    /**
     * Exactly "unfollow" calls getDataByNameAndVid; any other type calls getDataByName. Both calls
     * send the user's name and an empty string.
     */
    private void toggleFollow (String type, final AppCompatCheckedTextView button,
        final SearchUserEntity user) {
        if ("unfollow".equals(type)) {
            ApiHelper.getDataByNameAndVid(context, user.getName(), "",
                new LotusCallback<DataEntity>() {
                    @Override public void onSuccess(Response<DataEntity> response) {
                        DataEntity dataEntity = response.body();
                        // The entity and the button change only when the body is non-null and
                        // getData() is true, so a false or empty response leaves the row as it
                        // was.
                        if (dataEntity != null && dataEntity.getData()) {
                            ToastUtils.showToast(context, R.string.msg_unfollow_success);
                            user.setIsFollowed(0);
                            button.setBackgroundResource(R.drawable.ic_user_add_attention);
                            button.setText("");
                        }
                    }

                    // The superclass handling runs first, and an E_USER_FOLLOW_SELF message
                    // additionally shows msg_is_yourself.
                    @Override public void onLotusError(int errno, String errmsg) {
                        super.onLotusError(errno, errmsg);
                        if ("E_USER_FOLLOW_SELF".equals(errmsg)) {
                            ToastUtils.showToast(context, R.string.msg_is_yourself);
                        }
                    }
                });
        } else {
            ApiHelper.getDataByName(context, user.getName(), "",
                new LotusCallback<DataEntity>() {
                    @Override public void onSuccess(Response<DataEntity> response) {
                        DataEntity dataEntity = response.body();
                        if (dataEntity != null && dataEntity.getData()) {
                            // isFollowed is set to 1 so the next click unfollows. An isFans value
                            // of 1 picks the mutual-follow drawable; otherwise the one-way
                            // followed drawable is used.
                            user.setIsFollowed(1);
                            ToastUtils.showToast(context, R.string.msg_follow_success);
                            if (user.getIsFans() == 1) {
                                button.setBackgroundResource(R.drawable.ic_both_attentioned);
                                button.setText("");
                            } else {
                                button.setBackgroundResource(R.drawable.ic_user_attentioned);
                                button.setText("");
                            }
                        }
                    }

                    @Override public void onLotusError(int errno, String errmsg) {
                        super.onLotusError(errno, errmsg);
                        if ("E_USER_FOLLOW_SELF".equals(errmsg)) {
                            ToastUtils.showToast(context, R.string.msg_is_yourself);
                        }
                    }
                });
        }
    }

    @Override public int getLayoutRes() {
        return R.layout.item_user_list_layout;
    }

    public static class ViewHolder {
        @BindView(R.id.iv_user_photo)
        CircleImageView ivUserPhoto;
        @BindView(R.id.tv_user_name)
        TextView tvUserName;
        @BindView(R.id.tv_user_sex)
        TextView tvUserSex;
        @BindView(R.id.tv_user_level)
        TextView tvUserLevel;
        @BindView(R.id.tv_user_sign)
        TextView tvUserSign;
        @BindView(R.id.tv_user_distance)
        TextView tvUserDistance;
        @BindView(R.id.iv_user_attention)
        AppCompatCheckedTextView ivUserAttention;

        /**
         * The binding class fills this from the row's context when the holder is built.
         */
        @BindColor(R.color.notice_subcribe_text_color_selector_footheels)
        int color;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
