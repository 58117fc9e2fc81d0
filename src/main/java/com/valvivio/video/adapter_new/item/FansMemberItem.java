/*
 * Row of a fans-group member list. It shows badge, level, avatar and nickname (masked for stealth
 * members), monthly and total experience, and either a renew prompt with expiry text or a
 * companionship-days text. It also renews a fan membership and follows or unfollows the member
 * through ApiHelper. Those callbacks toast, update the bound entity and the icon, and post
 * EventBus messages. onBindViews caches the views first; bindEntity then fills them and installs
 * handlers that capture the entity bound last.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.ccvideo.R;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.MineFansGroupEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.pay.BuyFanResultEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * 列表Fans 内容视图
 */
public class FansMemberItem implements AdapterItem {
    private Context context;

    private CircleImageView logo;
    private AppCompatTextView nicknameView;
    private AppCompatTextView accompanyView;
    private AppCompatTextView expView;
    private AppCompatImageView attentionIcon;
    private AppCompatTextView renewButton;
    private AppCompatImageView fansTypeIcon;
    private AppCompatImageView levelIcon;
    private ViewGroup fansLayout;
    private AppCompatTextView groupNameView;

    @Override
    public void onUpdateViews(Object model, int position) {
        MineFansGroupEntity entity = (MineFansGroupEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_fans_group;
    }

    public FansMemberItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        logo = view.findViewById(R.id.user_logo);
        nicknameView = view.findViewById(com.magic.channel.R.id.tv_nickname);
        accompanyView = view.findViewById(R.id.tv_accompany);
        expView = view.findViewById(R.id.tv_exp);
        nicknameView = view.findViewById(com.magic.channel.R.id.tv_nickname);
        attentionIcon = view.findViewById(R.id.ic_attention);
        fansTypeIcon = view.findViewById(R.id.ic_fans_type);
        levelIcon = view.findViewById(R.id.ic_fans_level);
        groupNameView = view.findViewById(R.id.tv_group_name);
        fansLayout = view.findViewById(R.id.fans_layout);
        renewButton = view.findViewById(R.id.renew_btn);
    }

    @Override
    public void onSetViews() {

    }

