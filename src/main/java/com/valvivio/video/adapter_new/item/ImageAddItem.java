/*
 * Renders the add-image button row and sends a tap on its button to the listener's onRefresh.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;

public class ImageAddItem implements AdapterItem<Object> {

    private Context context;
    private boolean editable;
    private UserCenterRvAdapter.UserCenterListener listener;

    public ImageAddItem(Context context, boolean editable, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.editable = editable;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // The click listener is set again on every bind, and the null check runs at click time, so
        // with a null listener the button does nothing.
        holder.getView(R.id.iv_user_image_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_image_add_btn;
    }
}
