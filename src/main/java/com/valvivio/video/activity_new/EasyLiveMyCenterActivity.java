package com.valvivio.video.activity_new;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.adapter.PersonalListAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.PersonalListEntityArray;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.fragment.MyCenterFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's page opened from the avatar in the home tab headers: the user card, the
 * server menu (the same items as the Me tab), settings, messages and share.
 */
public class EasyLiveMyCenterActivity extends BaseActivity {

    MyUserPhoto myUserPhoto;
    TextView mineName;
    TextView userGenderTv;
    TextView userTitleTv;
    TextView userLevelTv;
    ImageView userVipLevelIv;
    ImageView userAnchorLevelIv;
    ImageView userNobleLevelIv;
    TextView mineId;
    TextView mineFans;
    TextView mineAttention;
    TextView mineFriends;
    TextView certificationTv;
    ListView mLeftLl;
    AppCompatImageView ivBack;
    AppCompatImageView ivSetting;
    AppCompatImageView ivShare;
    AppCompatImageView ivUnread;
    Space mSpaceStatus;

    private PreferenceStore prefs;
    private final List<PersonalListEntity> personalItems = new ArrayList<>();
    private PersonalListAdapter personalAdapter;

    @Override
    protected boolean allowButterKnife() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easy_live_my_center);
        setStatusHeight(mSpaceStatus);
        prefs = PreferenceStore.getInstance(this);
        personalAdapter = new PersonalListAdapter(this, personalItems, false);
        mLeftLl.setAdapter(personalAdapter);
        mLeftLl.setOnItemClickListener((parent, view, position, id) ->
                MyCenterFragment.openPersonalItem(this, personalItems.get(position)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ivUnread.setVisibility(prefs.getInt("unread_message_count", 0) > 0 ? View.VISIBLE : View.GONE);
        loadUserInfo();
        ApiHelper.getInstance(this).getPersonalList(new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                PersonalListEntityArray data = (PersonalListEntityArray) response;
                if (data == null || isFinishing() || data.getPersonal_info() == null) {
                    return;
                }
                personalItems.clear();
                personalItems.addAll(data.getPersonal_info());
                personalAdapter.setEntities(personalItems);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_go_back) {
            finish();
        } else if (id == R.id.mine_settings) {
            startActivity(new Intent(this, SettingActivity.class));
        } else if (id == R.id.mine_share) {
            share();
        } else if (id == R.id.cardview) {
            Intent intent = new Intent(this, UserCenterActivity.class);
            intent.putExtra("extra_user_id", prefs.getName2());
            startActivity(intent);
        } else if (id == R.id.message_layout) {
            prefs.putInt("unread_message_count", 0);
            startActivity(new Intent(this, MessageActivity.class));
        }
    }

    private void loadUserInfo() {
        String uid = prefs.getName2();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(prefs.getSessionId())) {
            return;
        }
        ApiHelper.getUserFull(this, uid, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserFullEntity data = response.body();
                if (isFinishing() || data == null || data.getUser() == null) {
                    return;
                }
                User user = data.getUser();
                YZBApplication.setCurrentUser(user);
                UserDisplayUtils.loadAvatar(EasyLiveMyCenterActivity.this, user.getLogourl(), myUserPhoto);
                mineId.setText("ID:" + user.getName());
                mineName.setText(user.getNickname());
                UserDisplayUtils.setGenderAgeCompound(userGenderTv, user.getGender(), user.getBirthday());
                UserDisplayUtils.bindLevelIcon(EasyLiveMyCenterActivity.this, 3, user.getAnchor_level(), userAnchorLevelIv);
                UserDisplayUtils.bindLevelIcon(EasyLiveMyCenterActivity.this, 5, user.getNoble_level(), userNobleLevelIv);
                UserDisplayUtils.bindLevelIcon(EasyLiveMyCenterActivity.this, 2, user.getVip_level(), userVipLevelIv);
                boolean titled = !TextUtils.isEmpty(user.getTitle_name());
                userLevelTv.setVisibility(titled ? View.GONE : View.VISIBLE);
                userTitleTv.setVisibility(titled ? View.VISIBLE : View.GONE);
                if (titled) {
                    userTitleTv.setText(user.getTitle_name());
                } else {
                    UserDisplayUtils.bindLevelIcon(EasyLiveMyCenterActivity.this, 1, user.getLevel(), userLevelTv);
                }
                UserDisplayUtils.setCertificationLabel(EasyLiveMyCenterActivity.this, certificationTv, user.getCertification());
                mineFans.setText(String.valueOf(user.getFans_count()));
                mineAttention.setText(String.valueOf(user.getFollow_count()));
            }
        });
    }

    private void share() {
        final User user = YZBApplication.getCurrentUser();
        if (user == null) {
            return;
        }
        ShareMenuUtils.createShareMenu(this).grid().title(R.string.share).listener((dialog, which) -> {
            String[] shareStr = ShareUtils.buildShareContent(this, 4, user.getNickname(), "", user.getName(), "");
            String shareUrl = ShareMenuUtils.appendAppName(user.getShare_url());
            if (which == R.id.menu_share_copy_url) {
                ShareUtils.copyToClipboard(this, shareStr[1] + shareUrl);
            } else {
                ShareUtils.share(this, which, new ShareContentFull(shareStr[0], shareStr[1], shareUrl, user.getLogourl()), "video");
            }
        }).build().show();
    }
}
