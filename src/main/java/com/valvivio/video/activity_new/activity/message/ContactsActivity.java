package com.valvivio.video.activity_new.activity.message;

import android.Manifest;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.ContactsAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.user.ContactUserEntityArray;
import com.valvivio.video.bean.user.ContactUserList;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ContactUploader;
import com.valvivio.video.utils.LocaleUtils;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.permission.PermissionRequest;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.view.LetterSideBar;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录
 */

public class ContactsActivity extends BaseRefreshListActivity {
    /**
     * Every server entry except the current user's own, whatever its type. It is rebuilt into
     * allFriend when message 2 arrives.
     */
    private List<UserEntity> contacts;
    protected ContactUserList contactList;
    @BindView(R.id.iv_invite_delete)
    ImageView ivInviteDelete;
    @BindView(R.id.invate_space)
    Space invateSpace;
    @BindView(R.id.invite_top)
    View mInviteTop;
    @BindView(R.id.et_invite_keywords)
    EditText etInviteKeywords;
    @BindView(R.id.tv_invate_cancel)
    TextView tvInvateCancel;
    private ContactsAdapter contactsAdapter;
    @BindView(R.id.friend_letter_sidBar)
    LetterSideBar mLetterSideBar;
    @BindView(R.id.tv_common_title)
    AppCompatTextView tvCommonTitle;

