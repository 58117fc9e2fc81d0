/*
 * Shows the guess rules as a list in a wrap-content dialog. The constructor wires up the list and
 * takes any rules already cached under key_guess_rule. show() displays cached rules at once;
 * otherwise it fetches them, caches the response and shows the dialog only after the response
 * arrives.
 */
package com.valvivio.video.live.guess;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity_new.item.PkRuleAdapter;
import com.valvivio.video.base.FullScreenDialog;
import com.valvivio.video.bean.guard.Content;
import com.valvivio.video.bean.guard.GuardianlevelDesc;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.List;

public class GuessRulesDialog extends FullScreenDialog {

    @BindView(R.id.rule_list)
    RecyclerView mRvRules;

    private PkRuleAdapter rulesAdapter;

    private List<Content> rules;

    private PreferenceStore cache;

    public GuessRulesDialog(@NonNull Context context) {
        super(context);
        cache = PreferenceStore.getInstance(context);
        rulesAdapter = new PkRuleAdapter(context);
        // mRvRules is used right after super(context), so it must already be bound by then.
        mRvRules.setLayoutManager(new LinearLayoutManager(this.context));
        mRvRules.setAdapter(rulesAdapter);
        final GuardianlevelDesc desc = cache.getObject("key_guess_rule", GuardianlevelDesc.class);
        if (desc != null) {
            rules = desc.getContent();
        }
    }

    @Override
    protected void setWindowSize(int width, int height) {
        // Both arguments are ignored, and the window always wraps its content.
        super.setWindowSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void show() {
        if (rules != null) {
            rulesAdapter.setList(rules);
            super.show();
        } else {
            // If the request fails or the response has no content, the dialog is never shown.
            final GetRequest request = (GetRequest) OkGo.get(ApiUrls.GUESS_RULES).tag(this);
            request.execute(new JsonCallback<GuardianlevelDesc>() {
                @Override
                public void onSuccess(Response<GuardianlevelDesc> response) {
                    final GuardianlevelDesc desc = response.body();
                    if (desc != null && desc.getContent() != null) {
                        // The fetched rules go into the preference cache, not into rules, so only
                        // a dialog constructed later reads them without a request.
                        cache.putObject("key_guess_rule", desc);
                        rulesAdapter.setList(desc.getContent());
                        // The qualified super call skips this override, which would fetch again
                        // because rules is still null.
                        GuessRulesDialog.super.show();
                    }
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_guess_rules;
    }
}
