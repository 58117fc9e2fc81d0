/*
 * Renders package records in a RecyclerView, one row per PackageRecordEntity showing an icon, a
 * time and a title sentence. onCreateViewHolder inflates each row through createRecordHolder, and
 * onBindViewHolder hands the row to bindRecord. bindRecord picks the icon and builds the title
 * from string resources and entity fields, based on the entity's own type and the adapter-wide
 * type. setHighlightedText then bolds the entity values inside that title. Every bind reads the
 * shared record list and type field, so a change to either shows only in rows bound afterwards.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.bean.PackageRecordEntity;

import java.util.List;

public class PackageRecordAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The caller's list is stored as given, and getItemCount and bindRecord read it on every call,
     * so the adapter must be notified after the caller changes it.
     */
    private List<PackageRecordEntity> records;
    private LayoutInflater inflater;
    /**
     * Chooses the wording and icon for most record types: 1 takes the first branch in bindRecord
     * and any other value takes the second. Record types 3, 4 and 5 ignore it.
     */
    private int type;


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because every holder comes from createRecordHolder; a holder of another
        // class would throw ClassCastException here.
        bindRecord((RecordViewHolder) viewHolder, i);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type is passed on but ignored, so every row uses the same layout.
        return createRecordHolder(viewGroup, i);
    }

    /**
     * Looks up the three child views once when a row is inflated, so binding a recycled row needs
     * no further lookups.
     */
    class RecordViewHolder extends RecyclerView.ViewHolder {

        private final ImageView icon;
        private final TextView title;
        private final TextView time;

        public RecordViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.record_iv_icon);
            title = itemView.findViewById(R.id.record_tv_title);
            time = itemView.findViewById(R.id.record_tv_time);
        }
    }

    public PackageRecordAdapter(Context context, List<PackageRecordEntity> records, int type) {
        this.context = context;
        this.records = records;
        inflater = LayoutInflater.from(context);
        this.type = type;
    }

    /**
     * Only stores the value, so rows already on screen keep their old wording and icon until the
     * caller triggers a rebind, for example with notifyDataSetChanged.
     */
    public void setType(int type) {
        this.type = type;
    }

    public RecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent for layout parameters but attachToRoot false, because
        // RecyclerView attaches the row itself.
        return new RecordViewHolder(inflater.inflate(R.layout.item_package_record, parent, false));
    }

    /**
     * Fills one row in three steps: sets the time text, builds and bolds a title for the record
     * type, then applies the chosen icon. Each highlight list below is in the same order as its
     * values appear in the built string, because setHighlightedText searches forward only.
     */
    public void bindRecord(RecordViewHolder holder, int position) {
        PackageRecordEntity entity = records.get(position);
        holder.time.setText(entity.getCreate_time());
        // Default icon, kept by the branches that assign none: record types 10 and 12 when the
        // adapter type is 1, and record type 13 in both modes.
        int resId = R.drawable.ic_record_level;
        switch (entity.getType()) {
            case 1:
                if (type == 1) {
                    resId = R.drawable.ic_record_buy;
                    setHighlightedText(context.getResources().getString(R.string.shop_get)
                                    + entity.getNumber() + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(),
                            holder.title, entity.getNumber(), entity.getTool_name());
                } else {
                    // The non-1 branch of record types 1, 6, 7, 8, 9, 10, 11, 12, 13 and 14 uses
                    // this template. Here the tool name comes before the number, so the highlights
                    // are passed as tool name, then number.
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 2:
                if (type == 1) {
                    resId = R.drawable.ic_record_huodong;
                    setHighlightedText(context.getResources().getString(R.string.by_activity_get) + entity.getNumber()
                                    + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(),
                            holder.title, entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_send;
                    // Three values are bolded; the nickname comes after the number and tool name
                    // in the text, matching its last place in the highlight list.
                    setHighlightedText(context.getResources().getString(R.string.you_give) + entity.getNumber()
                                    + context.getResources().getString(R.string.unit_individual) + entity.getTool_name() +
                                    context.getResources().getString(R.string.give) + entity.getNickname(),
                            holder.title, entity.getNumber(), entity.getTool_name(),
                            entity.getNickname());
                }
                break;
            case 3:
                resId = R.drawable.ic_record_buy;
                setHighlightedText(context.getResources().getString(R.string.luck_get) + entity.getNumber()
                        + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                        entity.getNumber(), entity.getTool_name());
                break;
            case 4:
                resId = R.drawable.ic_record_give_away;
                // The nickname opens the sentence but is not passed as a highlight, so only the
                // number and tool name are bolded.
                setHighlightedText(entity.getNickname() + context.getResources().getString(R.string.give_you) + entity.getNumber()
                        + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                        entity.getNumber(), entity.getTool_name());
                break;
            case 10:
                if (type == 1) {
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_level) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title, entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 5:
                resId = R.drawable.ic_record_qiandao;
                setHighlightedText(context.getResources().getString(R.string.sign_in_get) + entity.getNumber()
                        + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                        entity.getNumber(), entity.getTool_name());
                break;
            case 6:
                if (1 == type) {
                    resId = R.drawable.ic_record_campain;
                    setHighlightedText(context.getResources().getString(R.string.campaign_get) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 7:
                if (type == 1) {
                    resId = R.drawable.ic_record_send_gift;
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_pk) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 8:
                if (type == 1) {
                    resId = R.drawable.ic_record_pk;
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_quiz) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 9:
                if (type == 1) {
                    resId = R.drawable.ic_record_buy;
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_points) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 11:
                if (type == 1) {
                    resId = R.drawable.ic_record_fans;
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_fans) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 12:
                if (type == 1) {
                    setHighlightedText(context.getResources().getString(R.string.you_get_from_task) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_individual) + entity.getTool_name(), holder.title, entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 13:
                if (type == 1) {
                    // Record types 13 and 14 use unit_zhang as the unit string, where every other
                    // acquisition sentence uses unit_individual.
                    setHighlightedText(context.getResources().getString(R.string.you_get) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_zhang) + entity.getTool_name(), holder.title, entity.getNumber(), entity.getTool_name());
                } else {
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            case 14:
                if (type == 1) {
                    resId = R.drawable.ic_record_rename;
                    setHighlightedText(context.getResources().getString(R.string.through_the_treasure_chest) + entity.getNumber()
                            + context.getResources().getString(R.string.unit_zhang) + entity.getTool_name(), holder.title,
                            entity.getNumber(), entity.getTool_name());
                } else {
                    resId = R.drawable.ic_record_use;
                    setHighlightedText(context.getResources().getString(R.string.you_use) + entity.getTool_name() + ","
                            + context.getResources().getString(R.string.count) + entity.getNumber(), holder.title,
                            entity.getTool_name(), entity.getNumber());
                }
                break;
            default:
                // An unknown record type gets no setHighlightedText call and no icon, so neither
                // the title nor the icon view is written for that row.
                resId = 0;
                break;
        }
        // Zero marks the default case, for which setImageResource is skipped.
        if (resId != 0)
            holder.icon.setImageResource(resId);
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on each call.
        return records.size();
    }


    /**
     * Bolds each non-empty highlight in text and puts the result into textView. Each search starts
     * where the previous match ended, so a repeated value is bolded at its next occurrence. For
     * text "x2,2" with highlights "x2" then "2", the first span covers 0 to 2 and offset becomes
     * 2. The second search then finds index 3, not the 2 inside "x2".
     */
    private void setHighlightedText(String text, TextView textView, String... highlights) {
        try {
            SpannableString spannable = new SpannableString(text);

            int offset = 0;                               //确保相同的文字仍然可以加粗
            for (int i = 0; i < highlights.length; i++) {
                // Logs the full text, the current highlight and the offset on every loop pass,
                // including for highlights that are skipped.
                Log.d("PackageRecordAdapter", text + "  " + highlights[i] + " " + offset);
                // Null or empty values, such as a missing nickname, are skipped and leave the
                // offset unchanged.
                if (!TextUtils.isEmpty(highlights[i])) {
                    // If the value is not found at or after offset, start is -1 and setSpan
                    // throws; the catch below swallows the exception and textView keeps its
                    // previous text.
                    int start = text.indexOf(highlights[i], offset);
                    int end = start + highlights[i].length();
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    offset = end;
                }
            }

            // Reached only when every span was set, so a failure part-way never shows a partly
            // bolded title.
            textView.setText(spannable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


}
