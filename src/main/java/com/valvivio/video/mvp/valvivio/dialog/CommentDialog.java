/*
 * Shows a bottom dialog that lists a video's comments and lets the user post comments, reply to
 * them and like them. Top-level comments arrive in pages of 10 and go into one flat items list.
 * That list mixes parent rows, "load more" rows and reply rows, and a MultiTypeAdapter draws it
 * with one binder per row type. Tapping a parent row stores its id and position, and the throttled
 * send button then posts either a comment or a reply depending on parentCommentId. After a
 * successful post, commentCount and the title go up and part of the list is reloaded. Requests use
 * videoId, so startWithVideo must run before any loading.
 */
package com.valvivio.video.mvp.valvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.valvivio.video.adapter.LoadMoreAdapter;
import com.valvivio.video.adapter.VideoCommentChildAdapter;
import com.valvivio.video.adapter.VideoCommentParentAdapter;
import com.valvivio.video.bean.LikeShortVideoResponse;
import com.valvivio.video.bean.LoadMoreBean;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.VideoCommentChildBean;
import com.valvivio.video.bean.VideoCommentParentBean;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.KeyboardObserverView;
import com.valvivio.video.utils.KeyboardUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxView;
import com.valvivio.video.view.StateLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.drakeet.multitype.MultiTypeAdapter;

public class CommentDialog extends Dialog {

    /**
     * The adapter shares this one list, and every position passed to a callback is an index into
     * it, so any insert or remove shifts the rows after it.
     */
    private List<Object> items;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private StateLayout stateLayout;

    private TextView titleView;

    private EditText commentEdit;

    private String videoId;

    /**
     * Index of the first top-level comment to request. It grows by 10 on each load-more and goes
     * back to 0 for a new video or after a comment is posted; at 0 the list is rebuilt.
     */
    private int offset;

    /**
     * Set from outside through setCommentCount and raised here by one after each successful post;
     * it is never read back from the server in this class.
     */
    private int commentCount;

    /**
     * Zero means send posts a top-level comment; any other value is the id of the comment being
     * replied to. It is reset by startWithVideo, by the keyboard hiding and by a successful reply.
     */
    private int parentCommentId;

    /**
     * Index in items of the parent row chosen for a reply, read by loadNextReplies once the reply
     * succeeds.
     */
    private int parentPosition;

    /**
     * Subscription to the send-button click stream, stored in onSubscribe and released by
     * disposeRequest.
     */
    private Disposable disposable;

    private MultiTypeAdapter adapter;

