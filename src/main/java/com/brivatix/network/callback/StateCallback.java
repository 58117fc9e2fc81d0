/*
 * Listener pair marking when an operation starts and when it finishes.
 */
package com.brivatix.network.callback;

public interface StateCallback {

  void onStart();

  void onFinish();
}
