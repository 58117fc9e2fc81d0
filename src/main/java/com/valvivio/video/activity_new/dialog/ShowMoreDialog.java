/*
 * Bottom grid menu of five columns for the viewer-side "more" panel, holding chat and share
 * entries plus optional entries enabled by stored preferences. The constructor saves prefs and the
 * anchor flag before initItems reads them, and initRecycler then attaches the list. Each show may
 * also reveal a guide over the grid; tapping the guide hides it and turns it off for good through
 * a flag in the settings store.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.ShowMoreAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.ShowMoreBean;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ShowMoreDialog extends Dialog {

    private RecyclerView recyclerView;
    private ShowMoreAdapter adapter;
    private List<ShowMoreBean> items;

    private PreferenceStore prefs;
    private boolean isAnchorMode;

    public ShowMoreDialog(@NonNull Context context, PreferenceStore prefs, boolean isAnchorMode) {
        super(context, R.style.Translucent_NoTitle_Dialog);
        Objects.requireNonNull(getWindow()).setGravity(Gravity.BOTTOM);
        setContentView(R.layout.dialog_show_more);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Both fields must be assigned before initItems, which reads them.
        this.prefs = prefs;
        this.isAnchorMode = isAnchorMode;
        initItems();
        initRecycler();
    }

    private void initItems() {
        items = new ArrayList<>();
        // Codes 1 to 7 tag the entries in order, and missing optional entries leave gaps; with
        // only the game mall configured, the codes are 1, 2 and 5.
        items.add(new ShowMoreBean(R.drawable.ic_more_private_chat_b, R.string.chat,
                prefs.getBoolean("is_ignore_update", false), 1));
        items.add(new ShowMoreBean(R.drawable.ic_more_share, R.string.share, false, 2));
        // Mission center, game room, achievement and title management are hidden in anchor mode.
        // The game mall depends only on its own preference.
        if (!TextUtils.isEmpty(prefs.getString("key_living_daliy_task")) && !isAnchorMode) {
            items.add(new ShowMoreBean(R.drawable.ic_mission_center, R.string.mission_center, false, 3));
        }
        //配置了游戏入口
        if (prefs.getBoolean("key_param_show_full_game", false) && !isAnchorMode) {
            items.add(new ShowMoreBean(R.drawable.ic_game_room_new, R.string.game_room, false, 4));
        }
        if (!TextUtils.isEmpty(prefs.getString("key_game_score_shop"))) {
            items.add(new ShowMoreBean(R.drawable.ic_game_mall, R.string.game_mall, false, 5));
        }
        if (!TextUtils.isEmpty(prefs.getString("key_living_chengjiu")) && !isAnchorMode) {
            items.add(new ShowMoreBean(R.drawable.ic_achievement, R.string.achievement, false, 6));
        }
        if (!TextUtils.isEmpty(prefs.getString("key_living_chenhao")) && !isAnchorMode) {
            items.add(new ShowMoreBean(R.drawable.ic_title_management, R.string.title_management, false, 7));
        }
    }

    private void initRecycler() {
        // The list view's id comes from another package's R class.
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));
        adapter = new ShowMoreAdapter();
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Can be called any time after construction, because initRecycler creates the adapter there.
     */
    public void setOnItemClickListener(ShowMoreAdapter.ItemClickListener listener) {
        adapter.setClickListener(listener);
    }


    @Override
    public void show() {
        super.show();
        showGuideIfNeeded();
    }

    private void showGuideIfNeeded() {
        // The guide shows only when the daily-task preference is set (the same condition that adds
        // mission center), outside anchor mode, and while the settings flag is still true, which
        // is its default.
        if (TextUtils.isEmpty(prefs.getString("key_living_daliy_task")) || isAnchorMode
                || !YZBApplication.getSettingsStore().getBoolean("IS_SHOW_ASSIGNMENT_GUIDE", true)){
            return;
        }
        View cl = findViewById(R.id.cl_package_guide);
        // A layout without the guide view turns this into a no-op.
        if (null == cl){
            return;
        }
        cl.setVisibility(View.VISIBLE);
        cl.setOnClickListener(v -> ShowMoreDialog.hideGuide(cl, v));
    }

    private static void hideGuide(View cl, View v) {
        cl.setVisibility(View.GONE);
        // Clearing the flag prevents the guide on every later show.
        YZBApplication.getSettingsStore().putBoolean("IS_SHOW_ASSIGNMENT_GUIDE", false);
    }
}
