/*
 * FrameLayout that inflates a gift banner layout and hides it through a sequence of Handler
 * messages. Messages 100 and 102 move the gift container upward with a 10 ms animation and queue
 * 101 or 103 after 20 ms. Messages 101 and 103 hide the whole view and call the end listener. The
 * default end listener decrements pendingCount and, while the count stays at zero or above, posts
 * nextRunnable after 200 ms; otherwise it resets the count to zero. All four constructors share
 * init, which also derives maxWidth from the status bar height when the view is hosted by
 * PlayerActivity.
 */
package com.valvivio.video.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.utils.ShareUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class AllChannelGiftAnimation extends FrameLayout {
    private List<ChatMessageEntity.RunwayEntity> runwayList = new ArrayList<>();
    private AnimationEndListener endListener;
    private View giftContainer;
    private TextView msgPrefixView;
    private ImageView onlookersView;
    private MessageHandler2 messageHandler;
    //当前待播放的gift 和待播放的大礼物 总数
    private int pendingCount;
    private Runnable nextRunnable;
    private int maxWidth;
    private boolean interactiveLive = false;

    public AllChannelGiftAnimation(Context context) {
        super(context);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AllChannelGiftAnimation(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public AllChannelGiftAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AllChannelGiftAnimation(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        messageHandler = new MessageHandler2(this);

        // The listener must be set before any message reaches the handler, because cases 101 and
        // 103 call endListener directly.
        endListener = defaultEndListener;

        View view = LayoutInflater.from(context).inflate(R.layout.allchannel_view_gift_animation_view, null);
        giftContainer = view.findViewById(R.id.channel_gift_container_rl);
        msgPrefixView = (TextView) view.findViewById(R.id.all_channel_msg_prefix_tv);
        msgPrefixView.setSelected(true);

        onlookersView = (ImageView) view.findViewById(R.id.all_channel_gift_onlookers);
        addView(view);

        if (context instanceof PlayerActivity) {
            if (giftContainer != null) {
                int statusBarHeight = ((PlayerActivity) context).getStatusBarHeight();

                // If dpToPx gives 75 for 25 dp and the status bar is 90 px, maxWidth becomes 90 *
                // 4 / 5 = 72; a bar of 75 or less uses 75 instead.
                if (statusBarHeight > ShareUtils.dpToPx(context, 25.0F)) {
                    maxWidth = statusBarHeight * 4 / 5;
                } else {
                    maxWidth = ShareUtils.dpToPx(context, 25.0F);
                }
            }
        }

    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }

    private AnimationEndListener defaultEndListener = new AnimationEndListener() {
        @Override
        public void onAnimationEnd() {
            // Example: with pendingCount 2, the first two ends post nextRunnable at counts 1 and
            // 0, and the third drives the count to -1, which is reset to 0 with nothing posted.
            pendingCount--;
            if (pendingCount >= 0) {
                postDelayed(nextRunnable, 200);
            } else {
                pendingCount = 0;
            }
        }
    };


    protected static class MessageHandler2 extends Handler {

        /**
         * The SoftReference keeps the handler from holding the view strongly; once the reference
         * is cleared, handleMessage ignores the message.
         */
        private SoftReference<AllChannelGiftAnimation> animationRef;

        public MessageHandler2(AllChannelGiftAnimation animationView) {
            animationRef = new SoftReference<>(animationView);
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AllChannelGiftAnimation animationView = animationRef.get();
            if (null == animationView) {
                return;
            }
            switch (msg.what) {
                case 100:
                    // y(-290) places the container's top at -290 px in parent coordinates, above
                    // the top edge, over a 10 ms animation.
                    ViewPropertyAnimator.animate(animationView.giftContainer).setDuration(10);
                    ViewPropertyAnimator.animate(animationView.giftContainer).y(-290);
                    animationView.messageHandler.sendEmptyMessageDelayed(101, 20);
                    break;
                case 101:
                case 103:
                    animationView.setVisibility(View.GONE);
                    animationView.endListener.onAnimationEnd();
                    break;
                case 102:
                    ViewPropertyAnimator.animate(animationView.giftContainer).setDuration(10);
                    ViewPropertyAnimator.animate(animationView.giftContainer).y(-290);
                    animationView.messageHandler.sendEmptyMessageDelayed(103, 20);
                    break;
                default:
                    break;

            }
        }
    }

    public void setInteractiveLiveState(boolean isChannel) {
        interactiveLive = isChannel;
    }
}
