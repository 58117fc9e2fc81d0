/*
 * Shows the feed of content from followed accounts, and falls back to a panel of recommended
 * accounts to follow when the first page comes back empty. loadData fetches a page, and
 * showContent rebuilds or extends feedItems, which contentAdapter renders. On a first page,
 * feedItems starts with two marker entries: a type-1 entry at index 0 and a type-16 entry at index
 * 1, which holds suggestedList. loadSuggestions fills suggestedList asynchronously.
 * loadAttentionList fills the checkable grid in emptyAttentionView, and followUser follows the
 * checked names and then reloads the feed. onCreateView must run before onActivityCreated, because
 * the views it binds are used by initAdapter and the network callbacks.
 */
package com.valvivio.video.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.LiveNoticeDetailActivity;
import com.valvivio.video.adapter.AttentionAdapter;
import com.valvivio.video.adapter.ItemListenerHolder;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.base_adapter.HeaderAndFooterWrapper;
import com.valvivio.video.adapter.item.AttentionHeaderItem;
import com.valvivio.video.adapter.item.NewVideoConcernItem;
import com.valvivio.video.adapter.recycler.MultiTypeRvcAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseRvcFragment;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.AttentionEntityArray;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.MultiContentEntity;
import com.valvivio.video.bean.MultiContentEntityArray;
import com.valvivio.video.bean.MultiTypeContentEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.callback.ValueCallback2;
import com.valvivio.video.callback2.AttentionCallback;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.StateLayout;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import www.linwg.org.lib.LCardView;

/**
 * 关注
 */
public class TabPersonFriendFragment extends BaseRvcFragment {

    /**
     * Created in initAdapter over feedItems, so every later notifyDataSetChanged call needs
     * onActivityCreated to have run first.
     */
    private MultiTypeRvcAdapter contentAdapter;

    /**
     * Built once in onCreateView; a menu click reads selectedVideo, so selectedVideo must be set
     * before the dialog is shown.
     */
    private BottomSheet shareDialog;
    private VideoEntity selectedVideo;
    private boolean shouldRefresh = true;

    private BroadcastReceiver refreshReceiver;
    /**
     * Raw list mixing OneToOneEntity marker rows with content objects; click handlers tell them
     * apart with instanceof.
     */
    private List feedItems;
    /**
     * Holds the objects of the most recent page only, not the accumulated feed.
     */
    private List<MultiTypeContentEntity> contentList;
    /**
     * Set to 1 each time a first page is rebuilt, matching the type given to the index-0 marker.
     */
    private int firstItemType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated per view, so a recreated view starts with an empty feed.
        feedItems = new ArrayList();
        View root = inflater.inflate(R.layout.fragment_person_friend,
                container, false);

