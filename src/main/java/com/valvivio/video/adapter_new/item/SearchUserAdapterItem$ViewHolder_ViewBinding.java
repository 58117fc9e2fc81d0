/*
 * Fills the seven view fields and the color field of SearchUserAdapterItem.ViewHolder from a row
 * view, and clears the views on unbind. Views are found by id and type-checked, and the color is
 * resolved once from the row's context.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.CircleImageView;

public class SearchUserAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  private SearchUserAdapterItem.ViewHolder holder;

  @UiThread
  public SearchUserAdapterItem$ViewHolder_ViewBinding(SearchUserAdapterItem.ViewHolder holder,
      View source) {
    this.holder = holder;

    holder.ivUserPhoto = Utils.findRequiredViewAsType(source, R.id.iv_user_photo, "field 'ivUserPhoto'", CircleImageView.class);
    holder.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    holder.tvUserSex = Utils.findRequiredViewAsType(source, R.id.tv_user_sex, "field 'tvUserSex'", TextView.class);
    holder.tvUserLevel = Utils.findRequiredViewAsType(source, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
    holder.tvUserSign = Utils.findRequiredViewAsType(source, R.id.tv_user_sign, "field 'tvUserSign'", TextView.class);
    holder.tvUserDistance = Utils.findRequiredViewAsType(source, R.id.tv_user_distance, "field 'tvUserDistance'", TextView.class);
    holder.ivUserAttention = Utils.findRequiredViewAsType(source, R.id.iv_user_attention, "field 'ivUserAttention'", AppCompatCheckedTextView.class);
    // If this resource is a color state list, ContextCompat.getColor yields its default color as a
    // plain int.
    holder.color = ContextCompat.getColor(source.getContext(), R.color.notice_subcribe_text_color_selector_footheels);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUserAdapterItem.ViewHolder holder = this.holder;
    // The holder field doubles as the bound flag: null means unbind has already run.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // color is a primitive int and is left as it is; only view references are nulled.
    holder.ivUserPhoto = null;
    holder.tvUserName = null;
    holder.tvUserSex = null;
    holder.tvUserLevel = null;
    holder.tvUserSign = null;
    holder.tvUserDistance = null;
    holder.ivUserAttention = null;
  }
}
