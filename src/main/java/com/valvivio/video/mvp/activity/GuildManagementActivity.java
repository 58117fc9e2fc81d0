/*
 * Shows the guild management list. onCreate inflates the layout, sets up the state layout and a
 * vertical list with an empty adapter, and then asks the presenter to load guilds. showContent
 * runs the base behavior and then sets the guild-specific empty-state hint and image.
 */
package com.valvivio.video.mvp.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.GuildManagementAdapter;
import com.valvivio.video.base.mvp.MVPBaseActivity;
import com.valvivio.video.mvp.contract.EmptyView2;
import com.valvivio.video.mvp.contributor.GuildManagementPresenter;

public class GuildManagementActivity extends MVPBaseActivity<EmptyView2, GuildManagementPresenter> implements EmptyView2 {
    private RecyclerView recyclerView;
    private GuildManagementAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guild_management);
        // initViews must come first, because initAdapter needs recyclerView.
        initViews();
        initAdapter();
        // Loading starts only after the adapter is attached.
        presenter.loadGuilds();
    }

    private void initAdapter() {
        adapter = new GuildManagementAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        initStateLayout(R.id.state_layout);
        recyclerView = (RecyclerView) findViewById(com.magic.channel.R.id.recycler_view);
    }

    @Override
    public void showContent() {
        super.showContent();
        // The empty hint and image are set again on each showContent call.
        stateLayout.setEmptyHintText(getString(R.string.empty_no_data_title));
        stateLayout.setEmptyImageRes(R.drawable.icon_empty_guild_management);
    }
}
