/*
 * Shows a bottom-anchored dialog that lists the replies to one video, pages them from the server,
 * and lets the user post, answer and delete replies. showForVideo stores the video id and loads
 * the first page. The refresh layout's pull and load-more gestures call loadReplies again, which
 * pages by the current list size and the last reply's cid. Tapping another user's reply puts the
 * input into reply mode through replyTargetPosition. Deleting, either from the swipe menu or after
 * a confirmation dialog, and submitting both update the shown count and notify the optional
 * ReplyCountListener.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.activity_new.item.ReplyAdapterItem;
import com.valvivio.video.adapter_new.ReplyRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.mvp.bean.TrendReply;
import com.valvivio.video.mvp.view.dialog.TipDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.EmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The dialog is its own click listener, and onClick only handles the commit button.
 */
public class ReplyDialog extends Dialog implements View.OnClickListener {

    /**
     * Offset of the next page, set to replies.size() after each non-empty page and reset to 0 for
     * a fresh load.
     */
    private int pageOffset = 0;
    /**
     * cid of the last loaded reply, sent along with the offset; 0 means the load starts from the
     * beginning.
     */
    private int lastReplyId = 0;
    /**
     * The same list instance is handed to the adapter on every update, and it can hold a single
     * blank ReplyEntity when the server returned nothing.
     */
    private List<ReplyEntity> replies = new ArrayList<>();
    private SwipeRecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private ReplyRvAdapter adapter;
    /**
     * Mode of the most recent loadReplies call; onFinish reads it to choose between finishRefresh
     * and finishLoadMore.
     */
    private boolean loadMore;
    private EmptyView emptyView;

    public ReplyCountListener listener;

    private EditText commentEdit;
    private TextView commentCountView;
    private boolean replyEnabled = false;
    private Context context;
    /**
     * Adapter position of the reply being answered, 0 when no reply is targeted; submitReply sends
     * this value to postFindReply as it stands.
     */
    private int replyTargetPosition;
    private int videoId;
    private String replyCountText;
    /**
     * Starts as the parsed constructor text, is decremented locally on each delete and is replaced
     * by the server's number after a submit.
     */
    private int replyCount;
    private View commitButton;
    String ownerId;

