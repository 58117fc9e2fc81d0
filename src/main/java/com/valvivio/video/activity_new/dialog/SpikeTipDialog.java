package com.valvivio.video.activity_new.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ccvideo.R;

/**
 * Tells the user why spike (surpass) mode can't be switched now.
 */
public class SpikeTipDialog extends NoticeDialog {

    public SpikeTipDialog(@NonNull Context context) {
        super(context);
        setMessage(context.getString(R.string.spike_mode_locked));
    }
}
