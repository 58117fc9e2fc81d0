/*
 * Connects a ReplyAdapterItem.ViewHolder to the views inside one reply row and later releases
 * them. The constructor looks up each required child of the source view by id and stores it, cast
 * to the expected type, in the matching holder field. unbind nulls those same fields and drops the
 * holder, so one binding can be released only once.
 */
package com.valvivio.video.activity_new.item;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.CircleImageView;

public class ReplyAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapterItem.ViewHolder target;

  @UiThread
  public ReplyAdapterItem$ViewHolder_ViewBinding(ReplyAdapterItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // has another type, so a layout missing any of these eight views cannot be bound.
    target.ivUserLogo = Utils.findRequiredViewAsType(source, R.id.iv_user_logo, "field 'ivUserLogo'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", AppCompatTextView.class);
    // The gender view's id comes from the com.magic.channel R class, not the app's own.
    target.tvUserGender = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.user_gender_tv, "field 'tvUserGender'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time_reply, "field 'tvTime'", AppCompatTextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_comment, "field 'tvContent'", AppCompatTextView.class);
    target.trend_author = Utils.findRequiredViewAsType(source, R.id.trend_author, "field 'trend_author'", TextView.class);
    target.reply_layout = Utils.findRequiredViewAsType(source, R.id.reply_layout, "field 'reply_layout'", LinearLayout.class);
    target.author_delete = Utils.findRequiredViewAsType(source, R.id.author_delete, "field 'author_delete'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapterItem.ViewHolder target = this.target;
    // A second call finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivUserLogo = null;
    target.tvUserName = null;
    target.tvUserGender = null;
    target.tvTime = null;
    target.tvContent = null;
    target.trend_author = null;
    target.reply_layout = null;
    target.author_delete = null;
  }
}
