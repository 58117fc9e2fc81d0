/*
 * Shows a contributor rank list in a one-column vertical RecyclerView, locked to landscape when
 * the intent's "islandscape" flag is set. The list holds a single placeholder RankUserEntity with
 * rank 0, added in onCreate. loadData resets the list to that one entry and refreshes the adapter
 * without any network request. Tapping a row opens that user's center unless the entry is null,
 * has no name, or has list_stealth set to 1.
 */
package com.valvivio.video.activity.list;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.NewRiceRollContributorAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.RankTabHeader;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewRiceRollContributorListActivity extends BaseRvcActivity {

	private List<RankUserEntity> entities;
	private NewRiceRollContributorAdapter contributorAdapter;

	private String userName;
	private TextView statusView;
	private boolean landscape;
	/**
	 * The placeholder entry is added in onCreate and added again after every clear in loadData, so
	 * the list never stays empty after either call.
	 */
	private RankUserEntity selfEntity;

	private String rankType = "1";

	/**
	 * The list is created in the constructor, so it already exists when onCreate hands it to the
	 * adapter; the click listener reads this same list by position.
	 */
	public NewRiceRollContributorListActivity() {
		entities = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.rice_roll_contribute));
		setContentView(R.layout.activity_new_riceroll_contributor_list);
		userName = getIntent().getStringExtra("rice_roll_user_name");
		landscape = getIntent().getBooleanExtra("islandscape", false);
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		statusView = (TextView) findViewById(R.id.contributor_status);
		// An empty text hides the status view until other text is set.
		setStatusText("");
		selfEntity = new RankUserEntity();
		selfEntity.setRank(0);
		entities.add(selfEntity);

		GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
		manager.setOrientation(RecyclerView.VERTICAL);
		pullLoadView.getRecyclerView().setLayoutManager(manager);
		contributorAdapter = new NewRiceRollContributorAdapter(this, entities);

		contributorAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				RankUserEntity rankUserEntity = entities.get(position);
				if (rankUserEntity == null || TextUtils.isEmpty(rankUserEntity.getName()
				) || rankUserEntity.getList_stealth() == 1) {
					return;
				}
				UserDisplayUtils.openUserCenter(getApplicationContext(), rankUserEntity.getName());
			}
		});

		contributorAdapter.setContributorListener(new RankTabHeader.Callback() {
		});
		pullLoadView.getRecyclerView().setAdapter(contributorAdapter);
		pullLoadView.initLoad();
	}

	@Override
	protected void loadData(boolean append) {
		super.loadData(append);

		// The append flag is ignored, and every call rebuilds the list as just the placeholder.
		entities.clear();
		entities.add(selfEntity);
		contributorAdapter.notifyDataSetChanged();
	}

	private void setStatusText(String text) {
		// TextUtils.isEmpty is true for both null and "", so either one hides the view and clears
		// its text.
		if (!TextUtils.isEmpty(text)) {
			statusView.setVisibility(View.VISIBLE);
			statusView.setText(text);
		} else {
			statusView.setVisibility(View.GONE);
			statusView.setText("");
		}
	}
}
