/*
 * Shows a reusable gift notification banner with the sender's avatar and name, a gift image and a
 * rolling count. createAnimator binds the action to the views, then picks an animation from the
 * overlay's state: a hidden overlay gets the slide-in, an animated action gets the delayed
 * slide-out, and any other action gets a count animation. The enter and exit animators are built
 * once and cached. canEnter and canExit are cleared while those run, and forceEnd calls the base
 * end only when both are set. The layout is inflated in the constructor after compactLayout is
 * stored, with inflateView overridden to do nothing.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.view.ScrollNumberImageView;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.NotificationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

public class NotificationAnimation extends GiftWorker {


    // 复用模式, 判断是否立刻响应Exit事件
    boolean canExit = true;
    // 复用模式, 判断是否立刻响应Enter事件
    boolean canEnter = true;

    /**
     * Built by the first enter call and reused for every later one.
     */
    AnimatorSet animatorSet;
    Animator exitAnimator;
    /**
     * Rebuilt on each count update and kept so forceEnd can stop it.
     */
    Animator countAnimator;

    /**
     * 最后一次url的记录
     */
    String lastGiftUrl = "";
    /**
     * Images are reloaded only when the URL differs from the last one loaded into the same view.
     */
    String lastAvatarUrl = "";

    /**
     * 是否是精简布局
     */
    private boolean compactLayout = false;

    private TextView nameView;
    private TextView countText;

    ScrollNumberImageView numberView;
    private ImageView avatarView, giftView;
    private ImageView closeIcon;
    private boolean raised = false;

    public NotificationAnimation(ViewGroup parent, boolean compactLayout) {
        super(parent);
        Log.i("Notification", "初始化动画管理器");
        this.compactLayout = compactLayout;
        // Inflation runs here, after compactLayout is stored, because the overridden inflateView
        // does nothing.
        setupBase();
    }

    private void setupBase() {
        super.inflateView();
    }

    @Override
    protected boolean supportsType(AnimType type) {
        // The same banner handles both notification and emoji actions.
        return type == AnimType.NOTIFICATION || type == AnimType.EMOJI;
    }

    @Override
    protected void bindViews(final ViewGroup container) {

        if (compactLayout) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
            container.setLayoutParams(params);
        }

        attachView(container);

        avatarView = container.findViewById(R.id.avatar_iv);
        giftView = container.findViewById(R.id.gift_iv);
        nameView = container.findViewById(R.id.name_tv);
        countText = container.findViewById(R.id.tv_gift);
        numberView = container.findViewById(R.id.gift_number);
        View headerView = container.findViewById(R.id.head_container);
        // The channel decides the header background and the colour of the gift text.
        if (ChannelConfig.isFurongChannel()) {
            headerView.setBackgroundResource(R.drawable.shape_gift_notification);
            countText.setTextColor(Color.WHITE);
        } else {
            headerView.setBackgroundResource(R.drawable.show_gift_bg_purple);
            countText.setTextColor(container.getContext().getResources().getColor(R.color.gift_count));
        }
        closeIcon = container.findViewById(R.id.iv_x);
        closeIcon.setVisibility(View.VISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_notification;
    }

    @Override
    protected Animator createAnimator(final ViewGroup container, ViewGroup overlay, Action action) {
        Log.i("礼物音效", "doAnimation");
        final NotificationAction giftAction = (NotificationAction) action;
        // Binding errors are logged and swallowed, so an animator is still returned.
        try {
            bindGift(giftAction);
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("礼物音效", "出现了异常", e);
        }
        // Visibility is checked first, so an animated action that arrives while the overlay is
        // hidden still gets the slide-in.
        if (!overlay.isShown()) {
            // 进场
            return createEnterAnimator(overlay, giftAction);
        } else if (giftAction.isAnimated()) {
            // 退场
            return createExitAnimator(overlay, action);
        } else {
            // 数字动画
            return createCountAnimator(giftAction);
        }
    }

    @Override
    public void forceEnd() {
        // The base end runs only when neither the enter nor the exit is in progress. The cached
        // animators are always moved to their end values and then cancelled.
        if (canEnter && canExit) {
            super.forceEnd();
        }
        if (exitAnimator != null) {
            exitAnimator.end();
            exitAnimator.cancel();
        }
        if (countAnimator != null) {
            countAnimator.end();
            countAnimator.cancel();
        }
        if (animatorSet != null) {
            animatorSet.end();
            animatorSet.cancel();
        }
    }

    /** While suspended the banners are kept off screen; they show again when resumed. */
    public void setSuspended(boolean suspended) {
        parent.setVisibility(suspended ? View.GONE : View.VISIBLE);
    }

    /**
     * 立刻消失
     */
    public void dismiss() {
        // Unlike forceEnd, calls the base end regardless of the enter and exit flags, then hides
        // the item view.
        super.forceEnd();
        itemView.setVisibility(View.INVISIBLE);
    }

    /**
     * No-op listener, so the anonymous subclasses override only the callbacks they need.
     */
    class EmptyListener implements ValueAnimator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    private Animator createEnterAnimator(final ViewGroup container, NotificationAction giftAction) {
        Log.i("Notification", "进场动画" + giftAction.getCount());
        // The first container passed is the one the cached set keeps animating.
        if (animatorSet == null) {
            // Slides from -200 dp to x = 0 over 500 ms.
            Animator animator = ObjectAnimator.ofFloat(container, "x",
                    ScreenUtils.dpToPx(container.getContext(), -200), 0);

            animator.setDuration(500);
            animator.addListener(new EmptyListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    canEnter = false;
                    // Making the container visible at start means the next createAnimator call
                    // sees a shown overlay and picks the count or the exit animation.
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    canEnter = true;
                }
            });
            animatorSet = new AnimatorSet();
            animatorSet.play(animator);
        }
        return animatorSet;
    }


    private Animator createExitAnimator(final ViewGroup container, Action action) {
        Log.i("Chosen", "out动画");
        if (exitAnimator == null) {
            numberView.resetDeviation();
            // Targets minus the screen width, fully off the left edge, after a 1500 ms hold.
            exitAnimator = ObjectAnimator.ofFloat(container, "x", -container.getResources().getDisplayMetrics().widthPixels);
            exitAnimator.setDuration(500);
            exitAnimator.setStartDelay(1500);
            exitAnimator.addListener(new EmptyListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    canExit = false;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    canExit = true;
                    if (ChannelConfig.isFurongChannel()) {
                        // On this channel the count is reset to 1 for the next reuse of the
                        // banner.
                        numberView.setList(1);
                    }
                    // Hiding the container on end makes the next action start with the slide-in
                    // again.
                    container.setVisibility(View.INVISIBLE);
                }
            });
        }
        return exitAnimator;
    }

    private Animator createCountAnimator(final NotificationAction giftAction) {
        if (giftAction.isSilent()) {
            numberView.setRollerIntegerList(giftAction.getIndex());
            numberView.setDeviationFactor(1f);
            countAnimator = ValueAnimator.ofFloat(0, 1);
            countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            if (giftAction.getExtraCount() > 0) {
                // Faster rolls for larger jumps: an extra count of 4 gives 1000 / 4 = 250 ms, and
                // no extra count gives 100 ms.
                countAnimator.setDuration(1000 / giftAction.getExtraCount());
            } else {
                countAnimator.setDuration(100);
            }
            ((ValueAnimator) countAnimator).addUpdateListener(animation -> onRollerUpdate(animation));
            countAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (numberView != null) {
                        numberView.resetDeviation();
                    }
                }
            });
        } else {
            // Non-silent updates pop the number, scaling and fading it from 0.5 to 1 over 200 ms.
            numberView.resetDeviation();
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.5f, 1f);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.5f, 1f);
            PropertyValuesHolder holder3 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 1f);
            countAnimator = ObjectAnimator.ofPropertyValuesHolder(numberView, holder1, holder2, holder3);
            countAnimator.setDuration(200);
            countAnimator.setInterpolator(new OvershootInterpolator());
        }
        return countAnimator;
    }

    private void onRollerUpdate(ValueAnimator animation) {
        // The animated value, 0 to 1, becomes the roller's deviation factor.
        float fraction = (Float) animation.getAnimatedValue();
        numberView.setDeviationFactor(fraction);
    }

    @SuppressLint("SetTextI18n")
    private void bindGift(NotificationAction giftAction) {

        // Looping actions show a placeholder avatar instead of loading one.
        if (giftAction.isLooping()) {
            avatarView.setImageResource(R.drawable.ic_mystery_man);
        } else {
            if (!TextUtils.equals(lastAvatarUrl, giftAction.getAvatar().getUrl())) {
                Glide.with(avatarView).load(giftAction.getAvatar().getUrl()).error(R.drawable.somebody).into((avatarView));
                lastAvatarUrl = giftAction.getAvatar().getUrl();
            }
        }
        if (!TextUtils.equals(lastGiftUrl, giftAction.getGoodsPicImage().getUrl())) {
            Glide.with(giftView).load(giftAction.getGoodsPicImage().getUrl()).error(R.drawable.somebody).into((giftView));
            lastGiftUrl = giftAction.getGoodsPicImage().getUrl();
        }
        countText.setText(itemView.getContext().getString(R.string.receive_gift_tip) + giftAction.getGiftName());

        // The two combo file-path markers show the priority as the count; silent actions show the
        // count as is, and others show count + 1, e.g. 4 shows 5.
        if (!TextUtils.isEmpty(giftAction.getFilePath()) && giftAction.getFilePath().equals("lianSong")
                || (!TextUtils.isEmpty(giftAction.getFilePath()) && giftAction.getFilePath().equals("remoteLianSong"))) {
            numberView.setList(giftAction.getPriority());
        } else if (giftAction.isSilent()) {
            numberView.setList(giftAction.getCount());
        } else {
            numberView.setList(giftAction.getCount() + 1);
        }
        nameView.setText(giftAction.getSenderName());

        // The close icon is chosen by the hosting activity first, then by the channel.
        if (itemView.getContext() instanceof PlayerActivity) {
            closeIcon.setImageResource(R.mipmap.furong_room_gift_number_x);
        } else {
            if (ChannelConfig.isFurongChannel()) {
                closeIcon.setImageResource(R.mipmap.furong_other_gift_number_x);
            } else {
                if (itemView.getContext() instanceof SingleChatActivity) {
                    closeIcon.setImageResource(R.mipmap.yzb_other_gift_number_x);
                } else {
                    closeIcon.setImageResource(R.mipmap.furong_room_gift_number_x);
                }
            }
        }
    }

    public void setRaised(boolean raised) {
        this.raised = raised;
        // Raised lowers the margin by 81 dp in both layouts: 185 vs 266 dp when compact, 135 vs
        // 216 dp otherwise. The params are re-applied so the new margin takes effect.
        if (raised) {
            ((FrameLayout.LayoutParams) itemView.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(itemView.getContext(), compactLayout ? 185 : 135);
        } else {
            ((FrameLayout.LayoutParams) itemView.getLayoutParams()).bottomMargin = ScreenUtils.dpToPx(itemView.getContext(), compactLayout ? 266 : 216);
        }
        itemView.setLayoutParams(itemView.getLayoutParams());
    }

    // Inflation is done from the constructor once compactLayout is set
    @Override
    protected void inflateView() {
    }
}
