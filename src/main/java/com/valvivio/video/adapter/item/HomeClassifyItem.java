/*
 * Binds a home-list row of five shortcut buttons that open screens or actions, and shows or hides
 * two of them based on app settings. onBindViews looks up the buttons in the inflated row and
 * attaches click handlers that capture the constructor's context. onUpdateViews then only changes
 * visibility. onBindViews must run before onUpdateViews, because onUpdateViews reads the button
 * fields that onBindViews fills. The model and position passed to onUpdateViews are not used, so
 * every row of this kind looks the same.
 */
package com.valvivio.video.adapter.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.sister.BackPlayerActivity;
import com.valvivio.video.sister.LoadFragmentActivity;
import com.valvivio.video.sister.SisterRankActivity;
import com.valvivio.video.utils.ShareUtils;

public class HomeClassifyItem implements AdapterItem {

    /**
     * Builds the intents and starts the activities; the handlers that need an Activity check for
     * one at click time.
     */
    private Context context;

    private View rankingListButton;
    private View privateLiveButton;
    private View gameCenterButton;
    private View liveHeraldButton;
    private View playbackButton;

    public HomeClassifyItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_home_classify;
    }

    @Override
    public void onBindViews(View root) {
        rankingListButton = root.findViewById(R.id.btn_ranking_list);
        privateLiveButton = root.findViewById(R.id.btn_private_live);
        gameCenterButton = root.findViewById(R.id.btn_game_center);
        liveHeraldButton = root.findViewById(R.id.btn_live_herald);
        playbackButton = root.findViewById(R.id.btn_live_playback);

        // Unlike the other four handlers, this one starts the ranking screen without checking that
        // the context is an Activity.
        rankingListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rankIntent = new Intent(context, SisterRankActivity.class);
                context.startActivity(rankIntent);
            }
        });

        privateLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && context instanceof Activity) {
                    // The private-live and herald buttons both open LoadFragmentActivity and
                    // differ only in title and extra_type, which is 2 here and 1 for the herald
                    // button.
                    Intent following = new Intent(context, LoadFragmentActivity.class);
                    following.putExtra("extra_title", context.getString(R.string.private_chat_firends));
                    following.putExtra("extra_type", 2);
                    context.startActivity(following);
                }
            }
        });

        gameCenterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && context instanceof Activity) {
                    // The game center button passes the hosting Activity to ShareUtils.share
                    // instead of starting an activity itself.
                    ShareUtils.share((Activity) context);
                }
            }
        });

        liveHeraldButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context != null && context instanceof Activity) {
                    Intent following = new Intent(context, LoadFragmentActivity.class);
                    following.putExtra("extra_title", context.getString(R.string.video_schedule));
                    following.putExtra("extra_type", 1);
                    context.startActivity(following);
                }
            }
        });

        playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null && context instanceof Activity) {
                    Intent intent = new Intent(context, BackPlayerActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // Visibility is recomputed on every update, so a changed preference or app flag shows the
        // next time the row is bound.
        PreferenceStore preferenceStore = PreferenceStore.getInstance(YZBApplication.getInstance());

        // The default is false, so the game button stays hidden until the key is stored as true.
        boolean showGameButton = preferenceStore.getBoolean("key_param_show_full_game", false);
        if (showGameButton) {
            gameCenterButton.setVisibility(View.VISIBLE);
        } else {
            gameCenterButton.setVisibility(View.GONE);
        }

        // The private-live button follows an application-wide flag, not anything in the bound
        // model.
        if (YZBApplication.getInstance().isMiLiaoControlled()) {
            privateLiveButton.setVisibility(View.VISIBLE);
        } else {
            privateLiveButton.setVisibility(View.GONE);
        }
    }


}
