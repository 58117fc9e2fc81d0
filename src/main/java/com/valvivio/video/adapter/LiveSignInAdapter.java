/*
 * Shows a row of daily sign-in rewards and styles each day against currentDay, covering claimed
 * days, today, past unclaimed days that can be re-signed, and future days. Only past unclaimed
 * days get a click handler. That handler gives OnSignClickListener the day and the row's views so
 * the caller can run the re-sign and restyle those views. LiveSignInHolder gets its views and
 * color through ButterKnife.
 */
package com.valvivio.video.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.bean.userinfo.TaskSign;

import java.util.List;

public class LiveSignInAdapter extends RecyclerView.Adapter {

    /**
     * This list is public and read at bind time, so a caller that changes it must notify the
     * adapter.
     */
    public List<TaskSign> items;
    /**
     * The day number treated as today, compared with each TaskSign.day.
     */
    private int currentDay;
    private OnSignClickListener listener;

    public LiveSignInAdapter(int currentDay, List<TaskSign> items) {
        this.currentDay = currentDay;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @NonNull
    public LiveSignInHolder createHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new LiveSignInHolder(inflater.inflate(R.layout.item_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((LiveSignInHolder) holder, position);
    }

    public void bindHolder(@NonNull final LiveSignInHolder holder, int position) {
        final TaskSign sign = items.get(position);
        // The label is hidden first because holders are recycled, and only the re-sign branch
        // makes it visible again.
        holder.reSignLabel.setVisibility(View.GONE);
        holder.score.setText("+" + sign.score);
        holder.day.setText(sign.title);

        // With currentDay 3: day 1 with status 3 shows as claimed, day 2 with any other status
        // gets the re-sign label and a click handler, unclaimed day 3 gets the plain style, and
        // day 5 gets the future style.
        if (sign.day <= currentDay) {
            // Status 3 is drawn as claimed, and any other status on or before today counts as not
            // yet claimed.
            if (sign.status == 3) {
                holder.score.setTextColor(Color.WHITE);
                holder.day.setTextColor(holder.highlightColor);
                holder.score.setBackgroundResource(R.drawable.shape_ffa946_solid_5);
                // Each branch clears or sets the listener, because a recycled view may still hold
                // the handler from a re-sign row.
                holder.itemView.setOnClickListener(null);
            } else {
                holder.score.setTextColor(Color.BLACK);
                if (sign.day == currentDay) {
                    holder.reSignLabel.setVisibility(View.GONE);
                    holder.day.setTextColor(Color.BLACK);
                    holder.score.setBackgroundResource(R.drawable.shape_fff9e4_solid_5);
                    holder.itemView.setOnClickListener(null);
                } else {
                    holder.reSignLabel.setVisibility(View.VISIBLE);
                    holder.day.setTextColor(holder.highlightColor);
                    holder.score.setBackgroundResource(R.drawable.shape_e8e8e8_solid_5);
                    // sign and holder are captured at bind time, but listener is read at click
                    // time, so a later setOnSignClickListener still applies.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onSignClick(sign.day, holder.itemView, holder.score, holder.reSignLabel);
                            }
                        }
                    });
                }
            }
        } else {
            // Future days look the same as today's unclaimed day: black text, the same background,
            // no label and no click.
            holder.reSignLabel.setVisibility(View.GONE);
            holder.score.setTextColor(Color.BLACK);
            holder.day.setTextColor(Color.BLACK);
            holder.score.setBackgroundResource(R.drawable.shape_fff9e4_solid_5);
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setOnSignClickListener(OnSignClickListener listener) {
        this.listener = listener;
    }

    public static class LiveSignInHolder extends RecyclerView.ViewHolder {

        /**
         * Resolved from resources when ButterKnife binds the holder, and used for the labels of
         * claimed and re-signable days.
         */
        @BindColor(R.color.fe9210)
        int highlightColor;

        @BindView(R.id.item_sign_score)
        AppCompatTextView score;
        @BindView(R.id.item_sign_day)
        AppCompatTextView day;
        @BindView(R.id.item_sign_bu_qian)
        AppCompatTextView reSignLabel;

        public LiveSignInHolder(View itemView) {
            super(itemView);
            // This must run in the constructor so the fields below are set before any bindHolder
            // call.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnSignClickListener {

        /**
         * day is the TaskSign.day of the tapped row, and score and label are passed so the
         * listener can restyle them, for example after a successful re-sign.
         */
        void onSignClick(int day, View item, AppCompatTextView score, AppCompatTextView label);

    }

}
