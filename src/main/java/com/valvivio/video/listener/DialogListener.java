package com.valvivio.video.listener;

/**
 * Callbacks of the app's simple dialogs.
 */
public interface DialogListener {

    interface OnConfirmListener {
        void onConfirm();
    }
}
