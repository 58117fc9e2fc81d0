/*
 * Shows a pull-to-refresh list of level descriptions, for either the guard tab or the fan tab. The
 * guardSelected flag picks which request loadData sends. Both requests parse into
 * GuardianlevelDesc, replace the shared contents list in place and refresh the one adapter. Each
 * request's onFinish ends the refresh state. When the "key_fans_club_control" preference is empty,
 * the fan tab is hidden and the guard request is forced.
 */
package com.valvivio.video.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.adapter.GuardIntroAdapter;
import com.valvivio.video.base.BaseListActivity;
import com.valvivio.video.bean.guard.Content;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuardLevelIntroActivity extends BaseListActivity {

    private AppCompatTextView guardDescView;
    private AppCompatTextView fanDescView;
    private ImageView backButton;
    private List<Content> contents;
    private GuardIntroAdapter contentAdapter;
    /**
     * When true, loadData posts to GUARDIAN_LEVEL_DESC; when false, it calls
     * ApiHelper.getGuardianDesc. It starts from the "guard_or_fan" extra, which defaults to false.
     */
    private boolean guardSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_level_intro);

        setWhiteBarColor();
        guardDescView = (AppCompatTextView) findViewById(R.id.tv_guard_desc);
        fanDescView = (AppCompatTextView) findViewById(R.id.tv_fan_desc);
        backButton = (ImageView) findViewById(R.id.iv_common_back);
        guardSelected = getIntent().getBooleanExtra("guard_or_fan", false);
        // With the fan tab hidden, no click can set guardSelected back to false, so only the guard
        // request is reachable.
        if (TextUtils.isEmpty(PreferenceStore.getInstance(this).getString("key_fans_club_control"))) {
            fanDescView.setVisibility(View.GONE);
            guardSelected = true;
        }
        // Each tab click sets the flag and reloads. loadData highlights the matching tab again, so
        // that styling runs twice per click.
        guardDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(guardDescView, fanDescView);
                guardSelected = true;
                loadData(false);
            }
        });

        fanDescView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                highlightTab(fanDescView, guardDescView);
                guardSelected = false;
                loadData(false);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // refreshListView is assigned here rather than declared in this class. The adapter wraps
        // the contents list, which later callbacks change in place instead of replacing.
        refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_lv);
        contents = new ArrayList<>();
        contentAdapter = new GuardIntroAdapter(this, contents);
        refreshListView.setAdapter(contentAdapter);
        // The first load starts before the refresh mode is set and auto load-more is turned off.
        // The request is asynchronous, so its results arrive after onCreate returns.
        loadData(false);
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        disableAutoLoadMore();
    }

    /**
     * The first view gets bold text in color_3; the second gets normal text in color_9.
     */
    private void highlightTab(TextView textView, TextView anotherTextView) {
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        anotherTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // 设置文本颜色
        textView.setTextColor(ContextCompat.getColor(this, R.color.color_3));
        anotherTextView.setTextColor(ContextCompat.getColor(this, R.color.color_9));
    }

    /**
     * 加载后台配置
     */
    @Override
    protected void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);

        // Both branches apply the same highlighting and callback logic and differ only in how the
        // request is sent.
        if (guardSelected) {
            highlightTab(guardDescView, fanDescView);
            ((PostRequest) OkGo.post(ApiUrls.GUARDIAN_LEVEL_DESC).tag(this)).executeLotus(new LotusCallback<GuardianlevelDesc>() {
                @Override
                public void onSuccess(Response<GuardianlevelDesc> response) {
                    GuardianlevelDesc responseBody = response.body();
                    // A null body, or an activity already finishing, leaves the current list
                    // untouched.
                    if (responseBody == null || GuardLevelIntroActivity.this.isFinishing()) {
                        return;
                    }
                    List<Content> list = responseBody.getContent();
                    // Clearing before addAll replaces the old entries, so repeated refreshes or
                    // tab switches do not pile up duplicates.
                    contents.clear();
                    contents.addAll(list);
                    contentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLotusError(int errorCode, String msg) {
                    super.onLotusError(errorCode, msg);
                    // The server's message is shown as a toast through mActivity. The list keeps
                    // whatever it showed before.
                    ToastUtils.showToast(mActivity, msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // The pull-to-refresh indicator is reset here rather than in onSuccess, so it
                    // also stops on a null body or an error.
                    refreshListView.onRefreshComplete();
                }
            });
        } else {
            highlightTab(fanDescView, guardDescView);
            // The fan branch sends the request through ApiHelper and handles the response exactly
            // like the guard branch.
            ApiHelper.getGuardianDesc(this, new LotusCallback<GuardianlevelDesc>() {
                @Override
                public void onSuccess(Response<GuardianlevelDesc> response) {
                    GuardianlevelDesc responseBody = response.body();
                    if (responseBody == null || GuardLevelIntroActivity.this.isFinishing()) {
                        return;
                    }
                    List<Content> list = responseBody.getContent();
                    contents.clear();
                    contents.addAll(list);
                    contentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onLotusError(int errorCode, String msg) {
                    super.onLotusError(errorCode, msg);
                    ToastUtils.showToast(mActivity, msg);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    refreshListView.onRefreshComplete();
                }
            });
        }
    }
}
