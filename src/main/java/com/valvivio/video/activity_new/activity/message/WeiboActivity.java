/*
 * Lists the signed-in user's Weibo friends, with a letter sidebar to jump by section and a search
 * box that filters by name. loadData requests the whole list in one call (start 0, count 10000),
 * and convertToContacts sorts each user by type into the ContactUserList that the adapter and the
 * filter read from. If the server answers E_AUTH_NO_WEIBO, the empty view turns into a login
 * button. That button runs Weibo SSO, then AUTH_LOGIN, then AUTH_BIND with the same token bundle,
 * and after a successful bind initData reloads the list. SSO results reach the SDK only because
 * onActivityResult forwards them to ssoHandler.
 */
package com.valvivio.video.activity_new.activity.message;

import com.valvivio.video.utils.Md5Utils;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.valvivio.pay.callback.AuthListener;
import com.valvivio.weibo.WeiboLogin;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.ContactsAdapter;
import com.valvivio.video.bean.user.ContactUserList;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.WeiboUserEntity;
import com.valvivio.video.bean.user.WeiboUserEntityArray;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.LetterSideBar;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微博朋友
 */

public class WeiboActivity extends BaseRefreshListActivity {

    @BindView(R.id.invate_space)
    Space invateSpace;
    @BindView(R.id.iv_invite_delete)
    ImageView ivInviteDelete;
    @BindView(R.id.et_invite_keywords)
    EditText etInviteKeywords;
    /**
     * Header above the search box; it is hidden while the user is searching and restored by the
     * cancel button.
     */
    @BindView(R.id.invite_top)
    View mInviteTop;
    @BindView(R.id.friend_letter_sidBar)
    LetterSideBar mLetterSideBar;
    @BindView(R.id.tv_invate_cancel)
    TextView tvInvateCancel;
    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    /**
     * Shared by the load callback, filterFriends and the error handler; each successful load
     * replaces it with a freshly converted list.
     */
    protected ContactUserList contactList;
    private ContactsAdapter contactsAdapter;
    /**
     * Kept so onDestroy can log the Weibo session out.
     */
    private WeiboLogin weiboLoginHelper;
    /**
     * Stays null until the login button is tapped; onActivityResult needs it to finish SSO
     * authorization.
     */
    private SsoHandler ssoHandler;


