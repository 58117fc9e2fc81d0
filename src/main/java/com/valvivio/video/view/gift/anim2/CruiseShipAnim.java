/*
 * Builds and runs the cruise-ship gift scene. bindViews looks up the views of the inflated layout.
 * createAnimator then attaches the view, loads six PNGs from the action's directory, shows the
 * sender and gift names, and returns one AnimatorSet. In that set the whole layout fades in over 1
 * s, the ship with its name label, three sea strips, the cloud and two hantun sequences animate
 * for about 8 s, and the layout fades out over 1 s, about 10 s in all. Every builder reads screen
 * size and dp conversions from ScreenUtils through the shared context, and onAnimatorEnd restores
 * the hantun views and removes the content view.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import java.io.File;

/**
 * A GiftWorker for the cruise-ship gift. Its view fields are filled by bindViews and then read by
 * bindData and every animator builder, so bindViews has to run before createAnimator or the first
 * setImageBitmap call throws a NullPointerException.
 */
public class CruiseShipAnim extends GiftWorker {


    /**
     * Taken from the parent view in the constructor and passed to every ScreenUtils size and dp
     * conversion below.
     */
    private Context context;

    //资源素材
    private ImageView shipView;
    private ImageView sea1View;
    private ImageView sea2View;
    private ImageView sea3View;
    private ImageView cloudView;
    private ImageView hantun1View;
    private ImageView hantun2View;
    private TextView senderNameView;
    private TextView giftNameView;

    /**
     * Holds the gift-name text and moves alongside the ship, with the same x path but its own y
     * path.
     */
    private LinearLayout giftNameLayout;
    /**
     * Root whose alpha is faded in at the start of the scene and out at the end.
     */
    private FrameLayout cruiseLayout;


    public CruiseShipAnim(ViewGroup parentView) {
        super(parentView);
        context = parentView.getContext();
    }

    @Override
    protected boolean supportsType(AnimType type) {
        return type == AnimType.CRUISE_SHIP;
    }

    /**
     * Each lookup is cast to the widget type its field expects, so the layout from getLayoutId
     * must give these ids those widget types or the cast throws.
     */
    @Override
    protected void bindViews(ViewGroup view) {
        shipView = (ImageView) view.findViewById(R.id.iv_ship);
        sea1View = (ImageView) view.findViewById(R.id.iv_sea1);
        sea2View = (ImageView) view.findViewById(R.id.iv_sea2);
        sea3View = (ImageView) view.findViewById(R.id.iv_sea3);
        cloudView = (ImageView) view.findViewById(R.id.iv_cloud);
        hantun1View = (ImageView) view.findViewById(R.id.iv_hantun1);
        hantun2View = (ImageView) view.findViewById(R.id.iv_hantun2);
        senderNameView = (TextView) view.findViewById(R.id.sender_name_tv);
        giftNameView = (TextView) view.findViewById(R.id.gift_name_tv);
        giftNameLayout = (LinearLayout) view.findViewById(R.id.view_gift_name_ll);
        cruiseLayout = (FrameLayout) view.findViewById(R.id.cruise_layout);
    }


    /**
     * Builds a fresh set on each call. Timeline: fade-in runs 0-1 s, the ship and scenery run 1-9
     * s, and fade-out runs 9-10 s. The hantun sequences finish at about 8 s, inside the ship's
     * window.
     */
    @Override
    protected Animator createAnimator(ViewGroup parent, ViewGroup view, Action data) {
        attachView(view);

        // The cast requires a CachedAnimationAction; any other Action type throws
        // ClassCastException here.
        bindData((CachedAnimationAction) data);

        //创建动画
        Animator shipAnimator = buildShipAnimator();
        Animator sea1Animator = buildSea1Animator();
        Animator sea2Animator = buildSea2Animator();
        Animator sea3Animator = buildSea3Animator();
        Animator clound1Animator = buildCloudAnimator();
        Animator clound2Animator = buildCloudSequence();
        Animator hantunsAnimator = buildHantunSequence();

        AnimatorSet animatorSet = new AnimatorSet();
        Animator alphaIn = buildFadeIn();
        Animator alphaOut = buildFadeOut();
        // The ship reset waits until the layout has faded out.
        for (Animator.AnimatorListener listener : shipAnimator.getListeners()) {
            alphaOut.addListener(listener);
        }
        // Clearing the ship set's listeners means the reset fires once, at the end of the
        // fade-out, and not also when the ship leaves the screen.
        shipAnimator.removeAllListeners();

        animatorSet.play(alphaIn).before(shipAnimator);
        // Every scenery animator is joined to the ship through with(), so they start together.
        // after(1000) adds a 1 s delay node that starts with the set, and it has already elapsed
        // when the 1 s fade-in ends, so the scene starts at about 1 s rather than 2 s.
        animatorSet.play(shipAnimator)
                .with(sea1Animator)
                .with(sea2Animator)
                .with(sea3Animator)
                .with(clound1Animator)
                .with(clound2Animator)
                .with(hantunsAnimator)
                .after(1000)
                .before(alphaOut);
        // Adds alphaOut as a node of its own; its order after the ship is already fixed by the
        // before() above.
        animatorSet.play(alphaOut);
        // The set-wide interpolator is applied to every child animation. As a result the sea
        // animators, which set no interpolator, and the two fades also run linearly.
        animatorSet.setInterpolator(new LinearInterpolator());
        return animatorSet;

    }

