/*
 * Bottom, full-width dialog that shows an anchor's head image and name, with callers attaching
 * their own click handlers to the image and to the follow text. The views are looked up once in
 * the constructor, so the setters can be called any time after construction. onStop disposes the
 * held subscription if it is set and still live.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.valvivio.video.mvp.util.image.ImageLoader;

import io.reactivex.disposables.Disposable;

public class AttentionDialog extends Dialog {

    ImageView headImage;
    TextView attentionText;
    TextView anchorNameText;

    private Disposable disposable;

    public AttentionDialog(@NonNull Context context) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        // Gravity is set on the window before the content view, and the full-width, wrap-height
        // sizing is written into the window's attributes object.
        getWindow().setGravity(Gravity.BOTTOM);
        setContentView(R.layout.attention_dialog);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        initViews();
    }

    private void initViews() {
        attentionText = findViewById(R.id.attention_text);
        anchorNameText = findViewById(R.id.anchor_name);
        headImage = findViewById(R.id.head_image);
    }

    public void loadHeadImage(String url) {
        ImageLoader.INSTANCE.load(headImage, url, R.drawable.somebody);
    }

    public void setAnchorName(String anchorName) {
        anchorNameText.setText(anchorName);
    }

    public void setAttentionClickListener(View.OnClickListener listener) {
        attentionText.setOnClickListener(listener);
    }

    public void setHeadClickListener(View.OnClickListener listener) {
        headImage.setOnClickListener(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposes only when a subscription is present and not already disposed, so repeated stops
        // are harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
