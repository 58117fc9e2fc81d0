/*
 * Binds one tile of a user's personal image grid from a PersonalImageEntity: the thumbnail, the
 * watch count and, only in edit mode, a status label and a more-options button. The image flagged
 * show gets a checked label; other images get an audit-status label instead. Taps on the
 * thumbnail, and in edit mode on the more button, pass through two private methods to the
 * listener.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;
import com.valvivio.video.bean.solo.PersonalImageEntity;

public class PersonalImageItem2 implements AdapterItem<Object> {

    private Context context;
    private UserCenterRvAdapter.UserCenterListener listener;
    private boolean editMode;

    public PersonalImageItem2(Context context, boolean editMode, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.listener = listener;
        this.editMode = editMode;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object item, int position) {
        PersonalImageEntity entity = (PersonalImageEntity) item;
        holder.setImageUrl(R.id.iv_image_thumb, entity.getCover_thumb());
        // Appending an empty string turns the count into text, e.g. 37 becomes "37".
        holder.setText(R.id.image_watch_count, entity.getWatch_count() + "");

        AppCompatCheckedTextView checkingView = (AppCompatCheckedTextView) holder.getView(R.id.image_checking);
        if (editMode) {
            checkingView.setVisibility(View.VISIBLE);
            holder.setVisibility(R.id.image_watch_more, View.VISIBLE);
            // The show flag takes priority over audit status, so a flagged image gets the fixed
            // checked label whatever its audit value.
            if (entity.show) {
                checkingView.setChecked(true);
                checkingView.setText("默认");
            } else {
                // The label is unchecked first and then set from the audit status; audit values
                // other than 0, 1 and 2 leave the text as it was.
                checkingView.setChecked(false);
                // Audit status: 0 under review, 1 passed, 2 rejected
                if (entity.getAudit_status() == 0) {
                    checkingView.setText("审核中");
                } else if (entity.getAudit_status() == 1) {
                    checkingView.setText("已通过");
                } else if (entity.getAudit_status() == 2) {
                    checkingView.setText("未通过");
                }
            }

            // The listener gets the adapter position captured at bind time along with the entity.
            holder.getView(R.id.image_watch_more).setOnClickListener(view -> onWatchMoreClick(position, entity, view));
        } else {
            // Outside edit mode the status label and the more button are both removed from the
            // layout, so only the thumbnail stays clickable.
            checkingView.setVisibility(View.GONE);
            holder.setVisibility(R.id.image_watch_more, View.GONE);
        }
        holder.getView(R.id.iv_image_thumb).setOnClickListener(view -> onThumbClick(entity, view));
    }

    /**
     * Passes the position and entity on; nothing happens when no listener is set.
     */
    private void onWatchMoreClick(int position, PersonalImageEntity entity, View view) {
        if (listener != null) {
            listener.onPersonalImageAction(position, entity);
        }
    }

    private void onThumbClick(PersonalImageEntity entity, View view) {
        if (listener != null) {
            listener.onPersonalImageClick(entity);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_image_new_version;
    }
}
