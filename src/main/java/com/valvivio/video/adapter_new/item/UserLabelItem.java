/*
 * Profile panel row showing a user's id, location and tag chips. The title reads as the user's own
 * labels when the settings account name equals the user's name, and as another user's labels
 * otherwise. onBindView caches the flow layout, which onBindData then rebuilds.
 */
package com.valvivio.video.adapter_new.item;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.user.User;
import com.valvivio.video.view.flowlayout.FlowLayout;

import java.util.List;

public class UserLabelItem implements AdapterItem<Object> {

    private FlowLayout labelLayout;

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_info_panel_first;
    }

    @Override
    public void onBindView(CommonBaseRVHolder viewHolder) {
        labelLayout = (FlowLayout) viewHolder.getView(R.id.fl_user_label);
    }

    @Override
    public void onBindData(CommonBaseRVHolder viewHolder, Object bean, int position) {
        User user = (User) bean;
        viewHolder.setText(R.id.tv_user_id, user.getName());

        viewHolder.setText(R.id.tv_user_location, user.getLocation());

        // The stored account name must be non-null, since equals is called on it.
        String account = YZBApplication.getSettingsStore().getName2();
        if (account.equals(user.getName())) {
            viewHolder.setTextRes(R.id.user_label_title, R.string.user_label);
        } else {
            viewHolder.setTextRes(R.id.user_label_title, R.string.user_label_other);
        }

        List<TagEntity> tagData = user.getTags();
        // Old chips are removed only when the tag list is non-null; a null list leaves the
        // previous chips on a recycled holder.
        if (tagData != null) {
            labelLayout.removeAllViews();
            for (int index = 0; index < tagData.size(); index++) {
                // Each tag inflates its own item_tag view with a null parent, so the FlowLayout
                // gives it default layout params when it is added.
                View view = LayoutInflater.from(viewHolder.getContext()).inflate(R.layout.item_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.tv_tag);
                textView.setText(tagData.get(index).getTagname());
                labelLayout.addView(view);
            }
        }
    }
}