    /**
     * replyCount must be empty, null or decimal integer text, because initViews runs
     * Integer.parseInt on it and a NumberFormatException would abort construction.
     */
    public ReplyDialog(@NonNull Context context, String replyCount, String ownerId) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.view_reply_layout);
        this.context = context;
        this.ownerId = ownerId;
        final Window dialogWindow = this.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.Dialog_Anim_Slide);
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = 0.2f;//背景变暗
            // Writing the params back applies the full width, bottom gravity and 0.2 dim to the
            // window.
            dialogWindow.setAttributes(lp);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Must be stored before initViews, which parses it into replyCount.
        replyCountText = replyCount;
        initViews();
    }

    /**
     * Relies on the adapter that initViews created in the constructor.
     */
    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
        adapter.setTargetId(ownerId);
    }

    public void showForVideo(int videoId) {
        // The dialog is shown before the request so that isShowing() is already true when the
        // callback's onFinish runs.
        super.show();

        this.videoId = videoId;
        loadReplies(false);
    }

    /**
     * With false, paging state and the list are reset before the request, so the first page
     * replaces everything; with true, the request continues from pageOffset and lastReplyId.
     */
    public void loadReplies(final boolean loadMore) {
        this.loadMore = loadMore;
        if (!this.loadMore) {
            pageOffset = 0;
            replies.clear();
            lastReplyId = 0;
        }

        ApiHelper.getFindReplies(videoId, pageOffset, lastReplyId, new com.lzy.okgo.callback.LotusCallback<PageBean<ReplyEntity>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PageBean<ReplyEntity>> response) {
                if (response != null && response.body() != null) {
                    List<ReplyEntity> list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        replies.addAll(list);
                        adapter.setList(replies);
                        // For example, after a first page of 20 replies pageOffset becomes 20 and
                        // lastReplyId becomes the cid of replies.get(19).
                        lastReplyId = replies.get(replies.size() - 1).getCid();
                        // A next value of -1 marks the last page and turns load-more off; an empty
                        // page also turns it off.
                        refreshLayout.setEnableLoadMore(response.body().getNext() != -1);
                        pageOffset = replies.size();
                    } else {
                        refreshLayout.setEnableLoadMore(false);
                    }
                }
            }

            @Override
            public void onLotusError(int errcode, String errmsg) {
                super.onLotusError(errcode, errmsg);
                ToastUtils.showToast(context, errmsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowing()) {
                    // With no replies, one blank entry is added so the adapter has a row, and the
                    // count text shows size minus one, which is 0.
                    if (replies.size() <= 0) {
                        replies.add(new ReplyEntity());
                        adapter.setList(replies);
                        commentCountView.setText(String.format(context.getString(R.string.trends_comment_num), replies.size() - 1));
                    } else {
                        // Shows the tracked replyCount, not the number of loaded rows, because
                        // only part of the replies may be paged in.
                        commentCountView.setText(String.format(context.getString(R.string.trends_comment_num), replyCount));
                    }
                }

                // Reads the field at finish time to stop whichever indicator the call started.
                if (!ReplyDialog.this.loadMore) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    private void initViews() {
        commentEdit = findViewById(R.id.et_reply_comment);
        commentCountView = findViewById(R.id.tv_comment_num);
        recyclerView = findViewById(R.id.swipe_recycler_view);
        refreshLayout = findViewById(R.id.refresh_layout);
        commitButton = findViewById(R.id.commit_reply);
        adapter = new ReplyRvAdapter(context, ownerId);
        adapter.setListener(new ReplyAdapterItem.ReplyActionListener() {
            @Override
            public void onReplyClick(int position, String nickname, String name) {
                SpannableString span;
                // Names are compared with the current user's, so tapping one of your own replies
                // does nothing.
                if (!name.equals(YZBApplication.getCurrentUser().getName())) {
                    replyTargetPosition = position;
                    // The hint is the reply label, a carriage return, then the nickname.
                    span = new SpannableString(context.getResources().getString(R.string.reply) + "\r" + nickname);
                    // Quoting makes regex characters in the nickname literal, and every match in
                    // the hint is coloured.
                    Pattern pattern = Pattern.compile(Pattern.quote(nickname));
                    Matcher matcher = pattern.matcher(span);
                    while (matcher.find()) {
                        int start = matcher.start();
                        int end = matcher.end();
                        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_6)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    // Clears any typed text so the answer starts empty under the new hint.
                    commentEdit.setText("");
                    commentEdit.setHint(span);
                    KeyboardUtils.showKeyboard(commentEdit);
                }
            }

            @Override
            public void onDeleteReply(int replyId, int position) {
                // Deleting from the item action goes through a confirmation dialog first.
                TipDialog dialog = new TipDialog(context);
                dialog.setTipText(R.string.confirm_delete);
                dialog.setConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteReply(position, replyId);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // A pull gesture reloads from the first page, and load-more appends the next page.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.old.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                loadReplies(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                loadReplies(true);
            }
        });
        emptyView = findViewById(R.id.empty_view);
        emptyView.setEmptyIcon(R.drawable.icon_no_replies);
        emptyView.setTitle(context.getString(R.string.no_commont));
        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int position) {
                // No menu is built for a position outside the list or for a null entry.
                if (position >= replies.size() || replies.size() <= 0 || null == replies.get(position))
                    return;
                // The delete item is added only for replies whose author name matches the current
                // user's.
                if (replies.get(position) != null && replies.get(position).getUserInfo() != null && TextUtils.equals(replies.get(position).getUserInfo().getName(), YZBApplication.getCurrentUser().getName())) {
                    // 创建菜单：
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    deleteItem.setBackgroundColor(ContextCompat.getColor(context, R.color.left_delete_color));
                    deleteItem.setTextColor(Color.WHITE);
                    deleteItem.setText(R.string.delete);
                    deleteItem.setTextSize(12);
                    deleteItem.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    // The delete button is 63 dp wide and as tall as the row.
                    deleteItem.setWidth(ScreenUtils.dpToPx(context, 63));
                    // 添加菜单到右侧。
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        });
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {

            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // 先关闭菜单
                menuBridge.closeMenu();
                if (position >= adapter.getItemCount()) return;
                // A swipe delete runs at once, with no confirmation dialog.
                deleteReply(position, replies.get(position).getCid());
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(true);
        commitButton.setOnClickListener(this);
        if (!TextUtils.isEmpty(replyCountText)) {
            // For example, the text "12" makes the counter start at 12; null or empty text starts
            // it at 0.
            replyCount = Integer.parseInt(replyCountText);
        } else {
            replyCount = 0;
        }
        commentCountView.setText(String.format(context.getString(R.string.trends_comment_num), replyCount));
    }

    /**
     * The list and the count change only after the server confirms, so position must still point
     * at the same entry when the response arrives.
     */
    private void deleteReply(final int position, int cId) {
        ApiHelper.deleteFindReply(cId, new com.lzy.okgo.callback.LotusCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                ToastUtils.showToast(context, R.string.delete_replies_sucess);
                // Posts an EventBusMessage with code 53, the same code submitReply posts.
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(53));
                // For example, a count of 5 becomes 4 and is shown and reported to the listener.
                replyCount--;
                commentCountView.setText(String.format(context.getString(R.string.trends_comment_num), replyCount));
                replies.remove(position);
                adapter.setList(replies);
                if (listener != null) {
                    listener.onReplyCountChanged(replyCount);
                }
            }

            @Override
            public void onLotusError(int errcode, String errmsg) {
                super.onLotusError(errcode, errmsg);
                ToastUtils.showToast(context, R.string.delete_replies_fail);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<Object> response) {
                super.onError(response);
                ToastUtils.showToast(context, R.string.delete_replies_fail);
            }
        });
    }

    @Override
    public void dismiss() {
        // Resetting the target and the hint means that the next opening posts a reply without a
        // target.
        super.dismiss();

        replyTargetPosition = 0;
        commentEdit.setText("");
        commentEdit.setHint(context.getString(R.string.hint_reply));
    }

    public void setReplyCountListener(ReplyCountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.commit_reply) {
            // Empty input only shows a toast and sends nothing.
            if (!TextUtils.isEmpty(commentEdit.getText())) {
                submitReply();
            } else {
                ToastUtils.showToast(context, context.getString(R.string.edit_empty_commont));
            }
        }
    }

    /**
     * Posts the input text with the video id and the current reply target.
     */
    private void submitReply() {
        ApiHelper.postFindReply(videoId, replyTargetPosition, commentEdit.getText().toString(), new com.lzy.okgo.callback.LotusCallback<TrendReply>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<TrendReply> response) {
                if (response.body() != null) {
                    // The server's reply count replaces the local one, so earlier local decrements
                    // are not carried over.
                    replyCount = response.body().getReplies();
                    commentCountView.setText(String.format(context.getString(R.string.trends_comment_num), response.body().getReplies()));
                    ToastUtils.showToast(context, R.string.comment_success);
                    replyTargetPosition = 0;
                    commentEdit.setText("");
                    commentEdit.setHint(context.getString(R.string.hint_reply));
                    InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (null != inputManager) {
                        inputManager.hideSoftInputFromWindow(commentEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    if (listener != null) {
                        listener.onReplyCountChanged(response.body().getReplies());
                    }

                    // Scrolls to the top before the list is reloaded from the first page, which
                    // also resets the paging state.
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPositionWithOffset(0, 0);
                        layoutManager.setStackFromEnd(false);
                    }
                    loadReplies(false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new EventBusMessage(53));
                }
            }

            @Override
            public void onLotusError(int errcode, String errmsg) {
                super.onLotusError(errcode, errmsg);
                ToastUtils.showToast(context, errmsg);
            }
        });
    }

    /**
     * Receives the new total after every delete or submit that succeeds.
     */
    public interface ReplyCountListener {
        void onReplyCountChanged(int replyCount);
    }
}
