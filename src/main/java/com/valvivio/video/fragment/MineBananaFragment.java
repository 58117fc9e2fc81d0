/*
 * Shows the signed-in user's profile screen: a header filled from the full user record, a
 * three-column grid of entries sent by the server, and a share menu. Each onResume sends two
 * independent requests, and so does each pull-to-refresh, because it calls onResume. loadUserInfo
 * fills the header and stores the user as the application's current user, and loadPersonalList
 * refills personalItems and the adapter. A grid tap looks up the entry by its position in
 * personalItems, and handlePersonalItem picks a screen from that entry's url, title or type. The
 * share menu reads the current user stored by loadUserInfo and hands off to an AsyncTask that
 * downloads the avatar before sharing.
 */
package com.valvivio.video.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity.FreeFlowWebViewActivity;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.activity.message.InviteFriendsActivity;
import com.valvivio.video.activity_new.activity.message.UserGuardActivity;
import com.valvivio.video.activity_new.activity.profit.MyProfitNewActivity;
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

//香蕉个人中心
public class MineBananaFragment extends BaseFragment {

    private View rootView;

    @BindView(R.id.my_user_photo)
    MyUserPhoto myUserPhoto;

    @BindView(R.id.mine_share)
    ImageView mineShare;

    @BindView(R.id.mine_name)
    TextView mineName;

    /**
     * This id and two below come from com.magic.channel.R rather than the app's R, so the layout
     * must contain views carrying those ids.
     */
    @BindView(com.magic.channel.R.id.user_gender_tv)
    TextView userGenderTv;

    @BindView(R.id.user_title_tv)
    TextView userTitleTv;

    @BindView(com.magic.channel.R.id.user_level_tv)
    TextView userLevelTv;

    @BindView(com.magic.channel.R.id.user_vip_level_iv)
    ImageView userVipLevelIv;

    @BindView(R.id.user_anchor_level_iv)
    ImageView userAnchorLevelIv;

    @BindView(R.id.user_noble_level_iv)
    ImageView userNobleLevelIv;

    @BindView(R.id.user_info_ll)
    LinearLayout userInfoLl;

    @BindView(R.id.mine_id)
    TextView mineId;

    @BindView(R.id.mine_fans)
    TextView mineFans;

    @BindView(R.id.mine_attention)
    TextView mineAttention;

    @BindView(R.id.official_cert_level_name)
    TextView certificationTv;

    @BindView(R.id.rv_personal)
    RecyclerView mRecyclerView;

    @BindView(R.id.space_status)
    View space_status;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refresh_layout;

    /**
     * Set in onCreateView; the certification flow reads it and loadUserInfo writes the user's name
     * through it.
     */
    private PreferenceStore userPrefs;

    /**
     * Built once in initShareDialog and only shown by the share button.
     */
    private BottomSheet shareDialog;

    /**
     * Created on the first showCertificationDialog call with the certificationUrl current at that
     * moment, then reused.
     */
    private Dialog certificationDialog;

    /**
     * Backing list for the grid: handlePersonalList refills it and grid taps index into it by
     * adapter position, so its order must match what the adapter displays.
     */
    private List<PersonalListEntity> personalItems;

    private BananaCenterRvAdapter bananaAdapter;


    /**
     * Substituted for an item's url in handlePersonalItem when that item's redirect flag equals 1.
     */
    protected String defaultUrl = "";

    /**
     * Cached preference values, read again from userPrefs just before each use in
     * handlePersonalItem and openCertificationPage.
     */
    protected String certificationUrl;

    /**
     * Id of the last share-menu entry chosen; it is read again when the background image download
     * finishes, so the share target is decided at that later moment.
     */
    protected int shareMenuId;

