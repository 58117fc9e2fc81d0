package com.valvivio.video.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.FreeFlowWebViewActivity;
import com.valvivio.video.activity.NobleCenterActivity;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.MyFansGroupActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.message.MessageActivity;
import com.valvivio.video.activity_new.activity.message.UserGuardActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;
import com.valvivio.video.activity_new.activity.userInfo.UserActivity;
import com.valvivio.video.adapter.PersonalListAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseFragment;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.PersonalListEntityArray;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The Me tab: the signed-in user's card (avatar, name, levels, fans and follows), buttons for
 * settings, messages, noble, fans group, share and images, and the server-driven menu list.
 */
public class MyCenterFragment extends BaseFragment {

    MyUserPhoto myUserPhoto;
    ImageView mineShare;
    TextView mineName;
    TextView userGenderTv;
    TextView userTitleTv;
    TextView userLevelTv;
    ImageView userVipLevelIv;
    ImageView userAnchorLevelIv;
    ImageView userNobleLevelIv;
    LinearLayout userInfoLl;
    TextView mineId;
    TextView mineFans;
    TextView mineAttention;
    TextView mineFriends;
    TextView certificationTv;
    ListView mLeftLl;
    TextView unreadMessage;
    View mineImageManager;
    View llMessage;
    ImageView iconVip;
    TextView maskAvatarTv;
    TextView maskNameTv;
    ViewGroup fansLayout;
    SmartRefreshLayout mRefreshLayout;

