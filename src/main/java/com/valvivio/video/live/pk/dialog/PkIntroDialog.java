/*
 * Displays a full-width sheet anchored at the bottom that lists PK intro entries, fetched from the
 * PK intro endpoint and cached in PreferenceStore under one key. On construction the cached copy,
 * if there is one, fills the list at once while a network request starts. A successful response
 * overwrites the cache, replaces the list contents and refreshes the adapter. Pulling down on the
 * list repeats the request, and the back view dismisses the sheet.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.GuardIntroAdapter;
import com.valvivio.video.bean.guard.Content;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Pk Hints
 */

public class PkIntroDialog extends Dialog {
    PullToRefreshListView refreshListView;
    private View backView;
    private GuardIntroAdapter adapter;
    /**
     * Backing list shared with the adapter; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter must keep this same instance.
     */
    private List<Content> contents;

    PreferenceStore cache;
    /**
     * Key for the last successful response; every instance reads and writes the same entry.
     */
    private final String cacheKey = "pk_intro";

    public PkIntroDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_pk_intro_layout);
        cache = PreferenceStore.getInstance(context);
        initWindow(context);
    }

    private void initWindow(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        refreshListView = findViewById(R.id.refresh_lv);
        backView = findViewById(R.id.ll_back);
        contents = new ArrayList<>();
        // Reads the cached response before the adapter is built, so earlier content appears
        // without waiting for the network.
        GuardianlevelDesc cacheObj = cache.getObject(cacheKey, GuardianlevelDesc.class);
        loadIntroFromServer();
        // The cache may hold nothing, or a response without content; either case leaves the list
        // empty until a request succeeds.
        if (cacheObj != null && cacheObj.getContent() != null) {
            contents.addAll(cacheObj.getContent());
        }
        adapter = new GuardIntroAdapter(context, contents);
        refreshListView.setAdapter(adapter);
        // Only pulling from the start is enabled, so the pull-up handler below stays empty.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadIntroFromServer();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void loadIntroFromServer() {
        // tag(this) labels the request with this dialog, so OkGo can cancel it by that tag.
        OkGo.<GuardianlevelDesc>get(ApiUrls.PK_INTRO_URL)
                .tag(this)
                .execute(new JsonCallback<GuardianlevelDesc>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Ends the pull-to-refresh indicator once the request finishes, whether or
                        // not it succeeded, so a failed refresh does not leave the spinner
                        // showing.
                        refreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(Response<GuardianlevelDesc> response) {
                        refreshListView.onRefreshComplete();
                        GuardianlevelDesc guardDescJson = response.body();
                        if (guardDescJson != null) {
                            List<Content> guardContents = guardDescJson.getContent();
                            // The whole response is cached before the list is rebuilt, so the next
                            // dialog opens with this data.
                            cache.putObject(cacheKey, guardDescJson);
                            // The list is cleared and then refilled, so a response with null
                            // content empties it rather than keeping the old entries.
                            contents.clear();
                            if (guardContents != null) {
                                contents.addAll(guardContents);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