    public CommentDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        setContentView(R.layout.valvivio_dialog_short_dialog_comment);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // bindViews must run before setupList, which uses recyclerView and refreshLayout.
        bindViews();
        setupList();
    }

    private void setupList() {
        items = new ArrayList<>();
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter();
        VideoCommentParentAdapter parentAdapter = new VideoCommentParentAdapter();
        VideoCommentChildAdapter childAdapter = new VideoCommentChildAdapter();
        adapter = new MultiTypeAdapter();
        // A load-more row passes on its stored start and parent id, so each tap fetches the next
        // batch of replies for that parent.
        loadMoreAdapter.onLoadMoreInterface = position -> {
            if (items.get(position) instanceof LoadMoreBean) {
                LoadMoreBean loadMoreBean = (LoadMoreBean) items.get(position);
                loadReplies(position, loadMoreBean.start, loadMoreBean.id);
            }
        };
        // Tapping a parent row switches to reply mode: the hint names the author, and the id and
        // position are kept for sendReply and loadNextReplies.
        parentAdapter.setItemListener((item, position) -> {
            KeyboardUtils.showKeyboard(commentEdit);
            parentCommentId = item.getCommentId();
            commentEdit.setHint(getContext().getString(R.string.reply) + item.getNickname());
            parentPosition = position;
        });
        // Toggles the like on the parent comment at that position; the type check keeps a shifted
        // index from being cast to the wrong bean.
        parentAdapter.setReplyListener(position -> {
            if (items.get(position) instanceof VideoCommentParentBean) {
                int parentId = ((VideoCommentParentBean) items.get(position)).getCommentId();
                likeComment(position, parentId);
            }
        });
        childAdapter.setListener(position -> {
            if (items.get(position) instanceof VideoCommentChildBean) {
                int commentId = ((VideoCommentChildBean) items.get(position)).getCommentId();
                likeComment(position, commentId);
            }
        });
        // Each bean class is mapped to its row binder, so items may hold only these three types.
        adapter.register(LoadMoreBean.class, loadMoreAdapter);
        adapter.register(VideoCommentParentBean.class, parentAdapter);
        adapter.register(VideoCommentChildBean.class, childAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItems(items);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Moves forward by the page size of 10 used in requestComments; for example, the
                // first load-more raises offset from 0 to 10 and asks for comments 10 to 19.
                offset += 10;
                loadComments();
            }
        });
        // Pull-to-refresh is turned off; new pages come only from load-more, and a fresh first
        // page comes only from startWithVideo or a posted comment.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Resets paging and reply mode for a new video. Old rows stay on screen until the first page
     * arrives and clears them.
     */
    public void startWithVideo(String videoId) {
        this.videoId = videoId;
        offset = 0;
        parentCommentId = 0;
        commentEdit.setHint(getContext().getString(R.string.say_something_nice));
        loadComments();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void loadComments() {
        requestComments(offset);
    }

    private void bindViews() {
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        stateLayout = findViewById(R.id.state_layout);
        stateLayout.setEmptyImageRes(R.drawable.video_no_message_pink);
        titleView = findViewById(butterknife.R.id.title);
        commentEdit = findViewById(R.id.comment_edit);
        ImageView sendCommentView = findViewById(R.id.send_content);
        findViewById(R.id.close).setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(commentEdit);
            dismiss();
        });
        // throttleFirst drops any tap within 2000 ms of an accepted one, so a double tap does not
        // send the same text twice.
        RxView.clicks(sendCommentView).throttleFirst(2000L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        // No reply target is set, so the text becomes a top-level comment.
                        if (parentCommentId == 0) {
                            sendComment();
                        } else {
                            sendReply();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
        KeyboardObserverView keyboardObserverView = new KeyboardObserverView(getWindow().getDecorView());
        keyboardObserverView.setListener(new KeyboardObserverView.KeyboardCallback() {
            @Override
            public void onShow(int keyboardHeight) {
            }

            @Override
            public void onHide(int showHeight) {
                // once the keyboard is gone, new text is a top-level comment again
                parentCommentId = 0;
                commentEdit.setHint(getContext().getString(R.string.say_something_nice));
            }
        });
    }

    private void requestComments(final int offset) {
        ApiHelper.getVideoComments(this, videoId, offset, 10, "0", new LotusCallback<PageBean<VideoCommentParentBean>>() {
            @Override
            public void onSuccess(Response<PageBean<VideoCommentParentBean>> response) {
                // Ends the load-more spinner with a 1 ms delay, whatever the body holds.
                refreshLayout.finishLoadMore(1);
                if (response != null) {
                    // A next value of -1 means the server has no more pages, so load-more is
                    // turned off.
                    refreshLayout.setEnableLoadMore(!(response.body().getNext() == -1));
                    // Only a request for the first page replaces the list; later pages are
                    // appended.
                    if (offset == 0) {
                        items.clear();
                    }
                    for (VideoCommentParentBean parent : response.body().getList()) {
                        items.add(parent);
                        if (parent.getReplyCount() > 0) {
                            // Each parent that has replies gets a load-more row right after it, so
                            // its replies start hidden until that row is tapped.
                            LoadMoreBean loadMore = new LoadMoreBean(0, parent.getReplyCount(), parent.getCommentId());
                            items.add(loadMore);
                        }
                    }
                    if (items.size() == 0) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    // A full refresh is used because the first page can replace every row.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches up to 20 replies of comment id from index start and puts them at position, which is
     * the slot of the load-more row or the row just after the parent.
     */
    private void loadReplies(final int position, final int start, int id) {
        ApiHelper.getVideoChildComments(this, start, 20, id + "", new LotusCallback<PageBean<VideoCommentChildBean>>() {
            @Override
            public void onSuccess(Response<PageBean<VideoCommentChildBean>> response) {
                if (response != null && response.body().getList() != null) {
                    // the "load more" row stays only while replies remain to be fetched
                    if (items.get(position) instanceof LoadMoreBean) {
                        LoadMoreBean loadMoreBean = ((LoadMoreBean) items.get(position));
                        items.remove(position);
                        // The row is kept only if replies remain. Example: the row at 5 has count
                        // 25 and start 0, and 20 replies arrive. Count becomes 5 and start becomes
                        // 20, the row goes back at 5, and the replies are inserted before it,
                        // pushing it to 25. On the next tap 5 arrive, 5 > 5 fails, and the row is
                        // dropped.
                        if (loadMoreBean.count > response.body().getList().size()) {
                            loadMoreBean.count -= response.body().getList().size();
                            loadMoreBean.start += response.body().getList().size();
                            items.add(position, loadMoreBean);
                        }
                    }
                    // Past the last index, the replies are appended. Otherwise they are
                    // inserted at position.
                    if (position >= items.size()) {
                        items.addAll(response.body().getList());
                    } else {
                        items.addAll(position, response.body().getList());
                    }
                    // Removing and inserting shift many rows at once, so the whole list is
                    // redrawn.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void sendComment() {
        // Blank text only shows a toast; no request is sent.
        if (TextUtils.isEmpty(commentEdit.getText())) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_chat_message_null));
            return;
        }
        ApiHelper.postVideoComment(this, videoId, commentEdit.getText().toString(), new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.comment_reply_success));
                KeyboardUtils.hideKeyboard(commentEdit);
                commentEdit.setText("");
                commentEdit.setHint(getContext().getString(R.string.say_something_nice));
                // The count and title are raised locally rather than fetched; the title is the
                // number followed by the comment_count string.
                commentCount++;
                setTitle(commentCount + getContext().getString(R.string.comment_count));
                // Reloads from the first page so the new comment appears; with offset 0 the old
                // rows are cleared first.
                offset = 0;
                loadComments();
            }

            @Override
            public void onLotusError(int errCode, String errMsg) {
                super.onLotusError(errCode, errMsg);
                ToastUtils.showToast(getContext(), errMsg);
            }
        });
    }

    private void sendReply() {
        if (TextUtils.isEmpty(commentEdit.getText())) {
            ToastUtils.showToast(getContext(), getContext().getString(R.string.live_chat_message_null));
            return;
        }
        ApiHelper.replyVideoComment(this, videoId, commentEdit.getText().toString(), parentCommentId,
                new LotusCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        ToastUtils.showToast(getContext(), getContext().getString(R.string.comment_reply_success));
                        commentEdit.setText("");
                        commentEdit.setHint(getContext().getString(R.string.say_something_nice));
                        KeyboardUtils.hideKeyboard(commentEdit);
                        commentCount++;
                        setTitle(commentCount + getContext().getString(R.string.comment_count));
                        // Returns to top-level mode so the next send posts a normal comment.
                        parentCommentId = 0;
                        // Reloads the parent's replies so the new reply is shown under it.
                        loadNextReplies();
                    }
                });
    }

    /**
     * Reloads the replies of the parent at parentPosition from index 0 and puts them right after
     * it. How it does this depends on what follows the parent: another parent, the parent's
     * existing replies, a load-more row, or nothing.
     */
    private void loadNextReplies() {
        if (items.get(parentPosition) instanceof VideoCommentParentBean) {
            VideoCommentParentBean parentBean = (VideoCommentParentBean) items.get(parentPosition);
            if (items.size() > parentPosition + 1) {
                if (items.get(parentPosition + 1) instanceof VideoCommentParentBean) {
                    // The next row is another parent, so none of this parent's replies are shown,
                    // and the fetched replies are inserted between the two parents.
                    loadReplies(parentPosition + 1, 0, parentBean.getCommentId());
                } else if (items.get(parentPosition + 1) instanceof VideoCommentChildBean) {
                    // drop the replies already shown so they are reloaded from the start
                    for (int start = parentPosition + 1; start < items.size(); start++) {
                        if (items.get(start) instanceof VideoCommentChildBean) {
                            items.remove(start);
                            // Steps back after a removal so the row that moved into this index is
                            // checked too; the loop stops at the first row that is not a reply.
                            start--;
                        } else {
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                    loadReplies(parentPosition + 1, 0, parentBean.getCommentId());
                } else {
                    // The next row is the load-more row, which loadReplies updates or removes
                    // before it inserts the replies.
                    loadReplies(parentPosition + 1, 0, parentBean.getCommentId());
                }
            } else {
                // The parent is the last row, so position equals items.size() and loadReplies
                // appends the replies.
                loadReplies(parentPosition + 1, 0, parentBean.getCommentId());
            }
        }
    }

    /**
     * The server's boolean reply is the new liked state. The stored count goes up by one when it
     * is true and down by one when it is false; for example, 3 likes and an answer of false give
     * 2. The row at position is checked again on return, because the list may have changed while
     * the request ran.
     */
    private void likeComment(int position, int commentId) {
        ApiHelper.likeVideoComment(this, commentId, new LotusCallback<LikeShortVideoResponse>() {
            @Override
            public void onSuccess(Response<LikeShortVideoResponse> response) {
                if (response != null) {
                    if (items.get(position) instanceof VideoCommentParentBean) {
                        int count = ((VideoCommentParentBean) items.get(position)).getLikeCount();
                        if (response.body().data) {
                            count++;
                        } else {
                            count--;
                        }
                        ((VideoCommentParentBean) items.get(position)).setLiked(response.body().data);
                        ((VideoCommentParentBean) items.get(position)).setLikeCount(count);
                        // Only this row is redrawn, because no other row changed.
                        adapter.notifyItemChanged(position);
                    } else if (items.get(position) instanceof VideoCommentChildBean) {
                        int count = ((VideoCommentChildBean) items.get(position)).getLikeCount();
                        if (response.body().data) {
                            count++;
                        } else {
                            count--;
                        }
                        ((VideoCommentChildBean) items.get(position)).setLiked(response.body().data);
                        ((VideoCommentChildBean) items.get(position)).setLikeCount(count);
                        adapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Seeds the counter that posts add to. The title is not changed here, so the caller sets it
     * separately through setTitle.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Ends the send-button subscription; after this, taps no longer send anything.
     */
    public void disposeRequest() {
        if (!disposable.isDisposed())
            disposable.dispose();
    }
}