    @Override
    protected void initViews() {
        super.initViews();

        setStatusHeight(statusSpace);
        contactList = new ContactUserList();
        tvCommonTitle.setText(R.string.weibo_friends);
        // Refresh and load-more are off because the whole friend list arrives in a single request,
        // with no paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        setEmptyImageRes(R.drawable.ic_no_firends);//设置没有数据时的图片

        contactsAdapter = new ContactsAdapter(this, ContactsAdapter.MODE_WEIBO);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactsAdapter);
        //添加分隔线
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.white), 100, ShareUtils.dpToPx(this, 20.0F)));

        // Tapping the search box enters search mode by hiding the header and spacer and showing
        // the cancel button; the cancel case in onClick reverses it.
        etInviteKeywords.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mInviteTop.setVisibility(View.GONE);
                tvInvateCancel.setVisibility(View.VISIBLE);
                invateSpace.setVisibility(View.GONE);
            }
        });
        etInviteKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true) after hiding the keyboard and
                // filtering; other actions return false so default handling continues.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideInputMethod();
                        String key = etInviteKeywords.getText().toString();
                        filterFriends(key);
                        contactsAdapter.setUsers(contactList.getFriendFilter());

                        return true;
                }
                return false;
            }
        });
        etInviteKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing filters live and shows the delete icon; clearing the text hides the icon
                // and shows the full list again, without re-running the filter.
                if (s.toString().length() >= 1) {
                    ivInviteDelete.setVisibility(View.VISIBLE);
                    String key = etInviteKeywords.getText().toString();
                    filterFriends(key);
                    contactsAdapter.setUsers(contactList.getFriendFilter());
                } else {
                    ivInviteDelete.setVisibility(View.GONE);
                    contactsAdapter.setUsers(contactList.getAllFriend());
                }

            }
        });

        mLetterSideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetter(String s) {
                Logger2.debug("mLetterSideBar", "onTouchingLetterChanged  letter: " + s);
                // A null letter is ignored, and only the first character picks the section. -1
                // means no row starts that section, so the list does not scroll.
                if (s == null) return;
                int position = contactsAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                }
            }
        });
    }

    @Override
    protected void loadData(boolean isRefresh, int footerState) {
        // Both arguments are ignored; every load fetches the whole list from the first entry.
        loadWeiboFriends();
    }

    private void loadWeiboFriends() {
        // One request with a count of 10000 stands in for paging; retryCount(1) retries a failed
        // call once.
        Map<String, String> params = new HashMap<>();
        params.put("start", 0 + "");
        params.put("count", 10000 + "");
        OkGo.<WeiboUserEntityArray>get(ApiUrls.WEIBO_FRIENDS).tag(this).params(params).retryCount(1).execute(new JsonCallback<WeiboUserEntityArray>() {
            @Override
            public void onSuccess(Response<WeiboUserEntityArray> response) {
                dismissLoadingDialog();
                WeiboUserEntityArray baseEntity = response.body();
                // A missing or empty user list leaves the current adapter contents and empty view
                // untouched.
                if (baseEntity != null && baseEntity.getUsers() != null && baseEntity.getUsers().size() != 0) {
                    contactList = convertToContacts(baseEntity);
                    if (contactList != null) {
                        String error = contactList.getRetval();
                        // A "userNull" result with no next page hides the sidebar and search box;
                        // anything else shows the sidebar, hides the empty view and displays all
                        // friends.
                        if ("userNull".equals(error) && contactList.getNext() == 0) {
                            mLetterSideBar.setVisibility(View.GONE);
                            etInviteKeywords.setVisibility(View.GONE);

                        } else {
                            mLetterSideBar.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                            showFriendList(contactList.getAllFriend());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<WeiboUserEntityArray> response) {
                super.onError(response);
                dismissLoadingDialog();
                markLoading(false);
            }

            @Override
            public void onErrorInfo(final String error, final String errorInfo) {
                // Moved to the UI thread because the handler changes views.
                runOnUiThread(() -> handleErrorInfo(error, errorInfo));
            }

            private void handleErrorInfo(String error, String errorInfo) {
                dismissLoadingDialog();
                // Inside this anonymous class, super calls JsonCallback's onErrorInfo, not the
                // activity's.
                super.onErrorInfo(error, errorInfo);
                emptyLayout.getmBtnEmpty().setVisibility(View.GONE);
                // Only these two codes change the empty view: a missing Weibo link shows the login
                // button, and a Weibo service error shows the import-error text. Other codes just
                // hide the empty button.
                if ("E_AUTH_NO_WEIBO".equals(error)) {
                    showLoginButton();
                } else if ("E_SERVICE_WEIBO".equals(error)) {
                    showImportError();
                }
                if (contactList != null) {
                    // Stores the error code as the list's retval on the current contactList.
                    contactList.setRetval(error);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
                // Runs after success or error, so the loading dialog closes and the base class's
                // loading state ends either way.
                onLoadFinished(false);
            }

        });
    }

    private void showLoginButton() {
        emptyLayout.setVisibility(View.VISIBLE);
        // Reuses the empty view's button as a login button. A successful SDK login hands its
        // bundle to loginWithWeibo, while SDK errors and cancellation do nothing.
        Button loginButton = emptyLayout.getmBtnEmpty();
        loginButton.setText(R.string.login);
        loginButton.setVisibility(View.VISIBLE);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                weiboLoginHelper = new WeiboLogin(mActivity);
                weiboLoginHelper.login(new AuthListener() {
                    @Override
                    public void onSuccess(final Bundle values) {
                        loginWithWeibo(values);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
                // Taken after login starts so that onActivityResult can pass the SSO result back
                // to the SDK.
                ssoHandler = WeiboLogin.getSsoHandler();
            }
        });
    }

    private void showImportError() {
        emptyLayout.setVisibility(View.VISIBLE);
        emptyLayout.setEmptyText(getApplicationContext().getString(R.string.import_sina_error));
    }

    protected void showFriendList(List<UserEntity> friendArray) {
        // An empty input is replaced with a new empty list before notifyDataSetChanged redraws
        // every row.
        if (friendArray.size() <= 0) {
            contactsAdapter.setUsers(new ArrayList<UserEntity>());
        } else {
            contactsAdapter.setUsers(friendArray);
        }

        contactsAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // SSO 授权回调
        if (ssoHandler != null) {
            // Without this forward, the SDK would never receive the result of the SSO screen.
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    @OnClick({R.id.iv_common_back, R.id.iv_invite_delete, R.id.tv_invate_cancel})
    public void onClick(View v) {
        // Clearing the text from the delete icon fires the text watcher, which restores the full
        // list. Cancel also clears the text, leaves search mode, closes the keyboard and ends the
        // loading state.
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_invite_delete:
                etInviteKeywords.setText("");
                etInviteKeywords.requestFocus();
                break;
            case R.id.tv_invate_cancel:
                mInviteTop.setVisibility(View.VISIBLE);
                tvInvateCancel.setVisibility(View.GONE);
                invateSpace.setVisibility(View.VISIBLE);
                etInviteKeywords.setText("");
                onLoadFinished(false);
                hideInputMethod();
                break;
        }
    }

    void filterFriends(String key) {
        // Rebuilds friendFilter in place with a case-sensitive substring match on contact names;
        // for example, key "ab" keeps "xabc" but drops "XABC".
        contactList.getFriendFilter().clear();
        for (int i = 0; i < contactList.getAllFriend().size(); i++) {
            UserEntity user = contactList.getAllFriend().get(i);
            if (user.getContact_name().contains(key)) {
                contactList.getFriendFilter().add(user);
            }
        }
    }

    /**
     * Precondition: getUsers() must not be null, which loadWeiboFriends checks before calling. The
     * four lists are attached first and then filled, so the returned object holds the same list
     * instances.
     */
    private ContactUserList convertToContacts(WeiboUserEntityArray weiboUsers) {
        ContactUserList contacts = new ContactUserList();
        List<UserEntity> allFriend = new ArrayList<>();
        List<UserEntity> registered = new ArrayList<>();
        List<UserEntity> unregistered = new ArrayList<>();
        List<UserEntity> followed = new ArrayList<>();
        contacts.setAllFriend(allFriend);
        contacts.setRegistered(registered);
        contacts.setUnregistered(unregistered);
        contacts.setFollowed(followed);

        if (weiboUsers != null && weiboUsers.getUsers().size() > 0) {
            for (WeiboUserEntity user : weiboUsers.getUsers()) {
                // Each user goes into allFriend, then by type: 0 into registered, 1 into
                // unregistered, 2 into followed. Any other type stays only in allFriend.
                UserEntity contact = new UserEntity();
                contact.setContact_name(user.getWeibo_nick());
                contact.setType(user.getType());
                // Type 1 keeps only the Weibo nickname and Weibo avatar; every other type copies
                // the app profile fields and name.
                if (1 == contact.getType()) {//该微博用户未注册，直接使用微博头像
                    contact.setLogourl(user.getWeibo_logo());
                } else {
                    contact.setLogourl(user.getLogourl());
                    contact.setSignature(user.getSignature());
                    contact.setRemarks(user.getRemarks());
                    contact.setGender(user.getGender());
                    contact.setName(user.getName());
                }
                allFriend.add(contact);
                if (contact.getType() == 0) {
                    registered.add(contact);
                } else if (1 == contact.getType()) {
                    unregistered.add(contact);
                } else if (2 == contact.getType()) {
                    followed.add(contact);
                }
            }
        } else {
            // Marks an empty result with "userNull", the value that loadWeiboFriends checks.
            contacts.setRetval("userNull");
        }

        return contacts;
    }

    /**
     * 使用微博账号登录
     */
    private void loginWithWeibo(Bundle values) {
        // The login result arrives from the SDK callback, possibly after the screen has begun
        // closing.
        if (isFinishing()) {
            return;
        }
        showLoadingDialog(R.string.loading_data, false, true);
        final String openId = values.getString("openid");
        final String unionId = values.getString("unionid");
        final String refreshToken = values.getString("refreshtoken");
        String accessToken = values.getString("accesstoken");
        // An absent "expiresin" reads as 0, and a non-positive value leaves expires_in out of the
        // request.
        long expiresIn = values.getLong("expiresin");
        Map<String, String> params = new HashMap<>();
        params.put("type", "sina");
        params.put("token", openId);
        params.put("unionid", unionId);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        if (expiresIn > 0) {
            params.put("expires_in", expiresIn + "");
        }
        OkGo.<BaseEntity>get(ApiUrls.AUTH_LOGIN).params(params).tag(this).execute(new WholeAnswerCallback<BaseEntity>() {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity result = response.body();
                if (!WeiboActivity.this.isFinishing() && result != null) {
                    // "ok" goes on to bind the same token bundle as a "sina" account. A merge
                    // conflict changes the empty text and turns the button label into an account
                    // switch; any other code is shown raw as a toast.
                    if ("ok".equals(result.getRetval())) {
                        bindAccount("sina", values);
                    } else if ("E_AUTH_MERGE_CONFLICTS".equals(result.getRetval())) {
                        emptyLayout.setEmptyText(getResources().getString(R.string.msg_error_auth_conflicts));
                        emptyLayout.getmBtnEmpty().setText(R.string.change_account);
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_error_auth_conflicts);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), result.getRetval());
                    }
                }
            }

            @Override
            public void onFinish() {
                // The dialog closes on success and error alike.
                dismissLoadingDialog();
                super.onFinish();
            }
        });
    }

    /**
     * Sends the same token fields as loginWithWeibo with the given type and an empty unionid, then
     * reloads on success.
     */
    private void bindAccount(String type, Bundle values) {
        final String openId = values.getString("openid");
        final String refreshToken = values.getString("refreshtoken");
        String accessToken = values.getString("accesstoken");
        long expiresIn = values.getLong("expiresin");
        String unionId = "";
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", openId);
        params.put("unionid", unionId);
        params.put("access_token", accessToken);
        params.put("refresh_token", refreshToken);
        if (expiresIn > 0) {
            params.put("expires_in", expiresIn + "");
        }
        try {
            params.put("password", Md5Utils.md5(""));
        } catch (NoSuchAlgorithmException e) {
        }
        OkGo.<BaseEntity>get(ApiUrls.AUTH_BIND).params(params).tag(this).execute(new WholeAnswerCallback<BaseEntity>() {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                BaseEntity result = response.body();
                if (!isFinishing() && result != null) {
                    if ("ok".equals(result.getRetval())) {
                        // Once binding succeeds, initData fetches the friend list again.
                        initData();
                    } else if ("E_AUTH_MERGE_CONFLICTS".equals(result.getRetval())) {
                        emptyLayout.setEmptyText(getResources().getString(R.string.msg_error_auth_conflicts));
                        emptyLayout.getmBtnEmpty().setText(R.string.change_account);
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_error_auth_conflicts);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), result.getRetval());
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    /**
     * Left empty because initViews builds the adapter, layout manager and divider itself.
     */
    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the Weibo session out, and drops the helper, only if the login button created one.
        if (weiboLoginHelper != null) {
            weiboLoginHelper.logout();
            weiboLoginHelper = null;
        }
    }


}