    private Unbinder unbinder;
    private PreferenceStore userPrefs;
    private BottomSheet shareDialog;
    private final List<PersonalListEntity> personalItems = new ArrayList<>();
    private PersonalListAdapter personalAdapter;
    private int shareMenuId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_center, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userPrefs = PreferenceStore.getInstance(getActivity());
        personalAdapter = new PersonalListAdapter(getActivity(), personalItems, false);
        mLeftLl.setAdapter(personalAdapter);
        mLeftLl.setOnItemClickListener((parent, view, position, id) -> openPersonalItem(getActivity(), personalItems.get(position)));
        maskAvatarTv.setVisibility(View.GONE);
        maskNameTv.setVisibility(View.GONE);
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
        int unread = userPrefs.getInt("unread_message_count", 0);
        unreadMessage.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadMessage.setText(String.valueOf(unread));
    }

    public void onClick(View view) {
        String uid = PreferenceStore.getInstance(activity).getName2();
        Intent intent;
        switch (view.getId()) {
            case R.id.mine_share:
                shareDialog.show();
                break;
            case R.id.mine_settings:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.mine_message:
                userPrefs.putInt("unread_message_count", 0);
                startActivity(new Intent(activity, MessageActivity.class));
                break;
            case R.id.mine_noble:
                User user = YZBApplication.getCurrentUser();
                intent = new Intent(activity, NobleCenterActivity.class);
                intent.putExtra("noble_level", user == null ? 0 : user.getNoble_level());
                startActivity(intent);
                break;
            case R.id.mine_fans_group:
                startActivity(new Intent(activity, MyFansGroupActivity.class));
                break;
            case R.id.mine_image_manager:
                intent = new Intent(activity, UserActivity.class);
                intent.putExtra("extra_user_id", uid);
                startActivity(intent);
                break;
            case R.id.cardview:
                intent = new Intent(activity, UserCenterActivity.class);
                intent.putExtra("extra_user_id", uid);
                startActivity(intent);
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
                personalAdapter.setEntities(personalItems);
                for (PersonalListEntity item : personalItems) { // the certification dialogs open its page
                    if (getString(R.string.attestation_name).equals(item.getTitle())) {
                        userPrefs.putString("key_certification_url", item.getUrl());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void loadUserInfo() {
        final String uid = userPrefs.getName2();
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

            @Override
            public void onFinish() {
                super.onFinish();
                if (isAdded()) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });
    }

    private void bindUserInfo(User user) {
        UserDisplayUtils.loadAvatar(getActivity(), user.getLogourl(), myUserPhoto);
        mineId.setText("ID:" + user.getName());
        mineName.setText(user.getNickname());
        UserDisplayUtils.setGenderAgeCompound(userGenderTv, user.getGender(), user.getBirthday());
        iconVip.setVisibility(user.getVip() == 1 ? View.VISIBLE : View.GONE);
        UserDisplayUtils.bindLevelIcon(getContext(), 3, user.getAnchor_level(), userAnchorLevelIv);
        UserDisplayUtils.bindLevelIcon(getContext(), 5, user.getNoble_level(), userNobleLevelIv);
        if (TextUtils.isEmpty(user.getTitle_name())) {
            userLevelTv.setVisibility(View.VISIBLE);
            userTitleTv.setVisibility(View.GONE);
            UserDisplayUtils.bindLevelIcon(getContext(), 1, user.getLevel(), userLevelTv);
        } else {
            userLevelTv.setVisibility(View.GONE);
            userTitleTv.setVisibility(View.VISIBLE);
            userTitleTv.setBackground(UserDisplayUtils.getTitleBackground(getContext(), user.getTitle_color()));
            userTitleTv.setText(user.getTitle_name());
        }
        UserDisplayUtils.bindLevelIcon(getContext(), 2, user.getVip_level(), userVipLevelIv);
        UserDisplayUtils.setCertificationLabel(getContext(), certificationTv, user.getCertification());
        mineFans.setText(String.valueOf(user.getFans_count()));
        mineAttention.setText(String.valueOf(user.getFollow_count()));
    }

    /** The server menu: named pages first, then type codes, then the item's link. */
    public static void openPersonalItem(Activity activity, PersonalListEntity item) {
        if (item == null || activity == null) {
            return;
        }
        PreferenceStore prefs = PreferenceStore.getInstance(activity);
        String url = item.getUrl() == null ? "" : item.getUrl();
        String title = item.getTitle();
        if (url.equals(activity.getString(R.string.e_coin_cash_in))) {
            AnalyticsUtils.logEvent("nav_left_cach_in");
            activity.startActivity(new Intent(activity, CashInActivityEx.class));
        } else if (url.equals(activity.getString(R.string.my_profit))) {
            AnalyticsUtils.logEvent("nav_left_profile");
            activity.startActivity(new Intent(activity, MyProfitNewActivity.class));
        } else if (activity.getString(R.string.free_flow).equals(title)) {
            Intent intent = new Intent(activity, FreeFlowWebViewActivity.class);
            intent.putExtra("extra_free_flow_url", url);
            activity.startActivityForResult(intent, 7021);
        } else if (item.getType() == 100) {
            activity.startActivity(new Intent(activity, UserGuardActivity.class));
        } else if (item.getType() == 101) {
            activity.startActivity(new Intent(activity, InviteFriendsActivity.class));
        } else {
            Intent intent = null;
            if (url.startsWith("oupai://")) {
                intent = Routers.resolve(activity, url);
                if (intent != null) {
                    intent.putExtra("extra_title", title);
                }
            } else if (url.startsWith("http") || url.startsWith("www.")) {
                if (activity.getString(R.string.attestation_name).equals(title)
                        && !"1".equals(prefs.getString("key_param_phone_bind"))) {
                    DialogUtils.showBindPhoneDialog(activity, 111, prefs.getString("key_param_certifacation_url")).show();
                } else {
                    intent = new Intent(activity, WebViewActivity.class);
                    intent.putExtra("extra_key_url", url);
                    intent.putExtra("extra_key_show_share", item.isIs_share());
                    intent.putExtra("extra_key_type", 14);
                    intent.putExtra("extra_title", title);
                }
            } else if (activity.getString(R.string.flow_cash).equals(title) && TextUtils.isEmpty(url)) {
                ToastUtils.showToast(activity, R.string.huawei_not_bind_phone_tip);
            }
            if (intent != null) {
                activity.startActivity(intent);
            }
        }
    }

    private void initShareDialog() {
        shareDialog = ShareMenuUtils.createShareMenu(activity)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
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
                            shareContent(shareStr[0], shareStr[1], shareUrl, user.getLogourl());
                        }
                    }
                }).build();
    }

    private void shareContent(final String title, final String summary, final String url, final String imageUrl) {
        showLoadingDialog(R.string.sharing, false, true);
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... params) {
                return params[0] == null ? "" : ShareUtils.downloadImage(params[0]);
            }

            @Override
            protected void onPostExecute(String imagePath) {
                if (!isAdded()) {
                    return;
                }
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = activity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                }
                ShareUtils.share(activity, shareMenuId, new ShareContentFull(title, summary, url, imagePath), "video");
                dismissLoadingDialog();
            }
        }.execute(imageUrl);
    }
}
