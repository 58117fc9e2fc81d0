/*
 * Binds PublishActivity's annotated view fields to an inflated layout. Taps on the publish text,
 * the cover image and the back icon all go to the activity's single onClick, which tells them
 * apart by view id. Each clickable view is looked up once, cast into its field and also kept in a
 * private field here, so unbind can remove its listener without going through the activity. Unbind
 * clears the target reference first, then every bound field, then the three listeners. Calling it
 * again throws because target is already null.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.wheelview.WheelView;

public class PublishActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null value marks the bindings as already cleared.
     */
    private PublishActivity target;

    /**
     * The three clickable views, kept separately from the activity's fields because unbind nulls
     * those fields before it detaches the listeners.
     */
    private View coverView;
    private View titleFunView;
    private View backView;

    @UiThread
    public PublishActivity_ViewBinding(final PublishActivity target, View source) {
        this.target = target;

        target.tvCommonTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title, "field 'tvCommonTitle'", AppCompatTextView.class);
        View view;
        // A view that is both a field and a click source is found once as a plain View, then cast
        // to the field type, so the same instance receives the listener.
        view = Utils.findRequiredView(source, R.id.tv_title_fun, "field 'tvTitleFun' and method 'onClick'");
        target.tvTitleFun = Utils.castView(view, R.id.tv_title_fun, "field 'tvTitleFun'", AppCompatTextView.class);
        titleFunView = view;
        // The debouncing listener filters out repeated taps and hands the tapped view to onClick
        // for its id switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", EditText.class);
        target.yearView = Utils.findRequiredViewAsType(source, R.id.year, "field 'yearView'", WheelView.class);
        target.monthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'monthView'", WheelView.class);
        target.dayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'dayView'", WheelView.class);
        target.hourView = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hourView'", WheelView.class);
        target.minView = Utils.findRequiredViewAsType(source, R.id.min, "field 'minView'", WheelView.class);
        target.secView = Utils.findRequiredViewAsType(source, R.id.sec, "field 'secView'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.iv_cover, "field 'ivCover' and method 'onClick'");
        target.ivCover = Utils.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);
        coverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        target.vStatusSpace = Utils.findRequiredViewAsType(source, R.id.v_status_space, "field 'vStatusSpace'", Space.class);
        target.commonTitleLayout = Utils.findRequiredView(source, R.id.fl_common_title, "field 'commonTitleLayout'");
        view = Utils.findRequiredView(source, R.id.iv_common_back, "field 'commonBackBtn' and method 'onClick'");
        target.commonBackBtn = Utils.castView(view, R.id.iv_common_back, "field 'commonBackBtn'", AppCompatImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain views that need no cast are bound with findRequiredView alone and stored as View.
        target.rootLayout = Utils.findRequiredView(source, R.id.publish_layout, "field 'rootLayout'");
        target.line = Utils.findRequiredView(source, R.id.publish_line, "field 'line'");
        target.timeLabel = Utils.findRequiredViewAsType(source, R.id.publish_time_hint_label, "field 'timeLabel'", TextView.class);
        target.timeWheelLayout = Utils.findRequiredView(source, R.id.publish_time_wheel, "field 'timeWheelLayout'");
        target.coverLabel = Utils.findRequiredViewAsType(source, R.id.video_schedule_select_thumb_tv, "field 'coverLabel'", TextView.class);
        target.yuGaoLabel = Utils.findRequiredViewAsType(source, R.id.publish_yu_gao_label, "field 'yuGaoLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else means a second unbind throws instead of running
        // again.
        this.target = null;

        target.tvCommonTitle = null;
        target.tvTitleFun = null;
        target.etTitle = null;
        target.yearView = null;
        target.monthView = null;
        target.dayView = null;
        target.hourView = null;
        target.minView = null;
        target.secView = null;
        target.ivCover = null;
        target.tvChange = null;
        target.etContent = null;
        target.vStatusSpace = null;
        target.commonTitleLayout = null;
        target.commonBackBtn = null;
        target.rootLayout = null;
        target.line = null;
        target.timeLabel = null;
        target.timeWheelLayout = null;
        target.coverLabel = null;
        target.yuGaoLabel = null;

        // Listeners are removed through the views saved in the constructor, since the activity's
        // own references were nulled just above.
        titleFunView.setOnClickListener(null);
        titleFunView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