    /**
     * 1.绑定图片
     * 2.名字
     */
    private void bindData(CachedAnimationAction action) {
        // Images are decoded again on every call. BitmapFactory.decodeFile returns null for a
        // missing or undecodable file, which leaves that view with no image.
        ShipBitmaps shipBitmaps = loadBitmaps(action.getDirectory());
        shipView.setImageBitmap(shipBitmaps.ship);
        cloudView.setImageBitmap(shipBitmaps.cloud);
        sea1View.setImageBitmap(shipBitmaps.sea1);
        sea2View.setImageBitmap(shipBitmaps.sea2);
        sea3View.setImageBitmap(shipBitmaps.sea3);
        // Both hantun views show the same decoded bitmap.
        hantun1View.setImageBitmap(shipBitmaps.hantun);
        hantun2View.setImageBitmap(shipBitmaps.hantun);
        senderNameView.setText(action.getSenderName());
        giftNameView.setText(action.getGiftName());
    }

    /**
     * Joins fixed file names to the directory's absolute path and decodes each file synchronously;
     * nothing is cached between calls.
     */
    private ShipBitmaps loadBitmaps(File directory) {
        File cloud = new File(directory.getAbsoluteFile() + File.separator + "cloud.png");
        File hantun = new File(directory.getAbsoluteFile() + File.separator + "hantun.png");
        File sea1 = new File(directory.getAbsoluteFile() + File.separator + "sea1.png");
        File sea2 = new File(directory.getAbsoluteFile() + File.separator + "sea2.png");
        File sea3 = new File(directory.getAbsoluteFile() + File.separator + "sea3.png");
        File ship = new File(directory.getAbsoluteFile() + File.separator + "ship.png");
        ShipBitmaps shipBitmaps = new ShipBitmaps();
        shipBitmaps.cloud = BitmapFactory.decodeFile(cloud.getAbsolutePath());
        shipBitmaps.hantun = BitmapFactory.decodeFile(hantun.getAbsolutePath());
        shipBitmaps.sea1 = BitmapFactory.decodeFile(sea1.getAbsolutePath());
        shipBitmaps.sea2 = BitmapFactory.decodeFile(sea2.getAbsolutePath());
        shipBitmaps.sea3 = BitmapFactory.decodeFile(sea3.getAbsolutePath());
        shipBitmaps.ship = BitmapFactory.decodeFile(ship.getAbsolutePath());
        return shipBitmaps;
    }


