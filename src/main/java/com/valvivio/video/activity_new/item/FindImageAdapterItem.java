/*
 * Binds a single image URL into a list row: onBindData casts the item to String and hands it to
 * bindImage, which loads it into iv_image along with the somebody drawable. onBindView is empty,
 * so all work happens on each bind.
 */
package com.valvivio.video.activity_new.item;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;

public class FindImageAdapterItem implements AdapterItem {

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object item, int position) {
        // Any item that is not a String makes this cast throw ClassCastException.
        bindImage(holder, (String) item, position);
    }

    public void bindImage(CommonBaseRVHolder<String> viewHolder, String item, int position) {
        viewHolder.setImageUrl(R.id.iv_image, item, R.drawable.somebody);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_find_image_layout;
    }


    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }
}
