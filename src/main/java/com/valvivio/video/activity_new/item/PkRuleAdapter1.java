/*
 * A plain RecyclerView adapter that shows a list of strings, one per row, using the pk_rule_item
 * layout. onCreateViewHolder and onBindViewHolder only forward to createRow and bindRow. The cast
 * in onBindViewHolder holds because createRow is the only source of holders in this class.
 */
package com.valvivio.video.activity_new.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;

import java.util.List;

public class PkRuleAdapter1 extends RecyclerView.Adapter {
    List<String> items;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindRow((RuleViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createRow(parent, viewType);
    }

    /**
     * Stores the list reference without copying it or notifying the RecyclerView, so the caller
     * must trigger a refresh for a visible list to change.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }


    @NonNull
    public RuleViewHolder createRow(@NonNull ViewGroup parent, int viewType) {
        View input = LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_rule_item, parent, false);
        return new RuleViewHolder(input);
    }


    public void bindRow(@NonNull RuleViewHolder holder, int position) {
        // position must lie within items; getItemCount keeps the RecyclerView inside that range.
        holder.ruleText.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so bindRow is never asked for a row before setItems gives a
        // list.
        return items ==null ? 0 : items.size();
    }

    class RuleViewHolder extends RecyclerView.ViewHolder {
        TextView ruleText;
        public RuleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The text view is found once per holder and reused on every bind.
            ruleText = itemView.findViewById(R.id.text);
        }
    }

}
