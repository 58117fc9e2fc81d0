/*
 * Shows a dialog with two tabs of explanatory content, loaded from the server into one shared list
 * behind a pull-to-refresh list view. guardSelected picks the tab. The guard tab posts to
 * GUARDIAN_LEVEL_DESC through OkGo and the other tab calls ApiHelper.getGuardianDesc. Both replace
 * the list and refresh the adapter, but only while the dialog is showing. showForTab sizes and
 * places the window for the current orientation, loads the chosen tab and then shows the dialog.
 * The second tab is hidden when the stored key_fans_club_control value is empty.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.GuardIntroAdapter;
import com.valvivio.video.bean.guard.Content;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuardExplainDialog extends Dialog {
    /**
     * Used for resources, preferences, colors and toasts.
     */
    private Context context;
    private AppCompatTextView guardTab;
    private AppCompatTextView fansTab;
    private ImageView backButton;
    private GuardIntroAdapter contentAdapter;
    /**
     * Shared with the adapter; it is cleared and refilled by whichever tab's request succeeds.
     */
    private List<Content> contents;
    protected PullToRefreshListView listView;
    /**
     * Read by loadContent to choose both the highlighted tab and the request.
     */
    private boolean guardSelected;

    public GuardExplainDialog(Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_explain);
        this.context = context;
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        // Full width and centered at first; showForTab later overrides the width and gravity.
        if (window != null) {
            // 设置window属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.CENTER);
            window.setAttributes(attributes);
        }
        guardTab = findViewById(R.id.tv_guard_desc);
        fansTab = findViewById(R.id.tv_fan_desc);
        backButton = findViewById(R.id.iv_common_back);
        // TextUtils.isEmpty also counts a null stored value as empty, which hides the tab.
        if (TextUtils.isEmpty(PreferenceStore.getInstance(context).getString("key_fans_club_control"))) {
            fansTab.setVisibility(View.GONE);
        }
        guardTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before loading because loadContent reads it to pick the branch.
                guardSelected = true;
                loadContent();
            }
        });
        fansTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guardSelected = false;
                loadContent();
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        // The list area is as tall as the screen is wide in pixels, so a 1080 px wide screen gives
        // a 1080 px tall list.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getRefreshableViewWrapper().getLayoutParams();
        layoutParams.height = context.getResources().getDisplayMetrics().widthPixels;
        listView.getRefreshableViewWrapper().setLayoutParams(layoutParams);
        contents = new ArrayList<>();
        contentAdapter = new GuardIntroAdapter(context, contents);
        listView.setAdapter(contentAdapter);
        // Only the pull-down gesture is enabled; onRefreshComplete in each request's onFinish ends
        // the refresh indicator.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * Bolds the first tab in color_3 and resets the second to normal weight in color_9.
     */
    private void switchTab(TextView tabOne, TextView tabTwo) {
        tabOne.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabTwo.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabOne.setTextColor(ContextCompat.getColor(context, R.color.color_3));
        tabTwo.setTextColor(ContextCompat.getColor(context, R.color.color_9));
    }

    public void showForTab(boolean guardSelected) {
        this.guardSelected = guardSelected;
        Window window = getWindow();
        if (window != null) {
            // 设置window属性
            WindowManager.LayoutParams attributes = window.getAttributes();
            // In portrait the width is the screen width, anchored at the bottom. In landscape it
            // is the screen height, so a 1920x1080 landscape screen gives a 1080 px wide dialog
            // anchored bottom-end.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                attributes.width = context.getResources().getDisplayMetrics().widthPixels;
                window.setGravity(Gravity.BOTTOM);
            } else {
                attributes.width = context.getResources().getDisplayMetrics().heightPixels;
                window.setGravity(Gravity.END | Gravity.BOTTOM);
            }
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
        }
        // The request starts before super.show. A response that arrives while the dialog is not
        // showing is dropped by the isShowing check.
        loadContent();
        super.show();
    }

    private void loadContent() {
        if (guardSelected) {
            switchTab(guardTab, fansTab);
            // Tagged with this dialog. The response handling matches the other branch; only the
            // request differs.
            OkGo.<GuardianlevelDesc>post(ApiUrls.GUARDIAN_LEVEL_DESC)
                    .tag(this)
                    .executeLotus(new LotusCallback<GuardianlevelDesc>() {
                        @Override
                        public void onSuccess(Response<GuardianlevelDesc> response) {
                            GuardianlevelDesc guardianlevelDesc = response.body();
                            // A null body, or a dialog that is no longer showing, leaves the
                            // current list unchanged.
                            if (guardianlevelDesc != null && isShowing()) {
                                List<Content> tempContent = guardianlevelDesc.getContent();
                                contents.clear();
                                contents.addAll(tempContent);
                                contentAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onLotusError(int code, String message) {
                            super.onLotusError(code, message);
                            // The error message is shown as a toast and the list keeps its
                            // previous content.
                            ToastUtils.showToast(context, message);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Runs after success or error, so the refresh indicator always stops.
                            listView.onRefreshComplete();
                        }
                    });
        } else {
            switchTab(fansTab, guardTab);
            // Same handling as the guard branch, with this dialog passed as the request tag.
            ApiHelper.getGuardianDesc(this, new LotusCallback<GuardianlevelDesc>() {
                @Override
                public void onSuccess(Response<GuardianlevelDesc> response) {
                    GuardianlevelDesc guardianlevelDesc = response.body();
                    if (guardianlevelDesc != null && isShowing()) {
                        List<Content> tempContent = guardianlevelDesc.getContent();
                        contents.clear();
                        contents.addAll(tempContent);
                        contentAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onLotusError(int code, String message) {
                    super.onLotusError(code, message);
                    ToastUtils.showToast(context, message);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    listView.onRefreshComplete();
                }
            });
        }
    }
}
