package com.valvivio.video.live.pk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;

/**
 * Tells the anchor that a PK request went nowhere: the opponent refused (type 1), a revenge was
 * turned down (2) or an appointed PK was rejected or timed out (4). The message says which.
 */
public class PkRefuseDialog extends Dialog {

    private final TextView messageView;
    private int pkType;

    public PkRefuseDialog(@NonNull Activity activity) {
        super(activity, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_tip);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        messageView = findViewById(R.id.tip);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.confirm).setOnClickListener(close);
        findViewById(R.id.cancel).setVisibility(View.GONE);
    }

    public int getPkType() {
        return pkType;
    }

    public void showRefuse(String content, int pkType) {
        this.pkType = pkType;
        messageView.setText(content);
        show();
    }
}