        attentionCardView = root.findViewById(R.id.view_attention_list_card_view);
        pullLoadView = root.findViewById(R.id.pull_load_view);
        emptyAttentionView = root.findViewById(R.id.pull_attention);
        closeView = root.findViewById(R.id.attention_iv_close);
        titleView = root.findViewById(R.id.attention_tv_title);
        addButton = root.findViewById(R.id.attention_btn_add);
        attentionGridView = root.findViewById(R.id.attention_list);
        noMoreView = root.findViewById(R.id.attention_no_more);
        changeButton = root.findViewById(R.id.attention_change);
        stateLayout = root.findViewById(R.id.state_layout);
        // This state layout belongs to the recommendation panel. It shows loading until
        // loadAttentionList switches it to content or error.
        stateLayout.setEmptyHintText(getString(R.string.non_anchor_follled));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
        stateLayout.showLoading();
        stateLayout.setEmptyClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stateLayout.showLoading();
                // A retry from the empty state reloads the feed's first page, not the
                // recommendation list.
                loadData(false);
            }
        });

        attentionList = new ArrayList<>();
        suggestedList = new ArrayList<>();
        // The adapter calls back when a checkbox changes, so the add button's look follows the
        // current selection.
        attentionSearchAdapter = new AttentionAdapter(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty checked-names string means nothing is selected: the button gets the
                // normal background. Any selection gets the red one.
                if (TextUtils.isEmpty(attentionSearchAdapter.getCheckedNames()))
                    addButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_normal_corner_19dp));
                else
                    addButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_20radius_bg));
            }
        });
        attentionGridView.setAdapter(attentionSearchAdapter);

        // Must follow the findViewById calls above, because it sets listeners on those views.
        bindListeners();

        // A one-column grid acts as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);

        IntentFilter filter = new IntentFilter();
        filter.addAction("action_REFRESH_home_tab_friend");
        filter.addAction("extra_scroll_first");
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        // A refresh broadcast reloads from the first page, discarding what was
                        // loaded.
                        case "action_REFRESH_home_tab_friend":
                            loadData(false);
                            break;
                        case "extra_scroll_first":
                            scrollToTop();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        // Registered on the host activity and unregistered in onDestroyView, so each created view
        // registers exactly one receiver.
        activity.registerReceiver(refreshReceiver, filter);
        shareDialog = ShareMenuUtils.createShareMenu(activity)
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds the share text with type 13 from the chosen video's nickname and
                        // title. The first two array entries are used below as the content's first
                        // two fields.
                        final String[] shareInfo = ShareUtils.buildShareContent(getActivity(), 13,
                                selectedVideo.getNickname(),
                                selectedVideo.getTitle(),
                                "",
                                "");

                        // Read before the asynchronous image download, so the link belongs to the
                        // video chosen when the menu was clicked, even if selectedVideo changes
                        // meanwhile.
                        final String shareUrl = selectedVideo.getShare_url();
                        ShareUtils.downloadImage(selectedVideo.getThumb(), new ValueCallback2<File>() {
                            @Override
                            public void onValue(File result) {
                                String thumbPath;
                                // A null file means the thumbnail could not be fetched, so the app
                                // logo stored in the files directory is shared instead.
                                if (result == null) {
                                    thumbPath = activity.getFilesDir() + File.separator + FileUtil.APP_LOGO_NAME;
                                } else {
                                    thumbPath = result.getAbsolutePath();
                                }
                                String fullShareUrl = ShareMenuUtils.appendAppName(shareUrl);
                                ShareContentFull content = new ShareContentFull(shareInfo[0],
                                        shareInfo[1],
                                        fullShareUrl,
                                        thumbPath);
                                // which is the index of the menu item tapped, passed through as
                                // the share target.
                                ShareUtils.share(activity, which, content, "video");
                            }
                        });
                    }
                }).build();
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            shouldRefresh = true;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Empty-view setup and initAdapter follow initLoad. showContent calls contentAdapter when
        // a response arrives, so the adapter must exist by then.
        pullLoadView.initLoad();
        emptyView.setTitle(getString(R.string.no_fans_tips));
        emptyView.setSubTitle("");
        emptyView.setEmptyIcon(R.drawable.personal_follow_empty);
        emptyView.getButtonView().setText(R.string.person_friend_btn_living);
        emptyView.getButtonView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to switch to the main page tab through a broadcast.
                activity.sendBroadcast(new Intent("action_tab_main_page"));
            }
        });
        initAdapter();
    }

    @Override
    protected void loadData(final boolean isLoadMore) {
        super.loadData(isLoadMore);
        // page is the server-supplied offset from the previous response, and 20 items are
        // requested each time. The activity tag groups the request with the others started by this
        // screen.
        OkGo.<MultiContentEntityArray>get(ApiUrls.FRIEND_CONTENT_LIST).params("start", page)
                .params("count", 20)
                .tag(getActivity())
                .execute(new JsonCallback<MultiContentEntityArray>() {
                    @Override
                    public void onSuccess(Response<MultiContentEntityArray> response) {
                        MultiContentEntityArray result = response.body();
                        try {
                            // The response can arrive after the fragment is detached, and
                            // showContent needs resources and views that are then unavailable.
                            if (isAdded()) {
                                showContent(result, isLoadMore);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<MultiContentEntityArray> response) {
                        super.onError(response);
                        try {
                            // The error is routed to the base class with a generic network
                            // message. Any exception from a detached fragment is swallowed.
                            onError3(getString(R.string.Network_error));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

    private void showContent(MultiContentEntityArray result, boolean isLoadMore) {
        // Logs whether this response is a load-more, at error level.
        Log.e("isLoadMore", isLoadMore + "");
        //首页第一页
        if (!isLoadMore) {
            //清空所有
            feedItems.clear();
            // Index 0 of every rebuilt feed is a type-1 marker row.
            OneToOneEntity oneToOneEntity = new OneToOneEntity();
            oneToOneEntity.setType(1);
            feedItems.add(oneToOneEntity);
            firstItemType = 1;

            // Suggestions are refetched with every first page. They land asynchronously in the
            // type-16 entry that appendContent adds at index 1.
            loadSuggestions();
        }
        // Only an empty first page opens the recommendation panel. An empty load-more leaves the
        // current list on screen.
        if ((result == null || result.getObjects() == null || result.getObjects().size() == 0)
                && !isLoadMore) {
            pullLoadView.setVisibility(View.GONE);
            emptyAttentionView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.GONE);
            loadAttentionList();
            // Turns off shuffle mode and resets the title and offset for a fresh recommendation
            // panel.
            shuffleMode = false;
            updateTitle();
            pageStart = 0;
        } else {
            pullLoadView.setVisibility(View.VISIBLE);
            emptyAttentionView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
            hasContent = true;
        }
        // A null body counts as zero items for the base class's paging state.
        onLoadResult(result != null ? result.getCount() : 0);
        if (result != null) {
            contentList = result.getObjects();
            appendContent(result.getObjects(), isLoadMore);
            // Stores the server's next offset, which the following load-more sends as start.
            page = result.getNext();
        }
        contentAdapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        contentAdapter = new MultiTypeRvcAdapter(getActivity(), feedItems, null);
        new HeaderAndFooterWrapper(contentAdapter);
        pullLoadView.getRecyclerView().setAdapter(contentAdapter);
        contentAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Footer or padding positions beyond the feed are ignored.
                if (position >= feedItems.size()) {
                    return;
                }
                Object object = feedItems.get(position);
                if (object instanceof VideoEntity) {
                    // Watching is blocked while the app is in solo mode, and only a toast is
                    // shown.
                    if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                        ToastUtils.showToast(activity, R.string.is_waiting_cant_watching);
                    } else {

                        ShareUtils.watchVideo(activity, ((VideoEntity) feedItems.get(position)).getVideoEntity2());
                        AnalyticsUtils.logEvent("friend_item");
                    }

                } else if (object instanceof LiveNoticeEntity) {
                    Intent intent = new Intent(getActivity(), LiveNoticeDetailActivity.class);
                    // Passes the notice id to the detail screen under the extra_live_notice_id
                    // key.
                    intent.putExtra("extra_live_notice_id", ((LiveNoticeEntity) object).getNid());
                    startActivity(intent);
                }
            }
        });
        contentAdapter.setContentListener(new NewVideoConcernItem.OnEntityClickListener() {
            @Override
            public void onEntityClick(MultiContentEntity entity) {
                // The tapped item is converted into the VideoEntity that the share dialog's
                // listener reads.
                selectedVideo = entity.convertToVideoEntity();
                shareDialog.show();
            }
        });
        contentAdapter.setAttentionListener(new AttentionHeaderItem.OnHeaderClickListener() {
            @Override
            public void onClick(View view) {
                // The header click fetches recommendations again from offset 0. Marking hasContent
                // keeps the close button visible, so the user can return to the feed.
                hasContent = true;
                shuffleMode = false;
                pageStart = 0;
                loadAttentionList();
            }
        });

        contentAdapter.setClickListener(new AttentionCallback() {
            @Override
            public void onResult(AttentionEntity usr) {
                // Follows a single user. followUser accepts the same names string that the bulk
                // add button sends.
                followUser(usr.getName());
            }
        });

        contentAdapter.setItemListener(new ItemListenerHolder.ItemActionListener() {
            @Override
            public void onItemAction(AttentionEntity entity) {
                // Only status 1 with permission 0 or 7 opens the video directly. Any other
                // combination, or no live info, opens the user's center.
                if (entity.getLiving() != null && entity.getLiving().getStatus() == 1 && (entity.getLiving().getPermission() == 0 || entity.getLiving().getPermission() == 7)) {
                    // The permission is forwarded with the vid; here it is known to be 0 or 7.
                    ShareUtils.watchVideo(getContext(), entity.getLiving().getVid(), entity.getLiving().getPermission());
                } else {
                    UserDisplayUtils.openUserCenter(getContext(), entity.getName());
                }
            }
        });
    }

    /**
     * Keeps only entries of type 0 or 1 and unwraps their content; other types are dropped. For
     * example, types [0, 2, 1] add two items. On a first page, it first inserts the type-16
     * suggestions row.
     */
    private void appendContent(List<MultiTypeContentEntity> contentEntities, boolean loadMore) {
        List entities = new ArrayList();
        if (contentEntities != null) {
            for (int i = 0, len = contentEntities.size(); i < len; i++) {
                MultiTypeContentEntity entity = contentEntities.get(i);
                int type = entity.getType();
                if (type == 0) {
                    entities.add(contentEntities.get(i).getContent());
                } else if (type == 1) {
                    entities.add(contentEntities.get(i).getContent());
                }
            }
        }
        if (!loadMore) {
            OneToOneEntity oneToOneEntity = new OneToOneEntity();
            // Placed right after the type-1 row, at index 1, which is the slot handleSuggestions
            // updates.
            oneToOneEntity.setType(16);
            oneToOneEntity.setAttentionList(suggestedList);
            feedItems.add(oneToOneEntity);
        }
        feedItems.addAll(entities);
        // Switches back to the list for any load-more, or for a first page that has content.
        if (loadMore || (contentEntities != null && !contentEntities.isEmpty())) {
            pullLoadView.setVisibility(View.VISIBLE);
            pullLoadView.setHeaderCount(0);
            emptyAttentionView.setVisibility(View.GONE);
            closeView.setVisibility(View.VISIBLE);
            hasContent = true;
        }
    }

    private void showEmptyView() {
        pullLoadView.getEmptyView().setTitle(getString(R.string.no_follow_friends_tip));
        pullLoadView.getEmptyView().setTitleDes(getString(R.string.get_follow_friends_tip));
        pullLoadView.getEmptyView().setButton(getString(R.string.watch_live), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty view's button asks the host to open the discover tab.
                activity.sendBroadcast(new Intent("action_tab_discover"));
            }
        });
    }

    @Override
    protected void showEmptyState(int type, String message) {
        // The custom empty view is shown only when no error is flagged, so an error state is not
        // overwritten.
        if (!hasError) {
            super.showEmptyState(type, message);
            showEmptyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (contentAdapter != null) {
            // Redraws the feed on return, to reflect any changes to shared items while the screen
            // was away.
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView. Both null checks prevent a crash when the
        // view was torn down before setup finished.
        if (refreshReceiver != null && activity != null) {
            activity.unregisterReceiver(refreshReceiver);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Recommended attention list
    ///////////////////////////////////////////////////////////////////////////
    private View emptyAttentionView;
    private View closeView;
    private TextView titleView;
    private TextView addButton;
    private GridView attentionGridView;
    private List<UserEntity> users = new ArrayList<>();
    private AttentionAdapter attentionSearchAdapter;
    private ImageView noMoreView;
    private TextView changeButton;
    private LCardView attentionCardView;
    private StateLayout stateLayout;
    private boolean hasError;
    /**
     * Current page of recommended accounts shown in the grid. handleAttentionList marks every one
     * as checked.
     */
    private List<AttentionEntity> attentionList;
    /**
     * Up to four suggested accounts from loadSuggestions. It is cleared and refilled in place and
     * handed to the type-16 feed row.
     */
    private List<AttentionEntity> suggestedList;
    /**
     * Offset for loadAttentionList. It advances from the server's next value and is reset to 0
     * when the panel opens or closes.
     */
    protected int pageStart;
    /**
     * True once the feed has shown content or a follow succeeded. It picks the panel title and
     * decides whether the close button may show.
     */
    private volatile boolean hasContent;
    /**
     * Set by the change button. When a shuffled page comes back short, the offset wraps to 0.
     */
    private volatile boolean shuffleMode = false;

    private void loadSuggestions() {
        // Always asks for the first four hot accounts, starting at offset 0.
        ApiHelper.getInstance(getActivity()).getHotAttentionUsers(0,
                4, new RequestCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        handleSuggestions((AttentionEntityArray) obj);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        // Errors go to the base class handler, and the loading dialog is dismissed
                        // on each error path.
                        onError3(code);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String code) {
                        dismissLoadingDialog();
                        RequestUtil.showNetworkErrorToast(code);
                        onError3(code);
                    }

                    private void handleSuggestions(AttentionEntityArray array) {
                        dismissLoadingDialog();
                        suggestedList.clear();
                        if (array != null && array.getList() != null) {
                            suggestedList.addAll(array.getList());
                        }
                        // Index 1 holds the type-16 row only after appendContent has run for a
                        // first page. The size check avoids a failure if the suggestions arrive
                        // first.
                        if (feedItems.size() > 1) {
                            ((OneToOneEntity) feedItems.get(1)).setAttentionList(suggestedList);
                        }
                        contentAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadAttentionList() {
        // Requests nine accounts from the current offset, enough to fill the panel grid.
        ApiHelper.getInstance(getActivity()).getHotAttentionUsers(pageStart,
                9, new RequestCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        handleAttentionList((AttentionEntityArray) obj);
                    }

                    @Override
                    public void onError(String code) {
                        super.onError(code);
                        onError3(code);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(String code) {
                        dismissLoadingDialog();
                        RequestUtil.showNetworkErrorToast(code);
                        onError3(code);
                    }

                    private void handleAttentionList(AttentionEntityArray array) {
                        dismissLoadingDialog();
                        attentionList.clear();
                        stateLayout.showLoading();
                        // The list was already cleared, so a null response leaves the grid with an
                        // error state and no stale entries.
                        if (array == null) {
                            stateLayout.showError();
                            return;
                        }
                        stateLayout.showContent();
                        if (array.getList() == null) {
                            // A missing list is replaced with an empty one, so the loop and the
                            // emptiness checks below do not have to handle null.
                            array.setList(new ArrayList<AttentionEntity>());
                        }
                        pageStart = array.getNext();
                        for (int i = 0; i < array.getList().size(); i++) {
                            AttentionEntity entity = array.getList().get(i);
                            // Pre-checks each recommendation, so a non-empty page starts with the
                            // add button active.
                            entity.setCheck(true);
                            attentionList.add(entity);
                        }
                        emptyAttentionView.setVisibility(View.VISIBLE);
                        pullLoadView.setVisibility(View.GONE);
                        // With no recommendations to show, the panel gives way to the list, and
                        // the base class is told zero items loaded.
                        if (attentionList == null || attentionList.isEmpty()) {
                            emptyAttentionView.setVisibility(View.GONE);
                            pullLoadView.setVisibility(View.VISIBLE);
                            onLoadResult(0);
                        } else {
                            emptyAttentionView.setVisibility(View.VISIBLE);
                            pullLoadView.setVisibility(View.GONE);
                            // The close button appears only when there is a feed to go back to.
                            if (hasContent) {
                                closeView.setVisibility(View.VISIBLE);
                            } else {
                                closeView.setVisibility(View.GONE);
                            }
                        }
                        attentionSearchAdapter.setList(attentionList);
                        if (TextUtils.isEmpty(attentionSearchAdapter.getCheckedNames()))
                            addButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_normal_corner_19dp));
                        else
                            addButton.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_20radius_bg));
                        updateTitle();
                        // A full page of 9 keeps the change button. A shorter page hides it, and 6
                        // or fewer also shows the no-more image. For example, a count of 7 hides
                        // both, a count of 5 shows no-more, and a count of 9 shows change.
                        if (array.getCount() < 9) {
                            if (shuffleMode) {
                                pageStart = 0;
                            }
                            changeButton.setVisibility(View.GONE);
                            if (array.getCount() <= 6) {
                                noMoreView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            changeButton.setVisibility(View.VISIBLE);
                            noMoreView.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void bindListeners() {
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyAttentionView.setVisibility(View.GONE);
                pullLoadView.setVisibility(View.VISIBLE);
                // Closing the panel resets the offset, so reopening it starts from the first
                // recommendations.
                pageStart = 0;
            }
        });

        changeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches the next page from the offset the last response stored, in shuffle mode.
                shuffleMode = true;
                loadAttentionList();
            }
        });

        addButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the adapter's checked names only when at least one is selected.
                if (!TextUtils.isEmpty(attentionSearchAdapter.getCheckedNames())) {
                    followUser(attentionSearchAdapter.getCheckedNames());
                }
            }
        });
    }

    private void followUser(String names) {
        // The loading dialog opened here is closed in onFinish, whatever the outcome.
        showLoadingDialog("", true, true);
        ApiHelper.getDataByNames(getActivity(), names, new LotusCallback<DataEntity>() {
                    @Override
                    public void onSuccess(Response<DataEntity> response) {
                        DataEntity dataObj = response.body();
                        if (dataObj != null) {
                            try {
                                // Only a true data flag counts as success. It then shows the feed,
                                // resets the panel offset and reloads the first page, so the newly
                                // followed accounts' content appears.
                                if (dataObj.getData()) {
                                    ToastUtils.showIconTextToast(activity, R.drawable.icon_tool_operate_success, R.string.msg_follow_success);
                                    pullLoadView.setVisibility(View.VISIBLE);
                                    closeView.setVisibility(View.VISIBLE);
                                    emptyAttentionView.setVisibility(View.GONE);
                                    hasContent = true;
                                    pageStart = 0;
                                    loadData(false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DataEntity> response) {
                        super.onError(response);
                        // Transport-level failures show a retry hint. Server-reported failures are
                        // handled separately below.
                        ToastUtils.showToast(activity, R.string.msg_network_bad_check_retry);
                    }

                    @Override
                    public void onLotusError(int code, String message) {
                        super.onLotusError(code, message);
                        // Errors reported by the server show the follow-failed toast.
                        ToastUtils.showIconTextToast(activity, R.drawable.icon_tool_operate_failed, R.string.msg_follow_failed);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissLoadingDialog();
                    }
                }
        );

    }

    private void updateTitle() {
        // The title tells a user with no feed that they follow no one. Otherwise it offers more
        // recommendations.
        if (!hasContent) {
            titleView.setText(R.string.not_attention);
        } else {
            titleView.setText(R.string.more_recommend);
        }
    }
}
