/*
 * A bottom-sheet dialog that lists authors from a paged search request, lets the user filter them
 * by keyword, and sends a PK invite to the author the user taps. Keyword edits, the search key,
 * pull-to-refresh and show() all go through loadAuthors. loadAuthors either replaces or appends to
 * the list shared with the adapter, steered by nextStart and hasMore. Choosing a row calls
 * sendInvite and stores the other author's details in preferences. A successful invite closes this
 * sheet, and showInviteWaiting then opens a countdown PkWaitingDialog. The exit action posts a
 * quit request and reports the new state back through the PkMatchDialog passed in.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.adapter.recycler.PkSearchCommonRcvAdapter;
import com.valvivio.video.bean.pk.PKAssignListEntity;
import com.valvivio.video.bean.pk.PkAssignEntity;
import com.valvivio.video.bean.pk.PkConfig;
import com.valvivio.video.bean.pk.PkInviteEntity;
import com.valvivio.video.callback2.GenericCallback;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class PkSearchDialog extends Dialog {
    @BindView(R.id.et_appoint_keywords)
    EditText etAppointKeywords;
    @BindView(R.id.empty_view)
    EmptyLayout emptyView;
    @BindView(R.id.iv_appoint_delete)
    ImageView ivAppointDelete;
    @BindView(R.id.swipe_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh_view)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.view_bg)
    View view_bg;

    private Context context;

    /**
     * Progress dialog created on the first showLoading and reused after that; it stays null when
     * the context is not an Activity.
     */
    protected Dialog loadingDialog;

    /**
     * Backing list handed to the adapter. It is cleared and appended in place, never reassigned
     * after initViews, so the adapter keeps seeing the same object.
     */
    private List<PkAssignEntity> assignEntities;
    private PkSearchCommonRcvAdapter adapter;
    /**
     * Created on first use and reused for later invites.
     */
    private PkWaitingDialog waitingDialog;
    private Unbinder unbinder;

    /**
     * Paging offset sent as the start parameter. It is reset to 0 before each replacing load and
     * otherwise taken from the server's next value.
     */
    private int nextStart;
    /**
     * True after any response with a nonzero count; while false, load-more finishes at once
     * without a request.
     */
    private boolean hasMore = false;
    private String lastKeywords = "";
    /**
     * Receives the appointed flag and match-state updates after a successful quit.
     */
    private PkMatchDialog pkDialogListener;
    private PreferenceStore prefs;

    /**
     * Inflates and binds the layout before anything touches the bound fields. It then sets up the
     * window as a full-width sheet pinned to the bottom and ends with initViews, which already
     * starts a first load.
     */
    public PkSearchDialog(@NonNull Context context, PkMatchDialog listener) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_appoint_search_layout);
        unbinder = ButterKnife.bind(this);
        pkDialogListener = listener;

        this.context = context;

        Window window = getWindow();
        prefs = PreferenceStore.getInstance(context);

        // The keyboard starts hidden, and ADJUST_NOTHING keeps the window from resizing when the
        // keyboard appears.
        if (window != null) {
            window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        initViews();
    }

    /**
     * Wires the background tap, the keyword field, paging and row selection, then runs the first
     * replacing load. It runs once, from the constructor.
     */
    private void initViews() {
        view_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PkSearchDialog.this.dismiss();
            }
        });

        etAppointKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field, by typing or through the delete icon, reloads the unfiltered
                // list from offset 0 instead of keeping the last search results.
                if (s == null || s.toString().length() == 0) {
                    ivAppointDelete.setVisibility(View.GONE);
                    nextStart = 0;
                    loadAuthors(false);
                } else {
                    ivAppointDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        etAppointKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is consumed; other actions return false so their default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keywords = etAppointKeywords.getText().toString();
                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        assignEntities = new ArrayList<>();
        adapter = new PkSearchCommonRcvAdapter(context, assignEntities);

        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new com.scwang.smartrefresh.layout.old.listener.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                // With no further pages, the spinner is stopped right away instead of sending a
                // request.
                if (hasMore) {
                    loadAuthors(true);
                } else {
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.old.api.RefreshLayout refreshLayout) {
                // Refresh restarts paging, and loadAuthors(false) then replaces the list.
                nextStart = 0;
                loadAuthors(false);
            }
        });

        // The first load runs here, during construction; show() loads again each time the sheet
        // appears.
        loadAuthors(false);
        adapter.setSelectListener(new GenericCallback<PkAssignEntity>() {
            @Override
            public void onResult(PkAssignEntity pkAssignEntity) {
                // The nickname, name and logo URL are stored under fixed keys as soon as a row is
                // picked, whether or not the invite later succeeds.
                if (pkAssignEntity != null) {
                    sendInvite(pkAssignEntity.getName());
                    prefs.putString("other_author_nick_name", pkAssignEntity.getNickname());
                    prefs.putString("other_author_name", pkAssignEntity.getName());
                    prefs.putString("other_author_logourl", pkAssignEntity.getLogoUrl());
                }
            }
        });
    }

    /**
     * An empty field only shows a toast. Otherwise the keyboard is hidden and the list is reloaded
     * from offset 0 with the current text.
     */
    private void submitSearch() {
        if (!TextUtils.isEmpty(etAppointKeywords.getText().toString())) {
            if (etAppointKeywords.getContext() != null) {
                cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(etAppointKeywords);
                nextStart = 0;
                loadAuthors(false);
            }
        } else {
            ToastUtils.showToast(context, R.string.please_input_author_id);
        }
    }

    /**
     * The tv_appoint_cancel id runs a search. The delete icon clears the text, and the text
     * watcher then reloads. The exit id opens a confirm dialog.
     */
    @OnClick({
            R.id.tv_appoint_cancel,
            R.id.tv_appoint_exit,
            R.id.iv_appoint_delete
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_appoint_cancel:
                submitSearch();
                break;
            case R.id.iv_appoint_delete:
                if (etAppointKeywords != null) {
                    etAppointKeywords.setText("");
                }
                break;
            case R.id.tv_appoint_exit:
                // A showing exit dialog is dismissed and then shown again below, so repeated taps
                // reuse one instance.
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                }

                // Built once; its confirm listener shows the loader, hides the keyboard and posts
                // the quit request.
                if (exitDialog == null) {
                    exitDialog = new PkExitDialog(
                            getContext(),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showLoading();
                                    if (etAppointKeywords.getContext() != null) {
                                        cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(etAppointKeywords);
                                    }
                                    requestQuit();
                                }
                            });
                }

                exitDialog.show();
                break;
            default:
                break;
        }
    }

    //show progress dialog
    protected void showLoading() {
        // Only an Activity context that is not finishing gets a loader. Any other context shows
        // nothing, and hideLoading then finds no dialog.
        if (context instanceof Activity) {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return;
                }
            }

            if (loadingDialog == null) {
                // Back can cancel this loader, but a touch outside it cannot.
                loadingDialog = DialogUtils.createProgressDialog((Activity) context, "", false, true);
                loadingDialog.setCancelable(true);
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        }
    }

    //hide progress dialog
    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Confirm dialog for leaving, created lazily in onClick.
     */
    private PkExitDialog exitDialog;

    /**
     * 退出排麦
     */
    private void requestQuit() {
        // On success the listener is told the user is no longer appointed and match state becomes
        // 1, then the sheet closes. The loader is hidden in onFinish on every outcome, and
        // failures show an error toast because enableErrorToast returns true.
        PostRequest request = OkGo.post(ApiUrls.PK_APPOINT_QUIT).tag(context);
        request.execute(new com.lzy.okgo.callback.JsonCallback<String>() {
            @Override
            public void onSuccess(Response<String> response) {
                pkDialogListener.setAppointed(false);
                pkDialogListener.setMatchState(1);
                PkSearchDialog.this.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }
        });
    }

    /**
     * @param isLoadMore true为加载更多，false为刷新数据
     */
    private void loadAuthors(final boolean isLoadMore) {
        // The keyword is captured when the request is made. The empty-view message is chosen from
        // this value, not from the field's text when the response arrives. Load-more reuses the
        // keyword of the last replacing load.
        final String keywords = isLoadMore ? lastKeywords : etAppointKeywords.getText().toString();
        if (!isLoadMore) {
            lastKeywords = keywords;
        }

        // Requests up to 50 authors starting at nextStart, filtered by the captured keyword.
        GetRequest request = OkGo.get(ApiUrls.PK_APPOINT_SEARCH)
                .params("name", keywords).params("count", 50)
                .params("start", nextStart)
                .tag(context);

        request.execute(new com.lzy.okgo.callback.JsonCallback<PKAssignListEntity>() {
            @Override
            public void onSuccess(Response<PKAssignListEntity> response) {
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
                PKAssignListEntity assignListEntity = response.body();
                // The empty view is hidden on every success and shown again only for a replacing
                // load whose count is 0.
                emptyView.setVisibility(View.GONE);
                if (assignListEntity != null) {
                    if (!isLoadMore) {
                        if (assignListEntity.getCount() == 0) {
                            emptyView.setVisibility(View.VISIBLE);
                            // An empty keyword picks the no_author_join_pk image and text; a
                            // non-empty keyword picks no_author.
                            if (TextUtils.isEmpty(keywords)) {
                                emptyView.show(R.drawable.ic_no_author_join,
                                        context.getString(R.string.no_author_join_pk));
                            } else {
                                emptyView.show(R.drawable.ic_no_author,
                                        context.getString(R.string.no_author));
                            }
                        }
                        // The list is cleared only when the body is non-null, so a null body on
                        // refresh leaves the previous rows in place.
                        assignEntities.clear();
                    }
                    // Worked example: a refresh returns count 50 and next 50, so hasMore becomes
                    // true and the next load-more sends start=50. A later reply with count 0 sets
                    // hasMore to false, and further load-more gestures stop at once.
                    hasMore = true;
                    if (assignListEntity.getCount() == 0) {
                        hasMore = false;
                    }
                    nextStart = assignListEntity.getNext();
                    if (assignListEntity.getList() != null) {
                        assignEntities.addAll(assignListEntity.getList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
                // Server error messages appear as a toast. The spinners are stopped in each
                // failure callback and again in onFinish, so no outcome leaves them running.
                ToastUtils.showToast(context, errorMsg);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Response<PKAssignListEntity> response) {
                super.onError(response);
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                smartRefreshLayout.finishLoadMore();
                smartRefreshLayout.finishRefresh();
            }
        });
    }


    private void sendInvite(String name) {
        // The loader is hidden in onFinish. On a non-null success this sheet closes before the
        // config request, and the waiting dialog follows whether or not that request succeeds.
        showLoading();
        PostRequest request = OkGo.post(ApiUrls.PK_APPOINT_INVITE)
                .params("name", name)
                .tag(context);
        request.execute(new com.lzy.okgo.callback.JsonCallback<PkInviteEntity>() {
            @Override
            public void onSuccess(Response<PkInviteEntity> response) {
                PkInviteEntity inviteEntity = response.body();
                // A null body leaves this sheet open and shows no waiting dialog.
                if (inviteEntity != null) {
                    PkSearchDialog.this.dismiss();
                    showInviteWaiting(inviteEntity);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            protected boolean enableErrorToast() {
                return true;
            }

        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 取消等待对方主播接受邀请
     */
    public void cancelInvite() {
        // Closes the waiting dialog if it is showing, then this sheet; no request is sent here.
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }

        if (etAppointKeywords != null && etAppointKeywords.getContext() != null) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(etAppointKeywords);
        }
        dismiss();
    }

    /**
     * Fetches the server's current time, retrying up to three times, and measures the countdown
     * from the invite's confirmTimeout against it rather than against the local clock.
     */
    private void showInviteWaiting(final PkInviteEntity inviteEntity) {
        GetRequest request = OkGo.get(ApiUrls.PK_CONFIG).tag(context).retryCount(3);
        request.execute(new com.lzy.okgo.callback.JsonCallback<PkConfig>() {
            // Set when a countdown is started from the config; onFinish uses it to decide whether
            // the fixed 30-second fallback is needed.
            private boolean shown;

            @Override
            public void onSuccess(Response<PkConfig> response) {
                PkConfig config = response.body();
                if (config != null) {
                    shown = true;
                    if (waitingDialog != null && waitingDialog.isShowing()) {
                        waitingDialog.dismiss();
                    }

                    Long currentTimestamp = config.getCurrentTimestamp();
                    // Worked example: confirmTimeout 1,000,045,000 and currentTimestamp
                    // 1,000,000,000 differ by 45000, giving 45. A missing timestamp or a
                    // non-positive difference keeps the default of 30. A positive difference under
                    // 1000 gives 0, which shows the dialog without a countdown.
                    long time = 30;
                    if (currentTimestamp != null) {
                        if (inviteEntity.getConfirmTimeout() - currentTimestamp > 0) {
                            time = (inviteEntity.getConfirmTimeout() - currentTimestamp) / 1000;
                        }
                    }
                    if (waitingDialog == null) {
                        waitingDialog = new PkWaitingDialog(context);
                    }
                    waitingDialog.showWithCountdown(time, inviteEntity.getTips());
                }
            }

            @Override
            public void onErrorInfo(String errorCode, String errorMsg) {
                super.onErrorInfo(errorCode, errorMsg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also reached after an error or a null body; only those cases leave shown false
                // and fall back to 30 seconds.
                if (!shown) {
                    showWaitingFallback(inviteEntity);
                }
            }
        });
    }

    /**
     * Follows the same reuse and dismiss-before-show steps as the config path, with a fixed
     * 30-second countdown.
     */
    private void showWaitingFallback(PkInviteEntity inviteEntity) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        if (waitingDialog == null) {
            waitingDialog = new PkWaitingDialog(context);
        }
        waitingDialog.showWithCountdown(30, inviteEntity.getTips());
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden before every dismissal, including the background tap, a
        // successful quit or invite, and cancelInvite.
        if (etAppointKeywords != null && etAppointKeywords.getContext() != null) {
            cn.dreamtobe.kpswitch.util.KeyboardUtil.hideKeyboard(etAppointKeywords);
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Each show resets paging and reloads with the field's current text before the window
        // appears.
        nextStart = 0;
        loadAuthors(false);
        super.show();
    }

}