    /**
     * Carries results from the worker thread and the network callback back to handleMessage.
     */
    private BaseActivity.WeakHandler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contacts;
    }

    /**
     * Message 1 holds the device contact list read off the main thread. Message 2 is sent after
     * the server list has been merged. Both close the loading dialog opened in requestContacts.
     */
    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        dismissLoadingDialog();
        switch (msg.what) {
            case 1:
                if (msg.obj != null) {
                    // The device contacts replace allFriend, and only then is the server list
                    // requested.
                    contactList.getAllFriend().clear();
                    contactList.getAllFriend().addAll((List<UserEntity>) msg.obj);
                    loadContactsFromServer();
                }
                break;
            case 2:
                // If the server returned nothing, contacts is empty and the adapter is left
                // unchanged.
                if (contacts.size() != 0) {
                    contactList.getAllFriend().clear();
                    contactList.getAllFriend().addAll(contacts);
                    // Registered users are removed, so the list keeps only server entries of type
                    // 1 or 2. removeAll depends on UserEntity.equals, and the same instances sit
                    // in both lists.
                    contactList.getAllFriend().removeAll(contactList.getRegistered());
                    contactsAdapter.setUsers(contactList.getAllFriend());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusHeight(statusSpace);
        handler = new BaseActivity.WeakHandler<>(this);
        contacts = new ArrayList<>();
        contactList = new ContactUserList();
        tvCommonTitle.setText(R.string.phone_contact_friends);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        setEmptyImageRes(R.drawable.ic_no_author);
        setEmptyTitleRes(R.string.no_data);
        contactsAdapter = new ContactsAdapter(this, ContactsAdapter.MODE_SMS);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(contactsAdapter);
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(this, R.color.white), 100, ShareUtils.dpToPx(this, 20.0F)));

        // Tapping the search box switches to search mode: the header is hidden and the cancel
        // button is shown.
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
                // Only the keyboard's search action filters here, and the event is consumed. Other
                // actions go on to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideInputMethod();
                    String keywords = etInviteKeywords.getText().toString();
                    filterFriends(keywords);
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
                // Any non-empty text filters on every change. Clearing the text restores the full
                // list and hides the delete button.
                if (s.toString().length() >= 1) {
                    ivInviteDelete.setVisibility(View.VISIBLE);
                    String keywords = etInviteKeywords.getText().toString();
                    filterFriends(keywords);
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
                // A null letter is ignored, and only the first character is used.
                // getPositionForSection returns -1 when no entry starts with that letter.
                if (s == null) {
                    return;
                }
                int position = contactsAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    recyclerView.scrollToPosition(position);
                }
            }
        });

        requestContacts();
    }

    //请求联系人
    private void requestContacts() {
        // This dialog stays up until handleMessage receives message 1 or 2.
        showLoadingDialog(R.string.loading_data, false, true);
        new PermissionRequest(this).request(Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                handlePermission(aBoolean);
            }

            public void handlePermission(Boolean aBoolean) throws Exception {
                //在后台线程中读取通讯录
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        List<UserEntity> contactsList = ContactUploader.getInstance().getContactList();
                        Message message = Message.obtain();
                        message.what = 1;
                        message.obj = contactsList;
                        handler.sendMessage(message);
                        ContactUploader.getInstance().uploadContacts();
                    }
                });
            }
        });
    }

    //从服务器获取通讯录
    private void loadContactsFromServer() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("start", "0");
        // All contacts are fetched in one request starting at 0 with count 10000. The failed
        // request is retried once.
        map.put("count", "10000");
        map.put("devid", LocaleUtils.getDeviceId(this));
        OkGo.<ContactUserEntityArray>get(ApiUrls.CONTACT_USER_LIST)
                .tag(this)
                .params(map)
                .retryCount(1)
                .execute(new JsonCallback<ContactUserEntityArray>() {
                    @Override
                    public void onSuccess(Response<ContactUserEntityArray> response) {
                        ContactUserEntityArray array = response.body();
                        // A null or empty response sends no message 2, so the device list loaded
                        // by message 1 stays in allFriend.
                        if (null == array || array.getUsers().size() == 0) {
                            return;
                        }
                        List<UserEntity> unregisteredUsers = new ArrayList<>();
                        List<UserEntity> regisgeredUsers = new ArrayList<>();
                        int size = array.getUsers().size();
                        for (int i = 0; i < size; i++) {
                            UserEntity userEntity = array.getUsers().get(i);
                            // The current user's own entry is skipped. This assumes
                            // getCurrentUser() is non-null while the screen is open.
                            if (!TextUtils.isEmpty(userEntity.getName()) && YZBApplication.getCurrentUser().getName().equals(userEntity.getName())) {
                                continue;
                            }
                            if (userEntity.getType() == 1) {
                                //未注册
                                unregisteredUsers.add(userEntity);
                            } else if (userEntity.getType() != 2) {
                                //已注册
                                userEntity.setFollowed(0);
                                regisgeredUsers.add(userEntity);
                            }
                            // Added regardless of type. Type 2 entries go into neither the
                            // registered nor the unregistered list.
                            contacts.add(userEntity);
                        }
                        contactList.getUnregistered().addAll(unregisteredUsers);
                        contactList.getRegistered().addAll(regisgeredUsers);
                        // Appended after the device contacts from message 1. Message 2 then
                        // rebuilds allFriend from contacts alone.
                        contactList.getAllFriend().addAll(contacts);
                        handler.sendEmptyMessage(2);
                    }
                });
    }

    @OnClick({R.id.iv_common_back, R.id.iv_invite_delete, R.id.tv_invate_cancel})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.iv_invite_delete:
                // Clearing the text triggers afterTextChanged, which restores the full list and
                // hides this button.
                etInviteKeywords.setText("");
                etInviteKeywords.requestFocus();
                break;
            case R.id.tv_invate_cancel:
                mInviteTop.setVisibility(View.VISIBLE);
                tvInvateCancel.setVisibility(View.GONE);
                invateSpace.setVisibility(View.VISIBLE);
                // Leaving search mode clears the keywords, and the text watcher restores the full
                // list.
                etInviteKeywords.setText("");
                onLoadFinished(false);
                hideInputMethod();
                break;
        }
    }

    /**
     * Case-sensitive substring match on the contact name. Empty keywords match every friend. The
     * result replaces friendFilter.
     */
    void filterFriends(String keywords) {
        contactList.getFriendFilter().clear();
        for (int i = 0; i < contactList.getAllFriend().size(); i++) {
            UserEntity friend = contactList.getAllFriend().get(i);
            if (friend.getContact_name().contains(keywords)) {
                contactList.getFriendFilter().add(friend);
            }
        }
    }

    /**
     * This list is filled through handleMessage, so the base class's paged loading does nothing
     * here.
     */
    @Override
    protected void loadData(boolean isRefresh, int page) {

    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {

    }

}
