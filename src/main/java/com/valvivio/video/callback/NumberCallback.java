package com.valvivio.video.callback;

/**
 * 输入框数字的点击监听
 * 
 * 
 */
public interface NumberCallback {
    /**
     * 输入框点击事件
     */
	void onNumber(int type);
}
