/*
 * Reuses the add-button layout as a publish-trend button: onBindView sets its own icon, onBindData
 * shows the button only when editable, and a tap calls the listener's onLoadMore.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.UserCenterRvAdapter;

public class TrendsAddItem implements AdapterItem<Object> {

    private Context context;
    private boolean editable;
    private UserCenterRvAdapter.UserCenterListener listener;

    public TrendsAddItem(Context context, boolean editable, UserCenterRvAdapter.UserCenterListener listener) {
        this.context = context;
        this.editable = editable;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        // Set once in onBindView because the icon never depends on the item.
        holder.setImageResource(R.id.iv_user_image_add, R.drawable.ic_center_pulish_trends);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // When not editable the button is gone, so the click listener attached below cannot be
        // reached.
        if (editable) {
            holder.setVisibility(R.id.iv_user_image_add, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.iv_user_image_add, View.GONE);
        }
        holder.getView(R.id.iv_user_image_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_image_add_btn;
    }
}
