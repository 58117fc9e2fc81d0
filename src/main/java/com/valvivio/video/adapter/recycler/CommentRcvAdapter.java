/*
 * Turns a list of NewComment objects into CommentItem rows that share one action listener. Each
 * row's item id is the comment's own id, and refresh redraws every row after the list changes.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.CommentItem;
import com.valvivio.video.bean.socket.NewComment;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentRcvAdapter extends CommonRcvAdapter<NewComment> {

    private Context context;
    private CommentItem.CommentActionListener listener;
    private List<NewComment> comments;


    public CommentRcvAdapter(Context context, List<NewComment> comments) {
        super(comments);
        this.context = context;
        this.comments = comments;
    }

    /**
     * Comment ids serve as item ids, so when stable ids are in use, two comments with the same id
     * look like the same item to RecyclerView.
     */
    @Override
    public long getItemId(int position) {
        return comments.get(position).getId();
    }

    @NonNull
    @Override
    public AdapterItem<NewComment> getItemView(Object type) {
        CommentItem item = new CommentItem(context);
        // Each CommentItem gets the listener held when it is created, so setCommentListener should
        // come before rows are built.
        item.setListener(listener);
        return item;
    }

    public void setCommentListener(CommentItem.CommentActionListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

}
