/*
 * Shows a centered, frameless first-recharge gift dialog that closes on an outside touch or the
 * close button. onCreateView sets gravity, animation, title feature and background on the dialog
 * window before returning the inflated layout, and onResume sizes the window to its content. Once
 * the view exists, the close button is wired and a recharge-awards request is sent.
 */
package com.valvivio.video.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ccvideo.R;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.rxhelper.RxView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FirstRechargeGiftFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Translucent_NoTitle_Dialog);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.windowAnimations = R.style.Dialog_Anim_Slide;
        window.setAttributes(params);
        // Window.requestFeature must be called before the dialog's content view is set, which
        // DialogFragment does after onCreateView returns.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        window.setBackgroundDrawable(new ColorDrawable(0x0000));
        return inflater.inflate(R.layout.dialog_layout_gift_for_first_recharge, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initViews(v);
        initData(v);
        bindEvents(v);
    }

    private void bindEvents(View v) {
        // Taps within one second of the first one are dropped.
        RxView.clicks(v.findViewById(R.id.btn_close)).throttleFirst(1, TimeUnit.SECONDS).subscribe(new BaseObserver<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                dismiss();
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("test", "123");
        MainApi2.INSTANCE.getRechargeAwards(map).subscribe(new SimpleObserver<Object>() {
            @Override
            protected void onError(ApiException e) {

            }

            @Override
            public void onNext(Object o) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // The try catches the failure if there is no dialog or window at this point.
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View view) {

    }

    private void initData(View view) {
    }
}
