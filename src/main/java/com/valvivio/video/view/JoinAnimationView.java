/*
 * Shows banners announcing viewers who enter the room, one at a time from a queue, plus banners
 * for actions that arrive over the event bus. addWatchingUsers appends entries and posts a
 * runnable that takes the entry at queueIndex and picks one of three routes: a stored user image
 * with aniType 3 or 5 goes to PlayerActivity.showGift, any other stored image goes to
 * showImageJoin, and no stored image goes to showLevelJoin. The two join banners move through
 * timed AnimationHandler messages, while event-bus actions go through showGiftJoin and a reused
 * AnimatorSet. Those banners end by calling listener.onFinished, which counts pendingCount down
 * and posts the runnable again, so resetListener must install the listener before the first banner
 * finishes.
 */
package com.valvivio.video.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ccvideo.R;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.bean.UserImageEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.socket.WatchingUserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.gift.action.Action;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Must be built with an Activity context: initView casts it to Activity to read the screen size,
 * and the queue hands some entries to it when it is a PlayerActivity.
 */
public class JoinAnimationView extends FrameLayout {

    /**
     * Drives all banner timing through delayed message codes; it holds this view only through a
     * SoftReference.
     */
    protected AnimationHandler handler;
    private TextView userNameText;
    private FrameLayout animatorLayout;
    private RelativeLayout level1Layout;
    private RelativeLayout level2Layout;
    private RelativeLayout level1RelativeLayout;
    /**
     * Built on the first gift banner and reused afterwards, so its translation values come from
     * the width measured that first time; onDetachedFromWindow drops it so the next use rebuilds
     * it.
     */
    AnimatorSet animatorSet;
    private View level1Background;
    private ImageView levelImage1;
    private View level2Background;
    private ImageView levelImage;
    private LinearLayout joinBackground;
    private ImageView levelIcon;
    private ImageView nobleIcon;
    private ImageView level1Icon;
    private ImageView level2Icon;
    private ImageView nobleLevel1Icon;
    private ImageView nobleLevel2Icon;
    private TextView level1NameText;
    private TextView level2NameText;
    private Context context;
    //屏幕宽度
    private int screenWidth;
    private int displayWidth;
    /**
     * Null until resetListener runs; every finish path calls it without a check.
     */
    private JoinFinishListener listener;
    /**
     * Entries are appended and not removed in this class; queueIndex walks forward through them,
     * so the list keeps every entry received.
     */
    private List<WatchingUserEntity> watchingUsers = new ArrayList<>();
    /**
     * Recreated by each processQueue call; the finish listener reposts whichever instance is
     * current.
     */
    private Runnable nextJoinRunnable;
    /**
     * Index of the next entry to show; raised after each shown entry and not reset, so it also
     * counts entries taken so far.
     */
    private int queueIndex;
    /**
     * Set to the list's full length after each add and lowered by one per finish; zero means no
     * chain is running, which is what lets addWatchingUsers restart the queue.
     */
    private int pendingCount;
    /**
     * Counts addWatchingUsers calls, including ones whose add throws.
     */
    private int receivedCount;
    private JoinFinishListener defaultListener = new JoinFinishListener() {
        @Override
        public void onFinished() {
            // Every finish path (the handler's end messages, the slide set's end, a level join
            // that shows no banner, and the queue runnable running past the list) comes through
            // here. Each finish lowers the count by one, and the next entry is scheduled 200 ms
            // later while any remain.
            pendingCount--;
            // Example: three entries added while idle set the count to 3; the first two finishes
            // leave 2 and 1 and each schedule the next entry, and the third leaves 0 so the queue
            // goes idle.
            if (pendingCount > 0) {
                postDelayed(nextJoinRunnable, 200);
            } else {
                // Clamps at zero so extra finishes, such as a gift banner ending while the queue
                // is idle, cannot push the count negative and block the restart check in
                // addWatchingUsers.
                pendingCount = 0;
            }
        }
    };

    /**
     * Shows the shared container with the plain level banner; the image banner is made INVISIBLE
     * so it keeps its space. Run by handler message 300.
     */
    private void showLevel1() {

        level1RelativeLayout.setVisibility(VISIBLE);
        level1Layout.setVisibility(VISIBLE);
        level2Layout.setVisibility(INVISIBLE);
    }

    /**
     * Shows the shared container with the image banner and hides the plain one. Run by handler
     * message 301.
     */
    private void showLevel2() {

        level1RelativeLayout.setVisibility(VISIBLE);
        level1Layout.setVisibility(INVISIBLE);
        level2Layout.setVisibility(VISIBLE);
    }


