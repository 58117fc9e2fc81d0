/*
 * Looks up each child view of a PK layout by its resource id under a given root view and stores it
 * in the matching field of a PkClientViewManager.ViewHolder, then clears those fields again on
 * unbind. The constructor keeps the holder as its target and fills every field in one pass, using
 * the ButterKnife Utils helpers, which throw an IllegalStateException naming the quoted field when
 * an id is absent or the view has the wrong type. unbind drops the stored target first and then
 * sets every field bound in the constructor back to null, so the holder stops referencing the
 * views. The expected order is one construction followed by at most one unbind; a second unbind
 * throws.
 */
package com.valvivio.video.live.pk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ccvideo.R;
import com.valvivio.video.activity_new.view.PunishProgressView;
import com.valvivio.video.live.guess.CountDownView;
import com.valvivio.video.live.guess.PkGuessWatcherView;
import com.valvivio.video.view.MarqueeTextView2;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.PkRollView;

public class PkClientViewManager$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is non-null from construction until unbind, and unbind uses
   * a null here to detect that the bindings were already cleared.
   */
  private PkClientViewManager.ViewHolder target;

  /**
   * Must be called on the UI thread. The source must contain every id below. Lookups run top to
   * bottom, so if one throws partway, the target and the fields bound before it stay set while
   * later fields keep their previous values.
   */
  @UiThread
  public PkClientViewManager$ViewHolder_ViewBinding(PkClientViewManager.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType searches the hierarchy under source for the id and casts the result
    // to the given class. The quoted text only feeds the error message.
    target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time, "field 'tvPkTime'", TextView.class);
    target.llPkTime = Utils.findRequiredViewAsType(source, R.id.ll_pk_time, "field 'llPkTime'", LinearLayout.class);
    target.ivLeftGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_left_get_status, "field 'ivLeftGetStatus'", ImageView.class);
    target.ivLeftFunnyFace = Utils.findRequiredViewAsType(source, R.id.iv_left_funny_face, "field 'ivLeftFunnyFace'", ImageView.class);
    target.tvAttentionName = Utils.findRequiredViewAsType(source, R.id.tv_attention_name, "field 'tvAttentionName'", TextView.class);
    target.ivAddAttention = Utils.findRequiredViewAsType(source, R.id.iv_add_attention, "field 'ivAddAttention'", ImageView.class);
    target.llAddAttention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'llAddAttention'", LinearLayout.class);
    target.ivRightGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_right_get_status, "field 'ivRightGetStatus'", ImageView.class);
    target.ivRightFunnyFace = Utils.findRequiredViewAsType(source, R.id.iv_right_funny_face, "field 'ivRightFunnyFace'", ImageView.class);
    target.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
    // findRequiredView returns the view without a cast, so this field receives it as a plain View;
    // the same holds for the other findRequiredView calls below.
    target.llLiveStatus = Utils.findRequiredView(source, R.id.ll_live_status, "field 'llLiveStatus'");
    target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
    target.ivShield = Utils.findRequiredViewAsType(source, R.id.iv_shield, "field 'ivShield'", ImageView.class);
    target.ivPkStart = Utils.findRequiredViewAsType(source, R.id.iv_pk_start, "field 'ivPkStart'", ImageView.class);
    target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
    target.ivRightHeader = Utils.findRequiredViewAsType(source, R.id.iv_right_header, "field 'ivRightHeader'", MyUserPhoto.class);
    target.ivLeftHeader = Utils.findRequiredViewAsType(source, R.id.iv_left_header, "field 'ivLeftHeader'", MyUserPhoto.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.llLeftRight = Utils.findRequiredViewAsType(source, R.id.ll_left_right, "field 'llLeftRight'", LinearLayout.class);
    // The field name uses an m prefix while the id does not; only the id decides which view is
    // found.
    target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
    // PbView is declared in this same package, so it needs no import.
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", PbView.class);
    target.tvLeftProgress = Utils.findRequiredViewAsType(source, R.id.tv_left_progress, "field 'tvLeftProgress'", TextView.class);
    target.tvRightProgress = Utils.findRequiredViewAsType(source, R.id.tv_right_progress, "field 'tvRightProgress'", TextView.class);
    target.ivLeftColourBar = Utils.findRequiredViewAsType(source, R.id.iv_left_colour_bar, "field 'ivLeftColourBar'", ImageView.class);
    target.ivRightColourBar = Utils.findRequiredViewAsType(source, R.id.iv_right_colour_bar, "field 'ivRightColourBar'", ImageView.class);
    target.flOurAuthor = Utils.findRequiredViewAsType(source, R.id.fl_our_author, "field 'flOurAuthor'", FrameLayout.class);
    target.flOtherAuthor = Utils.findRequiredViewAsType(source, R.id.fl_other_author, "field 'flOtherAuthor'", FrameLayout.class);
    // Both this view and the next are bound as plain Views with no type check, so any view class
    // placed at these ids in the layout is accepted.
    target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
    target.flPk = Utils.findRequiredView(source, R.id.fl_pk, "field 'flPk'");
    // Unlike the snake_case ids around it, this id is written in camelCase, and it must be
    // referenced exactly as declared in the layout.
    target.pkRollView = Utils.findRequiredViewAsType(source, R.id.pkRollView, "field 'pkRollView'", PkRollView.class);
    target.ivConvertOurPhoto = Utils.findRequiredViewAsType(source, R.id.iv_convert_our_photo, "field 'ivConvertOurPhoto'", MyUserPhoto.class);
    target.tvConvertOurScore = Utils.findRequiredViewAsType(source, R.id.tv_convert_our_score, "field 'tvConvertOurScore'", TextView.class);
    target.ivConvertOtherPhoto = Utils.findRequiredViewAsType(source, R.id.iv_convert_other_photo, "field 'ivConvertOtherPhoto'", MyUserPhoto.class);
    target.tvConvertOtherScore = Utils.findRequiredViewAsType(source, R.id.tv_convert_other_score, "field 'tvConvertOtherScore'", TextView.class);
    target.ivConvertTie = Utils.findRequiredViewAsType(source, R.id.iv_convert_tie, "field 'ivConvertTie'", ImageView.class);
    target.tvConvertTime = Utils.findRequiredViewAsType(source, R.id.tv_convert_time, "field 'tvConvertTime'", TextView.class);
    target.ivConvertOurStatus = Utils.findRequiredViewAsType(source, R.id.iv_convert_our_status, "field 'ivConvertOurStatus'", ImageView.class);
    target.ivConvertOtherStatus = Utils.findRequiredViewAsType(source, R.id.iv_convert_other_status, "field 'ivConvertOtherStatus'", ImageView.class);
    target.llConvertOurScore = Utils.findRequiredViewAsType(source, R.id.ll_convert_our_score, "field 'llConvertOurScore'", LinearLayout.class);
    target.llConvertOtherScore = Utils.findRequiredViewAsType(source, R.id.ll_convert_other_score, "field 'llConvertOtherScore'", LinearLayout.class);
    target.llConvertOtherPhoto = Utils.findRequiredViewAsType(source, R.id.ll_convert_other_photo, "field 'llConvertOtherPhoto'", LinearLayout.class);
    target.llConvertOurPhoto = Utils.findRequiredViewAsType(source, R.id.ll_convert_our_photo, "field 'llConvertOurPhoto'", LinearLayout.class);
    // The field name keeps the underscore style of its id rather than the camelCase used by the
    // other fields.
    target.include_pk_convert = Utils.findRequiredView(source, R.id.include_pk_convert, "field 'include_pk_convert'");
    target.llPkView = Utils.findRequiredView(source, R.id.ll_pk_view, "field 'llPkView'");
    target.llOurBg = Utils.findRequiredView(source, R.id.ll_our_bg, "field 'llOurBg'");
    target.llOtherBg = Utils.findRequiredView(source, R.id.ll_other_bg, "field 'llOtherBg'");
    target.pkRule = Utils.findRequiredView(source, R.id.pk_rule, "field 'pkRule'");
    // Both punish views are cast to PunishProgressView, so the layout must declare that class, or
    // a subclass of it, at punish_left and punish_right.
    target.punishLeft = Utils.findRequiredViewAsType(source, R.id.punish_left, "field 'punishLeft'", PunishProgressView.class);
    target.punishRight = Utils.findRequiredViewAsType(source, R.id.punish_right, "field 'punishRight'", PunishProgressView.class);
    target.winingStreakRight = Utils.findRequiredViewAsType(source, R.id.wining_streak_right, "field 'winingStreakRight'", TextView.class);
    target.winingStreakLeft = Utils.findRequiredViewAsType(source, R.id.wining_streak_left, "field 'winingStreakLeft'", TextView.class);
    target.ivGoToLive = Utils.findRequiredViewAsType(source, R.id.iv_go_to_live, "field 'ivGoToLive'", ImageView.class);
    target.clientPkRule = Utils.findRequiredViewAsType(source, R.id.client_pk_rule, "field 'clientPkRule'", ImageView.class);
    // The field name and the id differ here (mLlCountDown versus ll_guess_count_down); renaming
    // either side requires updating this line.
    target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_guess_count_down, "field 'mLlCountDown'", RelativeLayout.class);
    target.mTvGuessCountDown = Utils.findRequiredViewAsType(source, R.id.tv_guess_count_down, "field 'mTvGuessCountDown'", TextView.class);
    // The field is named as an anchor view, but the cast is to PkGuessWatcherView, and that class
    // is what the layout must provide at this id.
    target.mPkGuessAnchorView = Utils.findRequiredViewAsType(source, R.id.gav_guess_view, "field 'mPkGuessAnchorView'", PkGuessWatcherView.class);
    target.mGuessCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count, "field 'mGuessCountDownView'", CountDownView.class);
    target.mLlPkResultDraw = Utils.findRequiredViewAsType(source, R.id.ll_pk_result_draw, "field 'mLlPkResultDraw'", LinearLayout.class);
    // MarqueeTextView2 is required at this id; a plain TextView at tv_pk_result_draw would fail
    // the cast.
    target.mTvPkResultDraw = Utils.findRequiredViewAsType(source, R.id.tv_pk_result_draw, "field 'mTvPkResultDraw'", MarqueeTextView2.class);
    // The id carries an ll prefix, but the cast is to RelativeLayout. The class argument, not the
    // id name, decides the check, so the layout must use a RelativeLayout here.
    target.mRlPkResultWin = Utils.findRequiredViewAsType(source, R.id.ll_pk_result_win, "field 'mRlPkResultWin'", RelativeLayout.class);
    target.mIvPkWinLogo = Utils.findRequiredViewAsType(source, R.id.iv_pk_win_logo, "field 'mIvPkWinLogo'", ImageView.class);
    target.mTvPkResultWin = Utils.findRequiredViewAsType(source, R.id.tv_pk_result_win, "field 'mTvPkResultWin'", MarqueeTextView2.class);
    // Last binding. Any field added to the constructor must also be nulled in unbind, or the
    // holder keeps a reference to that view after unbinding.
    target.pkRuleLayout = Utils.findRequiredViewAsType(source, R.id.pk_rule_layout, "field 'pkRuleLayout'", LinearLayout.class);
  }

  /**
   * Annotated with CallSuper, so a subclass that overrides this must still call it, or the fields
   * bound here are never cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    PkClientViewManager.ViewHolder target = this.target;
    // A second call finds the target already null and throws, which makes unbinding a one-time
    // operation.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so this binding no longer references the holder, and
    // any later call fails at the check above.
    this.target = null;

    // Fields are cleared in the same order they were bound, which keeps this list easy to check
    // against the constructor.
    target.tvPkTime = null;
    target.llPkTime = null;
    target.ivLeftGetStatus = null;
    target.ivLeftFunnyFace = null;
    target.tvAttentionName = null;
    target.ivAddAttention = null;
    target.llAddAttention = null;
    target.ivRightGetStatus = null;
    target.ivRightFunnyFace = null;
    target.ivLiveStatus = null;
    target.llLiveStatus = null;
    target.tvLiveStatus = null;
    target.ivShield = null;
    target.ivPkStart = null;
    target.tvLeftName = null;
    target.llLeft = null;
    target.tvRightName = null;
    target.ivRightHeader = null;
    target.ivLeftHeader = null;
    target.llRight = null;
    target.llLeftRight = null;
    target.mFlProgress = null;
    target.pbProgress = null;
    target.tvLeftProgress = null;
    target.tvRightProgress = null;
    target.ivLeftColourBar = null;
    target.ivRightColourBar = null;
    target.flOurAuthor = null;
    target.flOtherAuthor = null;
    target.topView = null;
    target.flPk = null;
    target.pkRollView = null;
    target.ivConvertOurPhoto = null;
    target.tvConvertOurScore = null;
    target.ivConvertOtherPhoto = null;
    target.tvConvertOtherScore = null;
    target.ivConvertTie = null;
    target.tvConvertTime = null;
    target.ivConvertOurStatus = null;
    target.ivConvertOtherStatus = null;
    target.llConvertOurScore = null;
    target.llConvertOtherScore = null;
    target.llConvertOtherPhoto = null;
    target.llConvertOurPhoto = null;
    target.include_pk_convert = null;
    target.llPkView = null;
    target.llOurBg = null;
    target.llOtherBg = null;
    target.pkRule = null;
    target.punishLeft = null;
    target.punishRight = null;
    target.winingStreakRight = null;
    target.winingStreakLeft = null;
    target.ivGoToLive = null;
    target.clientPkRule = null;
    target.mLlCountDown = null;
    target.mTvGuessCountDown = null;
    target.mPkGuessAnchorView = null;
    target.mGuessCountDownView = null;
    target.mLlPkResultDraw = null;
    target.mTvPkResultDraw = null;
    target.mRlPkResultWin = null;
    target.mIvPkWinLogo = null;
    target.mTvPkResultWin = null;
    // Last field cleared; after this line the holder keeps no view from this binding.
    target.pkRuleLayout = null;
  }
}
