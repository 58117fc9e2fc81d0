/*
 * Runs a search screen that shows hot keywords fetched from the server and a per-user search
 * history kept in PreferenceStore, then swaps that tag panel for grouped user, live and video
 * results. Every search path (search button, keyboard action, tag click) goes through search(),
 * which writes the text into the field, records it in history, hides the keyboard and posts one
 * request that fills the three SearchRvAdapter lists. The activity then shows the result panel if
 * any list has items, or the empty layout if none do. Emptying the field brings the tag panel
 * back. The "more" links open SearchResultActivity with the last searched keyword and a section
 * type.
 */
package com.valvivio.video.activity_new;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.brivatix.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.SearchRvAdapter;
import com.valvivio.video.bean.SearchInfoEntity;
import com.valvivio.video.bean.SearchKeywordsEntity;
import com.valvivio.video.bean.search.SearchVideoEntity;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.flowlayout.FlowLayout;
import com.valvivio.video.view.flowlayout.TagAdapter;
import com.valvivio.video.view.flowlayout.TagFlowLayout;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SearchActivity extends BaseInjectActivity {
    public static final String TAG = "SearchActivity";
    @BindView(R.id.activity_search_layout)
    View rootLayout;
    @BindView(R.id.activity_search_et_layout)
    View searchBarLayout;
    @BindView(R.id.status_view)
    Space mSpaceStatus;
    @BindView(R.id.iv_back)
    AppCompatImageView backBtn;
    @BindView(R.id.et_search_content)
    EditText mEtContent;
    @BindView(R.id.iv_search_clean)
    ImageView mIvSearchClean;
    @BindView(R.id.ll_history_label)
    LinearLayout mLlSearchTags;
    @BindView(R.id.fl_his_text)
    FrameLayout mTvHisText;
    @BindView(R.id.tfl_history)
    TagFlowLayout mTflHistory;
    @BindView(R.id.tv_hot_text)
    TextView mTvHostText;
    @BindView(R.id.tfl_hot)
    TagFlowLayout mTflHot;
    @BindView(R.id.ll_search_result)
    LinearLayout mLlSearchResult;
    @BindView(R.id.fl_user_more)
    FrameLayout mFlUserMore;
    @BindView(R.id.fl_live_more)
    FrameLayout mFlLiveMore;
    @BindView(R.id.fl_video_more)
    FrameLayout mFlVideoMore;
    @BindView(R.id.tv_history_search)
    TextView mTvhistory;
    @BindView(R.id.search_result_layout_user)
    AppCompatTextView userLabel;
    @BindView(R.id.search_result_layout_live)
    AppCompatTextView liveLabel;
    @BindView(R.id.search_result_layout_recode)
    AppCompatTextView videoLabel;
    @BindView(R.id.tv_search_user_more)
    AppCompatTextView userMore;
    @BindView(R.id.tv_search_live_more)
    AppCompatTextView liveMore;
    @BindView(R.id.tv_search_video_more)
    AppCompatTextView videoMore;
    @BindView(R.id.rv_user_list)
    RecyclerView mRvUserList;
    @BindView(R.id.rv_live_list)
    RecyclerView mRvLiveList;
    @BindView(R.id.rv_video_list)
    RecyclerView mRvVideoList;
    @BindView(R.id.empty_layout)
    EmptyLayout mEmptyLayout;

    /**
     * One adapter per result section. userAdapter is bound to a vertical list; liveAdapter and
     * videoAdapter are bound to horizontal lists.
     */
    private SearchRvAdapter userAdapter, liveAdapter, videoAdapter;
    /**
     * Reusable buffers, cleared and refilled on each successful response, then handed to the
     * matching adapter through setList().
     */
    private List<Object> userList = new ArrayList<>();
    private List<Object> liveList = new ArrayList<>();
    private List<Object> videoList = new ArrayList<>();

    private TagAdapter<String> hotTagAdapter;
    private TagAdapter<String> historyTagAdapter;

    /**
     * Backing lists for the two tag adapters. They are changed in place and followed by
     * notifyDataChanged(), so the adapters must keep these exact instances.
     */
    private List<String> hotKeywords;
    private List<String> historyKeywords;

    /**
     * Sent as the "type" request parameter. It is taken from the launching intent and set to "0"
     * in initViews when absent or empty.
     */
    private String searchType;//搜索方式
    private String keyword;//搜索关键词
    private String historyKey;//搜索历史

    /**
     * Holds the comma-joined history under historyKey. historyKey is the fixed prefix plus
     * getName2(), so each value of getName2() gets its own history entry.
     */
    private PreferenceStore userCache;
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * The ids are checked with independent ifs, and each click matches at most one of them. The
     * three "more" branches differ only in the type extra: "1" for users, "2" for live, "3" for
     * video. Each passes the field keyword, which is the last searched text or the intent's
     * keyword.
     */
    @OnClick({R.id.iv_back, R.id.iv_search_clean, R.id.tv_search_btn, R.id.iv_clear_his, R.id.tv_search_user_more, R.id.tv_search_live_more, R.id.tv_search_video_more})
    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        if (R.id.iv_back == v.getId()) {
            AnalyticsUtils.logEvent("search_cancel");
            finish();
        }
        //清除搜索内容
        if (R.id.iv_search_clean == v.getId()) {
            // Clearing the text also fires afterTextChanged, which already shows the tags and
            // hides this icon. These explicit calls repeat that result.
            mEtContent.setText("");
            mIvSearchClean.setVisibility(View.INVISIBLE);
            showSearchTags();
        }
        if (R.id.tv_search_btn == v.getId() && !TextUtils.isEmpty(mEtContent.getText())) {
            search(mEtContent.getText().toString());
        }
        //清除历史记录
        if (R.id.iv_clear_his == v.getId()) {
            // Removes the stored string and empties the in-memory list, so the history panel and
            // the preference stay in step.
            userCache.remove(historyKey);
            historyKeywords.clear();
            historyTagAdapter.notifyDataChanged();
            ToastUtils.showToast(SearchActivity.this, getString(R.string.clear_history_success), Toast.LENGTH_SHORT);
        }
        if (R.id.tv_search_user_more == v.getId()) {
            Intent userIntent = new Intent(mActivity, SearchResultActivity.class);
            userIntent.putExtra("extra_contact_name", keyword);
            userIntent.putExtra("extra_video_type", "1");
            mActivity.startActivity(userIntent);
            AnalyticsUtils.logEvent("search_view_more");
        }

        if (R.id.tv_search_live_more == v.getId()) {
            Intent liveIntent = new Intent(mActivity, SearchResultActivity.class);
            liveIntent.putExtra("extra_contact_name", keyword);
            liveIntent.putExtra("extra_video_type", "2");
            mActivity.startActivity(liveIntent);
            AnalyticsUtils.logEvent("search_view_more");
        }
        if (R.id.tv_search_video_more == v.getId()) {
            Intent videoIntent = new Intent(mActivity, SearchResultActivity.class);
            videoIntent.putExtra("extra_contact_name", keyword);
            videoIntent.putExtra("extra_video_type", "3");
            mActivity.startActivity(videoIntent);
            AnalyticsUtils.logEvent("search_view_more");
        }

    }


    /**
     * Reads the type and keyword extras from getIntent(). An empty type is defaulted in initViews.
     */
    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        searchType = getIntent().getStringExtra("extra_key_type");
        keyword = getIntent().getStringExtra("extra_key_keyword");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list_new;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        //设置适配器
        setStatusHeight(mSpaceStatus);
        hotKeywords = new ArrayList<>();
        historyKeywords = new ArrayList<>();

        userCache = PreferenceStore.getInstance(mActivity);
        // Built here so the clear-history click works even before loadSearchHistory runs.
        // loadSearchHistory rebuilds the same value.
        historyKey = "key_search_history_keyword" + userCache.getName2();

        if (TextUtils.isEmpty(searchType))
            searchType = "0";

        // Left offset for list items. With space = dp2px(5), position 0 gets 15dp and every later
        // item gets 5dp.
        itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int space = DensityUtil.dp2px(5.0F);
                if (position == 0) {
                    outRect.left = space * 3;
                } else outRect.left = space;
            }
        };

        // Each hot tag inflates its own view with red text on a single line. Long keywords are
        // ellipsized in the middle, so the start and end of the word stay visible.
        hotTagAdapter = new TagAdapter<String>(hotKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_tag_hot_layout, null);
                TextView tv_tag = view.findViewById(R.id.tv_tag_name);
                tv_tag.setTextColor(ContextCompat.getColor(mActivity, R.color.colorRed1));
                tv_tag.setSingleLine();
                tv_tag.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                tv_tag.setText(key);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }
        };
        mTflHot.setAdapter(hotTagAdapter);
        // A click searches the tag's text right away. Returning true marks the click as handled.
        mTflHot.setMaxSelectCount(1);
        mTflHot.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(hotTagAdapter.getItem(position));
                return true;
            }
        });


        // Uses the same layout as the hot tags; only the text color differs.
        historyTagAdapter = new TagAdapter<String>(historyKeywords) {
            @Override
            public View getView(FlowLayout parent, int position, String key) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.item_search_tag_hot_layout, null);
                TextView tv_tag = view.findViewById(R.id.tv_tag_name);
                tv_tag.setTextColor(ContextCompat.getColor(mActivity, R.color.colorBlack3));
                tv_tag.setSingleLine();
                tv_tag.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                tv_tag.setText(key);
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }
        };
        mTflHistory.setAdapter(historyTagAdapter);
        mTflHistory.setMaxSelectCount(1);
        mTflHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                search(historyTagAdapter.getItem(position));
                return true;
            }
        });

        mEmptyLayout.setEmptyData(R.drawable.ic_no_author, getString(R.string.empty_title));
        mRvUserList.setLayoutManager(new LinearLayoutManager(mActivity));
        userAdapter = new SearchRvAdapter(mActivity);
        mRvUserList.setAdapter(userAdapter);

        // Live and video results scroll horizontally; user results use the default vertical
        // layout.
        mRvLiveList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        liveAdapter = new SearchRvAdapter(mActivity);
        mRvLiveList.setAdapter(liveAdapter);

        mRvVideoList.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        videoAdapter = new SearchRvAdapter(mActivity);
        mRvVideoList.setAdapter(videoAdapter);

        // Shared by the live and video adapters only; user rows get no click handler here. Only
        // SearchVideoEntity items react. Their fields are copied into a VideoEntity2 for
        // ShareUtils.watchVideo.
        CommonBaseRvAdapter.OnItemClickListener<Object> onItemClickListener = new CommonBaseRvAdapter.OnItemClickListener<Object>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
                if (data instanceof SearchVideoEntity) {
                    SearchVideoEntity videoEntity = (SearchVideoEntity) data;
                    // An empty vid means the room cannot be opened, so a toast is shown instead of
                    // starting playback.
                    if (!TextUtils.isEmpty(videoEntity.getVid())) {
                        VideoEntity2 entity = new VideoEntity2();
                        // The boolean live flag becomes 1 or 0. The thumbnail is used for both
                        // thumb and logourl.
                        entity.setLiving(videoEntity.isLiving() ? 1 : 0);
                        entity.setVid(videoEntity.getVid());
                        entity.setThumb(videoEntity.getThumb());
                        entity.setLogourl(videoEntity.getThumb());
                        entity.setNickname(videoEntity.getNickname());
                        entity.setName(videoEntity.name);
                        entity.setPermission(videoEntity.getPermission());
                        entity.setWatchCount(videoEntity.getWatchCount());
                        entity.setTitle(videoEntity.getTitle());
                        entity.setTopicTitle(videoEntity.getTopicTitle());
                        ShareUtils.watchVideo(SearchActivity.this.mActivity, entity);
                    } else {
                        ToastUtil.showToast(SearchActivity.this, "房间异常，无法进入！");
                    }

                }
            }
        };
        liveAdapter.setOnItemClickListener(onItemClickListener);
        videoAdapter.setOnItemClickListener(onItemClickListener);


        // Runs after both tag adapters exist. setListeners may set the incoming keyword into the
        // field, which fires the text watcher. loadSearchHistory calls notifyDataChanged on
        // historyTagAdapter. showSearchTags then forces the tag panel even if a keyword was
        // prefilled; a prefilled keyword is not searched automatically.
        setListeners();
        loadHotKeywords();
        loadSearchHistory();
        showSearchTags();

        // Applied again in showSearchResult, because that method can make the video section
        // visible.
        if (ChannelConfig.isVideoListHidden()) {
            mFlVideoMore.setVisibility(View.GONE);
            mRvVideoList.setVisibility(View.GONE);
        }

    }

    /**
     * 设置EdiText内容监听，按下搜索,隐藏键盘
     */
    private void setListeners() {
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(mEtContent.getText().toString());
                    return true;
                }
                return false;
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field, for example after the user deletes the last character, returns
                // to the tag panel and hides the clear icon. Any non-empty text only shows the
                // icon and does not search.
                String tContent = s == null ? "" : s.toString();
                if (tContent.length() <= 0) {
                    showSearchTags();
                    mIvSearchClean.setVisibility(View.INVISIBLE);
                } else {
                    mIvSearchClean.setVisibility(View.VISIBLE);
                }
            }

        });
        //软键盘点击发送或完成,监听回车事件
        mEtContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Search, Send, Done, or an Enter key-down hides the keyboard and searches non-empty
            // text. It returns false, so the event is not consumed.
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEtContent.getWindowToken(), 0);
                    String searchKeyword = mEtContent.getText().toString();
                    if (!TextUtils.isEmpty(searchKeyword)) {
                        search(searchKeyword);
                    }
                }
                return false;
            }
        });
        // Focuses the field first, then prefills it. Filling the field makes the clear icon
        // visible through the watcher, but it does not start a search.
        mEtContent.requestFocus();
        if (!TextUtils.isEmpty(keyword))
            mEtContent.setText(keyword);
    }

    /**
     * 显示搜索结果
     */
    private void showSearchResult() {
        // Each section header and list is shown only when its adapter holds at least one item. For
        // example, zero users, two lives and five videos show only the live and video sections.
        mLlSearchTags.setVisibility(View.GONE);
        mLlSearchResult.setVisibility(View.VISIBLE);
        mEmptyLayout.hide();
        if (userAdapter.getItemCount() > 0) {
            mFlUserMore.setVisibility(View.VISIBLE);
            mRvUserList.setVisibility(View.VISIBLE);
        } else {
            mFlUserMore.setVisibility(View.GONE);
            mRvUserList.setVisibility(View.GONE);
        }
        if (liveAdapter.getItemCount() > 0) {
            mFlLiveMore.setVisibility(View.VISIBLE);
            mRvLiveList.setVisibility(View.VISIBLE);
        } else {
            mFlLiveMore.setVisibility(View.GONE);
            mRvLiveList.setVisibility(View.GONE);
        }
        if (videoAdapter.getItemCount() > 0) {
            mFlVideoMore.setVisibility(View.VISIBLE);
            mRvVideoList.setVisibility(View.VISIBLE);
        } else {
            mFlVideoMore.setVisibility(View.GONE);
            mRvVideoList.setVisibility(View.GONE);
        }

        // The channel setting overrides the item count, so the video section stays hidden even
        // with results.
        if (ChannelConfig.isVideoListHidden()) {
            mFlVideoMore.setVisibility(View.GONE);
            mRvVideoList.setVisibility(View.GONE);
        }
    }


    /**
     * Hides every result section as well as the panel, so a later showSearchResult starts from a
     * known state.
     */
    private void showSearchTags() {
        mLlSearchTags.setVisibility(View.VISIBLE);
        mLlSearchResult.setVisibility(View.GONE);
        mEmptyLayout.hide();
        mFlUserMore.setVisibility(View.GONE);
        mRvUserList.setVisibility(View.GONE);
        mFlLiveMore.setVisibility(View.GONE);
        mRvLiveList.setVisibility(View.GONE);
        mFlVideoMore.setVisibility(View.GONE);
        mRvVideoList.setVisibility(View.GONE);
    }

    private void showEmptyResult() {
        mLlSearchTags.setVisibility(View.GONE);
        mLlSearchResult.setVisibility(View.GONE);
        mEmptyLayout.show();
    }

    /**
     * Empties all three adapters before a new request, so old results don't stay on screen while
     * the next one loads. The null checks allow calls before initViews has created the adapters.
     */
    private void clearResults() {
        if (userAdapter != null) {
            userAdapter.removeAll();
        }
        if (liveAdapter != null) {
            liveAdapter.removeAll();
        }
        if (videoAdapter != null) {
            videoAdapter.removeAll();
        }
    }

    /**
     * Tagged with this activity. The hot keyword title and flow layout are made visible only when
     * the response has at least one keyword; otherwise their state from the layout is kept.
     */
    private void loadHotKeywords() {
        GetRequest<SearchKeywordsEntity> request = OkGo.<SearchKeywordsEntity>get(ApiUrls.SEARCH_HOT_KEYWORDS).tag(this);
        request.execute(new JsonCallback<SearchKeywordsEntity>() {
            @Override
            public void onSuccess(Response<SearchKeywordsEntity> response) {
                SearchKeywordsEntity data = response.body();
                // Skips UI updates once the activity is finishing, because the response can arrive
                // after the user has left.
                if (!isFinishing() && data != null) {
                    List<String> keywords = data.getKeywords();
                    if (keywords != null && keywords.size() > 0) {
                        mTvHostText.setVisibility(View.VISIBLE);
                        mTflHot.setVisibility(View.VISIBLE);
                        hotKeywords.clear();
                        hotKeywords.addAll(keywords);
                        hotTagAdapter.notifyDataChanged();
                    }
                }
            }
        });
    }

    /**
     * 加载历史搜索
     */
    private void loadSearchHistory() {
        // The stored form is "newest,older,...". String.split drops trailing empty strings, so a
        // stored "b,a," loads as [b, a].
        historyKeywords.clear();
        historyKey = "key_search_history_keyword" + userCache.getName2();
        String history = userCache.getString(historyKey);
        if (!TextUtils.isEmpty(history)) {
            Collections.addAll(historyKeywords, history.split(","));
        }
        historyTagAdapter.notifyDataChanged();
    }

    /**
     * The order matters. The text is set before saveSearchHistory because that method reads the
     * field, not the argument. The cursor is then moved to the end of the new text.
     */
    private void search(String text) {
        clearResults();
        mEtContent.setText(text);
        mEtContent.setSelection(mEtContent.length());
        hideInputMethod(mEtContent);
        saveSearchHistory();
        hideInputMethod();
        requestSearch(text);
    }

    private void requestSearch(String text) {
        // Cancels any earlier search still in flight under the same tag, so an older response
        // cannot overwrite the results of a newer one.
        OkGo.getInstance().cancelTag(TAG);
        // Requests the first page of up to 20 entries, starting at offset 0, for the current type
        // and keyword.
        PostRequest<SearchInfoEntity> request = OkGo.<SearchInfoEntity>post(ApiUrls.SEARCH_ALL).tag(TAG)
                .params("type", searchType)
                .params("keyWord", text)
                .params("start", 0)
                .params("count", 20);
        request.executeLotus(new LotusCallback<SearchInfoEntity>() {
            @Override
            public void onStart(Request<SearchInfoEntity, ? extends Request> request) {
                super.onStart(request);
                // The loading dialog opens when the request starts. onFinish closes it.
                showLoadingDialog(R.string.loading_data, false, false);
            }

            @Override
            public void onSuccess(Response<SearchInfoEntity> response) {
                SearchInfoEntity data = response.body();
                // Results are only applied while the activity is alive and the body is non-null. A
                // null body leaves the cleared adapters and the current panel as they are.
                if (!isFinishing() && data != null) {
                    userList.clear();
                    liveList.clear();
                    videoList.clear();

                    List<?> users = data.getUsers();
                    List<SearchVideoEntity> lives = data.getLives();
                    List<SearchVideoEntity> videos = data.getVideos();
                    // The break comes after the add, so indices 0 to 3 are copied. A list of 10
                    // users yields 4 entries, and a list of 2 yields both.
                    if (users != null && users.size() > 0) {
                        for (int i = 0; i < users.size(); i++) {
                            userList.add(users.get(i));
                            if (i >= 3) {
                                break;
                            }
                        }
                    }
                    if (lives != null) {
                        liveList.addAll(lives);
                    }
                    if (videos != null) {
                        videoList.addAll(videos);
                    }

                    // All three adapters receive their buffers before the visibility choice. That
                    // choice reads their item counts.
                    userAdapter.setList(userList);
                    liveAdapter.setList(liveList);
                    videoAdapter.setList(videoList);
                    // One non-empty section is enough to show the results. If all three are empty,
                    // only the empty layout is shown.
                    if (userAdapter.getItemCount() > 0 || liveAdapter.getItemCount() > 0 || videoAdapter.getItemCount() > 0) {
                        showSearchResult();
                    } else {
                        showEmptyResult();
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Called after both success and failure, so the dialog never stays open after a
                // request ends.
                dismissLoadingDialog();
            }

            @Override
            protected boolean enableErrorToast() {
                // Returning true turns on the callback's error toast for failed requests.
                return true;
            }
        });
    }

    /**
     * 保存关键字到历史记录
     */
    private void saveSearchHistory() {
        // Reads the field rather than a parameter, so the caller must set the text first. Empty
        // text is not recorded.
        String keyword = mEtContent.getText().toString();
        if (TextUtils.isEmpty(keyword))
            return;
        // Stores the searched text in the field. The "more" links later pass this value.
        this.keyword = keyword;
        String history = userCache.getString(historyKey);
        // Moves a repeated keyword to the front. With history "a,b,c" and keyword "b", ",a,b,c"
        // becomes ",a,c", then "a,c", and the stored value becomes "b,a,c".
        if (!TextUtils.isEmpty(history) && history.contains(keyword)) {
            history = ("," + history).replace("," + keyword + ",", ",").substring(1);
            // Removes the first equal entry from the in-memory list. The add below then puts the
            // keyword at index 0, so the tags show it first.
            historyKeywords.remove(keyword);
        }
        // Prepends the keyword with a comma. A history of "" is saved as "b,", which loads back as
        // just [b].
        userCache.putString(historyKey, keyword + "," + history);
        historyKeywords.add(0, keyword);
        historyTagAdapter.notifyDataChanged();
    }
}
