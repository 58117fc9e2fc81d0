/*
 * Builds and drives the live-room mic-link dialogs: a bottom sheet that lists waiting users, a
 * centered close-mic confirmation, a hang-up notice, an apply-failure notice and a waiting
 * spinner. Dialogs are created lazily on first show and reused, except the close-mic dialog, which
 * is rebuilt on every call. User actions go out through MicLinkListener. The hang-up and failure
 * notices post delayed messages to MicLinkHandler, which dismisses them later. The given Context
 * must be an Activity, because most builders cast it to one.
 */
package com.valvivio.video.live.link_mic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.link_mic.MicWaitingUser;
import com.valvivio.video.utils.DialogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MicLinkDialogs {
    // 等待列表
    Dialog waitingListDialog;
    /**
     * The list dialog's only action button. Its text, background and enabled state are rewritten
     * on every showWaitingList call, and its click passes selectedUser to onConfirmUser.
     */
    CheckBox waitingCheckBox;
    MicWaitingUserRcvAdapter waitingAdapter;
    RecyclerView waitingListView;
    TextView waitingCountText;
    /**
     * These three views are toggled between the list state and the two empty or no-list states in
     * showWaitingList.
     */
    View anchorNoWaitingLayout;
    View waitingMicContainer;
    View noWaitingAssistImage;

    // 挂断
    Dialog hangUpDialog;

    // 失败
    Dialog applyFailDialog;
    /**
     * Found once in initApplyFailDialog; its text is chosen again on each showApplyFailDialog
     * call.
     */
    TextView applyFailText;

    // 等待连麦
    Dialog micWaitingDialog;

    /**
     * Set by the constructor and overwritten by each showWaitingList call. The item click reads it
     * to decide whether a tap selects locally or is forwarded to the listener.
     */
    private int micType;
    private Context context;
    private MicLinkListener listener;

    /**
     * Item-click positions index into this list, so it must be the same list the adapter was last
     * given.
     */
    private List<MicWaitingUser> waitingUsers;
    /**
     * Cleared on every showWaitingList call and set only by a tap while micType is 100, so it can
     * still be null when the button is pressed.
     */
    private MicWaitingUser selectedUser;
    private boolean isAssisting = false;

    /**
     * Created in the constructor with the no-argument Handler constructor, so it binds to the
     * Looper of the thread that builds this object.
     */
    private MicLinkHandler handler;

    public MicLinkDialogs(Context context, int micType) {
        this.micType = micType;
        this.context = context;
        this.handler = new MicLinkHandler(this);
        init();
    }

    public void init() {

    }

    /**
     * Item taps are ignored while no listener is set, but the hang-up button and the list button
     * call it without checking.
     */
    public void setListener(MicLinkListener listener) {
        this.listener = listener;
    }

    /**
     * 显示申请列表
     *
     * @param users        申请列表
     * @param micType      申请类型（连麦、助力）
     * @param isAssisting  是否在助力中
     * @param anchorName   主播昵称
     * @param onlyUpdating 是否只处于更新数据模式（不主动展示弹窗）
     */
    public void showWaitingList(List<MicWaitingUser> users, int micType, boolean isAssisting, String anchorName, boolean onlyUpdating) {
        //仅更新数据模式下，如果控件不展示则直接退出
        if (waitingListDialog != null && !waitingListDialog.isShowing() && onlyUpdating) {
            // In update mode a dialog that is built but hidden is left alone. If no dialog exists
            // yet, the code goes on, builds and fills it, and still returns before showing it.
            return;
        }

        this.isAssisting = isAssisting;
        selectedUser = null;
        this.micType = micType;

        // The copy is filled only after initWaitingDialog runs, because that method replaces
        // waitingUsers with its own new list; adding first would put the entries into a list that
        // is then discarded.
        this.waitingUsers = new ArrayList<>();
        if (waitingListDialog == null) {
            initWaitingDialog();
        }
        if (users != null) {
            waitingUsers.addAll(users);
        }
        // The highlight is cleared to match selectedUser having been reset above.
        waitingAdapter.setCurrentUser(null);
        waitingAdapter.setList(waitingUsers);
        // Setting the adapter again makes the RecyclerView rebind every item from the new list.
        waitingListView.setAdapter(waitingAdapter);

        // These are the defaults for a non-empty list; the branches below override them per type.
        waitingMicContainer.setVisibility(View.VISIBLE);
        anchorNoWaitingLayout.setVisibility(View.INVISIBLE);
        waitingListView.setVisibility(View.VISIBLE);
        noWaitingAssistImage.setVisibility(View.INVISIBLE);
        waitingCheckBox.setEnabled(true);

        if (users == null || users.size() == 0) {
            // For type 100 the whole list container is swapped for the anchor's empty layout, and
            // the button keeps whatever state it had.
            if (100 == micType) {
                waitingMicContainer.setVisibility(View.INVISIBLE);
                anchorNoWaitingLayout.setVisibility(View.VISIBLE);
            } else {
                // Every other type keeps the container but replaces the list with a placeholder
                // image and resets the button to the unchecked apply state.
                waitingCountText.setText("当前无人申请连麦");
                waitingListView.setVisibility(View.INVISIBLE);
                noWaitingAssistImage.setVisibility(View.VISIBLE);
                waitingCheckBox.setText(context.getResources().getString(R.string.mic_apply_assist));
                waitingCheckBox.setChecked(false);
                waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_wait_mic_enable));
            }
        } else {
            // Long names are cut to keep the prompt short; a 7-character name becomes its first 5
            // characters plus "...", so 8 characters in all.
            if (anchorName != null && anchorName.length() > 6) {
                anchorName = anchorName.substring(0, 5) + "...";
            }
            String promptText;
            String buttonText;

            // For type 100 the button starts disabled with the unable background; tapping a user
            // in the list enables it and switches the background.
            if (100 == micType) {
                promptText = users.size() + "人想与你连线";
                buttonText = context.getResources().getString(R.string.mic_link_anchor);
                waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_wait_mic_unable));
                waitingCheckBox.setEnabled(false);
            } else if (102 == micType) {
                promptText = "当前有" + users.size() + "人申请与" + anchorName + "连麦互动";
                buttonText = context.getResources().getString(R.string.mic_apply_assist);
                noWaitingAssistImage.setVisibility(View.VISIBLE);
                waitingListView.setVisibility(View.INVISIBLE);
                waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_wait_mic_enable));
            } else {
                promptText = "当前有" + users.size() + "人申请与" + anchorName + "连麦互动";
                // For the remaining types the button toggles between cancel and apply according to
                // the isAssisting argument.
                if (isAssisting) {
                    buttonText = context.getResources().getString(R.string.mic_cancel_assist);
                    waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_cancel_mic));
                } else {
                    buttonText = context.getResources().getString(R.string.mic_apply_assist);
                    waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_wait_mic_enable));
                }
            }
            waitingCountText.setText(promptText);
            waitingCheckBox.setText(buttonText);
        }

        // Update mode stops here, so refreshing the data never pops up a dialog the user has
        // closed.
        if (onlyUpdating) {
            return;
        }
        // The bottom, full-width layout is applied again on each show, not only in
        // initWaitingDialog.
        waitingListDialog.setCanceledOnTouchOutside(true);
        Window window = waitingListDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.BOTTOM);
        }
        waitingListDialog.show();
    }

    /**
     * 消失申请列表
     */
    public void dismissWaitingList() {
        // Does nothing if the list dialog was never built or is already hidden.
        if (waitingListDialog != null && waitingListDialog.isShowing()) {
            waitingListDialog.dismiss();
        }
    }

    /**
     * 关闭连麦弹窗
     *
     * @param userName //连麦用户名
     * @param secret   //是否神秘人
     */
    public void showCloseMicDialog(String userName, boolean secret) {
        // A new view and dialog are built on every call, so nothing from an earlier close-mic
        // dialog is reused.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_close_mic, null, true);

        TextView promptText = (TextView) view.findViewById(R.id.tv_dialog_close_mic_prompt);
        String prompt = "您正在和" + (secret ? context.getResources().getString(R.string.mystery_man) : userName) + "连麦中\n是否挂断当前连麦？";
        promptText.setText(prompt);

        // Throws ClassCastException if the context passed to the constructor is not an Activity.
        Dialog dialog = DialogUtils.createDialog((Activity) context, view, true, true, R.style.NoTitle_Dialog);
        // The checkbox stored as confirm only dismisses the dialog; the one stored as reject calls
        // onDisconnect first and then dismisses.
        CheckBox confirm = (CheckBox) view.findViewById(R.id.cb_cancel_close_mic);
        CheckBox reject = (CheckBox) view.findViewById(R.id.cb_close_mic);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDisconnect();
                dialog.dismiss();
            }
        });
        dialog.show();
        // The window size and gravity are applied after show() here, unlike the failure dialog,
        // which applies them before.
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
    }

    /**
     * 挂断连麦弹窗
     */
    public void initHangUpDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mic_hang_up, null, true);
        hangUpDialog = DialogUtils.createDialog((Activity) context, view, true, true, R.style.NoTitle_Dialog);
    }

    public void showHangUpDialog() {
        // Returns early so no window is shown over an activity that is closing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        if (hangUpDialog == null) {
            initHangUpDialog();
        }
        hangUpDialog.show();
        Window window = hangUpDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }
        // 3秒后自动关闭挂断弹窗
        handler.removeMessages(1);
        // Removing the pending message first restarts the 3000 ms timer. A dialog shown at 0 s and
        // shown again at 2 s closes at 5 s, not at 3 s.
        handler.sendEmptyMessageDelayed(1, 3000);
    }

    /**
     * 连麦失败弹窗
     */
    private void initApplyFailDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mic_apply_fail, null, true);
        applyFailDialog = DialogUtils.createDialog((Activity) context, view, true, true, R.style.NoTitle_Dialog);
        applyFailText = (TextView) view.findViewById(R.id.tv_apply_fail);
    }

    /**
     * A type of 100 picks the opposite-exit text; any other value shows the generic failure text.
     */
    public void showApplyFailDialog(int type) {
        if (applyFailDialog == null) {
            initApplyFailDialog();
        }

        if (100 == type) {
            applyFailText.setText(context.getResources().getString(R.string.mic_opposite_exit));
        } else {
            applyFailText.setText(context.getResources().getString(R.string.mic_apply_fail));
        }

        Window window = applyFailDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(Gravity.CENTER);
        }

        applyFailDialog.show();
        // 5秒后自动关闭失败弹窗
        handler.removeMessages(2);
        // Like the hang-up dialog, a repeated show restarts the 5000 ms auto-dismiss timer.
        handler.sendEmptyMessageDelayed(2, 5000);
    }

    /**
     * 显示等待连麦弹窗
     */
    public void showMicWaitingDialog() {
        if (micWaitingDialog == null) {
            initMicWaitingDialog();
        }
        // Size and gravity are set before show(), so the first display already uses them.
        applyDialogGravity(micWaitingDialog, Gravity.CENTER);
        micWaitingDialog.show();
    }

    /**
     * 取消等待连麦弹窗
     */
    public void dismissMicWaitingDialog() {
        if (micWaitingDialog == null) {
            return;
        }
        if (micWaitingDialog.isShowing()) {
            micWaitingDialog.dismiss();
        }
    }

    private void initMicWaitingDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_mic_waiting, null, true);
        // Passes false for both flags that the other dialogs in this class pass as true.
        micWaitingDialog = DialogUtils.createDialog((Activity) context, view, false, false, R.style.NoTitle_Dialog);
    }

    //等待连麦列表弹窗
    public void initWaitingDialog() {
        // Replaces waitingUsers and, if a list dialog already exists, dismisses it before building
        // the new one.
        waitingUsers = new ArrayList<>();
        if (waitingListDialog != null) {
            waitingListDialog.dismiss();
        }
        waitingListDialog = new Dialog(context, R.style.NoTitle_Dialog);
        waitingListDialog.setContentView(R.layout.dialog_mic_waiting_list_layout);
        Window window = waitingListDialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        waitingListDialog.setCanceledOnTouchOutside(true);
        waitingListDialog.setCancelable(true);

        waitingMicContainer = waitingListDialog.findViewById(R.id.ll_waiting_mic_container);
        anchorNoWaitingLayout = waitingListDialog.findViewById(R.id.ll_anchor_no_waiting);
        noWaitingAssistImage = waitingListDialog.findViewById(R.id.iv_no_waiting_assist);

        waitingCountText = (TextView) waitingListDialog.findViewById(R.id.tv_dialog_mic_waiting_count);
        waitingListView = (RecyclerView) waitingListDialog.findViewById(R.id.rcv_dialog_mic_waiting_list);
        waitingCheckBox = (CheckBox) waitingListDialog.findViewById(R.id.cb_dialog_mic_waiting);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // Waiting users are laid out in a single horizontal row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        waitingListView.setLayoutManager(linearLayoutManager);
        waitingAdapter = new MicWaitingUserRcvAdapter(context);
        waitingAdapter.setList(waitingUsers);
        waitingListView.setAdapter(waitingAdapter);
        waitingAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
                onUserClick(holder, (MicWaitingUser) data, position);
            }

            public void onUserClick(CommonBaseRVHolder holder, MicWaitingUser data, int position) {
                if (listener == null) {
                    return;
                }
                // For type 100 a tap only records a selection and enables the button; the choice
                // is sent later through onConfirmUser.
                if (100 == micType) {
                    waitingCheckBox.setEnabled(true);
                    //用户是同一个用户则不处理
                    if (selectedUser != null && selectedUser.getName().equals(data.getName())) {
                        return;
                    }
                    // Reads the user by position from waitingUsers instead of using data, so the
                    // field must still be the list the adapter shows.
                    selectedUser = waitingUsers.get(position);
                    waitingAdapter.setCurrentUser(selectedUser);
                    // The whole list is rebound so the old highlight clears and the new one
                    // appears.
                    waitingAdapter.notifyDataSetChanged();
                    waitingCheckBox.setBackground(context.getResources().getDrawable(R.drawable.shape_bg_btn_wait_mic_enable));
                } else {
                    // Every other type forwards the tapped user immediately without changing the
                    // selection.
                    listener.onUserSelected(data);
                }
            }
        });

        waitingCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For types other than 100, selectedUser is never set, so onConfirmUser receives
                // null.
                listener.onConfirmUser(selectedUser);
                waitingListDialog.dismiss();
            }
        });
    }

    /**
     * Wraps the dialog's window to its content and places it at the given gravity; it is skipped
     * when the dialog has no window.
     */
    private void applyDialogGravity(Dialog dialog, int gravity) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setGravity(gravity);
        }
    }

    public interface MicLinkListener {
        void onConfirmUser(MicWaitingUser user);

        void onUserSelected(MicWaitingUser user);

        void onDisconnect();
    }

    /**
     * Static and holding only a weak reference, so delayed dismiss messages still queued do not
     * keep the dialogs object reachable.
     */
    public static class MicLinkHandler extends Handler {
        private WeakReference<MicLinkDialogs> ownerRef;

        public MicLinkHandler(MicLinkDialogs owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MicLinkDialogs owner = ownerRef.get();
            if (owner == null) {
                return;
            }
            // Message 1 is posted by showHangUpDialog and message 2 by showApplyFailDialog; each
            // closes its own dialog if it exists.
            switch (msg.what) {
                case 1: // 关闭挂断弹窗
                    if (owner.hangUpDialog != null) {
                        owner.hangUpDialog.dismiss();
                    }
                    break;
                case 2: // 关闭失败弹窗
                    if (owner.applyFailDialog != null) {
                        owner.applyFailDialog.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