    public void bindEntity(final MineFansGroupEntity entity, int pos) {

        // The type drives the badge here and, further down, the label prefixed to the expiry text.
        UserDisplayUtils.setFanBadge(entity.getType(), fansTypeIcon, fansLayout);
        UserDisplayUtils.setFanLevelIcon(entity.getLevel(), levelIcon);

        // Stealth members get a fixed mystery name and avatar, and their real logo is never
        // loaded.
        if (entity.getStealth()) {
            nicknameView.setText(R.string.mystery_man);
            logo.setImageResource(R.drawable.ic_mystery_man);
        } else {
            nicknameView.setText(entity.getNickName());
            UserDisplayUtils.loadDefaultAvatar(context, entity.getLogoUrl(), logo);
        }
        groupNameView.setText(entity.getGroupName());

        // The member_exp format receives monthly experience first and total experience second.
        expView.setText(String.format(context.getString(R.string.member_exp), entity.getExpOfMonth(), entity.getExpOfAll()));

        // Renew rows hide the follow icon. The later followed and self checks only swap its image
        // or hide it again; none of them makes it visible.
        if (entity.getShowRenew()) {
            renewButton.setVisibility(View.VISIBLE);
            attentionIcon.setVisibility(View.GONE);

            String expired;
            // An expiry of 0 yields the expired text. Any other value is passed to
            // DateUtil.daysUntil and the result is formatted into become_due.
            if (entity.getExpireAt() == 0) {
                expired = context.getString(R.string.fans_expired);
            } else {
                expired = String.format(context.getString(R.string.become_due), DateUtil.daysUntil(entity.getExpireAt()));
            }

            // Types 1, 2 and 3 prepend their type label to the expiry text; any other type leaves
            // it without a prefix.
            switch (entity.getType()) {
                case 1:
                    expired = context.getString(R.string.silent_fans) + expired;
                    break;
                case 2:
                    expired = context.getString(R.string.life_fans) + expired;
                    break;
                case 3:
                    expired = context.getString(R.string.love_fans) + expired;
                    break;
                default:
                    break;
            }

            ShareUtils.setHighlightText(context, accompanyView, expired, R.color.color_8,
                    R.color.pk_color, -1);

        } else {
            renewButton.setVisibility(View.GONE);
            attentionIcon.setVisibility(View.VISIBLE);
            // Non-renew rows show the follow icon and the cumulative companionship days instead of
            // expiry text.
            String format = String.format(context.getString(R.string.cumulative_companionship), entity.getAccompanyDay());
            ShareUtils.setHighlightText(context, accompanyView, format, R.color.color_8,
                    R.color.pk_color, -1);
        }

        if (entity.getFollowed()) {
            attentionIcon.setImageResource(R.drawable.ic_fans_attentioned);
        } else {
            attentionIcon.setImageResource(R.drawable.ic_fans_add_attention);
        }

        // The follow icon is hidden on the current user's own row and on stealth rows. getName
        // must be non-null here, or equals throws.
        if (entity.getName().equals(YZBApplication.getCurrentUser().getName())
                || entity.getStealth()) {
            attentionIcon.setVisibility(View.GONE);
        }

        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the avatar of an anchor or a stealth member are ignored; only other
                // members open the user center.
                if (!entity.getAnchor() && !entity.getStealth()) {
                    UserDisplayUtils.openUserCenter(context, entity.getName());
                }
            }
        });
        renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                renewFans(entity.getName(), entity.getType());
            }
        });

        attentionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen from the followed flag at tap time. The follow callbacks
                // update that flag on success, so successive successful taps alternate between
                // follow and unfollow.
                String action = entity.getFollowed() ? "unfollow" : "follow";
                toggleFollow(action, attentionIcon, entity);
            }
        });
    }

    /**
     * Sends the name as anchorName and the type as a string. On a non-null body it toasts success,
     * stores the returned balance under the barley account key and posts EventBusMessage 60. A
     * null body does nothing.
     */
    private void renewFans(String anchorId, int type) {
        Map<String, String> param = new HashMap<>();
        param.put("anchorName", anchorId);
        param.put("type", type + "");

        ApiHelper.buyFan(context, param, new com.lzy.okgo.callback.LotusCallback<BuyFanResultEntity>() {
            @Override
            public void onSuccess(Response<BuyFanResultEntity> response) {
                BuyFanResultEntity result = response.body();
                if (result != null) {
                    ToastUtils.showToast(context, R.string.xufei_success);
                    PreferenceStore.getInstance(context).putLong("key_param_asset_barley_account", result.getBalance());
                    EventBus.getDefault().post(new EventBusMessage(60));
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                // The base error handling runs first, then the server message is shown as a toast.
                super.onLotusError(code, msg);
                ToastUtils.showToast(context, msg);
            }
        });
    }


    /**
     * Follow calls getDataByName and unfollow calls getDataByNameAndVid, both with an empty second
     * argument. The entity flag and the icon change only when the body's data flag is true. Any
     * action string other than these two does nothing.
     */
    private void toggleFollow(String action, final ImageView icon, final MineFansGroupEntity entity) {
        if ("follow".equals(action)) {
            ApiHelper.getDataByName(context, entity.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity dataEntity = response.body();
                    if (dataEntity != null && dataEntity.getData()) {
                        // Only the follow path posts EventBusMessage 38; the unfollow path posts
                        // nothing.
                        EventBus.getDefault().post(new EventBusMessage(38));
                        ToastUtils.showToast(context, R.string.msg_follow_success);
                        entity.setFollowed(true);
                        icon.setImageResource(R.drawable.ic_fans_attentioned);
                    }
                }


                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    ToastUtils.showToast(context, msg);
                }
            });
        } else if ("unfollow".equals(action)) {
            ApiHelper.getDataByNameAndVid(context, entity.getName(), "", new com.lzy.okgo.callback.LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity dataEntity = response.body();
                    if (dataEntity != null && dataEntity.getData()) {
                        ToastUtils.showToast(context, R.string.msg_unfollow_success);
                        entity.setFollowed(false);
                        icon.setImageResource(R.drawable.ic_fans_add_attention);
                    }
                }

                @Override
                public void onLotusError(int code, String msg) {
                    super.onLotusError(code, msg);
                    ToastUtils.showToast(context, msg);
                }
            });
        }
    }

}
