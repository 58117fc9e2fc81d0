/*
 * Connects a UserTrendsAdapterItem.ViewHolder to its row view. The constructor finds each of the
 * thirteen views by id and stores it in the matching holder field. unbind later sets every one of
 * those fields back to null. The calls must come in this order: construct once, then unbind at
 * most once, because a second unbind throws.
 */
package com.valvivio.video.activity_new.item;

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

import com.magic.channel.R;

public class UserTrendsAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled by the constructor; it becomes null once unbind has run.
   */
  private UserTrendsAdapterItem.ViewHolder target;

  @UiThread
  public UserTrendsAdapterItem$ViewHolder_ViewBinding(UserTrendsAdapterItem.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if source has no view with that id or the
    // view has another class, so the row layout must contain all thirteen ids with matching types.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
    target.tvDevelop = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_develop, "field 'tvDevelop'", AppCompatTextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_thumb, "field 'ivThumb'", ImageView.class);
    target.ivVideo = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_video, "field 'ivVideo'", AppCompatImageView.class);
    target.flImage = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.fl_image, "field 'flImage'", FrameLayout.class);
    target.rvImage = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.tvLikes = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_likes, "field 'tvLikes'", AppCompatTextView.class);
    target.tvReply = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.tv_reply, "field 'tvReply'", AppCompatTextView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_share, "field 'ivShare'", AppCompatImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.iv_more, "field 'ivMore'", AppCompatImageView.class);
    // viewLastItem is looked up untyped, so any View class satisfies it.
    target.viewLastItem = Utils.findRequiredView(source, com.ccvideo.R.id.view_last_item, "field 'viewLastItem'");
    target.tvCheckStatus = Utils.findRequiredViewAsType(source, com.ccvideo.R.id.checkStatusTv, "field 'tvCheckStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserTrendsAdapterItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above and
    // throws instead of silently clearing twice.
    this.target = null;

    target.tvTime = null;
    target.tvContent = null;
    target.tvDevelop = null;
    target.ivThumb = null;
    target.ivVideo = null;
    target.flImage = null;
    target.rvImage = null;
    target.tvLikes = null;
    target.tvReply = null;
    target.ivShare = null;
    target.ivMore = null;
    target.viewLastItem = null;
    target.tvCheckStatus = null;
  }
}