    /**
     * Returns an 8 s set for the ship and the name label, each moving in two 4 s legs. The first
     * leg drifts from the right edge toward the centre while the tilt goes from -15 to 2 degrees;
     * the second leg slides off past the left edge.
     */
    private Animator buildShipAnimator() {
        //初始化旋转角度
        shipView.setRotation(-15);
        // Example on a screen 1080 px wide, if dpToPx gives 3 px per dp: sx = 1080 - 90 = 990 px
        // and ex = 540 - 450 = 90 px, so both views travel 900 px left in the first leg.
        float sx = ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 30);
        float ex = ScreenUtils.getScreenWidth(context) / 2.0F - ScreenUtils.dpToPx(context, 150);
        PropertyValuesHolder xPvh = PropertyValuesHolder.ofFloat("x", sx, ex);
        float sy0 = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 340);
        // ey0 sits 70dp above sy0 and feeds only the label's first-leg y path.
        float ey0 = sy0 - ScreenUtils.dpToPx(context, 35) - ScreenUtils.dpToPx(context, 35);
        // The ship descends 70dp during the first leg, from sy0 - 80dp to sy0 - 10dp.
        PropertyValuesHolder yPvh0 = PropertyValuesHolder.ofFloat("y", sy0 - ScreenUtils.dpToPx(context, 80), sy0 - ScreenUtils.dpToPx(context, 10));
        // The label goes from sy0 - 105dp to sy0 - 70dp, which keeps it 25dp above the ship at the
        // start and 60dp above it at the end.
        PropertyValuesHolder yPvh1 = PropertyValuesHolder.ofFloat("y", ey0 - ScreenUtils.dpToPx(context, 35), ey0);
        PropertyValuesHolder rotation0 = PropertyValuesHolder.ofFloat("rotation", -15, 2);
        ObjectAnimator shipOa0 = ObjectAnimator.ofPropertyValuesHolder(shipView, xPvh, yPvh0, rotation0);
        ObjectAnimator shipOa1 = ObjectAnimator.ofPropertyValuesHolder(giftNameLayout, xPvh, yPvh1, rotation0);
        shipOa0.setDuration(4000);
        shipOa1.setDuration(4000);
        shipOa0.setInterpolator(new LinearInterpolator());
        shipOa1.setInterpolator(new LinearInterpolator());
        shipOa0.addListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        // 跑出屏幕外面
        float tsx = -ScreenUtils.dpToPx(context, 380);
        float tsy = ScreenUtils.dpToPx(context, 90);
        // With only an end value given, each second-leg animator starts from the view's value at
        // the moment it begins, which is wherever the first leg left it.
        PropertyValuesHolder xPvh1 = PropertyValuesHolder.ofFloat("x", tsx);
        // The ship rises 90dp, from sy0 - 10dp to sy0 - 100dp, while it moves out to x = -380dp.
        PropertyValuesHolder yPvh2 = PropertyValuesHolder.ofFloat("y", sy0 - ScreenUtils.dpToPx(context, 100));
        // Both ends of this path are fixed: sy0 - 65dp to sy0 - 140dp, where 140 = 90 + 35 + 15.
        // The label therefore stays 55dp above the ship at the start of the leg and 40dp above it
        // at the end.
        PropertyValuesHolder yPvh3 = PropertyValuesHolder.ofFloat("y", sy0 - ScreenUtils.dpToPx(context, 15) - ScreenUtils.dpToPx(context, 35) - ScreenUtils.dpToPx(context, 15), sy0 - tsy - ScreenUtils.dpToPx(context, 35) - ScreenUtils.dpToPx(context, 15));
        //外
        ObjectAnimator overShipAnimator = ObjectAnimator.ofPropertyValuesHolder(shipView, xPvh1, yPvh2);
        ObjectAnimator overShipAnimator2 = ObjectAnimator.ofPropertyValuesHolder(giftNameLayout, xPvh1, yPvh3);
        overShipAnimator.setDuration(4000);
        overShipAnimator2.setDuration(4000);

        //合并动画
        AnimatorSet shipAnimatorSet = new AnimatorSet();
        AnimatorSet shipAnimatorSet2 = new AnimatorSet();
        // Puts both views back at the first leg's start x, full alpha and y = 200 px, and gives
        // the ship back its -15 degree tilt. createAnimator moves this listener onto the fade-out,
        // so it runs only after the whole scene has faded.
        shipAnimatorSet.addListener(new AnimEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                shipView.setX(sx);
                shipView.setAlpha(1f);
                shipView.setRotation(0);
                shipView.setY(200);
                shipView.setRotation(-15);

                giftNameLayout.setX(sx);
                giftNameLayout.setAlpha(1f);
                giftNameLayout.setRotation(0);
                giftNameLayout.setY(200);
            }
        });
        shipAnimatorSet2.play(shipOa1).before(overShipAnimator2);
        // Each first leg takes 4 s, and the 1 s delay node starts with the set. The delay is
        // therefore over by 4 s, and each second leg runs from 4 s to 8 s.
        shipAnimatorSet2.play(overShipAnimator2).after(1000);
        // The label set has no ordering relative to the ship pair, so both start when this set
        // starts.
        shipAnimatorSet.play(shipAnimatorSet2);
        shipAnimatorSet.play(shipOa0).before(overShipAnimator);
        shipAnimatorSet.play(overShipAnimator).after(1000);
        return shipAnimatorSet;
    }

    /**
     * Drifts the cloud 60dp to the right, from -120dp to -60dp, over the scene's 8 s.
     */
    private Animator buildCloudAnimator() {
        float sx = -ScreenUtils.dpToPx(context, 120);
        float ex = -ScreenUtils.dpToPx(context, 60);
        ObjectAnimator animator = ObjectAnimator.ofFloat(cloudView, "x", sx, ex);
        animator.setDuration(8000);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    private Animator buildSea1Animator() {
        float sx = -ScreenUtils.dpToPx(context, 50);
        float d = ScreenUtils.dpToPx(context, 40);
        // Sways the strip 40dp each way around -50dp: -50, -90, -10, then -50dp again, with each
        // of the three intervals lasting about 2.67 s.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sea1View, "x", sx, sx - d, sx + d, sx);
        animator.setDuration(8000);
        return animator;
    }

    private Animator buildSea2Animator() {
        float sx = -ScreenUtils.dpToPx(context, 50);
        float d = ScreenUtils.dpToPx(context, 40);
        ObjectAnimator animator = ObjectAnimator.ofFloat(sea2View, "x", sx, sx - d, sx + d, sx);
        animator.setDuration(8000);
        return animator;
    }

    private Animator buildSea3Animator() {
        float sx = -ScreenUtils.dpToPx(context, 50);
        float d = ScreenUtils.dpToPx(context, 40);
        // The keyframes are reversed (-10dp before -90dp), so this strip moves opposite to the
        // first two.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sea3View, "x", sx, sx + d, sx - d, sx);
        animator.setDuration(8000);
        return animator;
    }

    //hantun1: 跳起、下沉淡出, 5 秒后再跳一次
    private Animator buildCloudSequence() {

        final Animator startAnimator = buildHantun1Slide();
        final Animator hantun2Animator2 = buildHantun1Fade();
        final Animator hantun1Animator3 = buildHantun1Tail();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(startAnimator).before(hantun2Animator2);
        animatorSet.play(hantun2Animator2).before(hantun1Animator3);
        // The 5000 ms delay node starts with the set, while the fade ends at 3 s, so the tail runs
        // from 5 s to 7 s. Between 3 s and 5 s hantun1 stays at alpha 0, where the fade left it.
        animatorSet.play(hantun1Animator3).after(5000);
        return animatorSet;
    }

    //hantun1 向右跳起并落下
    private Animator buildHantun1Slide() {
        float startX = -ScreenUtils.dpToPx(context, 5);
        float endX = ScreenUtils.dpToPx(context, 70);

        // The base y of screen height minus 260dp is shared by every hantun builder and by
        // resetHantuns, so a change here has to be made in all of them.
        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy - ScreenUtils.dpToPx(context, 120);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        // Over 2 s the view rises 120dp and falls back, reaching the top at 1 s. Meanwhile x moves
        // 75dp right and the view turns 90 degrees.
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey, sy);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 0, 90);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun1View, pvh1, pvh2, pvh3);
        waveAnimator.setDuration(2000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //还原
    private void resetHantuns() {
        // Restores both hantuns to their slide start values, undoing the alpha 0 and the rotation
        // left by the fade and tail animators. ex and ex2 hold y positions.
        float sx = -ScreenUtils.dpToPx(context, 5);
        float ex = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        hantun1View.setX(sx);
        hantun1View.setY(ex);
        hantun1View.setRotation(0);
        hantun1View.setAlpha(1f);

        float sx2 = -ScreenUtils.dpToPx(context, 35);
        float ex2 = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        hantun2View.setX(sx2);
        hantun2View.setY(ex2);
        hantun2View.setRotation(0);
        hantun2View.setAlpha(1f);
    }

    //hantun2 向右跳起并落下
    private Animator buildHantun2Slide() {
        // Starts and ends 30dp to the left of hantun1's slide, so hantun2 follows just behind it
        // on the same 120dp arc.
        float startX = -ScreenUtils.dpToPx(context, 35);
        float endX = ScreenUtils.dpToPx(context, 40);

        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy - ScreenUtils.dpToPx(context, 120);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey, sy);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 0, 90);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun2View, pvh1, pvh2, pvh3);
        waveAnimator.setDuration(2000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //hantun1 下沉并淡出
    private Animator buildHantun1Fade() {
        // Begins at the slide's end values of x = 70dp, base y and 90 degrees, so the hand-off
        // from buildHantun1Slide has no jump. The view then sinks 20dp below the base line while
        // fading out.
        float startX = ScreenUtils.dpToPx(context, 70);
        float endX = ScreenUtils.dpToPx(context, 100);

        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy + ScreenUtils.dpToPx(context, 20);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 90, 40);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun1View, pvh1, pvh2, pvh3, pvh4);
        waveAnimator.setDuration(1000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //hantun2 下沉并淡出
    private Animator buildHantun2Fade() {
        // Starts from hantun2's slide end of 40dp, for the same seamless hand-off.
        float startX = ScreenUtils.dpToPx(context, 40);
        float endX = ScreenUtils.dpToPx(context, 70);

        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy + ScreenUtils.dpToPx(context, 20);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 90, 40);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun2View, pvh1, pvh2, pvh3, pvh4);
        waveAnimator.setDuration(1000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //hantun1 在右边淡入跳起再淡出
    private Animator buildHantun1Tail() {
        // Starts at 170dp, well right of where the fade ended at 100dp. The alpha 0 start hides
        // that jump.
        float startX = ScreenUtils.dpToPx(context, 170);
        float endX = ScreenUtils.dpToPx(context, 330);

        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy - ScreenUtils.dpToPx(context, 120);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey, sy);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 0, 90);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("alpha", 0, 1, 0);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun1View, pvh1, pvh2, pvh3, pvh4);
        waveAnimator.setDuration(2000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //hantun2 在右边淡入跳起再淡出
    private Animator buildHantun2Tail() {
        // Same shape as the hantun1 tail but 30dp further left, with a lower 90dp arc.
        float startX = ScreenUtils.dpToPx(context, 140);
        float endX = ScreenUtils.dpToPx(context, 300);

        float sy = ScreenUtils.getScreenHeight(context) - ScreenUtils.dpToPx(context, 260);
        float ey = sy - ScreenUtils.dpToPx(context, 90);

        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("x", startX, endX);
        PropertyValuesHolder pvh2 = PropertyValuesHolder.ofFloat("y", sy, ey, sy);
        PropertyValuesHolder pvh3 = PropertyValuesHolder.ofFloat("rotation", 0, 90);
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("alpha", 0, 1, 0);
        ObjectAnimator waveAnimator = ObjectAnimator.ofPropertyValuesHolder(hantun2View, pvh1, pvh2, pvh3, pvh4);
        waveAnimator.setDuration(2000);
        waveAnimator.setInterpolator(new LinearInterpolator());
        return waveAnimator;
    }

    //hantun2: 跳起、下沉淡出, 5 秒后再跳一次
    private Animator buildHantunSequence() {
        // Same timing as the hantun1 sequence: slide 0-2 s, fade 2-3 s, tail 5-7 s.
        final Animator startAnimator = buildHantun2Slide();
        final Animator hantun2Animator2 = buildHantun2Fade();
        final Animator hantun1Animator3 = buildHantun2Tail();

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(startAnimator).before(hantun2Animator2);
        animatorSet.play(hantun2Animator2).before(hantun1Animator3);
        animatorSet.play(hantun1Animator3).after(5000);
        return animatorSet;
    }

    /**
     * Runs the base-class end handling first. It then puts the hantun views back at full alpha and
     * zero rotation, and detaches this scene's content view from the parent.
     */
    @Override
    protected void onAnimatorEnd(ViewGroup parent, ViewGroup contentView, Animator animator) {
        super.onAnimatorEnd(parent, contentView, animator);
        resetHantuns();
        parent.removeView(contentView);
    }

    /**
     * 出现
     */
    private Animator buildFadeIn() {
        // Fades the whole cruise layout in over 1 s. The fade is linear because the outer set's
        // interpolator replaces the default.
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(cruiseLayout, "alpha", 0f, 1f);
        fadeIn.setDuration(1000);
        return fadeIn;
    }

    /**
     * 消失
     */
    private Animator buildFadeOut() {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(cruiseLayout, "alpha", 1f, 0f);
        fadeOut.setDuration(1000);
        return fadeOut;
    }


    /**
     * The layout inflated for this worker has to contain every id looked up in bindViews.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_cruiseship;
    }


    /**
     * Holds the six decoded images for one bindData call; a field is null when its file could not
     * be decoded.
     */
    private class ShipBitmaps {
        Bitmap cloud;
        Bitmap hantun;
        Bitmap sea1;
        Bitmap sea2;
        Bitmap sea3;
        Bitmap ship;
    }

}
