/*
 * Builds the "me" tab. It shows a header with the signed-in user's avatar, nickname, ID, gender
 * and age, follow and fan counts and a certified badge, and below it a list of function entries
 * supplied by the server. initView sets up the list, the item-click handler and the share sheet.
 * initData then fires two independent requests: one fills the function list, and the other loads
 * the full user record, stores it as the application's current user and in the chat cache, and
 * binds it to the header. Clicking an entry routes its URL to an in-app route, a web page or the
 * certification flow, and the share button opens a bottom sheet whose choice starts a background
 * image download before sharing.
 */
package com.valvivio.video.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.github.mzule.activityrouter.router.Routers;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.SettingActivity;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.activity_new.activity.message.AttentionActivity;
import com.valvivio.video.activity_new.activity.message.FansActivity;
import com.valvivio.video.activity_new.activity.userInfo.UserActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.MineFuncRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseBindFragment;
import com.valvivio.video.bean.PersonalListEntity;
import com.valvivio.video.bean.PersonalListEntityArray;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.bean.userinfo.UserFullEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描    述: 我
 * <p>
 * 1.显示用户个人面板入口
 */
public class MineFragment extends BaseBindFragment {

    @BindView(R.id.space_status)
    Space mSpaceStatus;
    @BindView(R.id.iv_useer_head)
    ImageView mIvUserHead;
    @BindView(R.id.tv_user_nickname)
    TextView mTvUserNickname;
    @BindView(R.id.tv_user_id)
    TextView mTvUserId;
    @BindView(R.id.tv_user_auth)
    TextView mTvUserAuth;
    @BindView(R.id.tv_user_follow)
    TextView mTvUserFollow;
    @BindView(R.id.tv_user_fans)
    TextView mTvUserFans;
    @BindView(R.id.rv_func_list)
    RecyclerView mRvFuncList;
    @BindView(R.id.iv_user_sex)
    AppCompatImageView ivUserSex;
    @BindView(R.id.tv_user_age)
    AppCompatTextView tvUserAge;
    @BindView(R.id.ll_user_sex_bg)
    LinearLayout llUserSexBg;
    /**
     * Source of the phone-bind flag and certification URL, read again on each certification click
     * so saved changes are picked up.
     */
    private PreferenceStore prefs;
    /**
     * Overwritten from prefs by onFuncItemClick and openCertificationPage; showCertDialog uses
     * whatever certificationUrl holds when it first builds the dialog.
     */
    protected String certificationUrl, phoneBindStatus;
    /**
     * Replaces an entry's URL when its redirect flag is 1; as an empty string it matches none of
     * the URL prefixes in onFuncItemClick.
     */
    protected String defaultRedirectUrl = "";
    /**
     * Id of the share-sheet item last picked; the share task reads it later in onImageReady, so it
     * must be set before shareContent starts.
     */
    protected int clickedMenuId;
    private MineFuncRvAdapter funcAdapter;
    /**
     * Item clicks index into this list by adapter position, so it must stay in the same order as
     * the list handed to the adapter.
     */
    private List<PersonalListEntity> personalList;
    /**
     * Built once on first use and then reused, so later changes to certificationUrl do not reach
     * an existing dialog.
     */
    private Dialog certDialog;
    private BottomSheet shareSheet;

