/*
 * Receives the four playback actions: previous, next, play and pause.
 */
package com.valvivio.video.callback;

/**
 *
 * 对四个动作进行回调
 * 
 */
public interface QuadActionCallback {

	/**
	 * 上一个的动作
	 * */
	void onPrevious();

	/**
	 *下一个的动作
	 * */
	void onNext();

	/**
	 * play的动作
	 * */
	void onPlay();

	void onPause();
}
