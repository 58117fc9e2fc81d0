/*
 * Lets the user search other users by keyword, and offers shortcuts to find friends by interest or
 * location, by sharing to QQ or WeChat, or by opening WeiboActivity. Tapping the search box
 * switches the screen into a search mode that hides the category rows; cancel restores them and
 * empties the results. Every non-empty edit and every search key press restarts paging and calls
 * loadData. loadData sends a GET for users, drops replies for an outdated keyword, and rebuilds or
 * extends mUserList before handing it to mUserAdapter. The page field, refreshLayout and the load
 * callbacks come from BaseRefreshListActivity.
 */
package com.valvivio.video.activity_new.activity.message;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.valvivio.pay.callback.ShareContent;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.UserRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class InviteFriendsActivity extends BaseRefreshListActivity {

    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    @BindView(R.id.et_invite_keywords)
    EditText etInviteKeywords;

    @BindView(R.id.iv_invite_delete)
    ImageView ivInviteDelete;

    @BindView(R.id.friends_category)
    LinearLayout mFriendsCategoryView;

    @BindView(R.id.invate_space)
    Space invateSpace;

    @BindView(R.id.tv_invate_cancel)
    TextView tvInvateCancel;

    @BindView(R.id.invite_top)
    View mInviteTop;

    @BindView(R.id.ll_find_qq)
    View mLLFindQQ;
    @BindView(R.id.ll_find_weibo)
    View mLlFindWeibo;
    @BindView(R.id.ll_find_wechat)
    View mLlFindWeChat;

    /**
     * Holds the results gathered across pages; a fresh search clears it, a load-more appends to
     * it, and the whole list is passed to the adapter each time.
     */
    private List<UserEntity> mUserList;
    private UserRvAdapter mUserAdapter;


    @Override
    protected void initViews() {
        super.initViews();
        setStatusHeight(statusSpace);
        tvCommonTitle.setText(R.string.invite_friend);

        String qqShareAppId = "";
        String weiboShareAppId = "";
        String wechatShareAppId = "YOUR_WECHAT_APP_ID";

        // A row is hidden when its app id string is empty; the QQ and Weibo ids are empty here, so
        // of these three rows only WeChat stays visible.
        if (TextUtils.isEmpty(qqShareAppId)) {
            mLLFindQQ.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(weiboShareAppId)) {
            mLlFindWeibo.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(wechatShareAppId)) {
            mLlFindWeChat.setVisibility(View.GONE);
        }

        setEmptyImageRes(R.drawable.ic_no_author);
        setEmptyTitleRes(R.string.no_more_data);
        //解析标题
        Intent intent = getIntent();
        if (intent != null) {
            // An optional extra_title extra replaces the activity title when it is non-empty.
            String extra_title = intent.getStringExtra("extra_title");
            if (!TextUtils.isEmpty(extra_title)) {
                setTitle(extra_title);
            }
        }
        // Entering the search box hides the top area, the spacer and the category list, and shows
        // the cancel button; the cancel case in onClick reverses exactly these four changes.
        etInviteKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mInviteTop.setVisibility(View.GONE);
                tvInvateCancel.setVisibility(View.VISIBLE);
                invateSpace.setVisibility(View.GONE);
                mFriendsCategoryView.setVisibility(View.GONE);
            }
        });

        etInviteKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The search key restarts at page 0 as a fresh, non-load-more request, and
                // returning true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    page = 0;
                    loadData(false, 0);
                    hideInputMethod();
                    return true;
                }
                return false;
            }
        });
        etInviteKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }


            @Override
            public void afterTextChanged(Editable editable) {
                String s = editable.toString();

                // Search runs as the user types: each edit that leaves at least one character
                // restarts paging and fires a new request, so typing "ab" sends one request for
                // "a" and another for "ab".
                if (s.length() >= 1) {
                    ivInviteDelete.setVisibility(View.VISIBLE);
                    page = 0;
                    loadData(false, 0);

                } else {
                    // Clearing the box empties the list without sending a request, and
                    // onLoadFinished(false) ends the refresh state.
                    ivInviteDelete.setVisibility(View.GONE);
                    mUserAdapter.setList(new ArrayList<>());
                    onLoadFinished(false);
                }

            }
        });

    }


    @Override
    protected void initData() {
        // The list and adapter are created here, while initRecyclerView is left empty; the text
        // watcher, the cancel case and loadData all use mUserAdapter.
        mUserList = new ArrayList<>();
        mUserAdapter = new UserRvAdapter(this, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mUserAdapter);
        int lineColor = ContextCompat.getColor(this, R.color.white);
        // Draws white dividers; the last argument is 20 dp converted to pixels.
        recyclerView.addItemDecoration(new DefaultItemDecoration(lineColor, 100, ShareUtils.dpToPx(this, 20)));
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, because no child view handled them, close the
        // keyboard; returning false leaves the event unconsumed.
        hideInputMethod();
        return false;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    protected void loadData(final boolean loadMore, int start) {
        // The keyword is trimmed, so a box holding only spaces counts as empty.
        final String text = etInviteKeywords.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // Both the refresh and load-more indicators are stopped, since this point can be
            // reached from either gesture.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            ToastUtils.showToast(this, R.string.msg_keyword_is_empty);
            return;
        }
        GetRequest<UserEntityArray> request = OkGo.<UserEntityArray>get(ApiUrls.SEARCH_USERS).tag(this);

        // The offset sent as start is taken from the page field, and each call asks for 20 users.
        request.params("keyword", text).params("start", page).params("count", 20).execute(new JsonCallback<UserEntityArray>() {

            @Override
            public void onSuccess(Response<UserEntityArray> response) {
                UserEntityArray userEntityArray = response.body();
                Logger2.error("onLoadData", (userEntityArray == null) + "");
                // A reply for a keyword that no longer matches the search box is ignored.
                if (!text.equals(etInviteKeywords.getText().toString().trim())) {
                    // For example, if the box already reads "ab" when the reply for "a" arrives,
                    // that reply returns here and the list is left as it was.
                    return;
                }
                if (!loadMore) {
                    // A fresh search clears the old results before the null check below, so a null
                    // body still empties mUserList.
                    mUserList.clear();
                }
                // When the activity is closing or the body is null, this returns without touching
                // the adapter or calling onDataLoaded.
                if (isFinishing() || userEntityArray == null) {
                    return;
                }
                if (userEntityArray.getUsers() != null) {
                    mUserList.addAll(userEntityArray.getUsers());
                }
                mUserAdapter.setList(mUserList);

                onDataLoaded(loadMore, userEntityArray.getNext(), userEntityArray.getCount());
            }

            @Override
            public void onError(Response<UserEntityArray> response) {
                super.onError(response);
                markLoading(loadMore);

            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(loadMore);
            }

            @Override
            protected boolean enableErrorToast() {
                return super.enableErrorToast();
            }

        });

    }

    /**
     * Sends one GET to the WeChat info endpoint, retried once on failure, and ignores the reply;
     * like the search request, it is tagged with the activity.
     */
    private void requestWechatInfo() {

        GetRequest<UserEntityArray> request = OkGo.<UserEntityArray>get(ApiUrls.WECHAT_INFO).tag(this);
        request.retryCount(1);
        request.execute(new JsonCallback<UserEntityArray>() {

            @Override
            public void onSuccess(Response<UserEntityArray> response) {

            }

        });

    }

    @OnClick({R.id.iv_common_back, R.id.iv_invite_delete, R.id.tv_invate_cancel, R.id.ll_find_interest, R.id.ll_find_locate, R.id.ll_find_ohone, R.id.ll_find_qq, R.id.ll_find_weibo, R.id.ll_find_wechat})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_invite_delete:
                // Setting empty text fires afterTextChanged, whose empty branch clears the results
                // and hides this delete button.
                etInviteKeywords.setText("");
                etInviteKeywords.requestFocus();
                break;
            case R.id.tv_invate_cancel:
                mInviteTop.setVisibility(View.VISIBLE);
                tvInvateCancel.setVisibility(View.GONE);
                invateSpace.setVisibility(View.VISIBLE);
                mFriendsCategoryView.setVisibility(View.VISIBLE);
                // Clearing the text already runs the text watcher's empty branch; the adapter
                // reset and onLoadFinished below repeat that step directly.
                etInviteKeywords.setText("");
                mUserAdapter.setList(new ArrayList<>());
                onLoadFinished(false);
                hideInputMethod();
                break;
            case R.id.ll_find_interest:
                startActivity(new Intent(mActivity, InterestActivity.class));
                break;
            case R.id.ll_find_locate:
                startActivity(new Intent(mActivity, NearByActivity.class));
                AnalyticsUtils.logEvent("nearby_users_btn_click");
                break;
            case R.id.ll_find_qq: {
                AnalyticsUtils.logEvent("mine_find_friend_qq");
                // Before sharing to QQ, this logs an analytics event and asks ApiHelper for the
                // notice list with a null argument.
                ApiHelper.getInstance(mActivity).getNoticeList(null);
                // QQ分享
                ShareUtils.share(mActivity, "qq", buildShareContent(), "app");
                break;
            }
            case R.id.ll_find_weibo: {
                AnalyticsUtils.logEvent("mine_find_friend_weibo");
                startActivity(new Intent(mActivity, WeiboActivity.class));
                break;
            }
            case R.id.ll_find_wechat: {
                AnalyticsUtils.logEvent("mine_find_friend_weixin");
                requestWechatInfo();
                // 微信分享
                ShareUtils.share(mActivity, "weixin", buildShareContent(), "app");
                break;
            }
            default:
                break;
        }
    }

    /**
     * 创建分享的文字图片及链接
     */
    private ShareContent buildShareContent() {
        String title = getResources().getString(R.string.share_to_friends)
                + PreferenceStore.getInstance(getApplicationContext()).getName2()
                + getResources().getString(R.string.attention_me);
        // Reads the current user from YZBApplication three times without a null check, so a
        // logged-in user must be present.
        String[] sharedInfo = ShareUtils.buildShareContent(this, 12, YZBApplication.getCurrentUser().getNickname(), "", YZBApplication.getCurrentUser().getName(), "");
        // The first two entries of sharedInfo fill the share's text fields; the link is the
        // current user's invite URL and the image is the app logo file under getFilesDir.
        return new ShareContentFull(sharedInfo[0], sharedInfo[1], YZBApplication.getCurrentUser().getInvite_url(), getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }


}
