package com.bribetix.myvideoimprove.view;

import android.content.Context;
import android.view.TextureView;

/**
 * TextureView for the improved video module.
 */
public class TTTextureView extends TextureView {
    public TTTextureView(Context context) {
        super(context);
    }
}
