/*
 * Shows a centred, full-width confirmation dialog for a solo question. The title highlights the
 * formatted price inside a localised sentence, and the body shows the question content. Views are
 * injected right after the layout is set, and the Unbinder is released on the first dismiss()
 * before the window closes.
 */
package com.valvivio.video.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.valvivio.video.bean.socket.ChatMessageEntity;

public class SoloQuestionConfirmDialog extends Dialog {

    @BindView(R.id.text_title)
    TextView mTvTitle;
    @BindView(R.id.text_message)
    TextView mTvMessage;

    private Unbinder unbinder;

    public SoloQuestionConfirmDialog(@NonNull Context context, ChatMessageEntity.SoloQuestionEntity soloQuestionEntity) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_solo_question_confirm_layout);
        // Binding must follow setContentView, since the injected views are looked up in the
        // content that was just set.
        unbinder = ButterKnife.bind(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }

        // Any failure below, such as a null entity or a price not found in the title, is logged
        // and leaves the layout's default texts in place.
        try {
            String price = String.format(context.getString(R.string.many_easy_coin), soloQuestionEntity.getPrice());
            String title = soloQuestionEntity.getTitle();

            String titleStr = String.format(context.getString(R.string.solo_question_title), price, title);
            SpannableString spannableString = new SpannableString(titleStr);
            // The colour span covers the first occurrence of the price text; for a title of 'Pay
            // 50 coins for Q' with price '50 coins', it spans characters 4 to 12.
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.header_tab_color)),
                    titleStr.indexOf(price), titleStr.indexOf(price) + price.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            mTvTitle.setText(spannableString);

            mTvMessage.setText(soloQuestionEntity.getContent());

        } catch (Exception e) {
            Log.e("setSpan",e.toString());
        }

    }

    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        // The null check makes repeated dismiss() calls skip unbinding, which would otherwise
        // throw once the bindings are cleared.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.dismiss();
    }
}
