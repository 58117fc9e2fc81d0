/*
 * Shows a bottom dialog of comments on a short video, with their reply threads held in one flat
 * list. The flat list mixes top-level comments, their loaded replies and LoadMoreBean rows, and
 * MultiTypeAdapter renders each type with its own adapter. setVideoId loads the first page of 10
 * top-level comments, load-more asks for further pages, and tapping a LoadMoreBean row fetches
 * replies 20 at a time in its place. The send button posts either a new comment or a reply to the
 * tapped comment, chosen by replyToCommentId. Hiding the keyboard drops reply mode.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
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
import com.valvivio.video.view.StateLayout;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class ShortVideoCommentDialog extends Dialog {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StateLayout stateLayout;
    private TextView titleView;
    private MultiTypeAdapter adapter;
    /**
     * Rows run as a parent, then its loaded replies, then an optional LoadMoreBean for replies
     * that have not been fetched.
     */
    private List<Object> items;
    /**
     * Offset of the parent page, moving in steps of 10 to match the page size loadParentComments
     * asks for.
     */
    private int pageOffset;
    private EditText commentEdit;
    private String videoId;
    /**
     * 0 means the next send is a top-level comment, and any other value is the comment being
     * answered.
     */
    private int replyToCommentId;
    /**
     * Index in items of the parent being answered, used by expandReplies after a reply is sent.
     */
    private int replyToPosition;
    /**
     * Seeded by setCommentCount and increased by one after each comment or reply that is sent.
     */
    private int commentCount;

    public ShortVideoCommentDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.Dialog_Anim_Slide);
        setContentView(R.layout.dialog_short_dialog_comment);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // initViews must run first because setupAdapters uses the recycler view and the refresh
        // layout it looks up.
        initViews();
        setupAdapters();
    }

    private void setupAdapters() {
        items = new ArrayList<>();
        LoadMoreAdapter loadMoreAdapter = new LoadMoreAdapter();
        VideoCommentParentAdapter commentParentAdapter = new VideoCommentParentAdapter();
        VideoCommentChildAdapter commentChildAdapter = new VideoCommentChildAdapter();
        adapter = new MultiTypeAdapter();
        loadMoreAdapter.onLoadMoreInterface = new LoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore(int position) {
                // The type check skips the request if the row at that position is no longer a
                // LoadMoreBean.
                if (items.get(position) instanceof LoadMoreBean) {
                    LoadMoreBean loadMoreBean = (LoadMoreBean) items.get(position);
                    loadChildComments(position, loadMoreBean.start, loadMoreBean.id);
                }
            }
        };
        commentParentAdapter.setItemListener(new VideoCommentParentAdapter.ParentItemClickListener() {
            @Override
            public void onParentItemClick(VideoCommentParentBean bean, int position) {
                // Tapping a parent enters reply mode and shows the keyboard with a hint naming its
                // author.
                KeyboardUtils.showKeyboard(commentEdit);
                replyToCommentId = bean.getCommentId();
                commentEdit.setHint(getContext().getString(R.string.reply) + bean.getNickname());
                replyToPosition = position;
            }
        });
        // This callback toggles the like on the parent comment at the tapped position.
        commentParentAdapter.setReplyListener(new VideoCommentParentAdapter.ReplyClickListener() {
            @Override
            public void onReplyClick(int position) {
                if (items.get(position) instanceof VideoCommentParentBean) {
                    int id = ((VideoCommentParentBean) items.get(position)).getCommentId();
                    toggleLike(position, id);
                }
            }
        });

        commentChildAdapter.setListener(new VideoCommentChildAdapter.ChildItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (items.get(position) instanceof VideoCommentChildBean) {
                    int id = ((VideoCommentChildBean) items.get(position)).getCommentId();
                    toggleLike(position, id);
                }
            }
        });

        adapter.register(LoadMoreBean.class, loadMoreAdapter);
        adapter.register(VideoCommentParentBean.class, commentParentAdapter);
        adapter.register(VideoCommentChildBean.class, commentChildAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // The adapter holds the items list itself, so later changes to items take effect only
        // after a notify call.
        adapter.setItems(items);
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                // For example, the offset goes from 0 to 10 to 20 across successive load-more
                // gestures.
                pageOffset = pageOffset + 10;
                refreshComments();
            }
        });
        // Pull-to-refresh is off, so new pages arrive only through load-more, setVideoId or a sent
        // comment.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Clears the paging state and starts the first load, so the dialog shows no comments until
     * this is called.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
        pageOffset = 0;
        refreshComments();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    private void refreshComments() {
        loadParentComments(pageOffset);
    }

    private void initViews() {
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        stateLayout = findViewById(R.id.state_layout);
        stateLayout.setEmptyImageRes(R.drawable.video_no_message);
        titleView = findViewById(butterknife.R.id.title);
        commentEdit = findViewById(R.id.comment_edit);
        ImageView send = findViewById(R.id.send_content);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(commentEdit);
                ShortVideoCommentDialog.this.dismiss();
            }
        });

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-zero target id sends a reply; otherwise a new top-level comment is sent.
                if (replyToCommentId == 0) {
                    sendComment();
                } else {
                    sendReply();
                }
            }
        });
        new KeyboardObserverView(getWindow().getDecorView()).setListener(new KeyboardObserverView.KeyboardCallback() {
            @Override
            public void onShow(int height) {
            }

            @Override
            public void onHide(int height) {
                replyToCommentId = 0;
                commentEdit.setHint("");
            }
        });
    }

    /**
     * Offset 0 replaces the list; any other offset appends. Each parent that has replies is
     * followed by a LoadMoreBean built from 0, its reply count and its comment id, and those
     * fields later drive loadChildComments.
     */
    private void loadParentComments(int offset) {
        ApiHelper.getVideoComments(this, videoId, offset, 10, "0", new com.lzy.okgo.callback.LotusCallback<PageBean<VideoCommentParentBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PageBean<VideoCommentParentBean>> response) {
                refreshLayout.finishLoadMore(1);
                if (response != null) {
                    // A next value of -1 marks the last page and disables load-more.
                    refreshLayout.setEnableLoadMore(response.body().getNext() != -1);
                    if (offset == 0) {
                        items.clear();
                    }
                    for (VideoCommentParentBean bean : response.body().getList()) {
                        items.add(bean);
                        if (bean.getReplyCount() > 0) {
                            items.add(new LoadMoreBean(0, bean.getReplyCount(), bean.getCommentId()));
                        }
                    }
                    // The empty state shows only when no rows at all were loaded.
                    if (items.size() == 0) {
                        stateLayout.showEmpty();
                    } else {
                        stateLayout.showContent();
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Fetches up to 20 replies of comment id starting at offset and splices them in at position,
     * which usually holds the LoadMoreBean row being replaced.
     */
    private void loadChildComments(final int position, int offset, int id) {
        ApiHelper.getVideoChildComments(this, offset, 20, id + "", new com.lzy.okgo.callback.LotusCallback<PageBean<VideoCommentChildBean>>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<PageBean<VideoCommentChildBean>> response) {
                if (response == null || response.body().getList() == null) {
                    return;
                }
                if (items.get(position) instanceof LoadMoreBean) {
                    LoadMoreBean loadMoreBean = (LoadMoreBean) items.get(position);
                    items.remove(position);
                    // For example, a count of 25 with 20 returned leaves count 5 and start 20 and
                    // puts the row back; a count of 5 with 5 returned drops the row.
                    if (loadMoreBean.count > response.body().getList().size()) {
                        loadMoreBean.count = loadMoreBean.count - response.body().getList().size();
                        loadMoreBean.start = loadMoreBean.start + response.body().getList().size();
                        items.add(position, loadMoreBean);
                    }
                }
                // The replies go in at position, ahead of any reinserted LoadMoreBean, or are
                // appended when position is past the last index.
                if (position >= items.size()) {
                    items.addAll(response.body().getList());
                } else {
                    items.addAll(position, response.body().getList());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void sendComment() {
        // Empty input is ignored without any message.
        if (TextUtils.isEmpty(commentEdit.getText())) return;
        ApiHelper.postVideoComment(this, videoId, commentEdit.getText().toString(), new com.lzy.okgo.callback.LotusCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.comment_reply_success));
                KeyboardUtils.hideKeyboard(commentEdit);
                commentEdit.setText("");
                commentEdit.setHint("");
                commentCount = commentCount + 1;
                // For example, a count of 12 becomes 13, and the title becomes the number followed
                // by the comment-count label.
                setTitle(commentCount + getContext().getString(R.string.comment_count));
                //刷新评论列表
                pageOffset = 0;
                // Reloads from offset 0 so that the new comment appears in a fresh first page.
                refreshComments();
            }
        });
    }

    private void sendReply() {
        if (TextUtils.isEmpty(commentEdit.getText())) return;
        ApiHelper.replyVideoComment(this, videoId, commentEdit.getText().toString(), replyToCommentId, new com.lzy.okgo.callback.LotusCallback<Object>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Object> response) {
                ToastUtils.showToast(getContext(), getContext().getString(R.string.comment_reply_success));
                commentEdit.setText("");
                commentEdit.setHint("");
                KeyboardUtils.hideKeyboard(commentEdit);
                commentCount = commentCount + 1;
                setTitle(commentCount + getContext().getString(R.string.comment_count));
                // Leaves reply mode; replyToPosition stays set so expandReplies can find the
                // parent.
                replyToCommentId = 0;
                //刷新该评论下的回复
                expandReplies();
            }
        });
    }

    /**
     * Reloads the replies under the parent at replyToPosition so the new reply shows up. Any
     * replies already expanded are removed first, and the LoadMoreBean that follows them is reset
     * to cover every reply again.
     */
    private void expandReplies() {
        if (items.get(replyToPosition) instanceof VideoCommentParentBean) {
            VideoCommentParentBean bean = (VideoCommentParentBean) items.get(replyToPosition);
            //刷新回复
            if (items.size() > replyToPosition + 1) {
                if (items.get(replyToPosition + 1) instanceof VideoCommentParentBean) {
                    // The next row is another parent, so this comment had no replies row, and the
                    // fetched replies are inserted just ahead of that parent.
                    loadChildComments(replyToPosition + 1, 0, bean.getCommentId());
                } else if (items.get(replyToPosition + 1) instanceof VideoCommentChildBean) {
                    //有展开的回复，先删除掉再重新请求
                    int i = replyToPosition + 1;
                    // Removing at i shifts the next row into i, so the index stays put while
                    // consecutive reply rows are removed.
                    while (i < items.size() && items.get(i) instanceof VideoCommentChildBean) {
                        items.remove(i);
                        i--;
                        i++;
                    }
                    if (i < items.size() && items.get(i) instanceof LoadMoreBean) {
                        LoadMoreBean loadMoreBean = (LoadMoreBean) items.get(i);
                        // For example, start 20 and count 5 become count 26 and start 0: the 20
                        // loaded replies, the 5 left and the new one.
                        loadMoreBean.count = loadMoreBean.start + loadMoreBean.count + 1;
                        loadMoreBean.start = 0;
                    }
                    // position now holds the LoadMoreBean, which loadChildComments consumes or
                    // shrinks.
                    loadChildComments(replyToPosition + 1, 0, bean.getCommentId());
                } else {
                    // A LoadMoreBean directly follows the parent, and loadChildComments replaces
                    // it with the fetched replies.
                    loadChildComments(replyToPosition + 1, 0, bean.getCommentId());
                }
            } else {
                // The parent is the last row, so the replies are appended after it.
                loadChildComments(replyToPosition + 1, 0, bean.getCommentId());
            }
        }
    }

    /**
     * The response's data is the new like state: true adds one to the count, and false takes one
     * away.
     */
    private void toggleLike(final int position, int id) {
        ApiHelper.likeVideoComment(this, id, new com.lzy.okgo.callback.LotusCallback<LikeShortVideoResponse>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<LikeShortVideoResponse> response) {
                if (response == null) return;
                if (items.get(position) instanceof VideoCommentParentBean) {
                    int count = ((VideoCommentParentBean) items.get(position)).getLikeCount();
                    // For example, 3 likes with data true become 4 and the row is marked liked.
                    if (response.body().data) {
                        count++;
                    } else {
                        count--;
                    }
                    ((VideoCommentParentBean) items.get(position)).setLiked(response.body().data);
                    ((VideoCommentParentBean) items.get(position)).setLikeCount(count);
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
        });
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Should be called before any send, because each send adds one to this value for the title.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }
}
