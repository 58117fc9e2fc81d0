/*
 * Contract for the fetcher threads, which are stopped through cancel.
 */
package com.valvivio.video.view.gift;

/**
 * <p>
 * 可被取消的接口
 */

public interface Cancellable {
    void cancel();
}
