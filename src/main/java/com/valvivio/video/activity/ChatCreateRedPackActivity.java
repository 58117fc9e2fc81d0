/*
 * Builds the red packet form for a chat. It reads a chat type from the intent and hides the packet
 * count for a single chat. It keeps the send button's enabled state and the fields' alignment in
 * step with what is typed. On send, checkSendParams checks the count and amount against a stored
 * coin balance and a cap, then ApiHelper.sendRedPacket submits the amount, count and message. A
 * successful send returns the resulting ChatRedPackEntity to the caller under "redBean" and closes
 * the screen; a failure shows an alert and leaves the form open.
 */
package com.valvivio.video.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.pay.ChatRedPackEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;

public class ChatCreateRedPackActivity extends BaseActivity {
    /**
     * Upper bound for the typed packet count; the count watcher applies it only when it is
     * positive.
     */
    private int groupMemberCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_red_pack);
        setTitle(R.string.send_red_pack);
        final EditText redPackNumberEt = (EditText) findViewById(R.id.red_pack_number_et);
        final EditText eCoinNumberEt = (EditText) findViewById(R.id.e_coin_number_et);
        final EditText redPackMessageEt = (EditText) findViewById(R.id.red_pack_message_et);
        TextView sendECoinTip = (TextView) findViewById(R.id.send_e_coin_tip);
        final TextView sendButton = (TextView) findViewById(R.id.btn_send_red_pack_tv);
        TextView sendRedPackTip = (TextView) findViewById(R.id.send_red_pack_tip_tv);
        // -1 when the extra is absent, which falls into the branch below that finishes the
        // activity.
        final int chatType = getIntent().getIntExtra("chatType", -1);
        // Run once before any typing so the button starts disabled while the amount is empty.
        updateSendButton(sendButton, redPackNumberEt, eCoinNumberEt, chatType);

        // 1: single chat, 2: group chat
        if (chatType == 1) {
            findViewById(R.id.red_pack_number_rl).setVisibility(View.GONE);
            sendRedPackTip.setVisibility(View.GONE);
            sendECoinTip.setText(getResources().getString(R.string.money_amount));
        } else if (chatType != 2) {
            // finish() does not end onCreate; the listeners below are still attached to the
            // closing screen.
            finish();
        }

        eCoinNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is left-aligned and a filled one right-aligned; the count field
                // below uses the same rule.
                if (TextUtils.isEmpty(s.toString())) {
                    eCoinNumberEt.setGravity(Gravity.LEFT);
                } else {
                    eCoinNumberEt.setGravity(Gravity.RIGHT);
                }

                updateSendButton(sendButton, redPackNumberEt, eCoinNumberEt, chatType);
            }
        });

        redPackNumberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    redPackNumberEt.setGravity(Gravity.LEFT);
                } else {
                    redPackNumberEt.setGravity(Gravity.RIGHT);
                }

                //填写的红包人数大于群成员人数
                if (groupMemberCount > 0 && !TextUtils.isEmpty(s.toString()) && Integer.valueOf(s.toString()) > groupMemberCount) {
                    // Clearing the text fires this watcher again with an empty string, which skips
                    // the cap check. For example, with 10 members, typing 12 clears the field and
                    // toasts the limit of 10.
                    redPackNumberEt.setText("");
                    ToastUtils.showToast(ChatCreateRedPackActivity.this, getString(R.string.red_pack_send_tip_rednumber_is_bigger_than_groupmember) + groupMemberCount + getString(R.string.person_str));
                }
                updateSendButton(sendButton, redPackNumberEt, eCoinNumberEt, chatType);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden through the count field's window token, which all fields
                // in this window share.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(redPackNumberEt.getWindowToken(), 0);
                String redNumber = redPackNumberEt.getText().toString();
                String eCoinNumber = eCoinNumberEt.getText().toString();
                String message = redPackMessageEt.getText().toString();
                // A single chat sends one packet; a group chat sends the typed count.
                String redPackCount = chatType == 2 ? redNumber : "1";
                // For a single chat the count is "1", so only the amount can fail the empty and
                // leading-zero checks.
                if (!checkSendParams(redPackCount, eCoinNumber, chatType)) {
                    return;
                }
                if (TextUtils.isEmpty(message)) {
                    // An empty message is replaced by a default string resource before sending.
                    message = getString(R.string.red_pack_message_default_flag);
                }
                // Only the amount, the count and the message are sent.
                ApiHelper.getInstance(ChatCreateRedPackActivity.this).sendRedPacket(eCoinNumber, redPackCount, message, new RequestCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtils.showToast(ChatCreateRedPackActivity.this, getString(R.string.red_pack_send_success));
                        // Asset data is reloaded once the server accepts the packet, before the
                        // result is set.
                        AppDataSync.loadMyAsset(ChatCreateRedPackActivity.this);
                        Intent intent = new Intent();
                        // The callback result is cast to ChatRedPackEntity; the caller reads it
                        // from the "redBean" extra together with RESULT_OK.
                        ChatRedPackEntity chatRedPackEntity = (ChatRedPackEntity) o;
                        intent.putExtra("redBean", chatRedPackEntity);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        // The alert only dismisses itself, and the form keeps its input so the
                        // user can press send again.
                        DialogUtils.createAlertDialog(ChatCreateRedPackActivity.this, getString(R.string.msg_network_bad_check_retry), true, true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }
        });
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, showing a toast or the
     * not-enough-money dialog. Both strings must be non-empty and must not start with "0", so "0"
     * and "05" are rejected. Example: count 5 with amount 3 fails the count-versus-amount check.
     * Amount 100000 with a balance of 50000 fails the balance check before reaching the 99999 cap;
     * with a balance of 200000 it reaches the cap and is rejected there.
     */
    private boolean checkSendParams(String redNumber, String eCoinNumber, int chatType) {
        // The balance defaults to 0 when nothing is stored, and then every positive amount fails
        // the balance check.
        long myECoin = PreferenceStore.getInstance(this).getLong("key_param_asset_e_coin_account", 0L);
        if (TextUtils.isEmpty(redNumber) || TextUtils.isEmpty(eCoinNumber) || redNumber.startsWith("0") || eCoinNumber.startsWith("0")) {
            ToastUtils.showToast(this, getString(R.string.e_number_null));
            return false;
        }
        // An amount too long to read as a long is above any balance.
        if (eCoinNumber.length() > 18) {
            DialogUtils.showMoneyNotEnoughDialog(this, false);
            return false;
        }
        // The later Long.valueOf calls on the amount rely on the length check above: an amount of
        // at most 18 digits always fits in a long.
        if (Long.valueOf(redNumber) > Long.valueOf(eCoinNumber)) {
            ToastUtils.showToast(this, getString(R.string.e_number_require_not_accord));
            return false;
        }
        if (Long.valueOf(eCoinNumber) > myECoin) {
            DialogUtils.showMoneyNotEnoughDialog(this, false);
            return false;
        }
        if (Long.valueOf(eCoinNumber) > 99999) {  //单群红包均不能大于99999币
            ToastUtils.showToast(this, getString(R.string.red_pack_send_tip_too_enough));
            return false;
        }
        return true;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches no view consumed, so tapping empty space
        // hides the keyboard when the finger lifts; the event still goes on to the default
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            hideInputMethod();
        }
        return super.onTouchEvent(event);
    }

    /**
     * The state depends only on the amount field: an empty amount or one starting with "0"
     * disables the button. An empty or zero count is caught later by checkSendParams.
     */
    private void updateSendButton(TextView sendButton, EditText redPackNumberEt, EditText eCoinNumberEt, int chatType) {
        if (TextUtils.isEmpty(eCoinNumberEt.getText().toString()) || eCoinNumberEt.getText().toString().startsWith("0")) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }
}
