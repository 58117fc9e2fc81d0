/*
 * Viewer-side PK guess panel that shows each side's staked total, lets the viewer bet on either
 * anchor through a GuessBetsDailog, and tracks the viewer's own stake per side. Server pushes
 * reach updateScores(), which overwrites the totals and picks the current user's stake out of each
 * side's user list by name. Bets placed here add to the same counters until the next push replaces
 * them. The anchor name, nickname, logo and pkId setters must be called before a support button is
 * clicked, since their values are read only then. startAnimation() slides the anchors apart and
 * fades the rules; run(), posted after the duration, then hides the panel and calls back.
 */
package com.valvivio.video.live.guess;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.guess.PkGuessPushEntity;
import com.valvivio.video.bean.guess.PkGuessScoreEntity;
import com.valvivio.video.callback.NumberCallback;

import java.util.List;

public class PkGuessWatcherView extends FrameLayout implements View.OnClickListener,Runnable{

    private boolean animating = false;

    private TextView rulesText;

    private View leftAnchor;
    private View rightAnchor;

    private TextView leftCountText;
    private TextView rightCountText;
    private Button leftSupportButton;
    private Button rightSupportButton;

    /**
     * ourAmount and otherAmount hold the current user's stake on the left and right. ourTotal and
     * otherTotal are set by server pushes, grow from bets placed through this view and drop to 0
     * on reset().
     */
    private int ourAmount;
    private int otherAmount;
    private int ourTotal;
    private int otherTotal;

    private String ourAnchorName;
    private String ourAnchorNickname;
    private String otherAnchorName;
    private String otherAnchorNickname;
    private String ourAnchorLogoUrl;
    private String otherAnchorLogoUrl;

    private String pkId;

    private GuessBetsDailog betsDialog;

    private Context context;

    private NumberCallback callback;

    public PkGuessWatcherView(@NonNull Context context) {
        this(context, null);
    }

