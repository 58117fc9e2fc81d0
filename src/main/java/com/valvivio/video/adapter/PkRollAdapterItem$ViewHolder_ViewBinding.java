/*
 * Looks up each of the eight views a PkRollAdapterItem.ViewHolder needs in a row's view and stores
 * them in the holder's fields, then sets those same fields to null on unbind. The binder keeps the
 * holder so unbind can reach it, and unbind works only once, because a second call finds the
 * reference already null and throws.
 */
package com.valvivio.video.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.view.MyUserPhoto;

public class PkRollAdapterItem$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder filled by the constructor; unbind sets this to null, which marks the bindings as
   * cleared.
   */
  private PkRollAdapterItem.ViewHolder target;

  @UiThread
  public PkRollAdapterItem$ViewHolder_ViewBinding(PkRollAdapterItem.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not in source or the view is not of the given class, and the
    // quoted string names the field in that error. The photo id comes from another package's R
    // class.
    target.pkRoll = Utils.findRequiredViewAsType(source, R.id.pk_roll, "field 'pkRoll'", TextView.class);
    target.contributePhoto = Utils.findRequiredViewAsType(source, com.magic.channel.R.id.contribute_photo, "field 'contributePhoto'", MyUserPhoto.class);
    target.pkGuard = Utils.findRequiredViewAsType(source, R.id.pk_guard, "field 'pkGuard'", ImageView.class);
    target.pkName = Utils.findRequiredViewAsType(source, R.id.pk_name, "field 'pkName'", TextView.class);
    target.userVipLevel = Utils.findRequiredViewAsType(source, R.id.user_vip_level, "field 'userVipLevel'", ImageView.class);
    target.userVipNoble = Utils.findRequiredViewAsType(source, R.id.user_vip_noble, "field 'userVipNoble'", ImageView.class);
    target.userGuardLevelTv = Utils.findRequiredViewAsType(source, R.id.user_guard_level_tv, "field 'userGuardLevelTv'", TextView.class);
    target.pkContribution = Utils.findRequiredViewAsType(source, R.id.pk_contribution, "field 'pkContribution'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PkRollAdapterItem.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pkRoll = null;
    target.contributePhoto = null;
    target.pkGuard = null;
    target.pkName = null;
    target.userVipLevel = null;
    target.userVipNoble = null;
    target.userGuardLevelTv = null;
    target.pkContribution = null;
  }
}
