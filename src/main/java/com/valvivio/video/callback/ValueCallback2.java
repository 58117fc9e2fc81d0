package com.valvivio.video.callback;

/**
 * 获取对象时，做的监听动作。只需重写onValue()方法
 * 
 */
public interface ValueCallback2<T> {
	/**
	 * @param value
	 *            获取到的对象
	 */
	void onValue(T value);
}
