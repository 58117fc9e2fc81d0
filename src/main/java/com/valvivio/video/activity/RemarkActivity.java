/*
 * Edits the remark shown for one user: the form starts from the existing remark or a contact name
 * and is sent to the server when the commit menu item is tapped. The result intent carries the
 * typed remark, and on server success it is also stored locally and the screen closes.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class RemarkActivity extends BaseActivity {

    private EditText remarkEt;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_remarks);
        setContentView(R.layout.activity_remark);
        remarkEt = (EditText) findViewById(R.id.remark_remarks_et);

        String remarkName = getIntent().getStringExtra("extra_key_user_remarks");
        String nickname = getIntent().getStringExtra("extra_key_user_nickname");
        userId = getIntent().getStringExtra("extra_user_id");
        String contactName = getIntent().getStringExtra("extra_contact_name");

        ((TextView) findViewById(R.id.remark_nickname_tv)).setText(nickname);

        // An existing remark is shown only when it differs from the nickname; otherwise a
        // non-empty contact name is offered. The cursor goes to the end of the prefilled text.
        if (nickname != null && remarkName != null && !nickname.equals(remarkName)) {
            remarkEt.setText(remarkName);
            remarkEt.setSelection(remarkName.length());
        } else if (!TextUtils.isEmpty(contactName)) {
            remarkEt.setText(contactName);
            remarkEt.setSelection(contactName.length());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.commit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_commit) {
            submitRemark();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The result is set before the request, so the typed remark is returned even if the request
     * fails and the user leaves another way.
     */
    public void submitRemark() {
        setResult(RESULT_OK, new Intent().putExtra("extra_key_user_remarks", remarkEt.getText().toString()));

        ApiHelper.getInstance(this).updateUserRemarks(userId, remarkEt.getText().toString(), new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                onRemarkSaved((String) data);
            }

            // Saves the remark locally under userId and finishes only after the server confirms.
            public void onRemarkSaved(String response) {
                ToastUtils.showToast(getApplicationContext(), R.string.msg_set_remarks_success);
                UserDisplayUtils.saveRemark(getApplicationContext(), userId, remarkEt.getText().toString());
                finish();
            }

            @Override
            public void onError(String errorCode) {
                super.onError(errorCode);
            }

            @Override
            public void onFailure(String errorMsg) {
                // Network failures only show a toast; the screen stays open so the user can retry.
                RequestUtil.showNetworkErrorToast(errorMsg);
            }
        });

    }
}
