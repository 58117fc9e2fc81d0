/*
 * Fills a flyco BasePopup with the name, type, description and end time of one package tool.
 * onCreatePopupView inflates gift_tip_pop and keeps its text views, and setUiBeforShow writes the
 * entity's fields into them.
 */
package com.valvivio.video.activity_new.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.gift.PackageToolEntity;

/**
 * Popup describing one package tool. setToolEntity must be called before display because setUiBeforShow() reads
 * toolEntity without a null check.
 */
public class GiftToolTipDialog extends com.flyco.dialog.widget.popup.base.BasePopup<GiftToolTipDialog> {
    private View noticeLayout;
    private TextView toolNameText;
    private TextView toolTypeText;
    private TextView toolDescText;
    private TextView toolTimeText;
    PackageToolEntity toolEntity;

    public GiftToolTipDialog(Context context) {
        super(context);
    }

    /**
     * Inflates the popup layout and keeps the text views that setUiBeforShow() fills.
     */
    @Override
    public View onCreatePopupView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.gift_tip_pop, null);
        noticeLayout = view.findViewById(com.magic.channel.R.id.fl_tool_notice);
        toolNameText = (TextView) view.findViewById(com.magic.channel.R.id.tv_tool_name);
        toolTypeText = (TextView) view.findViewById(com.magic.channel.R.id.tv_tool_type);
        toolDescText = (TextView) view.findViewById(com.magic.channel.R.id.tv_tool_desc);
        toolTimeText = (TextView) view.findViewById(com.magic.channel.R.id.tv_tool_time);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        toolNameText.setText(toolEntity.getTool_name());
        toolTypeText.setText(toolEntity.getTypeTextRes());
        toolDescText.setText(toolEntity.getDesc());
        // Type 6 shows the text before the first space of the end time inside the pre_failure
        // string, or blank text when nothing is left. Example: "ab cd" is shown as pre_failure
        // with "ab".
        if (toolEntity.getType() == 6) {
            String limit_end_time = toolEntity.getLimit_end_time();
            // Keep only the part before the first space
            if (!TextUtils.isEmpty(limit_end_time) && limit_end_time.contains(" ")) {
                String[] split = limit_end_time.split(" ");
                // If the string starts with a space, split[0] is empty, and the check below then
                // clears the time text.
                if (split.length > 0) {
                    limit_end_time = split[0];
                }
            }
            if (!TextUtils.isEmpty(limit_end_time)) {
                toolTimeText.setText(mContext.getResources().getString(R.string.pre_failure, limit_end_time));
            } else {
                toolTimeText.setText("");
            }

        } else {
            // Other types show limit_end_time exactly as received, spaces included.
            toolTimeText.setText(toolEntity.getLimit_end_time());
        }
    }

    /**
     * Only stores the reference that setUiBeforShow reads.
     */
    public void setToolEntity(PackageToolEntity entity) {
        toolEntity = entity;
    }
}
