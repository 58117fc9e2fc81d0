/*
 * Shows a plain list of title strings, one TextView row each, and reports a tapped title through
 * TitleClickListener. There is a single view type, so onBindViewHolder can always cast to
 * TitleViewHolder. The adapter keeps the list reference it was given, so later changes to that
 * list show only after a notify call.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;

import java.util.List;

public class ChooseTitleRvAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> titles;
    private TitleClickListener titleListener;


    public ChooseTitleRvAdapter(Context context, List<String> titles) {
        this.titles = titles;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createTitleHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        bindTitle((TitleViewHolder) viewHolder, position);
    }

    /**
     * Holds only the inflated row; bindTitle looks up the text view on each bind.
     */
    class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public TitleViewHolder createTitleHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while keeping
        // the parent's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_choose_title, parent, false);
        return new TitleViewHolder(v);
    }

    public void bindTitle(TitleViewHolder viewHolder, final int position) {
        TextView view = viewHolder.itemView.findViewById(R.id.tv);
        view.setText(titles.get(position));
        // The index captured at bind time is read again on click, so the reported title is
        // whatever sits at that index at that moment; with no listener set, taps do nothing.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (titleListener != null) {
                    titleListener.onTitleClick(titles.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    public interface TitleClickListener {
        void onTitleClick(String title);
    }

    public void setTitleListener(TitleClickListener titleListener) {
        this.titleListener = titleListener;
    }
}
