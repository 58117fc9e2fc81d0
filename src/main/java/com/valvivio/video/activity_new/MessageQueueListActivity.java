/*
 * List screen built on BaseRefreshListActivity that passes intent handling up to the base class
 * and adds no recycler view setup or page loading of its own.
 */
package com.valvivio.video.activity_new;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.activity_new.base.BaseRefreshListActivity;

public class MessageQueueListActivity extends BaseRefreshListActivity {


    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }


    @Override
    protected void loadData(boolean more, int page) {

    }
}
