// Stand-in for FlycoDialog's widget.NormalDialog: a title, a message and up to three buttons, each
// running its OnBtnClickL.
package com.flyco.dialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.dialog.listener.OnBtnClickL;

public class NormalDialog extends Dialog {

    private boolean titleShow = true;
    private String title = "";
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private float contentSize = 17f;
    private int contentColor = Color.parseColor("#383838");
    private int bgColor = Color.WHITE;
    private float cornerRadiusDp = 5f;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private float[] btnTextSizes = {15f, 15f, 15f};
    private int[] btnTextColors = {Color.parseColor("#8a000000"), Color.parseColor("#8a000000"), Color.parseColor("#8a000000")};
    private int btnPressColor = Color.parseColor("#E3E3E3");
    private float widthScale = 0.88f;
    private String[] btnTexts = {"Cancel", "OK"};
    private OnBtnClickL[] listeners = new OnBtnClickL[0];
    private BaseAnimatorSet showAnim;
    private LinearLayout root;

    public NormalDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    /** Whether the title shows. */
    public NormalDialog isTitleShow(boolean show) {
        titleShow = show;
        return this;
    }

    /** Background colour. */
    public NormalDialog bgColor(int color) {
        bgColor = color;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(float radiusDp) {
        cornerRadiusDp = radiusDp;
        return this;
    }

    /** Message text. */
    public NormalDialog content(String text) {
        content = text;
        return this;
    }

    /** Message gravity. */
    public NormalDialog contentGravity(int gravity) {
        contentGravity = gravity;
        return this;
    }

    /** Message text size (sp). */
    public NormalDialog contentTextSize(float sizeSp) {
        contentSize = sizeSp;
        return this;
    }

    /** Message text colour. */
    public NormalDialog contentTextColor(int color) {
        contentColor = color;
        return this;
    }

    /** Divider colour. */
    public NormalDialog dividerColor(int color) {
        dividerColor = color;
        return this;
    }

    /** Button text sizes (sp), left to right. */
    public NormalDialog btnTextSize(float[] sizes) {
        btnTextSizes = sizes;
        return this;
    }

    /** Button text colours, left to right. */
    public NormalDialog btnTextColor(int[] colors) {
        btnTextColors = colors;
        return this;
    }

    /** Pressed button colour. */
    public NormalDialog btnPressColor(int color) {
        btnPressColor = color;
        return this;
    }

    /** Dialog width as a share of the screen width. */
    public NormalDialog widthScale(float scale) {
        widthScale = scale;
        return this;
    }

    /** Button texts, left to right (also sets how many buttons show). */
    public NormalDialog btnText(String... texts) {
        btnTexts = texts;
        return this;
    }

    /** Button listeners, left to right. */
    public void setOnBtnClickL(OnBtnClickL... l) {
        listeners = l;
    }

    /** Animation played when shown. */
    public NormalDialog showAnim(BaseAnimatorSet anim) {
        showAnim = anim;
        return this;
    }

    /** Animation played when dismissed (not played by this stand-in). */
    public NormalDialog dismissAnim(BaseAnimatorSet anim) {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bgColor);
        bg.setCornerRadius(dp(cornerRadiusDp));
        root.setBackground(bg);
        if (titleShow) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(15), dp(15), dp(15), 0);
            root.addView(titleView);
        }
        TextView contentView = new TextView(getContext());
        contentView.setText(content);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
        contentView.setTextColor(contentColor);
        contentView.setGravity(contentGravity);
        contentView.setPadding(dp(15), dp(20), dp(15), dp(20));
        root.addView(contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View divider = new View(getContext());
        divider.setBackgroundColor(dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < btnTexts.length; i++) {
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(dividerColor);
                buttons.addView(line, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView button = new TextView(getContext());
            button.setText(btnTexts[i]);
            button.setGravity(Gravity.CENTER);
            if (i < btnTextSizes.length) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, btnTextSizes[i]);
            }
            if (i < btnTextColors.length) {
                button.setTextColor(btnTextColors[i]);
            }
            StateListDrawable press = new StateListDrawable();
            press.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
            press.addState(new int[0], new ColorDrawable(Color.TRANSPARENT));
            button.setBackground(press);
            final int index = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < listeners.length && listeners[index] != null) {
                        listeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1));
        }
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout((int) (getContext().getResources().getDisplayMetrics().widthPixels * widthScale),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showAnim != null && root != null) {
            showAnim.playOn(root);
        }
    }
}
