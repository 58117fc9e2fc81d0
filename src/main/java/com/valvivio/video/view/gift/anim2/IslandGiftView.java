/*
 * Plays the island gift, a layered island scene that fades in, moves and turns from night to day,
 * then fades out. createAnimator attaches the child view and fills its image views with PNGs
 * decoded from the action's cached directory. It also fills the two text views with the sender and
 * gift names, then joins the animators from the builder methods into one AnimatorSet. Each builder
 * reads view fields that bindViews sets, so bindViews must run before createAnimator.
 * onAnimatorEnd resets the alpha values to the night state the fades start from and removes the
 * child view.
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
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import java.io.File;

public class IslandGiftView extends GiftWorker {

    /**
     * Image layers of the scene. bindGift sets their bitmaps on each play, and the builder methods
     * move, rotate or fade them.
     */
    private ImageView mirrorNightView;
    private ImageView mirrorMorningView;
    private ImageView coconutTree2View;
    private ImageView houseView;
    private ImageView coconutTree1View;
    private ImageView langView;
    private ImageView shipView;
    private ImageView sunView;
    private ImageView seagull2View;
    private ImageView seagull1View;
    private ImageView shadowView;
    private ImageView moonView;
    private ImageView lightView;
    /**
     * Both text views are filled from the action in bindGift and are not animated on their own;
     * they change only with the fade of their containing layout.
     */
    private TextView senderNameView;
    private TextView giftNameView;
    /**
     * The layout whose alpha the island fade-in and fade-out animate. onAnimatorEnd leaves it at 0
     * after each play.
     */
    private FrameLayout islandLayout;
    /**
     * Taken from the parent and used only for screen height and dp-to-pixel conversion when the
     * builders compute positions.
     */
    private Context mContext;

    public IslandGiftView(ViewGroup parent) {
        super(parent);
        mContext = parent.getContext();
    }

    @Override
    protected boolean supportsType(AnimType type) {
        return type == AnimType.ISLAND;
    }

    @Override
    protected void bindViews(ViewGroup parent) {
        mirrorNightView = parent.findViewById(R.id.iv_mirror_night);
        mirrorMorningView = parent.findViewById(R.id.iv_mirror_moring);
        coconutTree2View = parent.findViewById(R.id.iv_coconut_tree_2);
        houseView = parent.findViewById(R.id.iv_house);
        coconutTree1View = parent.findViewById(R.id.iv_coconut_tree_1);
        langView = parent.findViewById(R.id.iv_lang);
        shipView = parent.findViewById(R.id.iv_ship2);

        sunView = parent.findViewById(R.id.iv_sun);
        seagull2View = parent.findViewById(R.id.iv_seagull_2);
        seagull1View = parent.findViewById(R.id.iv_seagull_1);

        shadowView = parent.findViewById(R.id.iv_shadow);
        moonView = parent.findViewById(R.id.iv_moon);
        lightView = parent.findViewById(R.id.iv_light);

        senderNameView = parent.findViewById(R.id.sender_name_tv);
        giftNameView = parent.findViewById(R.id.gift_name_tv);

        islandLayout = parent.findViewById(R.id.island_layout);
    }

    @Override
    protected Animator createAnimator(ViewGroup parent, ViewGroup child, Action action) {
        attachView(child);

        // The cast requires the action to be a CachedAnimationAction, or a ClassCastException is
        // thrown before any animator is built.
        bindGift((CachedAnimationAction) action);

        AnimatorSet animators = new AnimatorSet();
        // 1 波浪
        Animator waveAnimator = createWaveAnimator();
        // 2 摇椰子树
        Animator treeSwayAnimator = createTreeSwayAnimator();
        // 3 海鸥飞
        Animator seagullAnimator = createSeagullAnimator();
        // 4 部分变色
        Animator fadeAnimator = createFadeAnimator();

        Animator islandFadeIn = createIslandFadeIn();
        Animator islandFadeOut = createIslandFadeOut();

        // Timeline from start: fade-in runs 0–1000 ms. From 1000 ms the wave (8000 ms), tree sway
        // (6000 ms), seagulls (9000 ms) and colour fade (3000 ms delay plus 3000 ms) start
        // together. Fade-out runs 9000–10000 ms.
        animators.play(islandFadeIn).before(waveAnimator);
        // before(islandFadeOut) is tied to waveAnimator, the play() target here, so the fade-out
        // starts when the 8000 ms wave ends. The 9000 ms seagull flight is still running during
        // the last second.
        animators.play(waveAnimator).with(treeSwayAnimator).with(seagullAnimator).with(fadeAnimator).before(islandFadeOut);
        animators.play(islandFadeOut);

        return animators;
    }

    @Override
    protected void onAnimatorEnd(ViewGroup parent, ViewGroup child, Animator animator) {
        super.onAnimatorEnd(parent, child, animator);
        // The fades leave sun, moon, light, night mirror and shadow at their daytime alphas. These
        // values restore the night state the next play fades from, and hide the island until its
        // fade-in.
        sunView.setAlpha(0f);
        moonView.setAlpha(1f);
        lightView.setAlpha(1f);
        mirrorNightView.setAlpha(1f);
        shadowView.setAlpha(1f);
        islandLayout.setAlpha(0f);

        // The child is attached again by attachView in the next createAnimator call.
        parent.removeView(child);
    }

    private void bindGift(CachedAnimationAction cachedAction) {
        // Bitmaps are decoded from disk again on every play and are not cached in this class.
        IslandBitmaps islandBitmaps = loadBitmaps(cachedAction.getDirectory());
        mirrorNightView.setImageBitmap(islandBitmaps.mirrorNight);
        mirrorMorningView.setImageBitmap(islandBitmaps.mirrorMorning);
        coconutTree2View.setImageBitmap(islandBitmaps.coconutTree2);
        houseView.setImageBitmap(islandBitmaps.house);
        coconutTree1View.setImageBitmap(islandBitmaps.coconutTree1);
        langView.setImageBitmap(islandBitmaps.lang);
        lightView.setImageBitmap(islandBitmaps.light);
        shipView.setImageBitmap(islandBitmaps.ship);
        sunView.setImageBitmap(islandBitmaps.sun);
        moonView.setImageBitmap(islandBitmaps.moon);
        seagull2View.setImageBitmap(islandBitmaps.seagull2);
        seagull1View.setImageBitmap(islandBitmaps.seagull1);
        shadowView.setImageBitmap(islandBitmaps.shadow);

        // 文字战渲染

        senderNameView.setText(cachedAction.getSenderName());
        giftNameView.setText(cachedAction.getGiftName());
    }

    private IslandBitmaps loadBitmaps(File directory) {
        // Each layer is read from a fixed file name directly inside the action's directory, for
        // example <dir>/coconut_tree_1.png.
        File coconutTree1 = new File(directory.getAbsoluteFile() + File.separator + "coconut_tree_1.png");
        File coconutTree2 = new File(directory.getAbsoluteFile() + File.separator + "coconut_tree_2.png");
        File house = new File(directory.getAbsoluteFile() + File.separator + "house.png");
        File lang = new File(directory.getAbsoluteFile() + File.separator + "lang.png");
        File light = new File(directory.getAbsoluteFile() + File.separator + "light.png");
        File mirrorMorning = new File(directory.getAbsoluteFile() + File.separator + "mirror_morning.png");
        File mirrorNight = new File(directory.getAbsoluteFile() + File.separator + "mirror_night.png");
        File moon = new File(directory.getAbsoluteFile() + File.separator + "moon.png");
        File seagull1 = new File(directory.getAbsoluteFile() + File.separator + "seagull_1.png");
        File seagull2 = new File(directory.getAbsoluteFile() + File.separator + "seagull_2.png");
        File shadow = new File(directory.getAbsoluteFile() + File.separator + "shadow.png");
        File ship = new File(directory.getAbsoluteFile() + File.separator + "ship.png");
        File sun = new File(directory.getAbsoluteFile() + File.separator + "sun.png");

        IslandBitmaps bitmaps = new IslandBitmaps();
        // BitmapFactory.decodeFile returns null for a missing or undecodable file. That null is
        // then passed to setImageBitmap, which leaves the view with no image, and the play goes
        // on.
        bitmaps.coconutTree1 = BitmapFactory.decodeFile(coconutTree1.getAbsolutePath());
        bitmaps.coconutTree2 = BitmapFactory.decodeFile(coconutTree2.getAbsolutePath());
        bitmaps.house = BitmapFactory.decodeFile(house.getAbsolutePath());
        bitmaps.lang = BitmapFactory.decodeFile(lang.getAbsolutePath());
        bitmaps.light = BitmapFactory.decodeFile(light.getAbsolutePath());
        bitmaps.mirrorMorning = BitmapFactory.decodeFile(mirrorMorning.getAbsolutePath());
        bitmaps.mirrorNight = BitmapFactory.decodeFile(mirrorNight.getAbsolutePath());
        bitmaps.moon = BitmapFactory.decodeFile(moon.getAbsolutePath());
        bitmaps.seagull1 = BitmapFactory.decodeFile(seagull1.getAbsolutePath());
        bitmaps.seagull2 = BitmapFactory.decodeFile(seagull2.getAbsolutePath());
        bitmaps.shadow = BitmapFactory.decodeFile(shadow.getAbsolutePath());
        bitmaps.ship = BitmapFactory.decodeFile(ship.getAbsolutePath());
        bitmaps.sun = BitmapFactory.decodeFile(sun.getAbsolutePath());
        return bitmaps;
    }

    // 1 小船波浪动画
    private Animator createWaveAnimator() {
        // Both bobbing animators last 8000 ms, so this set also lasts 8000 ms.
        Animator langAnimator = createLangBobAnimator();
        Animator shipAnimator = createShipBobAnimator();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(langAnimator).with(shipAnimator);
        return animatorSet;
    }

    private Animator createLangBobAnimator() {
        // The lang layer moves 12 dp between two heights above mid-screen. For example, with a
        // 2000 px screen and 2 px per dp, y is 1000 and the keyframes swap between 956 and 980.
        float y = 0.5f * ScreenUtils.getScreenHeight(mContext);
        ObjectAnimator lang = ObjectAnimator.ofFloat(langView, "y",
                y - ScreenUtils.dpToPx(mContext,22),
                y - ScreenUtils.dpToPx(mContext,10),
                y - ScreenUtils.dpToPx(mContext, 22),
                y - ScreenUtils.dpToPx(mContext, 10),
                y - ScreenUtils.dpToPx(mContext, 22),
                y - ScreenUtils.dpToPx(mContext, 10),
                y - ScreenUtils.dpToPx(mContext, 22),
                y - ScreenUtils.dpToPx(mContext, 10),
                y - ScreenUtils.dpToPx(mContext, 22));
        // Nine keyframes give eight segments, so with linear timing each rise or fall takes
        // exactly 1000 ms. The layer ends where it started.
        lang.setInterpolator(new LinearInterpolator());
        lang.setDuration(8000);
        return lang;
    }

    private Animator createShipBobAnimator() {
        // The ship is centred 70 dp below mid-screen and dips 8 dp up, then 8 dp down, then
        // returns to centre. That is three segments of about 2667 ms each.
        float y = 0.5f * ScreenUtils.getScreenHeight(mContext) + ScreenUtils.dpToPx(mContext, 70);

        ObjectAnimator ship = ObjectAnimator.ofFloat(shipView, "y",
                y,
                y - ScreenUtils.dpToPx(mContext, 8),
                y + ScreenUtils.dpToPx(mContext, 8),
                y);
        // No interpolator is set, so the animator's default easing applies here, unlike the linear
        // lang bob.
        ship.setDuration(8000);

        return ship;
    }

    // 2 摇椰子树动画
    private Animator createTreeSwayAnimator() {
        Animator t1Animator = createTree1Rotation();
        Animator t2Animator = createTree2Rotation();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(t1Animator).with(t2Animator);
        return animatorSet;
    }

    private Animator createTree2Rotation() {
        // The sway is relative to the rotation the view has when the animator is built, and it
        // ends back at that angle. Tree 2 swings ±10° and tree 1 swings ±20°, each over 6000 ms.
        float rotation = coconutTree2View.getRotation();
        ObjectAnimator tree2 = ObjectAnimator.ofFloat(coconutTree2View, "rotation",
                rotation,
                rotation - 10f,
                rotation + 10f,
                rotation);
        tree2.setDuration(6000);
        return tree2;
    }

    private Animator createTree1Rotation() {
        float rotation = coconutTree1View.getRotation();
        ObjectAnimator tree1 = ObjectAnimator.ofFloat(coconutTree1View, "rotation",
                rotation,
                rotation - 20f,
                rotation + 20f,
                rotation);
        tree1.setDuration(6000);
        return tree1;
    }

    // 3 海鸥动画
    private Animator createSeagullAnimator() {
        Animator s1Animator = createSeagull1Flight();
        Animator s2Animator = createSeagull2Flight();
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(s1Animator).with(s2Animator);
        return animatorSet;
    }

    private Animator createSeagull1Flight() {
        // Both gulls take the same horizontal path. They start 76 dp left of the parent's left
        // edge and drift a further 75 dp left over 9000 ms.
        float x = -ScreenUtils.dpToPx(mContext, 76);
        // Base height is 200 dp above mid-screen. For example, with a 2000 px screen and 2 px per
        // dp, y is 600 px.
        float y = 0.5f * ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dpToPx(mContext, 200);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x",
                x,
                x - ScreenUtils.dpToPx(mContext, 75));
        // Four y keyframes split the 9000 ms into three 3000 ms segments. Seagull 1 climbs
        // steadily from y+25 dp to y-50 dp.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y",
                y + ScreenUtils.dpToPx(mContext, 25),
                y,
                y - ScreenUtils.dpToPx(mContext, 25),
                y - ScreenUtils.dpToPx(mContext, 50));
        // Both property holders run on one animator, so x and y share the same timing and easing.
        ObjectAnimator s1 = ObjectAnimator.ofPropertyValuesHolder(seagull1View, pvhX, pvhY);
        s1.setDuration(9000);
        return s1;
    }

    private Animator createSeagull2Flight() {
        float x = -ScreenUtils.dpToPx(mContext, 76);
        float y = 0.5f * ScreenUtils.getScreenHeight(mContext) - ScreenUtils.dpToPx(mContext, 200);
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x",
                x,
                x - ScreenUtils.dpToPx(mContext, 75));
        // Five keyframes give four 2250 ms segments. Seagull 2 climbs from y+12 dp to y-50 dp,
        // dips back to y-25 dp, then climbs to y-50 dp again.
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y",
                y + ScreenUtils.dpToPx(mContext, 12),
                y,
                y - ScreenUtils.dpToPx(mContext, 50),
                y - ScreenUtils.dpToPx(mContext, 25),
                y - ScreenUtils.dpToPx(mContext, 50));
        ObjectAnimator s2 = ObjectAnimator.ofPropertyValuesHolder(seagull2View, pvhX, pvhY);
        s2.setDuration(9000);
        return s2;
    }

    // 4 渐变动画
    private Animator createFadeAnimator() {
        // Five 3000 ms alpha fades run together to turn the scene from night to day.
        Animator shadowAnimator = createShadowFade();
        Animator mirrorNightAnimator = createMirrorNightFade();
        Animator moonAnimator = createMoonFade();
        Animator sunAnimator = createSunFade();
        Animator lightAnimator = createLightFade();
        AnimatorSet animatorSet = new AnimatorSet();
        //3秒之后再渐变，前3秒静止不动
        animatorSet.play(mirrorNightAnimator)
                .with(moonAnimator)
                .with(sunAnimator)
                .with(lightAnimator)
                .with(shadowAnimator)
                .after(3000);
        return animatorSet;
    }

    private Animator createShadowFade() {
        ObjectAnimator shadow = ObjectAnimator.ofFloat(shadowView, "alpha", 1f, 0f);
        shadow.setDuration(3000);
        return shadow;
    }

    private Animator createMirrorNightFade() {
        ObjectAnimator mirrorNight = ObjectAnimator.ofFloat(mirrorNightView, "alpha", 1f, 0f);
        mirrorNight.setDuration(3000);
        return mirrorNight;
    }

    private Animator createMoonFade() {
        ObjectAnimator moon = ObjectAnimator.ofFloat(moonView, "alpha", 1f, 0f);
        moon.setDuration(3000);
        return moon;
    }

    private Animator createSunFade() {
        // The sun is the only layer that fades in (0 to 1); the moon, light, night mirror and
        // shadow fade out.
        ObjectAnimator sun = ObjectAnimator.ofFloat(sunView, "alpha", 0f, 1f);
        sun.setDuration(3000);
        return sun;
    }

    private Animator createLightFade() {
        ObjectAnimator light = ObjectAnimator.ofFloat(lightView, "alpha", 1f, 0f);
        light.setDuration(3000);
        return light;
    }

    // 5 Island淡入淡出
    private Animator createIslandFadeIn() {
        // The island layout goes from invisible to opaque in 1000 ms before any scene motion
        // starts.
        ObjectAnimator islandFadeIn = ObjectAnimator.ofFloat(islandLayout, "alpha", 0f, 1f);
        islandFadeIn.setDuration(1_000);
        return islandFadeIn;
    }

    private Animator createIslandFadeOut() {
        // The fade-out takes 1000 ms and leaves the layout at alpha 0, which matches the value
        // onAnimatorEnd sets.
        ObjectAnimator islandFadeOut = ObjectAnimator.ofFloat(islandLayout, "alpha", 1f, 0f);
        islandFadeOut.setDuration(1_000);
        return islandFadeOut;
    }

    @Override
    protected int getLayoutId() {
        // The ids that bindViews looks up are expected in this layout. findViewById returns null
        // for a missing id, and bindGift would then throw.
        return R.layout.view_gift_island;
    }

    /**
     * Holds one decoded bitmap per scene layer. A field stays null when its file could not be
     * decoded.
     */
    private class IslandBitmaps {
        Bitmap coconutTree1;
        Bitmap coconutTree2;
        Bitmap house;
        Bitmap lang;
        Bitmap light;
        Bitmap mirrorMorning;
        Bitmap mirrorNight;
        Bitmap moon;
        Bitmap seagull1;
        Bitmap seagull2;
        Bitmap shadow;
        Bitmap ship;
        Bitmap sun;
    }
}
