/*
 * Grid tile for a personal image: it loads the cover thumbnail, shows the watch count, and opens
 * the image viewer on tap. While the app is in solo mode the tap is refused with a toast. An
 * entity without a play URL ignores the tap.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.activity.DisplayPersonalImageActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.utils.ToastUtils;

public class PersonalImageItem implements AdapterItem<Object> {

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_video_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object bean, int position) {
        final PersonalImageEntity entity = (PersonalImageEntity) bean;
        holder.setImageUrl(R.id.iv_image_logo, entity.getCover_thumb());

        holder.setText(R.id.tv_watch_count, String.valueOf(entity.getWatch_count()));

        holder.setOnClickListener(R.id.iv_image_logo, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context builds the toast and the intent, while the activity is
                // started through the tapped view's own context.
                Context context = YZBApplication.getInstance();

                if (YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(context, context.getString(R.string.solo_waiting_upload_file_error));
                    return;
                }

                if (entity != null && !TextUtils.isEmpty(entity.getPlay_url())) {
                    Intent intent = new Intent(context, DisplayPersonalImageActivity.class);
                    // setMine mutates the bound entity itself, so the flag stays set on the list's
                    // object after it is put into the intent.
                    entity.setMine(true);
                    intent.putExtra(DisplayPersonalImageActivity.personalImageKey, entity);
                    // userKey carries the current user's name, matching the mine flag set above.
                    intent.putExtra(DisplayPersonalImageActivity.userKey, YZBApplication.getCurrentUser().getName());
                    v.getContext().startActivity(intent);
                }
            }
        });
    }
}
