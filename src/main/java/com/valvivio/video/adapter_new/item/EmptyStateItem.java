/*
 * Shows a placeholder row in a recycler list and picks its image from the type code given at
 * construction. The bound data is ignored, so every row built with the same code looks the same.
 */
package com.valvivio.video.adapter_new.item;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;

public class EmptyStateItem implements AdapterItem<Object> {

    /**
     * Stays 0 when the no-argument constructor is used; 0 matches no case below, so the layout's
     * own image is left in place.
     */
    private int type;

    public EmptyStateItem(int type) {
        this.type = type;
    }

    public EmptyStateItem(){

    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        // The type code selects the placeholder image
        switch (type) {
            case 10:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.ic_gift_record_empty);
                break;
            case 11:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.ic_trends_empty);
                break;
            case 13:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.icon_user_center_empty);
                break;
            // Codes 13 and 15 share one drawable, so the two rows look the same.
            case 15:
                holder.setImageResource(R.id.iv_empty_image, R.drawable.icon_user_center_empty);
                break;
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_user_center_empty;
    }

}
