/*
 * Shows a dismissible tip whose background and text come from styled attributes or setContent.
 * Closing hides the tip, calls the optional listener and stores true under controlKey when a key
 * is set. Every setVisibility(VISIBLE) call also stores that flag and restarts a five-second timer
 * that hides the tip again. Detaching from the window cancels the timer.
 */
package com.valvivio.video.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.prefs.PreferenceStore;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * 引导提示控件
 */
public class GuideTipView extends FrameLayout {

    private TextView tipText;
    private Context context;
    private String content;
    private OnCloseListener closeListener;
    private PreferenceStore settings;
    private String controlKey;
    private Disposable hideTimer;

    public interface OnCloseListener {
        void onClose();
    }

    public GuideTipView(@NonNull Context context) {
        this(context, null);
    }

    public GuideTipView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideTipView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        settings = PreferenceStore.getInstance(context);
        LayoutInflater.from(context).inflate(R.layout.layout_guard_tip, this, true);
        tipText = (TextView) findViewById(R.id.tv_tip);
        ImageView closeBtn = (ImageView) findViewById(com.magic.channel.R.id.iv_close);
        FrameLayout tipBgView = (FrameLayout) findViewById(R.id.fl_root);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GuideTipView);
        if (array != null) {
            // attribute 0: background drawable, attribute 1: tip text
            int background = array.getResourceId(0, R.drawable.icon_tip_bg);
            content = array.getString(1);
            tipBgView.setBackgroundResource(background);
            tipText.setText(content);
            array.recycle();
        }
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This goes through the overridden setVisibility, and GONE starts no timer.
                GuideTipView.this.setVisibility(GONE);
                if (closeListener != null) {
                    closeListener.onClose();
                }
                // No preference is written when no key has been set.
                if (!TextUtils.isEmpty(controlKey)) {
                    settings.putBoolean(controlKey, true);
                }
            }
        });
    }

    /**
     * Must be set before the tip is shown or closed for the flag to be stored.
     */
    public void setControlKey(String key) {
        controlKey = key;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    public void setContent(String text) {
        content = text;
        tipText.setText(text);
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (!TextUtils.isEmpty(controlKey)) {
                settings.putBoolean(controlKey, true);
            }
            // hide the tip again after five seconds
            if (hideTimer != null) {
                // Disposing the previous timer means only the latest show can hide the tip, five
                // seconds after that show.
                hideTimer.dispose();
            }
            // The timer waits on the io scheduler and delivers on the main thread, because the
            // callback changes view visibility.
            hideTimer = Observable.timer(5L, TimeUnit.SECONDS, io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }

                        public void onTick(Long value) throws Exception {
                            // The tip hides itself only inside an Activity that is not finishing;
                            // with any other context it stays visible.
                            if (context instanceof Activity && !((Activity) context).isFinishing()) {
                                GuideTipView.this.setVisibility(GONE);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels a pending hide so the callback does not run after the view leaves the window.
        if (hideTimer != null) {
            hideTimer.dispose();
        }
        super.onDetachedFromWindow();
    }

}
