/*
 * Shows the messages of one message group in a pull-to-refresh list, requesting pages of 20 from
 * the server each time the screen starts. The group id, name and icon come from the launching
 * intent. onCreate binds the shared messages list to the adapter, and the loadData callback
 * replaces or extends that list, moves the page cursor and reports the item count to onLoadResult.
 * For every group except id 1, each page is reversed and the list scrolls to its last row. Tapping
 * a row whose content type is 2 opens a user center, and pausing the screen posts an EventBus
 * message with code 10.
 */
package com.valvivio.video.activity.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.valvivio.video.adapter.MessageAdapter;
import com.valvivio.video.base.BaseListActivity;
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewMessageQueueListActivity extends BaseListActivity {

	private List<NewMessageItemEntityArray.ItemsEntity> messages;
	private MessageAdapter messageAdapter;

	/**
	 * Read from the intent with -1 as the default, so a missing or negative id shows an error
	 * toast and asks the activity to finish.
	 */
	private long groupId;
	private ClipboardManager clipboardManager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_queue);
		clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		String groupName = getIntent().getStringExtra("extra_message_group_name");
		if (!TextUtils.isEmpty(groupName)) {
			setTitle(groupName);
		}

		groupId = getIntent().getLongExtra("extra_message_group_id", -1);
		String groupIcon = getIntent().getStringExtra("extra_message_group_icon");
		if (groupId < 0) {
			ToastUtils.showToast(this, R.string.msg_error);
			finish();
		}

		messages = new ArrayList<>();
		messageAdapter  = new MessageAdapter(this);
		messageAdapter.setItems(messages);
		messageAdapter.setKeyword(groupIcon);
		refreshListView.setAdapter(messageAdapter);
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ListView listView = refreshListView.getRefreshableView();
				// The click position counts the list's header views, so the header count is
				// subtracted to index messages; with one header, position 1 maps to
				// messages.get(0).
				NewMessageItemEntityArray.ItemsEntity.ContentEntity contentEntity = messages.get(position - listView.getHeaderViewsCount()).getContent();
				int type = contentEntity.getType();

				if(type== 2){
					UserDisplayUtils.openUserCenter(getApplicationContext(), contentEntity.getData().getName());
				}
			}
		});

		disableAutoLoadMore();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Loading here rather than in onCreate means the first page is fetched again every time
		// the screen comes back to the foreground.
		loadData(false);
	}

	@Override
	protected void loadData(final boolean append) {
		super.loadData(append);

		// The saved cursor is used only when appending and it is above 0; otherwise the request
		// starts at 0. For example, appending with page 40 asks from 40, while a refresh always
		// asks from 0.
		int start = append && page > 0 ? page : 0;
		ApiHelper.getInstance(this).getGroupMessages(start, 20, "" + groupId,
				new RequestCallback() {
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
						handleResult((NewMessageItemEntityArray) data);
					}

					public void handleResult(NewMessageItemEntityArray newMessageItemEntityArray) {
						// A null response or a closing screen leaves the list untouched, but the
						// load result, preference reset and broadcast below still run.
						if (newMessageItemEntityArray != null && !isFinishing()) {
							List<NewMessageItemEntityArray.ItemsEntity> items = newMessageItemEntityArray.getItems();
							// Group 1 keeps the server's order and is not scrolled; for other
							// groups each page is reversed on its own, so an appended page is
							// reversed before it goes after the existing rows.
							if (groupId != 1) {
								Collections.reverse(items);
							}
							if (!append) {
								messages.clear();
							}
							messages.addAll(items);
							messageAdapter.notifyDataSetChanged();
							// The next cursor from the response is what the following append sends
							// as start.
							page = newMessageItemEntityArray.getNext();
							// 滚动到底部
							if (messageAdapter.getCount() > 0 && groupId!=1) {
								scrollToBottom();
							}
						}
						onLoadResult(newMessageItemEntityArray == null ? 0 : newMessageItemEntityArray.getCount());
						// Whatever the response, the "is_ignore_update" flag is cleared and a
						// broadcast asks for the new-message icon to be hidden.
						PreferenceStore.getInstance(getApplicationContext()).putBoolean("is_ignore_update", false);
						sendBroadcast(new Intent("action_hide_new_message_icon"));
					}
				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().post(new EventBusMessage(10));
	}

	@Override
	protected void onLoadResult(int itemCount) {
		// Skips all view updates once the activity is finishing, since the callback can arrive
		// after the screen closes.
		if (isFinishing()) {
			return;
		}
		refreshListView.onRefreshComplete();
		//没有数据时显示空页面
		if (canLoadMore() && itemCount == 0) {
			emptyView.setTitle(getString(R.string.empty_title));
			emptyView.show();
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		}
	}

	private void scrollToBottom() {
		// Posting defers the selection until after the list has processed the adapter change, so
		// the last index, count minus one, is selected against the updated data.
		refreshListView.post(new Runnable() {
			@Override
			public void run() {
				ListView listView = refreshListView.getRefreshableView();
				listView.setSelection(messageAdapter.getCount() - 1);
			}
		});
	}
}
