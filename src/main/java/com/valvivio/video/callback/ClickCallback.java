package com.valvivio.video.callback;

/**
 * 点击监听
 *
 * */
public interface ClickCallback<T> {

	/**
	 * 执行的方法
	 * */
	void click(T t);
}
