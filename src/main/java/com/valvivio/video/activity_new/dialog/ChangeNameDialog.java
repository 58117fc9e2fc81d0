/*
 * Collects a new nickname in a full-width dialog and sends it to the server as a use of the tool
 * whose id was given at construction. Close dismisses the dialog. Commit rejects an empty field
 * with a toast; otherwise it submits the name, and the dialog closes only after the request
 * succeeds.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valvivio.video.chat_new.base.BaseEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ChangeNameDialog extends Dialog {
    private EditText nameInput;
    /**
     * Tool id from the constructor, sent as the toolid request parameter.
     */
    private int toolId;
    public ChangeNameDialog(@NonNull Context context, int toolid) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        setContentView(R.layout.change_name_dialog);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        toolId = toolid;
        initViews();
    }

    private void initViews() {
        nameInput = (EditText) findViewById(R.id.edit);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(com.magic.channel.R.id.commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field is caught before any request is made; it only shows the
                // nickname-empty message and leaves the dialog open.
                if (TextUtils.isEmpty(nameInput.getText())) {
                    ToastUtils.showToast(getContext(), R.string.msg_nickname_empty);
                } else {
                     submitNickname(nameInput.getText().toString());
                }
            }
        });
    }

    /**
     * Builds the query: toolid as a decimal string (id 12 becomes "12"), usetype fixed at "1", and
     * the nickname exactly as typed.
     */
    private void  submitNickname(String nameInput) {
        Map<String, String> params = new HashMap<>();
        params.put("toolid", toolId + "");
        params.put("usetype", "1");
        params.put("nickname", nameInput);
        // Sent as a GET to USE_TOOL and tagged with the dialog's context, so OkGo can group this
        // request with others under that tag.
        OkGo.<BaseEntity>get(ApiUrls.USE_TOOL).tag(getContext())
                .params(params).execute(new com.lzy.okgo.callback.WholeAnswerCallback<BaseEntity>() {
            @Override
            public void onSuccess(Response<BaseEntity> response) {
                // Only success is handled here, and the dialog is closed only in this callback, so
                // any other outcome leaves it open with the typed text in place.
                ToastUtils.showGuessSupportToast(getContext(), R.string.commit_and_wait);
                dismiss();

            }
        });
    }
}
