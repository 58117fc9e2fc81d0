/*
 * Listener hooks for a request's success, its error, and completion.
 */
package com.brivatix.network.callback;

public interface RequestCallback {

  void onSuccess();

  void onError(Throwable error);

  void onComplete();
}
