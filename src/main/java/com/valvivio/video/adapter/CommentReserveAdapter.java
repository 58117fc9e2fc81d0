/*
 * Shows a list of comment strings, one per row. Each row caches its text view in a holder kept in
 * the view tag.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ccvideo.R;

import java.util.ArrayList;
import java.util.List;

public class CommentReserveAdapter extends BaseAdapter {

    private List<String> comments = new ArrayList<>();
    private Context context;


    /**
     * The items are copied so later changes to the caller's list do not change the rows. Passing
     * null leaves an empty list.
     */
    public CommentReserveAdapter(Context context, List<String> items) {
        if (items != null) {
            comments.addAll(items);
        } else {
            comments = new ArrayList<String>();
        }
        this.context = context;
    }


    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CommentViewHolder viewHolder = null;

        // Only a newly inflated row looks up its text view. Recycled rows take it from the holder
        // in their tag.
        if (view == null) {
            viewHolder = new CommentViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_comment_reserve, viewGroup, false);
            viewHolder.commentText = (TextView) view.findViewById(R.id.tv_comment);
            view.setTag(viewHolder);
        } else {
            viewHolder = (CommentViewHolder) view.getTag();
        }

        // Setting the text on every bind overwrites whatever a recycled row showed before.
        String comment = comments.get(i);
        viewHolder.commentText.setText(comment);

        return view;
    }


    public static class CommentViewHolder {
        TextView commentText;
    }

}
