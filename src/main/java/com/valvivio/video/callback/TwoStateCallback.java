/*
 * Show/hide callback. TwoStateAdapter supplies an empty onHide, so implementers only write onShow.
 */
package com.valvivio.video.callback;

/**
 * 对两种状态监听，实现onShow和onHide方法。
 * */
public interface TwoStateCallback {

	void onShow();

	void onHide();

	public abstract class TwoStateAdapter implements TwoStateCallback {
		@Override
		public void onHide() {
		}
	}
}
