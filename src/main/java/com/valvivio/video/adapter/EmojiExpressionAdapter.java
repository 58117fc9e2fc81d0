/*
 * Shows each string item as an image by resolving the string as a drawable resource name in the
 * app package, inflating the expression layout only when no recycled view is passed in.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

import java.util.List;

/**
 * 表情适配器
 */
public class EmojiExpressionAdapter extends ArrayAdapter<String> {

    public EmojiExpressionAdapter(Context context, int textViewResourceId, List<String> objects) {
        super(context, textViewResourceId, objects);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = View.inflate(getContext(), R.layout.item_emoj_expression, null);
        } else {
            view = convertView;
        }

        ImageView imageView = view.findViewById(R.id.iv_expression);
        // getIdentifier looks the item name up among drawables and returns 0 when no such drawable
        // exists.
        imageView.setImageResource(getContext().getResources().getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
        return view;
    }
}
