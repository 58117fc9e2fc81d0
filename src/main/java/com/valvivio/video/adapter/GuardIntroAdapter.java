/*
 * Lists guard intro entries, each a title with an optional multi-line description. The description
 * lines are joined with each line indented by two spaces. The description view is hidden when
 * nothing beyond the indent was added.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.guard.Content;

import java.util.List;

public class GuardIntroAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Content> contents;
    private Context context;

    public GuardIntroAdapter(Context context, List<Content> contents) {
        this.context = context;
        this.contents = contents;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuardIntroViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_guard_intro_layout,parent,false);
            // The holder is created once per inflated view and kept as its tag.
            holder = new GuardIntroViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GuardIntroViewHolder) convertView.getTag();
        }

        Content content = contents.get(position);
        // A null entry clears the title, and its description, only the two leading spaces, is hidden.
        if (content != null) {
            holder.titleTv.setText(content.getTitle());
        } else {
            holder.titleTv.setText(null);
        }
        // Starts with the indent for the first line. For example, lines ["a","b"] give "  a\n  b",
        // and an empty or null list leaves just the two spaces.
        String desc = "  ";
        if (content != null && content.getDesc()!=null) {
            for (int i = 0; i < content.getDesc().size(); i++) {
                String des = content.getDesc().get(i);
                desc+= des;
                // A newline plus indent is added only between lines, so there is no trailing
                // break.
                if (i< content.getDesc().size()-1){
                    desc += "\n  ";
                }
            }
        }
        if (TextUtils.isEmpty(desc) || "  ".equals(desc)){
            holder.descTv.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier entry.
            holder.descTv.setVisibility(View.VISIBLE);
            holder.descTv.setText(desc);
        }
        return convertView;
    }

    /**
     * Used only as a tag holder that caches the title and description views. Extending
     * RecyclerView.ViewHolder supplies the constructor that takes the row view.
     */
    class GuardIntroViewHolder extends RecyclerView.ViewHolder{

        TextView titleTv;
        TextView descTv;

        public GuardIntroViewHolder(View v) {
            super(v);
            titleTv = (TextView) v.findViewById(R.id.intro_title);
            descTv = (TextView) v.findViewById(R.id.intro_desc);
        }
    }
}
