/*
 * Assigns the six view fields of NearByPeopleAdapterItem.ViewHolder from a row view and clears
 * them on unbind. The constructor finds each view by id and checks its class. unbind nulls the
 * holder reference first, so a second call throws IllegalStateException instead of running again.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class NearByPeopleAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  private NearByPeopleAdapterItem.ViewHolder holder;

  @UiThread
  public NearByPeopleAdapterItem$ViewHolder_ViewBinding(NearByPeopleAdapterItem.ViewHolder holder,
      View source) {
    this.holder = holder;

    // If an id is missing from source or its view is not of the given class,
    // findRequiredViewAsType throws IllegalStateException quoting the field text.
    holder.iv_thumb = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'iv_thumb'", ImageView.class);
    holder.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_user_nickname, "field 'tvNick'", AppCompatTextView.class);
    holder.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", AppCompatTextView.class);
    holder.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'tvDistance'", AppCompatTextView.class);
    holder.ivChat = Utils.findRequiredViewAsType(source, R.id.iv_private_chat, "field 'ivChat'", AppCompatImageView.class);
    holder.itemLayout = Utils.findRequiredViewAsType(source, R.id.people_layout, "field 'itemLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NearByPeopleAdapterItem.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.iv_thumb = null;
    holder.tvNick = null;
    holder.tvGender = null;
    holder.tvDistance = null;
    holder.ivChat = null;
    // itemLayout is nulled like the other views, which drops the reference to the row's clickable
    // container.
    holder.itemLayout = null;
  }
}
