/*
 * Lets the user pick up to five interest tags from a server-supplied list and hands the choice
 * back to the caller. Tag names and ids from the server fill two index-aligned lists. The earlier
 * selection arrives as comma-separated intent extras, and both feed the keyword flow view once the
 * tags load. The selection is held in two parallel lists that each tap toggles together, and the
 * complete menu item flattens them back into comma-separated extras on the launching intent.
 */
package com.valvivio.video.activity;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.TagEntity;
import com.valvivio.video.bean.TagEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.KeywordsFlow;

import java.util.ArrayList;
import java.util.List;

public class UserTagSetActivity extends BaseActivity {
    /**
     * Tag names and their ids share indexes; loadTags rebuilds both together.
     */
    private List<String> keywords = new ArrayList<>();
    private List<String> keywordIds = new ArrayList<>();
    /**
     * Current selection, kept in step with selectedId: each toggle adds to or removes from both
     * lists.
     */
    private List<String> selectedName = new ArrayList<>();
    private List<String> selectedId = new ArrayList<>();
    private KeywordsFlow keywordsFlow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_tag);
        setupViews();
        loadTags();
    }

    private void setupViews() {
        setTitle(R.string.interest);
        keywordsFlow = (KeywordsFlow) findViewById(R.id.key_words_flow);
        findViewById(R.id.interest_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserTagSetActivity.this.setupKeywordFlow();
            }
        });
        // Whitespace is stripped before splitting, so "1, 2" yields ids "1" and "2". The names
        // extra needs at least as many comma-separated entries as the ids extra, because each id
        // index is also read from the names split.
        String intentUserTagListId = getIntent().getStringExtra("extra_user_tag_list_id");
        if (!TextUtils.isEmpty(intentUserTagListId)) {
            intentUserTagListId = intentUserTagListId.replaceAll("\\s*", "");
        }
        String intentUserTagListName = getIntent().getStringExtra("extra_user_tag_list_name");
        if (!TextUtils.isEmpty(intentUserTagListName)) {
            intentUserTagListName = intentUserTagListName.replaceAll("\\s*", "");
        }
        if (!TextUtils.isEmpty(intentUserTagListId) && !TextUtils.isEmpty(intentUserTagListName)) {
            for (int i = 0; i < intentUserTagListId.split(",").length; i++) {
                selectedId.add(intentUserTagListId.split(",")[i]);
                selectedName.add(intentUserTagListName.split(",")[i]);
            }
        }
    }


    /**
     * Runs after the tags load and again on each tap of the interest area. Each call reinstalls
     * the click listener and re-sends every tag with the current selection to the view before
     * animating.
     */
    private void setupKeywordFlow() {
        keywordsFlow.setDuration(800l);
        keywordsFlow.setOnItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = ((TextView) v).getText().toString();//这是选中项的名称

                String replaceAll = text.replaceAll("\\s*", "");
                // The tapped view's id carries the tag id, so it is compared as a string against
                // selectedId.
                String valueOf = ("" + v.getId()).replaceAll("\\s*", "");
                //这里再加一个判断，如果选中其已经在集合当中，那么直接将其从集合中删除并取消颜色选择，否则直接添加。
                //点击标签事件,(状态)
                GradientDrawable myGrad = (GradientDrawable) v.getBackground();
                if (selectedId.contains(valueOf)) {//如果已经在集合中
                    myGrad.clearColorFilter();

                    selectedName.remove(replaceAll);
                    selectedId.remove(valueOf);

                } else {//不在集合中
                    // Only new selections are capped: with five already chosen, the toast shows
                    // and neither the color nor the lists change.
                    if (selectedName.size() >= 5) {
                        ToastUtils.showToast(UserTagSetActivity.this, getString(R.string.msg_user_set_tag));
                        return;
                    }
                    myGrad.setColorFilter(getResources().getColor(R.color.action_bar_title_indicator_selected), PorterDuff.Mode.MULTIPLY);

                    // A lone empty name or a lone "0" id is treated as a no-selection placeholder.
                    // It is dropped before the first real tag is added, so it never reaches the
                    // result.
                    if ((selectedName.size() == 1 && selectedName.get(0).equals(""))
                            || (selectedId.size() == 1 && selectedId.get(0).equals("0"))) {
                        selectedId.clear();
                        selectedName.clear();
                    }
                    selectedName.add(replaceAll);
                    selectedId.add(valueOf);

                }
            }
        });
        //这里先一次性添加进去。
        setKeywordData(keywordsFlow, keywords, keywordIds, selectedId);
        keywordsFlow.animateOut(1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete, menu);
        menu.findItem(R.id.menu_complete).setTitle(R.string.complete);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_complete) {
            // The result reuses the launching intent, overwriting the same two extras that
            // setupViews read.
            Intent intent = getIntent();
            // List.toString gives "[a, b]"; stripping brackets and whitespace leaves "a,b", and an
            // empty selection gives an empty string.
            String finalName = selectedName.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s*", "");
            String finalId = selectedId.toString().replaceAll("\\[", "").replaceAll("\\]", "").replaceAll("\\s*", "");
            intent.putExtra("extra_user_tag_list_name", finalName);
            intent.putExtra("extra_user_tag_list_id", finalId);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private static void setKeywordData(KeywordsFlow keywordsFlow, List keywords, List keywordIds, List selectedId) {
        keywordsFlow.setKeywordData(keywords, keywordIds, selectedId);
    }

    protected void loadTags() {
        ApiHelper reqTagsApi = ApiHelper.getInstance(this);
        reqTagsApi.getVideoTags(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleTags((TagEntityArray) o);
            }

            public void handleTags(TagEntityArray tags) {
                // A null response leaves the existing tags and the view unchanged.
                if (tags != null) {
                    List<TagEntity> result = tags.getTags();
                    keywords.clear();
                    keywordIds.clear();
                    for (int i = 0; i < result.size(); i++) {
                        String tagName = result.get(i).getTagname();
                        int tagId = result.get(i).getTagid();
                        keywords.add(tagName);
                        keywordIds.add("" + tagId);
                    }
                    setupKeywordFlow();
                }
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
            }

            @Override
            public void onFailure(String msg) {
                RequestUtil.showNetworkErrorToast(msg);
            }
        });
    }
}
