/*
 * Shows the PK rule text in a centered dialog. On construction it reads the last rule payload
 * saved under the "pk_rule" key, starts a GET to the PK rule endpoint, and binds a list adapter to
 * descLines. When the response arrives, the body is written back to the cache, contents is
 * replaced with its entries, and descLines is refilled with the description lines of the first
 * entry before both adapters are told to refresh.
 */
package com.valvivio.video.live.pk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.item.PkRuleAdapter;
import com.valvivio.video.activity_new.item.PkRuleAdapter1;
import com.valvivio.video.bean.guard.Content;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class PkRuleDialog extends Dialog {

    RecyclerView ruleRecyclerView;
    private PkRuleAdapter ruleAdapter;
    PkRuleAdapter1 ruleTextAdapter;
    private List<Content> contents;
    private List<String> descLines;
    /**
     * Key under which the whole rule response is stored in PreferenceStore; it is read at startup
     * and overwritten on each successful response.
     */
    private final String ruleCacheKey = "pk_rule";
    PreferenceStore dataCache;

    public PkRuleDialog(@NonNull Context context) {
        super(context, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_pk_rule_layout);
        dataCache = PreferenceStore.getInstance(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_FullScreen);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        setCancelable(true);

        ruleRecyclerView = findViewById(R.id.recyclerView);
        descLines = new ArrayList<>();
        contents = new ArrayList<>();
        // Read before the request so an earlier saved payload, if any, seeds contents; null means
        // nothing has been cached yet.
        GuardianlevelDesc desc = dataCache.getObject(ruleCacheKey, GuardianlevelDesc.class);
        // Tagged with this dialog, so the request can be cancelled by tag; the response is handled
        // later in onSuccess.
        loadRule();
        if (desc != null && desc.getContent() != null) {
            contents.addAll(desc.getContent());
        }
        ruleAdapter = new PkRuleAdapter(context);
        ruleTextAdapter = new PkRuleAdapter1();
        // The displayed rows come from descLines, the same field onSuccess clears and refills
        // before calling notifyDataSetChanged.
        ruleTextAdapter.setItems(descLines);
        ruleRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        ruleRecyclerView.setAdapter(ruleTextAdapter);
    }

    private void loadRule() {
        OkGo.<GuardianlevelDesc>get(ApiUrls.PK_RULE).tag(this)
                .execute(new JsonCallback<GuardianlevelDesc>() {

                    @Override
                    public void onSuccess(Response<GuardianlevelDesc> response) {
                        GuardianlevelDesc body = response.body();
                        if (body != null) {
                            List<Content> content = body.getContent();
                            // The full body is saved before the lists change, so the next dialog
                            // opened starts from this response.
                            dataCache.putObject(ruleCacheKey, body);
                            contents.clear();
                            if (content != null) {
                                contents.addAll(content);
                            }
                            descLines.clear();
                            // Only the first Content's desc lines are shown, so three entries
                            // still yield just entry 0's lines; a null or empty list leaves
                            // descLines empty.
                            if (content != null && !content.isEmpty()) {
                                descLines.addAll(body.getContent().get(0).getDesc());
                            }
                            ruleTextAdapter.notifyDataSetChanged();
                            ruleAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
