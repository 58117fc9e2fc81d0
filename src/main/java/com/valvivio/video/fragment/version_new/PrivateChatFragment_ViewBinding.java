/*
 * Extends the base binding: once the superclass has bound its views, this looks up the match
 * group, empty-state view, pull-to-load list and root frame into PrivateChatFragment. It also
 * wires the start-matching button to target.onClick through a debounced listener. unbind throws if
 * called twice, clears these fields and the button listener, and calls super.unbind last so the
 * base bindings are released after the subclass's.
 */
package com.valvivio.video.fragment.version_new;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.recycler.PullToLoadView;

public class PrivateChatFragment_ViewBinding extends AbstractBaseRvFragment_ViewBinding {
	private PrivateChatFragment target;
	private View matchButtonView;

	@UiThread
	public PrivateChatFragment_ViewBinding(final PrivateChatFragment target, View source) {
		super(target, source);
		this.target = target;
		target.mMatchLayout = Utils.findRequiredViewAsType(source, R.id.fl_match_group, "field 'mMatchLayout'", FrameLayout.class);
		target.mSoloNoData = Utils.findRequiredView(source, R.id.chat_empty_layout, "field 'mSoloNoData'");
		target.mPullToLoadView = Utils.findRequiredViewAsType(source, R.id.pull_load_view, "field 'mPullToLoadView'", PullToLoadView.class);
		// root is resolved from com.magic.channel.R; the other ids come from the imported
		// com.ccvideo.R.
		target.frameLayout = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.root, "field 'frameLayout'", FrameLayout.class);
		// The button has no field; it is bound only for its click listener.
		View view = Utils.findRequiredView(source, R.id.btn_start_matching, "method 'onClick'");
		matchButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		PrivateChatFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mMatchLayout = null;
		target.mSoloNoData = null;
		target.mPullToLoadView = null;
		target.frameLayout = null;

		matchButtonView.setOnClickListener(null);
		matchButtonView = null;

		super.unbind();
	}
}
