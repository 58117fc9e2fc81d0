/*
 * Dialog that makes its construction context the owner activity, so that context has to be an
 * Activity or the cast fails.
 */
package com.valvivio.video.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class ActivityDialog extends Dialog {

    private Context context;

    public ActivityDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOwnerActivity((Activity) context);
        this.context = context;
    }

}
