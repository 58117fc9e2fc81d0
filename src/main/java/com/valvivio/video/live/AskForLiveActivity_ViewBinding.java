/*
 * Connects AskForLiveActivity to its layout. The constructor looks up each required view by id and
 * writes it into the activity's fields, wires the back view to back() through a debouncing
 * listener, and resolves the colors, drawables and strings once from the source view's context.
 * unbind reverses the view part and may run only once.
 */
package com.valvivio.video.live;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class AskForLiveActivity_ViewBinding implements Unbinder {
	private AskForLiveActivity target;

	private View backView;

	@UiThread
	public AskForLiveActivity_ViewBinding(final AskForLiveActivity target, View source) {
		this.target = target;

		View view;
		target.title = Utils.findRequiredViewAsType(source, R.id.ask_for_live_title, "field 'title'", AppCompatTextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.ask_for_live_content, "field 'content'", AppCompatTextView.class);
		target.description = Utils.findRequiredViewAsType(source, R.id.ask_for_live_description, "field 'description'", AppCompatTextView.class);
		target.bindPhone = Utils.findRequiredViewAsType(source, R.id.ask_for_live_bind_phone, "field 'bindPhone'", AppCompatTextView.class);
		target.certification = Utils.findRequiredViewAsType(source, R.id.ask_for_live_certification, "field 'certification'", AppCompatTextView.class);
		target.video = Utils.findRequiredViewAsType(source, R.id.ask_for_live_video, "field 'video'", AppCompatTextView.class);
		view = Utils.findRequiredView(source, R.id.ask_for_live_back, "method 'back'");
		backView = view;
		// DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
		// tap calls back() once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.back();
			}
		});

		// Resources are read once here; the activity keeps these values in its fields for its
		// lifetime.
		Context context = source.getContext();
		Resources res = context.getResources();
		target.color_999999 = ContextCompat.getColor(context, R.color.color_9);
		target.color_ffb040 = ContextCompat.getColor(context, R.color.ffb040);
		target.color_ff528c = ContextCompat.getColor(context, R.color.ff528c);
		target.unClickableDrawable = ContextCompat.getDrawable(context, R.drawable.shape_f3b0c6_solid_30);
		target.doneDrawable = ContextCompat.getDrawable(context, R.drawable.shape_999999_stroke_30);
		target.failDrawable = ContextCompat.getDrawable(context, R.drawable.shape_ffb040_stroke_30);
		target.goDrawable = ContextCompat.getDrawable(context, R.drawable.shape_ff528c_solid_30);
		target.verifyDrawable = ContextCompat.getDrawable(context, R.drawable.shape_ff528c_stroke_30);
		target.go = res.getString(R.string.ask_for_live_button_status_go);
		target.verify = res.getString(R.string.ask_for_live_button_status_verify);
		target.done = res.getString(R.string.ask_for_live_button_status_done);
		target.fail = res.getString(R.string.ask_for_live_button_status_fail);
	}

	/**
	 * Subclasses that override unbind must call this one.
	 */
	@Override
	@CallSuper
	public void unbind() {
		AskForLiveActivity target = this.target;
		// A second call throws, because the first call set target to null. Only the view fields
		// and the back listener are cleared; the resolved colors, drawables and strings stay on
		// the activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.title = null;
		target.content = null;
		target.description = null;
		target.bindPhone = null;
		target.certification = null;
		target.video = null;

		backView.setOnClickListener(null);
		backView = null;
	}
}