    /**
     * Every constructor ends in initView, which registers with the event bus and needs an Activity
     * context.
     */
    public JoinAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public JoinAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public JoinAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public JoinAnimationView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Registered here already, which is why onAttachedToWindow checks before registering
        // again.
        EventBus.getDefault().register(this);
        // Throws ClassCastException for a non-Activity context; this width positions the gift
        // slide.
        screenWidth = ShareUtils.getScreenSize((Activity) context)[0];
        this.context = context;
        handler = new AnimationHandler(this);
        // Inflated without a parent, so the layout root's own layout attributes are ignored and
        // addView gives it default FrameLayout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_join_animation_view, null);
        animatorLayout = rootView.findViewById(R.id.join_animator);
        level1Layout = rootView.findViewById(R.id.join_animation_level1);
        level2Layout = rootView.findViewById(R.id.join_animation_level2);
        level1RelativeLayout = rootView.findViewById(R.id.join_animation_level1_rl);
        level1NameText = rootView.findViewById(R.id.level1_tv1);
        level1Icon = rootView.findViewById(R.id.iv_level1);
        nobleLevel1Icon = rootView.findViewById(R.id.iv_noble_level1);
        level2NameText = rootView.findViewById(R.id.level1_tv2);
        level2Icon = rootView.findViewById(R.id.iv_level2);
        nobleLevel2Icon = rootView.findViewById(R.id.iv_noble_level2);
        level1Background = rootView.findViewById(R.id.ll_animator1);
        level2Background = rootView.findViewById(R.id.ll_animator);
        levelImage = rootView.findViewById(R.id.level_image);
        levelImage1 = rootView.findViewById(R.id.level_image1);
        joinBackground = rootView.findViewById(R.id.ll_join_bg);
        userNameText = rootView.findViewById(R.id.tv_user_name);
        levelIcon = rootView.findViewById(R.id.iv_level);
        nobleIcon = rootView.findViewById(R.id.iv_noble_level);
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        displayWidth = point.x;
        addView(rootView);
    }

    /**
     * Installs the queue-driven listener; must run before any banner can finish, since the field
     * starts null.
     */
    public void resetListener() {
        listener = getJoinAnimationViewListener();
    }

    /**
     * Fills the plain level banner and either starts its timed slide or finishes at once so the
     * queue moves on. Example: vip 7, guard 0 shows the level 7 frame and the 6 to 10 label and
     * exits through 191, 223 and 228; vip 2, guard 0 shows nothing and calls onFinished directly.
     */
    public void showLevelJoin(int vip_level, String userName, int guardType, int nobleLevel) {

        String text = userName + " " + context.getResources().getString(R.string.user_join);
        level1NameText.setText(userName);

        Log.e("进场动画", " 昵称：" + userName + " vip等级：" + vip_level + " 守护等级：" + guardType + " 贵族等级：" + nobleLevel);

        // Icons use kind 2 for the vip level and kind 5 for the noble level in bindLevelIcon; a
        // value of zero or less hides the icon.
        if (vip_level > 0) {
            level1Icon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,2, vip_level, level1Icon);
        } else {
            level1Icon.setVisibility(GONE);
        }

        if (nobleLevel > 0) {
            nobleLevel1Icon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,5, nobleLevel, nobleLevel1Icon);
        } else {
            nobleLevel1Icon.setVisibility(GONE);
        }

        // Cleared first so a level outside 0 to 30 keeps no frame, and a level below 3 no label,
        // from the previous user.
        levelImage1.setImageResource(0);
        level1Background.setBackgroundResource(0);

        if (vip_level == 0 || vip_level == 1) {//0+1级的显示同一个框框
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_0_1);
        } else if (vip_level == 2) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_2);
        } else if (vip_level == 3) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_3);
        } else if (vip_level == 4) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_4);
        } else if (vip_level == 5) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_5);
        } else if (vip_level == 6) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_6);
        } else if (vip_level == 7) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_7);
        } else if (vip_level == 8) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_8);
        } else if (vip_level == 9) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_9);
        } else if (vip_level == 10) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_10);
        } else if (vip_level == 11) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_11);
        } else if (vip_level == 12) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_12);
        } else if (vip_level == 13) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_13);
        } else if (vip_level == 14) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_14);
        } else if (vip_level == 15) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_15);
        } else if (vip_level == 16) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_16);
        } else if (vip_level == 17) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_17);
        } else if (vip_level == 18) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_18);
        } else if (vip_level == 19) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_19);
        } else if (vip_level == 20) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_20);
        } else if (vip_level == 21) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_21);
        } else if (vip_level == 22) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_22);
        } else if (vip_level == 23) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_23);
        } else if (vip_level == 24) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_24);
        } else if (vip_level == 25) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_25);
        } else if (vip_level == 26) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_26);
        } else if (vip_level == 27) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_27);
        } else if (vip_level == 28) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_28);
        } else if (vip_level == 29) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_29);
        } else if (vip_level == 30) {
            level1Background.setBackgroundResource(R.drawable.bg_join_room_level_30);
        }
        // Stays -1 only when neither a level range nor guard type 2 or 3 matched below.
        int messageWhat = -1;
        // Each range of levels picks its own label; levels 16 to 30 share exit code 193.
        if (vip_level >= 3 && vip_level <= 5) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_3_5);
            messageWhat = 190;
        } else if (vip_level >= 6 && vip_level <= 10) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_6_10);
            messageWhat = 191;
        } else if (vip_level >= 11 && vip_level <= 15) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_11_15);
            messageWhat = 192;
        } else if (vip_level >= 16 && vip_level <= 20) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_16_20);
            messageWhat = 193;
        } else if (vip_level >= 21 && vip_level <= 25) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_21_25);
            messageWhat = 193;
        } else if (vip_level >= 26 && vip_level <= 30) {
            levelImage1.setImageResource(R.drawable.icon_join_vip_label_26_30);
            messageWhat = 193;
        }

        //守护值较高的展示守护
        if (guardType == 3) {
            // Guard types 3 and 2 override both the exit code and the frame chosen above, while
            // the level label stays.
            messageWhat = 291;
            level1Background.setBackgroundResource(R.drawable.bg_join_room_guard);
        } else if (guardType == 2) {
            messageWhat = 292;
            level1Background.setBackgroundResource(R.drawable.bg_join_room_guard);
        }
        //入场动画显示条件：守护gt>=2
        //等级为普通（level>2 && level<31）
        if ((vip_level > 2 && vip_level < 31) || guardType >= 2) {
            // The slide starts at once from wherever the previous exit left the layout, x 1200
            // after a completed chain, and message 300 makes it visible 100 ms later.
            handler.sendEmptyMessageDelayed(300, 100);
            level1RelativeLayout.setVisibility(View.VISIBLE);
            // The duration is set first so the x move started next runs for 1500 ms.
            ViewPropertyAnimator.animate(level1Layout).setDuration(1500);
            ViewPropertyAnimator.animate(level1Layout).x(0);
            // After 3000 ms the chosen code starts the exit. 190 to 193 lead through 222 to 225
            // and then 227 to 230; 292 and 291 lead through 294 or 293 and then 296 or 295. Each
            // chain ends by hiding the layout and reporting a finish.
            handler.sendEmptyMessageDelayed(messageWhat, 3000);
        } else {
            listener.onFinished();
        }
    }

    /**
     * Fills the event-bus banner from an Action: getContent is the name, getDelay the vip level,
     * getOffset the noble level, and a positive getRepeatCount selects the guard frame over the
     * level frame.
     */
    private void showGiftJoin(Action action) {
        userNameText.setText(action.getContent());
        if (action.getDelay() > 0) {
            levelIcon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,2, action.getDelay(), levelIcon);
        } else {
            levelIcon.setVisibility(GONE);
        }
        if (action.getOffset() > 0) {
            nobleIcon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,5, action.getOffset(), nobleIcon);
        } else {
            nobleIcon.setVisibility(GONE);
        }
        if (action.getRepeatCount() > 0) {//显示守护
            joinBackground.setBackgroundResource(R.drawable.bg_join_room_guard);
        } else {
            int level = action.getDelay();
            if (level == 0 || level == 1) {//0+1级的显示同一个框框
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_0_1);
            } else if (level == 2) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_2);
            } else if (level == 3) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_3);
            } else if (level == 4) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_4);
            } else if (level == 5) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_5);
            } else if (level == 6) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_6);
            } else if (level == 7) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_7);
            } else if (level == 8) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_8);
            } else if (level == 9) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_9);
            } else if (level == 10) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_10);
            } else if (level == 11) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_11);
            } else if (level == 12) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_12);
            } else if (level == 13) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_13);
            } else if (level == 14) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_14);
            } else if (level == 15) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_15);
            } else if (level == 16) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_16);
            } else if (level == 17) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_17);
            } else if (level == 18) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_18);
            } else if (level == 19) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_19);
            } else if (level == 20) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_20);
            } else if (level == 21) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_21);
            } else if (level == 22) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_22);
            } else if (level == 23) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_23);
            } else if (level == 24) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_24);
            } else if (level == 25) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_25);
            } else if (level == 26) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_26);
            } else if (level == 27) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_27);
            } else if (level == 28) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_28);
            } else if (level == 29) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_29);
            } else if (level == 30) {
                joinBackground.setBackgroundResource(R.drawable.bg_join_room_level_30);
            }
        }
        // Posted so the banner has been laid out and its width and height are real before the
        // slide is built from them.
        joinBackground.post(() -> animateJoin(action));
    }

    private void animateJoin(Action action) {
        playSlideAnimation(joinBackground.getWidth(), joinBackground.getHeight(), action);
    }

    /**
     * Example: screenWidth 1080 and width 600 give start 240; the banner slides from 1680 to 240
     * in 1500 ms, holds 4000 ms, then leaves to -600 in 500 ms, 6000 ms in all.
     */
    private void playSlideAnimation(int width, int height, Action action) {
        // Only the first call computes positions; later calls reuse them even if the banner width
        // has changed since.
        if (animatorSet == null) {
            int start = screenWidth / 2 - width / 2;
            ObjectAnimator starting = ObjectAnimator.ofFloat(joinBackground, "translationX", screenWidth + width, start);
            starting.setDuration(1500);
            ObjectAnimator wait = ObjectAnimator.ofFloat(joinBackground, "translationX", start, start);
            wait.setDuration(4000);
            ObjectAnimator leaving = ObjectAnimator.ofFloat(joinBackground, "translationX", start, -width);
            leaving.setDuration(500);
            animatorSet = new AnimatorSet();
            animatorSet.playSequentially(starting, wait, leaving);
        }
        joinBackground.setVisibility(VISIBLE);
        level1RelativeLayout.setVisibility(View.VISIBLE);
        // Old listeners are dropped first so each run reports one finish rather than one per
        // earlier run.
        animatorSet.removeAllListeners();
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                joinBackground.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // This finish lowers the queue's pendingCount even though the banner came from the
                // event bus rather than the queue.
                listener.onFinished();
                joinBackground.setVisibility(INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Fills the image banner; the queue passes hasAnim as true when the stored image has a
     * non-empty url, and then the slide waits for Glide to load the picture.
     */
    public void showImageJoin(UserImageEntity filedata, String userName, int vip_level, boolean hasAnim, int guardType, int nobleLevel) {
        level2NameText.setText(userName);
        if (vip_level > 0) {
            level2Icon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,2, vip_level, level2Icon);
        } else {
            level2Icon.setVisibility(GONE);
        }
        if (nobleLevel > 0) {
            nobleLevel2Icon.setVisibility(VISIBLE);
            UserDisplayUtils.bindLevelIcon(context,5, nobleLevel, nobleLevel2Icon);
        } else {
            nobleLevel2Icon.setVisibility(GONE);
        }
        if (guardType > 0) {
            //gt值大于0进房展示为守护模式
            level2Background.setBackgroundResource(R.drawable.bg_join_room_guard);
        } else {
            if (vip_level == 0 || vip_level == 1) {//0+1级的显示同一个框框
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_0_1);
            } else if (vip_level == 2) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_2);
            } else if (vip_level == 3) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_3);
            } else if (vip_level == 4) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_4);
            } else if (vip_level == 5) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_5);
            } else if (vip_level == 6) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_6);
            } else if (vip_level == 7) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_7);
            } else if (vip_level == 8) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_8);
            } else if (vip_level == 9) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_9);
            } else if (vip_level == 10) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_10);
            } else if (vip_level == 11) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_11);
            } else if (vip_level == 12) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_12);
            } else if (vip_level == 13) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_13);
            } else if (vip_level == 14) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_14);
            } else if (vip_level == 15) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_15);
            } else if (vip_level == 16) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_16);
            } else if (vip_level == 17) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_17);
            } else if (vip_level == 18) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_18);
            } else if (vip_level == 19) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_19);
            } else if (vip_level == 20) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_20);
            } else if (vip_level == 21) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_21);
            } else if (vip_level == 22) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_22);
            } else if (vip_level == 23) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_23);
            } else if (vip_level == 24) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_24);
            } else if (vip_level == 25) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_25);
            } else if (vip_level == 26) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_26);
            } else if (vip_level == 27) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_27);
            } else if (vip_level == 28) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_28);
            } else if (vip_level == 29) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_29);
            } else if (vip_level == 30) {
                level2Background.setBackgroundResource(R.drawable.bg_join_room_level_30);
            }
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) level2Background.getLayoutParams();

        if (hasAnim) {
            if (guardType == 2 || guardType == 3) {//gt值为2 3进房展示为守护模式
                layoutParams.leftMargin = 0;
            } else {
                // With a picture, non-guard banners get a 15 dp negative left margin, converted to
                // pixels, that pulls the frame left.
                layoutParams.leftMargin = -ShareUtils.dpToPx(context, 15.0F);
            }
            level2Background.setLayoutParams(layoutParams);
            levelImage.setVisibility(VISIBLE);
            if (getContext() != null) {
                // The slide starts from the request listener on both outcomes, so a failed load
                // still shows the banner and reports its finish.
                Glide
                        .with(getContext())
                        .load(filedata.url)
                        .centerCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                animateLevel2();
                                // Returning false lets Glide go on with its own handling of the
                                // failure on the target.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Posted so animateLevel2 runs after Glide's callback has
                                // returned.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        animateLevel2();

                                    }
                                });
                                // Returning false lets Glide set the loaded drawable into
                                // levelImage itself.
                                return false;
                            }
                        })
                        .into(levelImage);
            }
        } else {
            layoutParams.leftMargin = 0;
            animateLevel2();
            level2Background.setLayoutParams(layoutParams);
            levelImage.setVisibility(GONE);
        }
    }

    /**
     * Same timing as the plain banner: visible after 100 ms through 301, slide to x 0 over 1500
     * ms, and at 3000 ms message 232 starts the exit through 233 and 297, which hides the layout
     * and reports a finish.
     */
    private void animateLevel2() {
        handler.sendEmptyMessageDelayed(301, 100);
        ViewPropertyAnimator.animate(level2Layout).setDuration(1500);
        ViewPropertyAnimator.animate(level2Layout).x(0);
        handler.sendEmptyMessageDelayed(232, 3000);
    }

    /**
     * Appends a batch and restarts the queue only when no chain is running; the restart only posts
     * the runnable, so pendingCount is already updated when the first entry shows.
     */
    public void addWatchingUsers(List<WatchingUserEntity> datas) {
        try {
            receivedCount++;
            watchingUsers.addAll(datas);
            if (pendingCount == 0) {
                processQueue();
            }
            // Example: two entries already shown, count 0, and a batch of 3 arrives: queueIndex 2
            // points at the first new entry and the count becomes 5, the whole list; runs past the
            // list's end call onFinished at once, which spends the part of the count beyond the
            // new entries.
            pendingCount = watchingUsers.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the runnable that shows one entry per run; it does not loop on its own, and the
     * finish listener reposts it 200 ms after each banner ends.
     */
    private void processQueue() {
        nextJoinRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (queueIndex < watchingUsers.size()) {
                        WatchingUserEntity watchingUserEntity = watchingUsers.get(queueIndex);
                        // Stealth entries get the placeholder name string written into the entry
                        // itself before any route reads the nickname.
                        if (watchingUserEntity.isLiveStealth()) {
                            watchingUserEntity.setNickname(context.getResources().getString(R.string.mystery_man));
                        }
                        // The stored image for the user's uiid decides the route; null means the
                        // plain level banner.
                        UserImageEntity filedata = ShareUtils.getUserImageEntity(getContext(), watchingUserEntity.getUiid());
                        if (filedata != null) {
                            Log.e("进场动画", " aniType = " + filedata.aniType);

                            // aniType 3 and 5 hand the entry to the activity instead of a banner
                            // here; with any other context the entry is skipped.
                            if (filedata.aniType == 3 || filedata.aniType == 5) {
                                if (context instanceof PlayerActivity) {
                                    ((PlayerActivity) context).showGift(filedata, watchingUserEntity);
                                }
                            } else {
                                showImageJoin(filedata, watchingUserEntity.getNickname(),
                                        watchingUserEntity.getVip_level(),
                                        !TextUtils.isEmpty(filedata.url),
                                        watchingUserEntity.getGt(), watchingUserEntity.getNoble_level());
                            }
                        } else {
                            showLevelJoin(watchingUserEntity.getVip_level(),
                                    watchingUserEntity.getNickname(),
                                    watchingUserEntity.getGt(),
                                    watchingUserEntity.getNoble_level());
                        }
                        // Raised after the route has started, so the next run takes the following
                        // entry.
                        queueIndex++;
                    } else {
                        listener.onFinished();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        post(nextJoinRunnable);
    }

    /**
     * Returns the same listener instance on every call.
     */
    public JoinFinishListener getJoinAnimationViewListener() {
        return defaultListener;
    }

    public void reset() {
    }

    public void release() {
    }

    /**
     * initView already registered, so the check avoids a second registration, which EventBus
     * rejects with an exception; after a detach this registers again.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Listeners are removed before the cancel so the cancel reports no finish, and nulling the set
     * makes the next gift banner rebuild it with fresh sizes.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }


    /**
     * Delivered on the main thread; only code 45 with an Action payload is handled, and those
     * banners do not pass through the watching-user list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusMessage event) {
        if (event == null || event.getObject() == null) {
            return;
        }
        if (event.getWhat() == 45) {
            if (event.getObject() instanceof Action) {
                showGiftJoin((Action) event.getObject());
            }
        }
    }


    /**
     * Called once a banner has left the screen, so the owner can move to the next one.
     */
    public interface JoinFinishListener {
        void onFinished();
    }

    /**
     * Uses the looper of the thread that built the view, normally the main thread; the
     * SoftReference lets the view be collected while messages are still waiting.
     */
    protected static class AnimationHandler extends Handler {
        private SoftReference<JoinAnimationView> viewRef;

        public AnimationHandler(JoinAnimationView view) {
            viewRef = new SoftReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A collected view drops the message, so no finish is reported.
            JoinAnimationView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Codes form chains: exit slide to x -850 over 1000 ms, then a 3 ms jump to x 1200
            // that parks the layout off the right edge for its next entry, then 30 ms later a hide
            // and a finish.
            switch (msg.what) {
                case 190: //快速飘出3-5 级的vip
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(222, 1000);
                    break;
                //快速飘出6-10 级的vip
                case 191:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(223, 1000);
                    break;
                //快速飘出11-15 级的vip
                case 192:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(224, 1000);
                    break;
                case 193://快速飘出16-30 级的vip
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(225, 1000);
                    break;
                // Same chain as 190 but through 226 and 231; showLevelJoin does not choose this
                // code.
                case 194:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(226, 1000);
                    break;
                // The near-instant jump happens while the layout is off the left edge, so the move
                // back to the right is not seen.
                case 222:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(227, 30);
                    break;
                case 223:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(228, 30);
                    break;
                case 224:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(229, 30);
                    break;
                case 225:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(230, 30);
                    break;
                case 226:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(231, 30);
                    break;
                // Hiding the inner layout and the shared container ends the banner before the
                // finish lets the queue move on.
                case 227:
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 228:
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 229:
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 230:
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 231:
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                // Exit chain for the image banner, the level2Layout counterpart of the 190 chain,
                // ending in 297.
                case 232:
                    ViewPropertyAnimator.animate(view.level2Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level2Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(233, 1000);
                    break;
                case 233:
                    ViewPropertyAnimator.animate(view.level2Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level2Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(297, 30);
                    break;

                // Exit for guard type 3, chosen in showLevelJoin; continues through 293 and 295.
                case 291:
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(293, 1000);
                    break;
                case 292: //2级守护出场
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(1000);
                    ViewPropertyAnimator.animate(view.level1Layout).x(-850);
                    view.handler.sendEmptyMessageDelayed(294, 1000);
                    break;
                case 293: //3级守护飘出
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(295, 30);
                    break;
                case 294: //2级守护飘出
                    ViewPropertyAnimator.animate(view.level1Layout).setDuration(3);
                    ViewPropertyAnimator.animate(view.level1Layout).x(1200);
                    view.handler.sendEmptyMessageDelayed(296, 30);
                    break;
                case 295: //3级守护结束
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 296: //2级守护结束
                    view.level1Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 297: //自定义入场结束
                    view.level2Layout.setVisibility(INVISIBLE);
                    view.level1RelativeLayout.setVisibility(GONE);
                    view.listener.onFinished();
                    break;
                case 300:
                    view.showLevel1();
                    break;
                case 301:
                    view.showLevel2();
                    break;
            }
        }
    }
}
