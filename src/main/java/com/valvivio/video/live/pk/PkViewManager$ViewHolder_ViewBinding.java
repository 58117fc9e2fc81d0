/*
 * Wires each view field of PkViewManager.ViewHolder to its widget in an inflated layout, and later
 * releases those references. The constructor looks up every view by resource id inside the given
 * root, casts it to the field's declared type and stores it on the holder. unbind reverses this by
 * setting the same fields back to null. Between the two calls the instance keeps the holder in one
 * field, which also acts as a guard so the release runs at most once. Construction must come
 * before unbind, and any field added to or removed from ViewHolder needs a matching lookup and
 * clear here.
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
import com.valvivio.video.live.guess.PkGuessAnchorView;
import com.valvivio.video.view.MarqueeTextView2;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.PkRollView;

public class PkViewManager$ViewHolder_ViewBinding implements Unbinder {
   /**
    * Holder being filled. It is set in the constructor and cleared by unbind, so null here means
    * the bindings were already released.
    */
   private PkViewManager.ViewHolder target;

   /**
    * Must run on the main thread. source is the root view searched by id, and every lookup is
    * required: a layout missing any of these ids fails construction with an IllegalStateException
    * whose message includes the quoted field description.
    */
   @UiThread
   public PkViewManager$ViewHolder_ViewBinding(PkViewManager.ViewHolder target, View source) {
      this.target = target;
      // The quoted string only feeds the error message. A view found under the id but of another
      // class also raises IllegalStateException instead of a silent bad cast. tvPkTime is taken
      // from tv_pk_time_author, an id that differs from the field name.
      target.tvPkTime = Utils.findRequiredViewAsType(source, R.id.tv_pk_time_author, "field 'tvPkTime'", TextView.class);
      target.llPkTime = Utils.findRequiredViewAsType(source, R.id.ll_pk_time, "field 'llPkTime'", LinearLayout.class);
      target.ivLeftGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_left_get_status, "field 'ivLeftGetStatus'", ImageView.class);
      target.ivLeftFunnyFace = Utils.findRequiredViewAsType(source, R.id.iv_left_funny_face, "field 'ivLeftFunnyFace'", ImageView.class);
      target.tvAttentionName = Utils.findRequiredViewAsType(source, R.id.tv_attention_name, "field 'tvAttentionName'", TextView.class);
      target.ivAddAttention = Utils.findRequiredViewAsType(source, R.id.iv_add_attention, "field 'ivAddAttention'", ImageView.class);
      target.llAddAttention = Utils.findRequiredViewAsType(source, R.id.ll_add_attention, "field 'llAddAttention'", LinearLayout.class);
      target.ivRightGetStatus = Utils.findRequiredViewAsType(source, R.id.iv_right_get_status, "field 'ivRightGetStatus'", ImageView.class);
      target.ivRightFunnyFace = Utils.findRequiredViewAsType(source, R.id.iv_right_funny_face, "field 'ivRightFunnyFace'", ImageView.class);
      target.ivLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'ivLiveStatus'", ImageView.class);
      target.llLiveStatus = Utils.findRequiredViewAsType(source, R.id.ll_live_status, "field 'llLiveStatus'", LinearLayout.class);
      target.tvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'tvLiveStatus'", TextView.class);
      target.ivShield = Utils.findRequiredViewAsType(source, R.id.iv_shield, "field 'ivShield'", ImageView.class);
      // ivPkStart and ivShield are the views startPk animates at the opening. The left and right
      // containers bound below are the host cards that slide in and out.
      target.ivPkStart = Utils.findRequiredViewAsType(source, R.id.iv_pk_start, "field 'ivPkStart'", ImageView.class);
      target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left_name, "field 'tvLeftName'", TextView.class);
      target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
      target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right_name, "field 'tvRightName'", TextView.class);
      target.ivRightHeader = Utils.findRequiredViewAsType(source, R.id.iv_right_header, "field 'ivRightHeader'", MyUserPhoto.class);
      target.ivLeftHeader = Utils.findRequiredViewAsType(source, R.id.iv_left_header, "field 'ivLeftHeader'", MyUserPhoto.class);
      target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
      target.llLeftRight = Utils.findRequiredViewAsType(source, R.id.ll_left_right, "field 'llLeftRight'", LinearLayout.class);
      // The progress frame and its bar are bound as two fields: visibility is toggled on the
      // frame, while the bar receives progress values and drawables.
      target.mFlProgress = Utils.findRequiredViewAsType(source, R.id.fl_progress, "field 'mFlProgress'", FrameLayout.class);
      target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", PbView.class);
      target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
      target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
      target.ivLeftColourBar = Utils.findRequiredViewAsType(source, R.id.iv_left_colour_bar, "field 'ivLeftColourBar'", ImageView.class);
      target.ivRightColourBar = Utils.findRequiredViewAsType(source, R.id.iv_right_colour_bar, "field 'ivRightColourBar'", ImageView.class);
      // These two frames are the containers that the local and remote video surfaces are later
      // added to.
      target.flMine = Utils.findRequiredViewAsType(source, R.id.fl_surface_mine, "field 'flMine'", FrameLayout.class);
      target.flOther = Utils.findRequiredViewAsType(source, R.id.fl_surface_other, "field 'flOther'", FrameLayout.class);
      target.pkRollView = Utils.findRequiredViewAsType(source, R.id.pkRollView, "field 'pkRollView'", PkRollView.class);
      target.ivSwitchMic = Utils.findRequiredViewAsType(source, R.id.iv_switch_mic, "field 'ivSwitchMic'", ImageView.class);
      target.ivMicTips = Utils.findRequiredViewAsType(source, R.id.iv_mic_tips, "field 'ivMicTips'", ImageView.class);
      target.pkRule = Utils.findRequiredViewAsType(source, R.id.pk_rule, "field 'pkRule'", ImageView.class);
      target.punishLeft = Utils.findRequiredViewAsType(source, R.id.punish_left, "field 'punishLeft'", PunishProgressView.class);
      target.punishRight = Utils.findRequiredViewAsType(source, R.id.punish_right, "field 'punishRight'", PunishProgressView.class);
      target.winingStreakRight = Utils.findRequiredViewAsType(source, R.id.wining_streak_right, "field 'winingStreakRight'", TextView.class);
      target.winingStreakLeft = Utils.findRequiredViewAsType(source, R.id.wining_streak_left, "field 'winingStreakLeft'", TextView.class);
      // From here on come the guess countdown, the guess panel and the result banners, which
      // PkViewManager only shows when the guess feature is active.
      target.mLlCountDown = Utils.findRequiredViewAsType(source, R.id.ll_guess_count_down, "field 'mLlCountDown'", RelativeLayout.class);
      target.mTvGuessCountDown = Utils.findRequiredViewAsType(source, R.id.tv_guess_count_down, "field 'mTvGuessCountDown'", TextView.class);
      target.mPkGuessAnchorView = Utils.findRequiredViewAsType(source, R.id.gav_guess_view, "field 'mPkGuessAnchorView'", PkGuessAnchorView.class);
      target.mGuessCountDownView = Utils.findRequiredViewAsType(source, R.id.cdv_count, "field 'mGuessCountDownView'", CountDownView.class);
      target.mLlPkResultDraw = Utils.findRequiredViewAsType(source, R.id.ll_pk_result_draw, "field 'mLlPkResultDraw'", LinearLayout.class);
      target.mTvPkResultDraw = Utils.findRequiredViewAsType(source, R.id.tv_pk_result_draw, "field 'mTvPkResultDraw'", MarqueeTextView2.class);
      target.mRlPkResultWin = Utils.findRequiredViewAsType(source, R.id.ll_pk_result_win, "field 'mRlPkResultWin'", RelativeLayout.class);
      target.mIvPkWinLogo = Utils.findRequiredViewAsType(source, R.id.iv_pk_win_logo, "field 'mIvPkWinLogo'", ImageView.class);
      target.mTvPkResultWin = Utils.findRequiredViewAsType(source, R.id.tv_pk_result_win, "field 'mTvPkResultWin'", MarqueeTextView2.class);
      target.pkRuleLayout = Utils.findRequiredViewAsType(source, R.id.pk_rule_layout, "field 'pkRuleLayout'", LinearLayout.class);
   }

   /**
    * Subclasses that override this must call through. A second call throws IllegalStateException
    * because the stored target is cleared by the first.
    */
   @Override
   @CallSuper
   public void unbind() {
      // Reads the field into a local so the field can be nulled before the per-view clears below.
      PkViewManager.ViewHolder target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Nulling the guard before the per-field clears is what makes any repeat call hit the
         // exception above.
         this.target = null;
         // Every bound field is set to null so the holder no longer keeps the view tree reachable.
         // Code that reads viewHolder fields after this sees null.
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
         target.tvRight = null;
         target.tvLeft = null;
         target.ivLeftColourBar = null;
         target.ivRightColourBar = null;
         target.flMine = null;
         target.flOther = null;
         target.pkRollView = null;
         target.ivSwitchMic = null;
         target.ivMicTips = null;
         target.pkRule = null;
         target.punishLeft = null;
         target.punishRight = null;
         target.winingStreakRight = null;
         target.winingStreakLeft = null;
         target.mLlCountDown = null;
         target.mTvGuessCountDown = null;
         target.mPkGuessAnchorView = null;
         target.mGuessCountDownView = null;
         target.mLlPkResultDraw = null;
         target.mTvPkResultDraw = null;
         target.mRlPkResultWin = null;
         target.mIvPkWinLogo = null;
         target.mTvPkResultWin = null;
         target.pkRuleLayout = null;
      }
   }
}
