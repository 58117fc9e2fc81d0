/*
 * Shows the red car gift for CAR_RED actions. It attaches the inflated layout, fills in the sender
 * and gift names, and builds an AnimationDrawable from numbered PNG frames in the action's cached
 * directory. DrawableGiftWorker.play calls createDrawable on the main looper. onPlayEnd takes the
 * layout off the parent when the timed play ends.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import java.io.File;

public class RedCarWorker extends DrawableGiftWorker {

    private ImageView carImage;
    private TextView senderNameView;
    private TextView giftNameView;
    private Context context;

    public RedCarWorker(ViewGroup parent) {
        super(parent);
        this.context = parent.getContext();
    }

    @Override
    protected boolean supportsType(AnimType type) {
        return type == AnimType.CAR_RED;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_redcar;
    }

    @Override
    protected void bindViews(ViewGroup itemView) {
        carImage = itemView.findViewById(R.id.iv_red_car);
        senderNameView= itemView.findViewById(R.id.sender_name_tv);
        giftNameView = itemView.findViewById(R.id.gift_name_tv);
    }

    @Override
    protected AnimationDrawable createDrawable(ViewGroup parent, ViewGroup itemView, Action action) {
        attachView((View) itemView);

        // The action must be a CachedAnimationAction; any other type fails this cast.
        CachedAnimationAction cachedAnimationAction=(CachedAnimationAction) action;
        bindData(cachedAnimationAction);
        // listFiles returns null when the directory is missing or unreadable, and then no frames
        // are added.
        File[] files=new File(cachedAnimationAction.getDirectory().getAbsoluteFile().getPath()).listFiles();

        carImage.setImageResource(R.drawable.myloading);
        AnimationDrawable carAni = (AnimationDrawable) carImage.getDrawable();
        File file;
        if(files != null && carAni.getNumberOfFrames()<50){
            // Adds one frame for each file except three, read by name: a directory of 40 files
            // gives img0.png to img36.png, 37 frames of 80 ms each, about 2.96 seconds.
            for (int i = 0; i <files.length-3 ; i++) {
                file = new File(cachedAnimationAction.getDirectory().getAbsoluteFile()+File.separator+"img"+i+".png");
                Bitmap bitmap ;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;
                // ALPHA_8 keeps one byte per pixel and stores only the alpha channel.
                options.inPreferredConfig =Bitmap.Config.ALPHA_8;
                //设置GC可自动回收
                options.inPurgeable = true;
                options.inInputShareable = true;
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(),options);

                BitmapDrawable  bitmapDrawable=new BitmapDrawable(context.getResources(),bitmap);
                carAni.addFrame(bitmapDrawable, 80);
            }
        }

        return carAni;
    }

    @Override
    protected void onAnimatorEnd(ViewGroup parent, ViewGroup itemView, Animator animator) {
        super.onAnimatorEnd(parent, itemView, animator);
        // Removes the same layout that createDrawable attached.
        parent.removeView(itemView);

    }

    @Override
    protected void onPlayEnd(ViewGroup parent, ViewGroup itemView) {
        super.onPlayEnd(parent, itemView);
        // Called by message 100 in DrawableGiftWorker, so the layout leaves the parent when the
        // timed play ends.
        parent.removeView(itemView);
    }

    private void bindData(CachedAnimationAction animationAction) {
        senderNameView.setText(animationAction.getSenderName());
        giftNameView.setText(animationAction.getGiftName());
    }

    @Override
    protected Animator createAnimator(ViewGroup parent, ViewGroup itemView, Action action) {
        // DrawableGiftWorker's final play never calls createAnimator, so returning null here has
        // no effect on playback.
        return null;
    }
}
