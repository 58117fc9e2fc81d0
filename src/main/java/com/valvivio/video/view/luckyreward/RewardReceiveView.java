/*
 * Overlay that shows a reward gif, the coin throw animation and a rolling counter of the reward
 * total. addReward adds to the running total and scrolls the counter from the old value to the new
 * one. show and hide toggle the overlay and the coin view and reset the total to zero, and show
 * also resets the counter to 0.
 */
package com.valvivio.video.view.luckyreward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.view.scollnumber.MultiScrollNumber;

import pl.droidsonroids.gif.GifDrawable;

public class RewardReceiveView extends FrameLayout {
    private ImageView giftImage;
    private GoldCoinThrowView coinView;
    private int rewardCount = 0;
    private MultiScrollNumber scrollNumber;
    private boolean shown;

    public RewardReceiveView(@NonNull Context context) {
        this(context, null);
    }

    public RewardReceiveView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RewardReceiveView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_lucky_reward_receive_layout, this);
        giftImage = findViewById(com.magic.channel.R.id.gift);
        coinView = (GoldCoinThrowView)findViewById(R.id.coin_animator);
        scrollNumber = (MultiScrollNumber) findViewById(R.id.multi_number);

        // A gif that fails to load, including an Error such as running out of memory, is only
        // printed, and the image stays empty.
        try {
            GifDrawable gifDrawable = new GifDrawable(context.getResources(), R.drawable.reward);
            giftImage.setImageDrawable(gifDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        // Shows 0 on the counter, then starts hidden.
        addReward(rewardCount);
        hide();
    }

    public void setGoldCoinEnable(boolean enabled) {
        coinView.setAnimation(enabled);
    }

    /**
     * Counts add up since the last show or hide, e.g. after show, addReward(5) then addReward(3)
     * scroll 0 to 5, then 5 to 8.
     */
    public void addReward(int count) {
        int lastCount = rewardCount;
        rewardCount += count;
        scrollNumber.setNumber(lastCount, rewardCount);
    }

    /**
     * Resets the total but not the displayed number; show later sets the counter back to 0.
     */
    public void hide() {
        setVisibility(GONE);
        shown = false;
        rewardCount = 0;
        // Hiding the SurfaceView releases its surface, so surfaceDestroyed stops the coin draw
        // thread.
        coinView.setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        shown = true;
        rewardCount = 0;
        coinView.setVisibility(VISIBLE);
        addReward(0);
    }

    public boolean isShowing() {
        return shown;
    }
}
