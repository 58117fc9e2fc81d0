package com.valvivio.video.view.gift2;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ccvideo.R;
import com.valvivio.video.mvp.bean.JsonApi;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.utils.ToastUtils;

/**
 * Uses a package tool that needs a target (tool types 1 and 8): the user types the target user's
 * number (left empty, the tool goes to the given default target), and the tool is sent.
 */
public class ToolUseDialog extends Dialog {

    private final Params params;
    private final EditText targetInput;

    private ToolUseDialog(Context context, Params params) {
        super(context, R.style.NoTitle_Dialog);
        this.params = params;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        content.setPadding(padding, padding, padding, padding);
        targetInput = new EditText(context);
        targetInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        targetInput.setSingleLine(true);
        content.addView(targetInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        Button confirm = new Button(context);
        confirm.setText(R.string.confirm);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public static ToolUseDialog show(Context context, Params params) {
        ToolUseDialog dialog = new ToolUseDialog(context, params);
        dialog.show();
        return dialog;
    }

    private void send() {
        String typed = targetInput.getText() == null ? "" : targetInput.getText().toString().trim();
        String target = TextUtils.isEmpty(typed) ? params.target : typed;
        final Context context = getContext();
        dismiss();
        MainApi2.INSTANCE.sendToolGift(params.toolId, params.user, params.number, target, params.extra, params.fid)
                .subscribe(new SimpleObserver<JsonApi<Object>>() {
                    @Override
                    public void onNext(JsonApi<Object> api) {
                        if (api != null && "ok".equals(api.getRetval())) {
                            ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_success, R.string.txt_use_success);
                        } else if (api != null && !TextUtils.isEmpty(api.getReterr())) {
                            ToastUtils.showToast(context, api.getReterr());
                        } else {
                            ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastUtils.showIconTextToast(context, R.drawable.icon_tool_operate_failed, R.string.txt_use_failed);
                    }
                });
    }

    /**
     * What to send: the tool, the sending user, how many, the default target (room or user), the
     * extra info (a PK id) and the fid, and how many of the tool the user holds.
     */
    public static class Params {
        final String toolId;
        final String user;
        final String number;
        final String target;
        final String extra;
        final String fid;
        final int toolCount;

        public Params(String toolId, String user, String number, String target, String extra, String fid, int toolCount) {
            this.toolId = toolId;
            this.user = user;
            this.number = number;
            this.target = target;
            this.extra = extra;
            this.fid = fid;
            this.toolCount = toolCount;
        }
    }
}
