/*
 * Renders one user row with avatar, display name, gender/age badge, signature and a follow button,
 * varying the row by the mode number given at construction. onBindView must run before bindUser,
 * because bindUser writes into the ViewHolder that onBindView creates. Tapping the follow button
 * sends a follow or unfollow request through updateFollow, chosen by the user's current followed
 * flag. On success, the flag in the UserEntity and the button background change together, so the
 * next tap sends the opposite request. Tapping the row opens a chat in mode 1 and the user's
 * profile in every other mode.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class UserAdapterItem implements AdapterItem {
    private Context context;
    /**
     * Null until onBindView; bindUser and the follow callbacks read it.
     */
    ViewHolder viewHolder = null;
    /**
     * Modes 1 to 6 change which of the follow button, level and distance views show and which
     * follow drawable is used.
     */
    private int mode;

    public UserAdapterItem(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object model, int position) {
        bindUser(holder, (UserEntity) model, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_list_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        viewHolder = new ViewHolder(holder.itemView);
    }

    public void bindUser(CommonBaseRVHolder<UserEntity> holder, final UserEntity user, int position) {
        UserDisplayUtils.loadDefaultAvatar(context, user.getLogourl(), viewHolder.ivUserPhoto);
        viewHolder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserDisplayUtils.openUserCenter(context, user.getName());
            }
        });

        String displayName = UserDisplayUtils.getRemarkOrDefault(context, user.getName(), user.getNickname());
        viewHolder.tvUserName.setText(displayName);
        UserDisplayUtils.setGenderAgeCompound(viewHolder.tvUserSex, user.getGender(), user.getBirthday());
        viewHolder.tvUserSign.setText(user.getSignature());
        // Sets the default follow drawable from the followed flag. The setText("") calls clear any
        // text so only the background shows. Modes 2, 5 and 6 may replace this drawable below.
        if (user.getFollowed() == 1) {
            viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_user_attentioned);
            viewHolder.ivUserAttention.setText("");
        } else {
            viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_user_add_attention);
            viewHolder.ivUserAttention.setText("");
        }
        // Each case sets only the views it names; for example, mode 4 shows the level view but
        // leaves the distance view as it was.
        switch (mode) {
            case 1: // chat list: no follow button
                viewHolder.ivUserAttention.setVisibility(View.GONE);
                break;
            case 3:
                viewHolder.tvUserLevel.setVisibility(View.GONE);
                viewHolder.tvUserDistance.setVisibility(View.VISIBLE);
                String distance;
                // Example: 1534 becomes "1.5km" in a locale that uses a decimal dot, since
                // String.format uses the default locale. 800 becomes the raw value followed by
                // "m".
                if (user.getDistance() >= 1000) {
                    distance = String.format("%.1f", user.getDistance() / 1000f) + "km";
                } else {
                    distance = user.getDistance() + "m";

                }
                viewHolder.tvUserDistance.setText(distance);
                break;
            case 4:
                viewHolder.tvUserLevel.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
            case 6:
                // When the user is followed and the fan flag is also 1, ic_both_attentioned
                // replaces the drawable set above; otherwise the earlier choice stands.
                if (user.getFollowed() == 1) {
                    if (user.getFaned() == 1) {
                        viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_both_attentioned);
                        viewHolder.ivUserAttention.setText("");
                    } else {
                        viewHolder.ivUserAttention.setBackgroundResource(R.drawable.ic_user_attentioned);
                        viewHolder.ivUserAttention.setText("");
                    }
                }
                break;

        }
        viewHolder.ivUserAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read at tap time, and updateFollow flips it on success, so
                // successive taps alternate between follow and unfollow.
                String followMode = user.getFollowed() == 1 ? "unfollow" : "follow";
                updateFollow(followMode, viewHolder.ivUserAttention, user);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    // Only a non-empty account name opens a chat; otherwise a tap does nothing in
                    // mode 1.
                    if (user != null && !TextUtils.isEmpty(user.getName())) {
                        ChatUtil.openChatRoomByNumber(context, user.getName());
                    }
                } else {
                    UserDisplayUtils.openUserCenter(context, user.getName());
                }
            }
        });
    }

    /**
     * Sends the request matching followMode and updates user and attentionView only when the
     * response body is non-null and its getData() is true. Any other followMode string sends
     * nothing.
     */
    private void updateFollow(String followMode, final AppCompatCheckedTextView attentionView, final UserEntity user) {
        if ("follow".equals(followMode)) {
            ApiHelper.getDataByName(context, user.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity dataEntity = response.body();
                    if (dataEntity != null && dataEntity.getData()) {
                        // Only the follow path posts an EventBusMessage, with code 38, and it does
                        // so before the local flag changes.
                        EventBus.getDefault().post(new EventBusMessage(38));
                        user.setFollowed(1);
                        ToastUtils.showToast(context, R.string.msg_follow_success);
                        // Uses the same drawable rule as bindUser for modes 2, 5 and 6, so the
                        // button looks as it would after a fresh bind.
                        if (user.getFaned() == 1 && (mode == 5 || mode == 2 || mode == 6)) {
                            attentionView.setBackgroundResource(R.drawable.ic_both_attentioned);
                            attentionView.setText("");
                        } else {
                            attentionView.setBackgroundResource(R.drawable.ic_user_attentioned);
                            attentionView.setText("");
                        }
                    }
                }

                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    // Two server messages map to localized strings; any other message is shown as
                    // received.
                    if ("E_USER_FOLLOW_SELF".equals(msg)) {
                        ToastUtils.showToast(context, R.string.msg_is_yourself);
                    } else if ("E_USER_NOT_EXISTS".equals(msg)) {
                        ToastUtils.showToast(context, R.string.user_not_exists);
                    } else {
                        ToastUtils.showToast(context, msg);
                    }
                }
            });
        } else if ("unfollow".equals(followMode)) {

            ApiHelper.getDataByNameAndVid(context, user.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity dataEntity = response.body();
                    if (dataEntity != null && dataEntity.getData()) {
                        ToastUtils.showToast(context, R.string.msg_unfollow_success);
                        // Unfollow always restores the plain add drawable, whatever the mode or
                        // fan flag.
                        user.setFollowed(0);
                        attentionView.setBackgroundResource(R.drawable.ic_user_add_attention);
                        attentionView.setText("");
                    }
                }

                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    if ("E_USER_FOLLOW_SELF".equals(msg)) {
                        ToastUtils.showToast(context, R.string.msg_is_yourself);
                    } else if ("E_USER_NOT_EXISTS".equals(msg)) {
                        ToastUtils.showToast(context, R.string.user_not_exists);
                    } else {
                        ToastUtils.showToast(context, msg);
                    }
                }
            });
        }
    }

    static class ViewHolder {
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
         * Holds a resolved color int rather than a view.
         */
        @BindColor(R.color.notice_subcribe_text_color_selector_footheels)
        int color;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
