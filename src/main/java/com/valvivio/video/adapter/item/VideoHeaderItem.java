/*
 * Header variant of the common video row: it binds the same way as VideoCommonItem but uses its
 * own layout and the large logo placeholder for the thumbnail.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.utils.ImageLoader;

public class VideoHeaderItem extends VideoCommonItem {

    public VideoHeaderItem(Context context) {
        super(context);
    }

    @Override
    protected void loadThumb(String thumbPath) {
        ImageLoader.loadImage(context, videoImg, thumbPath, R.drawable.load_logo_icon_big);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_video_header;
    }

}
