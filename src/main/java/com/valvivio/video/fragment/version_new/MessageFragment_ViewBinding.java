/*
 * Binds MessageFragment's views from a layout root and wires its clickable views to it. Each
 * required view is looked up and cast into a fragment field. The back image, the iv_title_fun
 * image and the iv_title_friends view each get a debounced click listener that forwards to
 * target.onClick. Those three views are also kept in fields so unbind can detach their listeners.
 * unbind nulls target before anything else, so a second call throws IllegalStateException instead
 * of clearing twice.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.view_new.EmptyLayout;

public class MessageFragment_ViewBinding implements Unbinder {
	private MessageFragment target;

	private View backView;
	private View titleFunView;
	private View titleFriendsView;

	@UiThread
	public MessageFragment_ViewBinding(final MessageFragment target, View source) {
		this.target = target;

		View view;
		target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
		// recycler_view and smart_refresh_layout are resolved from com.magic.channel.R, while the
		// other ids come from the imported com.ccvideo.R.
		target.recyclerView = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.recycler_view, "field 'recyclerView'", SwipeRecyclerView.class);
		target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", EmptyLayout.class);
		target.smartRefreshLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
		// findRequiredView throws if the id is absent from source. The description string is only
		// used in that error message.
		view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'ivCommonBack' and method 'onClick'");
		target.ivCommonBack = Utils.castView(view, R.id.iv_common_back, "field 'ivCommonBack'", AppCompatImageView.class);
		// Kept so unbind can remove the listener set just below.
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_title_fun, "field 'iv_title_fun' and method 'onClick'");
		target.iv_title_fun = Utils.castView(view, R.id.iv_title_fun, "field 'iv_title_fun'", AppCompatImageView.class);
		titleFunView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
		target.view_space = Utils.findRequiredView(source, R.id.view_space, "field 'view_space'");
		target.fl_common_title = Utils.findRequiredViewAsType(source, R.id.fl_common_title, "field 'fl_common_title'", FrameLayout.class);
		// This view is bound only for its click listener; the fragment has no field for it.
		view = Utils.findRequiredView(source, R.id.iv_title_friends, "method 'onClick'");
		titleFriendsView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		MessageFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvCommonTitle = null;
		target.recyclerView = null;
		target.emptyLayout = null;
		target.smartRefreshLayout = null;
		target.ivCommonBack = null;
		target.iv_title_fun = null;
		target.tvMessage = null;
		target.view_space = null;
		target.fl_common_title = null;

		// Removing the listeners drops the anonymous listeners, which capture target, from views
		// that may outlive this binding.
		backView.setOnClickListener(null);
		backView = null;
		titleFunView.setOnClickListener(null);
		titleFunView = null;
		titleFriendsView.setOnClickListener(null);
		titleFriendsView = null;
	}
}
