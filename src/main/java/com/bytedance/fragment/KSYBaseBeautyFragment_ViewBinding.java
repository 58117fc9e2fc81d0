/*
 * Connects the views of KSYBaseBeautyFragment's inflated layout to its annotated fields by id, and
 * clears them again on unbind.
 */
package com.bytedance.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class KSYBaseBeautyFragment_ViewBinding implements Unbinder {
  private KSYBaseBeautyFragment target;

  @UiThread
  public KSYBaseBeautyFragment_ViewBinding(KSYBaseBeautyFragment target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if an id is missing or its view has the
    // wrong type, and names the field in the message.
    target.tvSkin = Utils.findRequiredViewAsType(source, R.id.tv_skin, "field 'tvSkin'", TextView.class);
    target.seekbarSkin = Utils.findRequiredViewAsType(source, R.id.seekbar_skin, "field 'seekbarSkin'", SeekBar.class);
    target.tvWhite = Utils.findRequiredViewAsType(source, R.id.tv_white, "field 'tvWhite'", TextView.class);
    target.seekbarWhite = Utils.findRequiredViewAsType(source, R.id.seekbar_white, "field 'seekbarWhite'", SeekBar.class);
    target.ivRed = Utils.findRequiredViewAsType(source, R.id.iv_red, "field 'ivRed'", ImageView.class);
    target.tvRed = Utils.findRequiredViewAsType(source, R.id.tv_red, "field 'tvRed'", TextView.class);
    target.seekbarRed = Utils.findRequiredViewAsType(source, R.id.seekbar_red, "field 'seekbarRed'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KSYBaseBeautyFragment target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view hierarchy.
    target.tvSkin = null;
    target.seekbarSkin = null;
    target.tvWhite = null;
    target.seekbarWhite = null;
    target.ivRed = null;
    target.tvRed = null;
    target.seekbarRed = null;
  }
}
