package com.valvivio.video.mvp.net.exception;

/**
 * For requests whose result is not used: only an error is shown, as a toast.
 */
public class ErrorObserver<T> extends ErrorToastObserver<T> {
}
