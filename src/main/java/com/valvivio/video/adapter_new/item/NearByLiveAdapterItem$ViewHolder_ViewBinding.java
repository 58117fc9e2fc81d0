/*
 * Wires the six view fields of NearByLiveAdapterItem.ViewHolder to views in a row layout and later
 * clears them. The constructor looks up each view by id, checks its class and assigns it to the
 * holder. unbind() drops the holder and nulls every field, and it may run only once.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class NearByLiveAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. It is set in the constructor and nulled by unbind, which uses
   * null to detect a second call.
   */
  private NearByLiveAdapterItem.ViewHolder holder;

  @UiThread
  public NearByLiveAdapterItem$ViewHolder_ViewBinding(NearByLiveAdapterItem.ViewHolder holder,
      View source) {
    this.holder = holder;

    // findRequiredViewAsType throws IllegalStateException, quoting the field text, if the id is
    // absent from source or its view has another class.
    holder.iv_thumb = Utils.findRequiredViewAsType(source, R.id.item_video_thumb, "field 'iv_thumb'", ImageView.class);
    holder.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvNick'", AppCompatTextView.class);
    holder.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'tvDistance'", AppCompatTextView.class);
    holder.ivGuan = Utils.findRequiredViewAsType(source, R.id.user_guan, "field 'ivGuan'", AppCompatImageView.class);
    holder.tvWatch = Utils.findRequiredViewAsType(source, R.id.tv_watch_count, "field 'tvWatch'", AppCompatTextView.class);
    holder.tvStatus = Utils.findRequiredViewAsType(source, R.id.video_status_tv, "field 'tvStatus'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByLiveAdapterItem.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind call fails fast at the null
    // check.
    this.holder = null;

    holder.iv_thumb = null;
    holder.tvNick = null;
    holder.tvDistance = null;
    holder.ivGuan = null;
    holder.tvWatch = null;
    holder.tvStatus = null;
  }
}