    @Override
    protected void initView() {
        setStatusHeight(mSpaceStatus);
        setStatusBarColor2(R.color.my_center_tab);
        personalList = new ArrayList<>();
        mRvFuncList.setLayoutManager(new LinearLayoutManager(activity));
        funcAdapter = new MineFuncRvAdapter(activity);
        mRvFuncList.setAdapter(funcAdapter);
        // The clicked item is looked up in personalList by position rather than taken from the
        // item argument.
        funcAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder viewHolder, Object item, int position) {
                PersonalListEntity entity = personalList.get(position);
                onFuncItemClick(entity);
            }
        });
        // Must be assigned before any click can reach onFuncItemClick or openCertificationPage,
        // which both read from it.
        prefs = PreferenceStore.getInstance(getActivity());
        initShareSheet();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_new;
    }

    @Override
    protected void initData() {
        // Tagged with the host activity so OkGo can cancel the request by that tag.
        GetRequest<PersonalListEntityArray> getRequest = OkGo.<PersonalListEntityArray>get(ApiUrls.PERSONAL_INFO_LIST).tag(activity);
        getRequest.execute(new JsonCallback<PersonalListEntityArray>() {
            @Override
            public void onSuccess(Response<PersonalListEntityArray> response) {
                PersonalListEntityArray body = response.body();
                // A missing body or list returns early, so the entries already shown stay in
                // place.
                if (body == null || body.getPersonal_info() == null) {
                    return;
                }

                // Clearing before addAll replaces the entries instead of appending, so a repeated
                // initData does not duplicate rows.
                personalList.clear();
                personalList.addAll(body.getPersonal_info());
                funcAdapter.setList(personalList);
                funcAdapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorInfo(String code, String message) {
                super.onErrorInfo(code, message);
                if (!isAdded()) {
                    return;
                }
            }

            @Override
            public void onError(Response<PersonalListEntityArray> response) {
                super.onError(response);
                if (!isAdded()) {
                    return;
                }
            }
        });
        // Runs straight after the list request without waiting, so the two responses may arrive in
        // either order.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // The stored user id is the same value the profile, follow and fans buttons pass as
        // extra_user_id.
        String userid = PreferenceStore.getInstance(getActivity()).getName2();
        ApiHelper.getUserFull(activity, userid, new LotusCallback<UserFullEntity>() {
            @Override
            public void onSuccess(Response<UserFullEntity> response) {
                UserFullEntity body = response.body();
                // Once the fragment is detached its views can no longer be bound, so the response
                // is dropped.
                if (!isAdded() || body == null) {
                    return;
                }
                User user = body.getUser();
                // The current user is set before binding; the share sheet later reads the avatar,
                // share URL and name from it.
                YZBApplication.setCurrentUser(user);
                ChatUserUtil.saveUserinfoToCache(user);
                bindUserInfo(user);
            }
        });
    }

    private void bindUserInfo(User user) {
        //头像
        UserDisplayUtils.loadAvatar(getActivity(), user.getLogourl(), mIvUserHead);
        //昵称
        mTvUserNickname.setText(user.getNickname());
        //年龄性别
        UserDisplayUtils.setGenderViews(getActivity(), llUserSexBg, tvUserAge, ivUserSex, user.getGender(), user.getBirthday());
        //id
        mTvUserId.setText("ID:" + user.getName());
        //关注
        mTvUserFollow.setText(String.valueOf(user.getFollow_count()));
        //粉丝
        mTvUserFans.setText(String.valueOf(user.getFans_count()));
        //是否认证
        int isCert = user.getIs_cert();
        // The badge shows only when is_cert is exactly 1; any other value hides it.
        if (isCert == 1) {
            mTvUserAuth.setVisibility(View.VISIBLE);
        } else {
            mTvUserAuth.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes both stored values, then opens the given url in WebViewActivity only when the
     * stored certification URL is non-empty; otherwise nothing happens. The intent extras match
     * those of the other web entries.
     */
    private void openCertificationPage(String url, boolean isShare, String title) {
        certificationUrl = prefs.getString("key_param_certifacation_url");
        phoneBindStatus = prefs.getString("key_param_phone_bind");
        if (!TextUtils.isEmpty(certificationUrl)) {
            Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
            webIntent.putExtra("extra_key_url", url);
            webIntent.putExtra("extra_key_show_share", isShare);
            webIntent.putExtra("extra_key_type", 14);
            webIntent.putExtra("extra_title", title);
            startActivity(webIntent);
        }
    }

    private void showCertDialog() {
        if (certDialog == null) {
            certDialog = DialogUtils.showBindPhoneDialog(getActivity(), 111, certificationUrl);
        }
        certDialog.show();
    }

    private void initShareSheet() {
        // On selection the sheet records the item id and reads the avatar and share URL of the
        // current user, which loadUserInfo must already have set. It builds the share text with
        // type 4 from the nickname on screen. The copy item puts content plus URL on the
        // clipboard, and any other item goes through shareContent.
        shareSheet = ShareMenuUtils.createShareMenu(activity).grid().title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                clickedMenuId = which;
                String logourl = YZBApplication.getCurrentUser().getLogourl();
                String shareUrl = YZBApplication.getCurrentUser().getShare_url();
                // Index 0 is used as the share title and index 1 as the body text.
                String[] shareInfo = ShareUtils.buildShareContent(getActivity(), 4, mTvUserNickname.getText().toString(), "", YZBApplication.getCurrentUser().getName(), "");
                shareUrl = ShareMenuUtils.appendAppName(shareUrl);
                if (clickedMenuId == R.id.menu_share_copy_url) {
                    ShareUtils.copyToClipboard(activity, shareInfo[1] + shareUrl);
                } else {
                    shareContent(shareInfo[0], shareInfo[1], shareUrl, logourl);
                }
            }
        }).build();
    }

    private void shareContent(final String title, final String content, final String url, final String imgUrl) {
        // The dialog opens before the task starts, and each path through onImageReady dismisses
        // it.
        showLoadingDialog(R.string.sharing, false, true);
        new AsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackground(Object... params) {
                return processImagePath(params);
            }

            @Override
            protected void onPostExecute(String s) {
                onImageReady(s);
            }

            // Downloads the image whose URL came in as the first execute argument and returns its
            // local path; with no arguments it returns "".
            protected String processImagePath(Object... params) {
                String path = "";
                String imgPath = "";
                if (params != null && params.length > 0) {
                    imgPath = params[0].toString();
                    path = ShareUtils.downloadImage(imgPath);
                }
                return path;
            }

            // Called from onPostExecute on the main thread once the download finishes.
            protected void onImageReady(String path) {
                super.onPostExecute(path);
                // If the fragment was detached during the download, the dialog is closed and
                // nothing is shared.
                if (!isAdded()) {
                    dismissLoadingDialog();
                    return;
                }
                // falls back to the bundled app logo when the image could not be fetched
                String imgPath = TextUtils.isEmpty(path) ?
                        getActivity().getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME : path;
                ShareContentFull content1 = new ShareContentFull(title, content, url, imgPath);
                String intentType = "video";
                ShareUtils.share(activity, clickedMenuId, content1, intentType);
                dismissLoadingDialog();
            }
        }.execute(imgUrl);
    }

    /**
     * Chooses a target from the entry's URL: an in-app route, a web page, the certification flow
     * or a toast. For example, redirect = 1 turns the URL into "", which matches no prefix, so
     * only an entry whose title equals the flow_cash string gets the toast, and any other entry
     * does nothing.
     */
    private void onFuncItemClick(PersonalListEntity item) {
        if (item == null) {
            return;
        }
        String url = item.getUrl();
        String title = item.getTitle();
        int isRedirect = item.getRedirect();
        boolean isShare = item.isIs_share();
        Intent intent = null;
        if (isRedirect == 1) {
            url = defaultRedirectUrl;
        }
        // Routes are resolved by the activity router; an unresolved route leaves intent null, so
        // no activity is started.
        if (url.startsWith("oupai://")) {//内部路由 本地
            intent = Routers.resolve(getActivity(), url);
            if (intent != null) {
                intent.putExtra("extra_title", title);
            }
        } else if (url.startsWith("http") || url.startsWith("https") || url.startsWith("www.")) {//网页
            // A bound phone ("1") with a non-empty certification URL opens the page, and "0" shows
            // the bind-phone dialog. Any other case goes to openCertificationPage: a missing flag,
            // another value, or "1" with no URL. For example, flag "1" with an empty URL reaches
            // openCertificationPage, which reads the same empty URL and opens nothing.
            if (!TextUtils.isEmpty(title) && title.equals("实名认证")) {
                phoneBindStatus = prefs.getString("key_param_phone_bind");
                certificationUrl = prefs.getString("key_param_certifacation_url");
                if (!TextUtils.isEmpty(phoneBindStatus) && phoneBindStatus.equals("1") && !TextUtils.isEmpty(certificationUrl)) {
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("extra_key_url", url);
                    intent.putExtra("extra_key_show_share", isShare);
                    intent.putExtra("extra_key_type", 14);
                    intent.putExtra("extra_title", title);
                } else if (!TextUtils.isEmpty(phoneBindStatus) && phoneBindStatus.equals("0")) {
                    showCertDialog();
                } else {
                    openCertificationPage(url, isShare, title);
                }
            } else {
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("extra_key_url", url);
                intent.putExtra("extra_key_show_share", isShare);
                intent.putExtra("extra_key_type", 14);
                intent.putExtra("extra_title", title);
            }
        } else if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.flow_cash)) && TextUtils.isEmpty(url)) {
            ToastUtils.showToast(getActivity(), R.string.huawei_not_bind_phone_tip);
        }
        // The only place an intent is started; branches that show just a dialog or a toast leave
        // intent null.
        if (intent != null) {
            startActivity(intent);
        }
    }

    @OnClick({R.id.iv_setting, R.id.iv_user_share, R.id.ll_user_panel, R.id.ll_user_follow, R.id.ll_user_fans})
    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        Intent intent;
        switch (view.getId()) {
            //设置
            case R.id.iv_setting:
                intent = new Intent(activity, SettingActivity.class);
                startActivity(intent);
                break;
            //个人分享
            case R.id.iv_user_share:
                shareSheet.show();
                break;
            //个人面板
            case R.id.ll_user_panel:
                intent = new Intent(activity, UserActivity.class);
                // The profile, follow and fans entries all pass the same stored user id, read
                // through the application's settings store.
                intent.putExtra("extra_user_id", YZBApplication.getSettingsStore().getName2());
                startActivity(intent);
                break;
            //跳转关注列表
            case R.id.ll_user_follow:
                intent = new Intent(activity, AttentionActivity.class);
                intent.putExtra("extra_user_id", YZBApplication.getSettingsStore().getName2());
                startActivity(intent);
                break;
            //粉丝列表
            case R.id.ll_user_fans:
                intent = new Intent(activity, FansActivity.class);
                intent.putExtra("extra_user_id", YZBApplication.getSettingsStore().getName2());
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
