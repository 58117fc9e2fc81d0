package com.valvivio.pay.callback;

import com.valvivio.pay.ShareCallback;
import com.valvivio.pay.ShareListener;

/**
 * What is shared: its kind (1 text, 2 image, 3 web page, 4 music) and texts, link and picture.
 * A listener may be set to hear how the share ended.
 */
public abstract class ShareContent {

    private ShareListener listener;

    public abstract int getType();

    public abstract String getTitle();

    public abstract String getSummary();

    public abstract String getTargetUrl();

    /** The picture: a URL or a local file path. */
    public abstract String getImageUrl();

    public abstract String getExtra();

    public ShareListener getListener() {
        return listener;
    }

    public void setListener(ShareListener listener) {
        this.listener = listener;
    }

    /** The share's end reaches the listener alone; this second callback is not called. */
    public void setShareCallback(ShareCallback shareCallback) {
    }
}
