/*
 * Lets the user pick which friends may see a video, returning the choice to the caller. onCreate
 * reads the incoming allow list and limit type, then initViews, then setupListeners, then
 * loadFriends; that order matters because the listeners use views found in initViews. The fetch
 * fills allUsers, ticks entries named in the allow list and sorts by first letter. allUsers,
 * filteredUsers and selectedUsers are shared by the list click, header chip click, search and
 * select-all handlers, which update them together. Tapping close returns the selection as JSON ids
 * with its count.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.FriendListAdapter;
import com.valvivio.video.adapter.recycler.PermissionFriendRcvAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.NewUserEntityArray;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.PinyinFormatter;
import com.valvivio.video.view.LetterSideBar;
import com.valvivio.video.view.stickylistview.StickyListHeadersListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PermissionFriendsActivity extends BaseActivity {
    /**
     * Full friend list as fetched and sorted; every selection flag lives on these objects, so the
     * other lists hold references into it.
     */
    private List<UserEntity> allUsers = new ArrayList<UserEntity>();
    /**
     * Search matches or, after select-all, a copy of allUsers; when it is empty, list clicks index
     * into allUsers instead.
     */
    private List<UserEntity> filteredUsers = new ArrayList<UserEntity>();
    /**
     * Friends currently chosen, shared with selectedAdapter, which draws them as a horizontal
     * strip in the list header.
     */
    private List<UserEntity> selectedUsers = new ArrayList<UserEntity>();
    private RelativeLayout phoneNumberLayout;
    StickyListHeadersListView listView;
    private FriendListAdapter friendListAdapter;
    private View headerView;
    protected EditText searchEt;
    protected RecyclerView recyclerView;
    protected LetterSideBar letterSideBar;
    /**
     * Kept from the header views so later handlers can resize the search box and strip by mutating
     * these params in place.
     */
    protected RelativeLayout.LayoutParams editTextParams;
    protected RelativeLayout.LayoutParams recyclerParams;
    private PermissionFriendRcvAdapter selectedAdapter;
    private PinyinFormatter pinyinFormatter;
    private SortLetterComparator sortComparator;
    private ImageView searchIv;

    private TextView titleTv;
    private LinearLayout addOptionView;
    private TextView addOptionTv;
    private ImageView closeIv;

    /**
     * JSON array of user names from the caller; loadFriends pre-selects friends whose name matches
     * an entry.
     */
    private String allowList;
    /**
     * Not read here; it is only passed back unchanged in the result intent.
     */
    private int limitType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_friends);
        pinyinFormatter = PinyinFormatter.getInstance();
        sortComparator = new SortLetterComparator();
        allowList = getIntent().getStringExtra("extra_video_limit_allow_list");
        limitType = getIntent().getIntExtra("extra_video_limit_type", 0);
        initViews();
        setupListeners();
        loadFriends(false);
    }

    /**
     * Wires adapters and listeners; it needs listView, headerView, letterSideBar and the title
     * views set by initViews first.
     */
    private void setupListeners() {
        friendListAdapter = new FriendListAdapter(this);
        friendListAdapter.setUsers(allUsers);
        // The header occupies list position 0, which is why the list click handler subtracts one
        // from the position.
        listView.addHeaderView(headerView);
        listView.setAdapter(friendListAdapter);
        letterSideBar.setOnTouchingLetterChangedListener(new LetterSideBar.OnTouchingLetterChangedListener() { //添加滚动监听
            @Override
            public void onTouchingLetter(String s) {
                if (s == null)
                    return;
                // Only the first character of the touched letter is used to find the section's
                // first row; a null letter is ignored above.
                int pos = friendListAdapter.getPositionForSection(s.charAt(0));
                listView.setSelection(pos);
            }
        });
        closeIv.setOnClickListener(clickListener);
        addOptionView.setOnClickListener(clickListener);
        // These views live in the inflated header, not the activity layout, so they are looked up
        // through headerView.
        searchEt = ((EditText)headerView.findViewById(R.id.search_friends_phone_et));
        recyclerView = (RecyclerView)headerView.findViewById(R.id.permission_recView);
        searchIv = ((ImageView)headerView.findViewById(R.id.search_iv));
        editTextParams = (RelativeLayout.LayoutParams)searchEt.getLayoutParams();
        recyclerParams = (RelativeLayout.LayoutParams)recyclerView.getLayoutParams();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        selectedAdapter = new PermissionFriendRcvAdapter(this,selectedUsers);
        recyclerView.setAdapter(selectedAdapter);
        // Tapping a chip in the header strip removes that friend from the selection and clears the
        // tick on the matching allUsers entry.
        selectedAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                UserEntity user = selectedUsers.get(position);

                selectedUsers.remove(user);
                selectedAdapter.notifyDataSetChanged();

                deselectUser( user );
                // The list is reset to allUsers, so any active search filter stops being shown
                // after removing a chip.
                friendListAdapter.setUsers(allUsers);
                friendListAdapter.notifyDataSetChanged();

                // Any removal means not everyone is selected, so the toggle reverts to offering
                // select all.
                addOptionTv.setText(R.string.select_all);
                //计算头部偏移
                if (ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) * 3 / 4 > ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44)* selectedUsers.size()) {
                    editTextParams.width = ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) - ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * (selectedUsers.size() -1 ) ;
                    editTextParams.leftMargin = ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * selectedUsers.size()+ScreenUtils.dpToPx(PermissionFriendsActivity.this, 33) ;
                } else {
                    recyclerParams.rightMargin = 250 ;
                }
                // The search icon is hidden while any chip is shown and restored when the strip is
                // empty.
                if(selectedUsers.size()>0){
                    searchIv.setVisibility(View.GONE);
                }else {
                    searchIv.setVisibility(View.VISIBLE);
                }
            }
        });
        // Toggles a friend's tick on row tap and keeps the entity flag, selectedUsers and the
        // header strip in step.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 减去头部视图所占的位置
                int tempPos = position-1;
                if(tempPos<0){
                    return;
                }
                UserEntity user = null;
                // Rows come from filteredUsers when a filter or select-all has filled it;
                // otherwise from allUsers, matching what the adapter was last given.
                if(filteredUsers==null || filteredUsers.size()==0){
                    user = allUsers.get(tempPos); //所有的
                }else {
                    user = filteredUsers.get(tempPos);
                }
                //设置头部标签
                CheckBox checkBox = ((CheckBox) view.findViewById(R.id.allow_cb));
                // The row's checkbox is flipped directly and its new state then drives both the
                // entity flag and membership in selectedUsers.
                checkBox.setChecked(!checkBox.isChecked());
                user.setSelected(checkBox.isChecked());
                recyclerView.setVisibility(View.VISIBLE);
                if (checkBox.isChecked()) {
                    selectedUsers.add(user);
                } else {
                    selectedUsers.remove(user);
                }
                if(selectedUsers.size()>0){
                    searchIv.setVisibility(View.GONE);

                }else {
                    searchIv.setVisibility(View.VISIBLE);
                }
                addOptionTv.setText(R.string.select_all);
                selectedAdapter.notifyDataSetChanged();//通知头部
                // Same layout rule as chip removal, but the left margin here adds 27 dp rather
                // than 33 dp.
                if (ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) * 3 / 4 > ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44)* selectedUsers.size()) {
                    editTextParams.width = ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) - ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * (selectedUsers.size() - 1);
                    editTextParams.leftMargin = ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * selectedUsers.size()+ScreenUtils.dpToPx(PermissionFriendsActivity.this, 27);
                } else {
                    recyclerParams.rightMargin = 250 ;
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //  搜索回车的消息（头部视图内的EditText）
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search IME action filters; an empty keyword shows a toast. Returning
                // false leaves the key event to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = searchEt.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        ToastUtils.showToast(getApplicationContext(), R.string.msg_keyword_is_empty);
                        return false;
                    }
                    filterFriends(keyword);
                }
                return false;
            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box drops the filter and shows allUsers again; any other text
                // refilters on every keystroke.
                if (s.toString().length() == 0) {
                    filteredUsers.clear();
                    friendListAdapter.setUsers(allUsers);
                    friendListAdapter.notifyDataSetChanged();
                } else {
                    String keyword = searchEt.getText().toString();
                    filterFriends(keyword);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Keeps friends whose nickname contains the keyword as a case-sensitive substring, e.g. "an"
     * matches "Dan" but not "AN". An empty result leaves the list empty.
     */
    private void filterFriends(String keyword) {
        filteredUsers.clear();
        for (UserEntity e : allUsers) {
            if (e.getNickname().contains(keyword)) {
                filteredUsers.add(e);
            }
        }
        friendListAdapter.setUsers(filteredUsers);
        friendListAdapter.notifyDataSetChanged();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.close_iv:
                    Intent intent = new Intent();
                    // Returns the selection as a JSON id array from the strip adapter, its count
                    // and the unchanged limit type; closing is the only way results are set.
                    intent.putExtra("extra_video_limit_allow_list", selectedAdapter.toIdJsonArray().toString());
                    intent.putExtra("extra_video_limit_allow_list_number", selectedAdapter.getUserCount());
                    intent.putExtra("extra_video_limit_type", limitType);
                    setResult(RESULT_OK, intent);
                    hideInputMethod();
                    finish();
                    break;
                case R.id.add_option_view:
                    // The toggle's mode is read back from its visible label: if it currently
                    // offers cancel, everything is cleared; otherwise every friend is selected.
                    if (addOptionTv.getText().toString().equals(getString(R.string.cancel_select_all))) {

                        setAllSelected(false);
                        addOptionTv.setText(R.string.select_all);
                        selectedUsers.clear();
                        filteredUsers.clear();
                    } else {
                        setAllSelected(true);
                        addOptionTv.setText(R.string.cancel_select_all);
                        selectedUsers.clear();
                        // Select-all also copies allUsers into filteredUsers so later row taps
                        // index the same order as allUsers.
                        selectedUsers.addAll(allUsers);
                        filteredUsers.clear();
                        filteredUsers.addAll(allUsers);
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    selectedAdapter.notifyDataSetChanged();
                    // The icon is decided by whether the list adapter has rows, not by the
                    // selection size as in the other handlers.
                    if (friendListAdapter.getUsers().size() > 0) {
                        searchIv.setVisibility(View.GONE);

                    } else {
                        searchIv.setVisibility(View.VISIBLE);
                    }
                    if (ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) * 3 / 4 > ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44)* selectedUsers.size()) {
                        editTextParams.width = ScreenUtils.getScreenWidth(PermissionFriendsActivity.this) - ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * (selectedUsers.size() - 1);
                        editTextParams.leftMargin = ScreenUtils.dpToPx(PermissionFriendsActivity.this, 44) * selectedUsers.size()+ScreenUtils.dpToPx(PermissionFriendsActivity.this, 33);
                    } else {
                        // When the chips overflow, fixed pixel sizes are applied to the search box
                        // and strip instead of derived ones.
                        editTextParams.width = 700 ;
                        editTextParams.leftMargin = 860;
                        recyclerParams.rightMargin = 250 ;
                    }
                    friendListAdapter.setUsers(allUsers);
                    friendListAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    private void initViews() {
        phoneNumberLayout = (RelativeLayout) findViewById(R.id.phone_number_rl);
        listView = (StickyListHeadersListView) findViewById(R.id.stickyList);
        letterSideBar = (LetterSideBar) findViewById(R.id.friend_letter_sidBar);
        letterSideBar.setTextView((TextView) findViewById(R.id.friend_selected_letter_tv));
        // Inflated with the list as parent but not attached; setupListeners adds it as the list
        // header.
        headerView = getLayoutInflater().inflate(R.layout.view_header_permission, listView, false);
        closeIv = (ImageView) findViewById(R.id.close_iv);
        titleTv = (TextView) findViewById(R.id.common_custom_title_tv);
        addOptionView = (LinearLayout) findViewById(R.id.add_option_view);
        addOptionTv = (TextView) findViewById(R.id.add_option_tv);
        titleTv.setText(R.string.permission_friends_limit);
    }

    /**
     * Fetches friends through ApiHelper with arguments 0 and 10000; loadMore false replaces
     * allUsers, true would append. The callback does all later setup.
     */
    protected void loadFriends(final boolean loadMore) {
        ApiHelper.getNewUsers(PermissionFriendsActivity.this, 0, 10000, new LotusCallback<NewUserEntityArray>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NewUserEntityArray> response) {
                NewUserEntityArray newUserEntityArray = response.body();
                // A null body leaves the existing lists and views untouched.
                if (newUserEntityArray != null) {
                    if (!loadMore) {
                        allUsers.clear();
                    }
                    if(newUserEntityArray.getList()!= null && newUserEntityArray.getList().size() > 0 ){
                        for(int i = 0; i < newUserEntityArray.getList().size(); i++ ){
                            // Fresh entities are built from the response items, copying only name,
                            // nickname, gender, signature, logo and certification.
                            UserEntity userData = new UserEntity();
                            userData.setName(newUserEntityArray.getList().get(i).getName());
                            userData.setNickname(newUserEntityArray.getList().get(i).getNickname());
                            userData.setGender(newUserEntityArray.getList().get(i).getGender());
                            userData.setSignature(newUserEntityArray.getList().get(i).getSignature());
                            userData.setLogourl(newUserEntityArray.getList().get(i).getLogoUrl());
                            userData.setCertification(newUserEntityArray.getList().get(i).getCertification());
                            allUsers.add(userData);
                        }
                    }
                    // Sort letters must be set before sorting below, since the comparator reads
                    // them.
                    assignSortLetters(allUsers);
                    letterSideBar.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(allowList)){
                        try {
                            JSONArray array = new JSONArray(allowList);
                            for (int i = 0;i<allUsers.size();i++){
                                for (int j = 0;j<array.length();j++){
                                    // Concatenating with "" turns a null name into the text "null"
                                    // instead of throwing; the inner break stops after the first
                                    // match so a friend is added to selectedUsers at most once per
                                    // entry scan.
                                    String allUsersName = ""+ allUsers.get(i).getName();
                                    if (allUsersName.equals(array.get(j).toString())){
                                        allUsers.get(i).setSelected(true);
                                        selectedUsers.add(allUsers.get(i));
                                        break;
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Sorting happens after preselection, so selectedUsers keeps the fetched order
                    // while the list shows sorted order.
                    Collections.sort(allUsers, sortComparator);
                    friendListAdapter.setUsers(allUsers);
                    // The adapter is set again so the refreshed list reaches the sticky list view.
                    listView.setAdapter(friendListAdapter);
                    friendListAdapter.notifyDataSetChanged();
                    if (selectedUsers.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    selectedAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onLotusError(int code, String errorMsg) {
                super.onLotusError(code, errorMsg);
                ToastUtils.showToast(PermissionFriendsActivity.this, errorMsg);
            }
        });
    }


    /**
     * Gives each friend a pinyin spelling of the nickname and a one-letter section key: the
     * uppercased first pinyin letter if it is A to Z, else "#". For example pinyin "zhang" gives
     * "Z" and "3lee" gives "#".
     */
    private void assignSortLetters(List<UserEntity> userList) {
        int length = userList.size();
        for (int i = 0; i < length; i++) {
            UserEntity friend = userList.get(i);

            String nickname = friend.getNickname();
            String nicknamePinyin = pinyinFormatter.toPinyin(nickname);
            friend.setPinyin(nicknamePinyin);
            String firstLetter = TextUtils.isEmpty(nicknamePinyin) ? "" : nicknamePinyin.substring(0, 1).toUpperCase();
            if (firstLetter.matches("[A-Z]")) {
                friend.setSortLetter(firstLetter.toUpperCase());
            } else {
                friend.setSortLetter("#");
            }
        }
    }

    /**
     * 设置所有好友的选中状态
     * @param selected 是否选中
     */
    private void setAllSelected(boolean selected) {
        for (int i = 0; i < allUsers.size(); i++) {
            allUsers.get(i).setSelected(selected);
        }
    }

    /**
     * 取消选择
     */
    private void deselectUser(UserEntity user) {
        for ( int i= 0;i<allUsers.size();i++){
            if (user.getName().equals(allUsers.get(i).getName())){
                allUsers.get(i).setSelected(false);
            }
        }
    }

    /**
     * Orders by section letter only: "@" first, "#" last, other letters alphabetically. Equal
     * letters return 0, and Collections.sort is stable, so friends within a section keep their
     * fetched order.
     */
    private class SortLetterComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareEntities((UserEntity) lhs, (UserEntity) rhs);
        }

        public int compareEntities(UserEntity entity1, UserEntity entity2) {
            if (entity1.getSortLetter().equals(entity2.getSortLetter())) {
                return 0;
            }
            if (entity1.getSortLetter().equals("@")
                    || entity2.getSortLetter().equals("#")) {
                return -1;
            } else if (entity1.getSortLetter().equals("#")
                    || entity2.getSortLetter().equals("@")) {
                return 1;
            } else {
                return entity1.getSortLetter().compareTo(entity2.getSortLetter());
            }
        }
    }


}
