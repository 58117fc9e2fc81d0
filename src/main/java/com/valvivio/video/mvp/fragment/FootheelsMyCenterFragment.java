package com.valvivio.video.mvp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.activity_new.item.BananaCenterRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.PersonalListEntityArray;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.fragment.MyCenterFragment;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * The "me" tab of the Footheels home: the signed-in user's card, counts and the server's personal
 * menu. Views are bound by FootheelsMyCenterFragment_ViewBinding.
 */
public class FootheelsMyCenterFragment extends BaseFragment {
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
    RecyclerView mLeftLl;
    AppCompatImageView ivBack;
    AppCompatImageView ivSetting;
    AppCompatImageView ivShare;
    AppCompatImageView ivUnread;
    Space mSpaceStatus;
    View rootLayout;
    ImageView headBg;
    LCardView lCardView;
    LCardView lCardView1;
    AppCompatImageView messageIcon;

    private Unbinder unbinder;
    private PreferenceStore userPrefs;
    private final List<PersonalListEntity> personalItems = new ArrayList<>();
    private BananaCenterRvAdapter personalAdapter;
    private BottomSheet shareDialog;
    private int shareMenuId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_footheels_my_center, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userPrefs = PreferenceStore.getInstance(getActivity());
        setStatusHeight(mSpaceStatus);
        // The tab is a top-level page, so it has no way back.
        ivBack.setVisibility(View.GONE);
        personalAdapter = new BananaCenterRvAdapter(getActivity());
        mLeftLl.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mLeftLl.setAdapter(personalAdapter);
        personalAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object item, int position) {
                MyCenterFragment.openPersonalItem(getActivity(), personalItems.get(position));
            }
        });
        initShareDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
        loadPersonalList();
        ivUnread.setVisibility(userPrefs.getInt("unread_message_count", 0) > 0 ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_go_back:
                activity.onBackPressed();
                break;
            case R.id.mine_settings:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.mine_share:
                shareDialog.show();
                break;
            case R.id.cardview:
                Intent intent = new Intent(activity, UserCenterActivity.class);
                intent.putExtra("extra_user_id", userPrefs.getName2());
                startActivity(intent);
                break;
            case R.id.message_layout:
                userPrefs.putInt("unread_message_count", 0);
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            default:
                break;
        }
    }

    private void loadPersonalList() {
        ApiHelper.getInstance(getActivity()).getPersonalList(new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                PersonalListEntityArray data = (PersonalListEntityArray) response;
                if (data == null || !isAdded() || data.getPersonal_info() == null) {
                    return;
                }
                personalItems.clear();
                personalItems.addAll(data.getPersonal_info());
                personalAdapter.setList(personalItems);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void loadUserInfo() {
        String uid = userPrefs.getName2();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(userPrefs.getSessionId())) {
            return;
        }
        ApiHelper.getUserFull(this, uid, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserFullEntity data = response.body();
                if (!isAdded() || data == null || data.getUser() == null) {
                    return;
                }
                User user = data.getUser();
                ChatUserUtil.saveUserinfoToCache(user);
                YZBApplication.setCurrentUser(user);
                bindUserInfo(user);
            }
        });
    }

    private void bindUserInfo(User user) {
        UserDisplayUtils.loadAvatar(getActivity(), user.getLogourl(), myUserPhoto);
        myUserPhoto.setIsVip(user.getVip());
        mineId.setText("ID:" + user.getName());
        mineName.setText(user.getNickname());
        UserDisplayUtils.setGenderAgeCompound(userGenderTv, user.getGender(), user.getBirthday());
        UserDisplayUtils.bindBadge(userAnchorLevelIv, 3, user.getAnchor_level());
        UserDisplayUtils.bindBadge(userNobleLevelIv, 5, user.getNoble_level());
        if (TextUtils.isEmpty(user.getTitle_name())) {
            userLevelTv.setVisibility(View.VISIBLE);
            userTitleTv.setVisibility(View.GONE);
            UserDisplayUtils.bindBadge(userLevelTv, 1, user.getLevel());
        } else {
            userLevelTv.setVisibility(View.GONE);
            userTitleTv.setVisibility(View.VISIBLE);
            userTitleTv.setBackground(UserDisplayUtils.getTitleBackground(getContext(), user.getTitle_color()));
            userTitleTv.setText(user.getTitle_name());
        }
        UserDisplayUtils.bindBadge(userVipLevelIv, 2, user.getVip_level());
        UserDisplayUtils.setCertificationLabel(getContext(), certificationTv, user.getCertification());
        mineFans.setText(String.valueOf(user.getFans_count()));
        mineAttention.setText(String.valueOf(user.getFollow_count()));
    }

    private void initShareDialog() {
        shareDialog = ShareMenuUtils.createShareMenu(activity)
                .grid()
                .title(R.string.share)
                .listener((dialog, which) -> {
                    User user = YZBApplication.getCurrentUser();
                    if (user == null) {
                        return;
                    }
                    shareMenuId = which;
                    String[] shareStr = ShareUtils.buildShareContent(getActivity(), 4, mineName.getText().toString(), "", user.getName(), "");
                    String shareUrl = ShareMenuUtils.appendAppName(user.getShare_url());
                    if (shareMenuId == R.id.menu_share_copy_url) {
                        ShareUtils.copyToClipboard(activity, shareStr[1] + shareUrl);
                    } else {
                        String logo = activity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                        ShareUtils.share(activity, shareMenuId, new ShareContentFull(shareStr[0], shareStr[1], shareUrl, logo), "video");
                    }
                }).build();
    }
}
