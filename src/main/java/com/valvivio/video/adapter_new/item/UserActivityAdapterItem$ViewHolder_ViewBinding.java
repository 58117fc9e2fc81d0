/*
 * Wires the fields of UserActivityAdapterItem.ViewHolder to views with Butter Knife. The
 * constructor finds each view by id under the source view and assigns it to the target, and unbind
 * clears every one of them again. Utils.findRequiredViewAsType throws if an id is missing or the
 * view has a different type, and the quoted field name appears in that error. unbind works once:
 * it nulls the stored holder first, so a second call throws IllegalStateException.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class UserActivityAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it is both the target to clear and the
   * already-unbound flag.
   */
  private UserActivityAdapterItem.ViewHolder holder;

  @UiThread
  public UserActivityAdapterItem$ViewHolder_ViewBinding(UserActivityAdapterItem.ViewHolder target,
      View source) {
    // Stored before the lookups so that unbind can later reach the same target.
    this.holder = target;

    // Every id and type here must match the @BindView annotations in ViewHolder and the row
    // layout, or binding fails at runtime.
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_activity_year, "field 'tvYear'", AppCompatTextView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tv_activty_day, "field 'tvDay'", AppCompatTextView.class);
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_activity_month, "field 'tvMonth'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_activity_content, "field 'tvContent'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_activity_time, "field 'tvTime'", AppCompatTextView.class);
    target.flImage = Utils.findRequiredViewAsType(source, R.id.fl_image, "field 'flImage'", FrameLayout.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", AppCompatImageView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, R.id.tv_likes, "field 'tvLikes'", AppCompatTextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'tvReply'", AppCompatTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    target.soloStatus = Utils.findRequiredViewAsType(source, R.id.solo_status, "field 'soloStatus'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserActivityAdapterItem.ViewHolder target = this.holder;
    // A second unbind lands here because the first one set holder to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    // Clearing each field drops the holder's references to the row's views.
    target.tvYear = null;
    target.tvDay = null;
    target.tvMonth = null;
    target.tvContent = null;
    target.tvTime = null;
    target.flImage = null;
    target.ivVideo = null;
    target.ivThumb = null;
    target.rvImage = null;
    target.tvLikes = null;
    target.tvReply = null;
    target.ivShare = null;
    target.soloStatus = null;
    target.ivMore = null;
  }
}
