/*
 * Shows the contributors for the user id in the intent in a one-column list, requested through
 * ApiHelper in pages of 20 from the current page cursor. A success with append false replaces the
 * shared contributors list and numbers its first three entries. A success with append true adds
 * the page to the end without renumbering. In both cases the adapter is notified, page becomes the
 * response's next value, and the count is reported. A null result or a server error reports 0, and
 * a network failure shows a toast and is passed to onError2.
 */
package com.valvivio.video.activity.list;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.RiceRollContributorAdapter;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.user.NewRankUserEntity;
import com.valvivio.video.bean.user.NewRiceRollContributorEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RiceRollContributorListActivity extends BaseRvcActivity {

	private List<NewRankUserEntity> contributors;
	private RiceRollContributorAdapter contributorAdapter;

	private String userId;
	private boolean landscape;

	/**
	 * The list exists before onCreate, so the adapter and the click listener are given the same
	 * instance.
	 */
	public RiceRollContributorListActivity() {
		contributors = new ArrayList<>();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.rice_roll_contribute));
		setContentView(R.layout.activity_common_recycler);
		userId = getIntent().getStringExtra("extra_user_id");
		landscape = getIntent().getBooleanExtra("islandscape", false);
		if (landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		contributors.clear();
		GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 1);
		manager.setOrientation(RecyclerView.VERTICAL);
		pullLoadView.getRecyclerView().setLayoutManager(manager);
		contributorAdapter = new RiceRollContributorAdapter(this, contributors);

		contributorAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The adapter position is used directly as the list index, which works because the
				// list has no header rows.
				NewRankUserEntity newRankUserEntity = contributors.get(position);
				if (newRankUserEntity == null || TextUtils.isEmpty(newRankUserEntity.getName())
				) {
					return;
				}
				UserDisplayUtils.openUserCenter(getApplicationContext(), newRankUserEntity.getName());
			}
		});

		pullLoadView.getRecyclerView().setAdapter(contributorAdapter);
		pullLoadView.initLoad();
	}

	@Override
	protected void loadData(final boolean append) {
		super.loadData(append);
		// The page cursor is sent unchanged for both refreshes and appends.
		ApiHelper.getInstance(this).getRiceRollContributors(userId, page, 20, new RequestCallback() {
			@Override
			public void onFailure(String error) {
				RequestUtil.showNetworkErrorToast(error);
				onError2(error);
			}

			@Override
			public void onError(String error) {
				super.onError(error);
				onLoadResult(0);
			}

			@Override
			public void onSuccess(Object data) {
				handleResult((NewRiceRollContributorEntityArray) data);
			}

			public void handleResult(NewRiceRollContributorEntityArray newRiceRollContributorEntityArray) {
				if (newRiceRollContributorEntityArray != null) {
					if (!append) {
						// A refresh clears the list first, so the ranks set just after this always
						// apply to the new first three rows.
						contributors.clear();
						contributors.addAll(newRiceRollContributorEntityArray.getUsers());
						assignTopRanks();
					} else {
						// Appended pages are not renumbered, so their entries keep whatever rank
						// they arrived with.
						contributors.addAll(newRiceRollContributorEntityArray.getUsers());
					}
					contributorAdapter.notifyDataSetChanged();
					page = newRiceRollContributorEntityArray.getNext();
					onLoadResult(newRiceRollContributorEntityArray.getCount());
				} else {
					onLoadResult(0);
				}
			}
		});
	}

	// Numbers the first three contributors 1 to 3.
	private void assignTopRanks() {
		if (contributors.size() > 0) {
			// The loop stops at the list size or three, whichever is smaller; with 2 contributors
			// only ranks 1 and 2 are set, and with 10 only indices 0 to 2 change.
			for (int i = 0, size = contributors.size(); i < size && i < 3; i++) {
				final NewRankUserEntity contributorEntity = contributors.get(i);
				contributorEntity.setRank(i + 1);
			}
		}
	}

}