    protected String phoneBind;

    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mycenter_banana_layout, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        userPrefs = PreferenceStore.getInstance(getActivity());
        // Resets the stored unread message count to zero every time this view is created.
        userPrefs.putInt("unread_message_count", 0);
        // initView must run after binding because it configures the bound refresh layout and
        // RecyclerView.
        initView();
        initShareDialog();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null and removes the click listeners; the response
        // handlers check isAdded before touching views.
        unbinder.unbind();
    }

    /**
     * Receives clicks from the three views wired in MineBananaFragment_ViewBinding and dispatches
     * on the view id.
     */
    @OnClick({R.id.mine_share, R.id.mine_settings, R.id.fl_center})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_share:
                shareDialog.show();
                break;
            case R.id.mine_settings:
                activity.startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.fl_center:
                // Opens the user's own profile, passing the uid kept in preferences (getName2) as
                // extra_user_id.
                String uid = PreferenceStore.getInstance(activity).getName2();
                Intent intent = new Intent(activity, UserCenterActivity.class);
                intent.putExtra("extra_user_id", uid);
                activity.startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Both requests are sent again on every resume and on every pull-to-refresh, since
        // onRefresh calls onResume directly.
        super.onResume();
        //获取主页用户信息
        loadUserInfo();
        //获取个人信息列表
        loadPersonalList();
    }

    // 获取个人信息列表
    private void loadPersonalList() {
        // Only the success path changes state; on error or failure the grid keeps its current
        // contents. Unlike loadUserInfo, this request never stops the refresh indicator.
        ApiHelper.getInstance(getActivity()).getPersonalList(new RequestCallback() {
            @Override
            public void onSuccess(Object response) {
                handlePersonalList((PersonalListEntityArray) response);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);

            }

            @Override
            public void onFailure(String msg) {

            }

            private void handlePersonalList(PersonalListEntityArray response) {
                // Drops the response once the fragment is detached, since the adapter update and
                // getString need an attached fragment.
                if (response == null || !isAdded()) {
                    return;
                }
                PersonalListEntityArray data = response;
                if (data != null && data.getPersonal_info() != null) {
                    // Cleared and refilled in server order so that grid positions keep pointing at
                    // the matching entries.
                    personalItems.clear();
                    personalItems.addAll(data.getPersonal_info());
                    bananaAdapter.setList(personalItems);
                    saveCertificationUrl(personalItems);
                }
            }
        });
    }

    /**
     * 保存个人信息中的认证地址
     */
    private void saveCertificationUrl(List<PersonalListEntity> personalList) {
        // Stores the url of each entry whose title equals the attestation string under
        // key_certification_url. With duplicates the last match wins; with no match the stored
        // value is left unchanged.
        for (PersonalListEntity entity : personalList) {
            if (entity.getTitle().equals(getString(R.string.attestation_name))) {
                PreferenceStore.getInstance(getActivity()).putString("key_certification_url", entity.getUrl());
            }
        }
    }


    /**
     * 加载用户信息页
     */
    private void loadUserInfo() {

        // Reads uid and session through the application context. If either is empty, no request is
        // sent and the refresh spinner is stopped at once.
        final String uid = PreferenceStore.getInstance(YZBApplication.getInstance()).getName2();
        String sessionId = PreferenceStore.getInstance(YZBApplication.getInstance()).getSessionId();
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sessionId)) {
            refresh_layout.finishRefresh();
            return;
        }
        ApiHelper.getUserFull(this, uid, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserFullEntity data = response.body();
                if (!isAdded() || data == null) {
                    return;
                }
                User user = data.getUser();
                // The returned user is cached for chat, becomes the application-wide current user
                // (the share menu reads it), and has its name saved before the header is bound.
                ChatUserUtil.saveUserinfoToCache(user);
                YZBApplication.setCurrentUser(user);
                userPrefs.setName(user.getName());
                bindUserInfo(user);
            }

            @Override
            public void onFinish() {
                // onFinish runs after both success and failure, so the spinner stops either way,
                // but only while the fragment is still attached.
                super.onFinish();
                if (isAdded()) {
                    refresh_layout.finishRefresh();
                }
            }
        });
    }

    /**
     * 绑定用户信息
     */
    private void bindUserInfo(User user) {
        // Skips binding when the host activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (null != user) {
            //设置头像
            UserDisplayUtils.loadAvatar(getActivity(), user.getLogourl(), myUserPhoto);
            //设置用户id，用户名
            mineId.setText("ID:" + user.getName());
            // The ID line above shows the user's name field, while this line shows the nickname.
            mineName.setText(user.getNickname());
            //设置用户性别年龄
            UserDisplayUtils.setGenderAgeCompound(userGenderTv, user.getGender(), user.getBirthday());
            //设置vip标记
            myUserPhoto.setIsVip(user.getVip());
            //用户等级标签
            UserDisplayUtils.bindBadge(userAnchorLevelIv, 3, user.getAnchor_level());
            UserDisplayUtils.bindBadge(userNobleLevelIv, 5, user.getNoble_level());
            //判断用户是否有自定义称号
            if (TextUtils.isEmpty(user.getTitle_name())) {
                // Without a custom title the numeric level badge is shown; with one, the title
                // text replaces it on a background derived from title_color. Exactly one of the
                // two views is visible.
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
            //认证标签
            UserDisplayUtils.setCertificationLabel(getContext(), certificationTv, user.getCertification());

            //用户粉丝数和关注数
            mineFans.setText(user.getFans_count() + "");
            // Concatenating with an empty string produces the decimal text of the count.
            mineAttention.setText(user.getFollow_count() + "");
        }
    }

    /**
     * Branches are tested in order and the first match wins: url equal to the cash-in string, url
     * equal to the profit string, title equal to the free-flow string, type 100, type 101, and
     * otherwise the url's scheme decides. For example, an item with type 100 whose url equals the
     * profit string opens MyProfitNewActivity, not UserGuardActivity.
     */
    private void handlePersonalItem(PersonalListEntity item) {
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        String title = item.getTitle();
        int redirect = item.getRedirect();
        boolean isShare = item.isIs_share();
        if (item.getUrl().equals(getString(R.string.e_coin_cash_in))) {
            AnalyticsUtils.logEvent("nav_left_cach_in");
            //进入兑换界面
            startActivity(new Intent(getActivity(), CashInActivityEx.class));
        } else if (item.getUrl().equals(getString(R.string.my_profit))) {
            AnalyticsUtils.logEvent("nav_left_profile");
            startActivity(new Intent(getActivity(), MyProfitNewActivity.class));
        } else if (item.getTitle().equals(getString(R.string.free_flow))) {
            //免流量特殊处理
            Intent intent = new Intent(getContext(), FreeFlowWebViewActivity.class);
            intent.putExtra("extra_free_flow_url", item.getUrl());
            // Started for a result under request code 7021, with the item's url passed along.
            startActivityForResult(intent, 7021);
        } else if (item.getType() == 100) {
            startActivity(new Intent(activity, UserGuardActivity.class));
        } else if (item.getType() == 101) {
            AnalyticsUtils.logEvent("message_friends_search_btn");
            startActivity(new Intent(getActivity(), InviteFriendsActivity.class));
        } else {
            Intent intent = null;
            // A redirect value of 1 swaps the item's url for defaultUrl before the scheme checks
            // below.
            if (redirect == 1) {
                url = defaultUrl;
            }
            // Router urls are turned into an intent by Routers.resolve; when it returns null,
            // nothing is started.
            if (url.startsWith("oupai://")) {
                intent = Routers.resolve(getActivity(), url);
                if (intent != null) {
                    intent.putExtra("extra_title", title);
                }
            } else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www.")) {
                //手机认证或者手机号码绑定特殊处理
                if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.attestation_name))) {
                    // For the attestation entry: phoneBind "0" shows the bind-phone dialog, and an
                    // empty or any other non-"1" value goes to openCertificationPage. With "1",
                    // the url opens directly only when a certification url is stored; otherwise
                    // openCertificationPage is called. Example: phoneBind "1" with an empty stored
                    // url calls openCertificationPage, which reads the same empty value and opens
                    // nothing.
                    phoneBind = userPrefs.getString("key_param_phone_bind");
                    certificationUrl = userPrefs.getString("key_param_certifacation_url");
                    if (TextUtils.isEmpty(phoneBind) || !phoneBind.equals("1")) {
                        // 未绑定手机号码则弹出绑定手机号码对话框
                        if (!TextUtils.isEmpty(phoneBind) && phoneBind.equals("0")) {
                            showCertificationDialog();
                        } else {
                            // 不知道用户是否绑定了手机号码，则跳转到认证页
                            openCertificationPage(url, isShare, title);
                        }
                    } else if (!TextUtils.isEmpty(certificationUrl)) {
                        // 已绑定手机号码则跳转到认证页
                        intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("extra_key_url", url);
                        intent.putExtra("extra_key_show_share", isShare);
                        intent.putExtra("extra_key_type", 14);
                        intent.putExtra("extra_title", title);
                    } else {
                        openCertificationPage(url, isShare, title);
                    }
                } else {
                    // Any other web url opens in WebViewActivity with its share flag and title.
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("extra_key_url", url);
                    intent.putExtra("extra_key_show_share", isShare);
                    intent.putExtra("extra_key_type", 14);
                    intent.putExtra("extra_title", title);
                }
            } else {
                // Other urls start nothing; only the flow-cash entry with an empty url shows a
                // toast.
                if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.flow_cash))) {
                    if (TextUtils.isEmpty(url)) {
                        ToastUtils.showToast(getActivity(), R.string.huawei_not_bind_phone_tip);
                    }
                }
            }

            // intent stays null for branches that started their own activity, showed a dialog or
            // found no target.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }

    private void initView() {
        // Pull-to-refresh only; loading more is switched off.
        refresh_layout.setEnableLoadMore(false);
        setStatusHeight(space_status);
        personalItems = new ArrayList<>();
        bananaAdapter = new BananaCenterRvAdapter(getActivity());
        mRecyclerView.setAdapter(bananaAdapter);
        // Three columns per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        bananaAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object item, int position) {
                openPersonalItem(holder, (PersonalListEntity) item, position);
            }

            private void openPersonalItem(CommonBaseRVHolder holder, PersonalListEntity item, int position) {
                // The tapped entry is taken from personalItems by position rather than from the
                // item argument, so personalItems must match what the adapter shows.
                handlePersonalItem(personalItems.get(position));
            }
        });
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each cell gets 10dp on all four sides, so neighbouring cells end up 20dp apart
                // (10dp + 10dp) and the grid edges get 10dp.
                int dp = DensityUtil.dp2px(10.0F);
                outRect.left = outRect.right = DensityUtil.dp2px(10.0F);
                outRect.top = dp;
                outRect.bottom = dp;
            }
        });
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {
                // Refreshing reuses onResume to send both requests again; the spinner is stopped
                // by loadUserInfo's onFinish or by its early return.
                onResume();
            }
        });
    }

    /**
     * 进入认证页面
     */
    private void openCertificationPage(String url, boolean isShare, String title) {
        Intent intent;
        // Reads both preferences again. A non-empty certification url only gates the launch; the
        // page opened is the url argument. With no stored certification url, nothing happens.
        certificationUrl = userPrefs.getString("key_param_certifacation_url");
        phoneBind = userPrefs.getString("key_param_phone_bind");
        if (!TextUtils.isEmpty(certificationUrl)) {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("extra_key_url", url);
            intent.putExtra("extra_key_show_share", isShare);
            intent.putExtra("extra_key_type", 14);
            intent.putExtra("extra_title", title);
            startActivity(intent);
        }
    }

    // 显示绑定手机号码的对话框
    private void showCertificationDialog() {
        // Built on first use and reused afterwards, so a later change to certificationUrl does not
        // reach the dialog.
        if (certificationDialog == null) {
            certificationDialog = DialogUtils.showBindPhoneDialog(getActivity(), 111, certificationUrl);
        }
        certificationDialog.show();
    }

    private void initShareDialog() {
        // The listener runs once per menu selection and needs YZBApplication's current user, which
        // loadUserInfo sets on success.
        shareDialog = ShareMenuUtils.createShareMenu(activity)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareMenuId = which;
                        String headImageUrl = YZBApplication.getCurrentUser().getLogourl();
                        String shareUrl = YZBApplication.getCurrentUser().getShare_url();
                        // shareStr[0] is used as the share title and shareStr[1] as the summary
                        // below.
                        String[] shareStr = ShareUtils.buildShareContent(getActivity(), 4, mineName.getText().toString(), "", YZBApplication.getCurrentUser().getName(), "");
                        String shareUrlWithAppName = ShareMenuUtils.appendAppName(shareUrl);
                        // Copy-link puts the summary plus the app-name url on the clipboard; every
                        // other entry goes through shareContent with the avatar as its image.
                        if (shareMenuId == R.id.menu_share_copy_url) {
                            ShareUtils.copyToClipboard(activity, shareStr[1] + shareUrlWithAppName);
                        } else {
                            shareContent(shareStr[0], shareStr[1], shareUrlWithAppName, headImageUrl);
                        }
                    }
                }).build();
    }

    private void shareContent(final String title, final String summary, final String url, final String imageUrl) {
        // The loading dialog stays up until handleImageResult dismisses it after the share call.
        showLoadingDialog(R.string.sharing, false, true);
        new AsyncTask<Object, Void, String>() {
            @Override
            protected String doInBackground(Object... params) {
                // Runs off the main thread. It downloads the image at the first param (the
                // imageUrl given to execute) and returns its local path, or an empty string when
                // no params were given.
                return compressFirstImage(params);
            }

            @Override
            protected void onPostExecute(String imagePath) {

                // Runs on the main thread once the download returns.
                handleImageResult(imagePath);
            }

            protected String compressFirstImage(Object... params) {
                if (params != null && params.length > 0) {
                    return ShareUtils.downloadImage(params[0].toString());
                }
                return "";
            }

            protected void handleImageResult(String imagePath) {
                super.onPostExecute(imagePath);
                // An empty path falls back to the app logo file in the app's files directory, so
                // every share carries an image path.
                if (TextUtils.isEmpty(imagePath)) {
                    imagePath = YZBApplication.getInstance().getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                }
                ShareContentFull shareContentFull = new ShareContentFull(title, summary, url, imagePath);
                String type = "video";
                // shareMenuId is read here, after the download, so it holds the latest menu
                // selection at this point.
                ShareUtils.share(activity, shareMenuId, shareContentFull, type);
                dismissLoadingDialog();
            }
        }.execute(imageUrl);
    }
}