    public PkGuessWatcherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkGuessWatcherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_pk_guess_score_watcher_layout, this);

        leftAnchor = findViewById(R.id.fl_anchor_left);
        rightAnchor = findViewById(R.id.fl_anchor_right);

        rulesText = (TextView) findViewById(R.id.tv_rules);

        leftCountText = (TextView) findViewById(R.id.tv_guess_pea_count_left);
        rightCountText = (TextView) findViewById(R.id.tv_guess_pea_count_right);
        leftSupportButton = (Button) findViewById(R.id.btn_guess_support_left);
        rightSupportButton =(Button) findViewById(R.id.btn_guess_support_right);

        // This view is the single click listener for the rules label and both support buttons.
        // onClick() tells them apart by id, and it has no case for the rules label.
        rulesText.setOnClickListener(this);
        leftSupportButton.setOnClickListener(this);
        rightSupportButton.setOnClickListener(this);
    }

    /**
     * Only the counters and labels are cleared. Visibility, the animating flag and any open bets
     * dialog are left as they are.
     */
    public void reset() {
        ourAmount = 0;
        otherAmount = 0;

        ourTotal = 0;
        otherTotal = 0;

        leftCountText.setText(context.getString(R.string.guess_peas_count, 0));
        rightCountText.setText(context.getString(R.string.guess_peas_count, 0));
    }

    public void dismissBets() {
        // Does nothing when no dialog was created or the dialog is already closed.
        if(betsDialog != null && betsDialog.isShowing()) {
            betsDialog.dismiss();
        }
    }

    public void updateScores(PkGuessPushEntity data) {
        if (data == null) {
            return;
        }

        final PkGuessScoreEntity from = data.getFrom();
        if (from != null) {
            // The total is narrowed to int for the counter, while the label formats the original
            // value.
            ourTotal = (int) from.getTotalAmount();
            leftCountText.setText(context.getString(R.string.guess_peas_count, from.getTotalAmount()));
            List<PkGuessScoreEntity.GuessUserEntity> userList = from.getUserList();
            PkGuessScoreEntity.GuessUserEntity self = null;
            if(userList != null) {
                // The first entry whose non-empty name equals the current user's name is taken as
                // the viewer's stake; if none matches, ourAmount keeps its previous value. For
                // example, a total of 300 with the viewer listed at 50 gives ourTotal 300,
                // ourAmount 50 and a label showing 300.
                for (PkGuessScoreEntity.GuessUserEntity userEntity:userList) {
                    if(!TextUtils.isEmpty(userEntity.getName()) && userEntity.getName().equals(YZBApplication.getCurrentUser().getName())) {
                        self = userEntity;
                        break;
                    }
                }
            }
            if(self != null) {
                ourAmount = self.getAmount();
            }
        }

        final PkGuessScoreEntity to = data.getTo();
        if (to != null) {
            // Uses the same matching as the left side, applied to the right-hand total and
            // otherAmount.
            otherTotal = (int) to.getTotalAmount();
            rightCountText.setText(context.getString(R.string.guess_peas_count, to.getTotalAmount()));
            List<PkGuessScoreEntity.GuessUserEntity> userList = to.getUserList();
            PkGuessScoreEntity.GuessUserEntity self = null;
            if(userList != null) {
                for (PkGuessScoreEntity.GuessUserEntity userEntity:userList) {
                    if(!TextUtils.isEmpty(userEntity.getName()) && userEntity.getName().equals(YZBApplication.getCurrentUser().getName())) {
                        self = userEntity;
                        break;
                    }
                }
            }
            if(self != null) {
                otherAmount = self.getAmount();
            }
        }

    }


    public void setRuleTexts(String leftRule, String rightRules) {
    }


    public void startAnimation(int duration, NumberCallback callback) {
        animating = true;
        // Each anchor moves by one full width of itself, the left one to the left and the right
        // one to the right, while the rules label fades out. These view animations move only the
        // drawing, not the layout, and without fillAfter each would snap back at its end; run()
        // hides the panel at that moment.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        leftAnchor.startAnimation(animation);

        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1f,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        rightAnchor.startAnimation(animation);

        animation = new AlphaAnimation(1, 0);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        rulesText.startAnimation(animation);
        this.callback = callback;
        // run() is posted after the same duration, so hiding and the callback coincide with the
        // end of the animations. The callback is kept in a field so that run() can read it.
        postDelayed(this,duration);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guess_support_left:
                //下注
                if(betsDialog != null && betsDialog.isShowing()) {
                    betsDialog.dismiss();
                }
                betsDialog = new GuessBetsDailog(context);
                betsDialog.setGuessInfo(pkId,ourAnchorName,ourAnchorNickname,ourAnchorLogoUrl);
                betsDialog.setCallback(new NumberCallback() {
                    @Override
                    public void onNumber(int number) {
                        // A confirmed bet adds to both the viewer's stake and the side total, and
                        // the label shows the new total. For example, ourTotal 300 plus a bet of
                        // 20 shows 320 until the next push overwrites ourTotal.
                        ourAmount += number;
                        ourTotal += number;
                        leftCountText.setText(context.getString(R.string.guess_peas_count, ourTotal));
                    }
                });
                betsDialog.show();
                break;
            case R.id.btn_guess_support_right:
                if(betsDialog != null && betsDialog.isShowing()) {
                    betsDialog.dismiss();
                }
                betsDialog = new GuessBetsDailog(context);
                betsDialog.setGuessInfo(pkId,otherAnchorName,otherAnchorNickname,otherAnchorLogoUrl);
                betsDialog.setCallback(new NumberCallback() {
                    @Override
                    public void onNumber(int number) {
                        // Mirrors the left handler for the other anchor's counters and label.
                        otherAmount += number;
                        otherTotal += number;
                        rightCountText.setText(context.getString(R.string.guess_peas_count, otherTotal));
                    }
                });
                betsDialog.show();
                break;
        }
    }


    @Override
    public void run() {
        // animating is only ever set to true, in startAnimation(), so after any animation run()
        // hides the panel. The visible branch is reached only if run() executes before
        // startAnimation() has been called.
        if(animating) {
            setVisibility(GONE);
            if (callback != null) {
                callback.onNumber(0);
            }
        } else {
            setVisibility(VISIBLE);
        }
    }

    public void setOurAnchorName(String ourAnchorName) {
        this.ourAnchorName = ourAnchorName;
    }

    public void setOurAnchorNickname(String ourAnchorNickname) {
        this.ourAnchorNickname = ourAnchorNickname;
    }

    public void setOtherAnchorName(String otherAnchorName) {
        this.otherAnchorName = otherAnchorName;
    }

    public void setOtherAnchorNickname(String otherAnchorNickname) {
        this.otherAnchorNickname = otherAnchorNickname;
    }

    public void setOurAnchorLogourl(String ourAnchorLogoUrl) {
        this.ourAnchorLogoUrl = ourAnchorLogoUrl;
    }

    public void setOtherAnchorLogourl(String otherAnchorLogoUrl) {
        this.otherAnchorLogoUrl = otherAnchorLogoUrl;
    }

    public void setPkId(String pkId) {
        this.pkId = pkId;
    }
}
