/*
 * Base for full-screen-styled dialogs. The constructor sets the subclass layout, binds views with
 * ButterKnife, sizes the window to full width and wrapped height centred on screen, and then calls
 * the onInitViews hook. Messages posted to getHandler reach onHandleMessage through a handler that
 * holds the dialog weakly. dismiss cancels OkGo requests tagged with the dialog and removes
 * pending handler messages.
 */
package com.valvivio.video.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;

import java.lang.ref.WeakReference;

/**
 * 基于Dialog的全屏基类
 */
public abstract class FullScreenDialog extends Dialog{

    private Unbinder unbinder;
    protected Context context;

    public FullScreenDialog(@NonNull Context context) {
        super(context, R.style.Dialog_FullScreen);
        this.context = context;
        setContentView(getLayoutId());

        unbinder = ButterKnife.bind(this);
        setWindowSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The hook runs from this constructor, so subclass field initializers have not run when it
        // executes.
        onInitViews();
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onInitViews(){

    }

    protected void onHandleMessage(Message msg){

    }

    public void onPrepare() {

    }

    /**
     * Null until getHandler is first called.
     */
    protected WeakHandler handler;

    protected Handler getHandler(){
        if(handler == null){
            // The no-argument Handler constructor binds to the calling thread's Looper, so the
            // first call must come from a thread that has one.
            handler = new WeakHandler(this);
        }
        return handler;
    }

    protected void setWindowSize(int width, int height) {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            android.view.WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = Gravity.CENTER;
            dialogWindow.setAttributes(params);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void dismiss() {
        OkGo.getInstance().cancelTag(this);
        if(handler != null){
            // A null token removes every pending callback and message.
            handler.removeCallbacksAndMessages(null);
        }
        super.dismiss();
    }

    private static class WeakHandler extends Handler {

        /**
         * The weak reference lets the dialog be collected while messages are pending; messages
         * that arrive after collection are dropped.
         */
        private WeakReference<FullScreenDialog> owner;

        public WeakHandler(FullScreenDialog presenter) {
            this.owner = new WeakReference<>(presenter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FullScreenDialog dialog = owner.get();
            if (dialog != null) {
                dialog.onHandleMessage(msg);
            }
        }
    }

}
