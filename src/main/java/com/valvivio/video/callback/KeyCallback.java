package com.valvivio.video.callback;

import android.view.KeyEvent;

/**
 * 键盘监听回调
 * 
 * 
 */
public interface KeyCallback {
    /** 监听键盘 */
    void onKey(int keyCode, KeyEvent event);
}
