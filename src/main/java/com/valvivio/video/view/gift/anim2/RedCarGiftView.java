/*
 * Plays a frame-by-frame gift from numbered PNGs in the action's cached directory, with timing
 * read from an animation.json file in that directory. createDrawable reads the file into the type
 * and duration2 fields, derives a per-frame time and fills an AnimationDrawable. getRepeatCount
 * and getDuration parse those same fields later, so createDrawable must run before them. onPrepare
 * attaches the container kept by bindViews and writes the names. The child view is removed from
 * the parent both in onAnimatorEnd and in onPlayEnd.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.net.FileTextUtil;
import com.valvivio.video.utils.BitmapUtil;
import com.valvivio.video.utils.FileUtil;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import java.io.File;

public class RedCarGiftView extends RxGiftWorker {

    private ImageView redCarImage;
    private AnimationDrawable frameAnimation;
    private Context context;
    private TextView senderNameView;
    private TextView giftNameView;
    private ViewGroup container;
    private String dirPath;
    /**
     * These are raw strings from animation.json. They are empty before the first read and keep
     * their previous values if a later directory has no animation.json.
     */
    private String type = "";
    private String duration2 = "";

    public RedCarGiftView(ViewGroup parent) {
        super(parent);
        context = parent.getContext();
    }

    @Override
    protected boolean supportsType(AnimType type) {
        return type == AnimType.AUTOPLAY;
    }

    @Override
    protected void bindViews(ViewGroup parent) {
        container =  parent;
        redCarImage = parent.findViewById(R.id.iv_red_car);
        senderNameView = parent.findViewById(R.id.sender_name_tv);
        giftNameView = parent.findViewById(R.id.gift_name_tv);

    }

    @Override
    protected AnimationDrawable createDrawable(ViewGroup parent, ViewGroup child, Action act) {
        action = act;
        CachedAnimationAction cachedAction = (CachedAnimationAction) action;
        dirPath = cachedAction.getDirectory().getAbsoluteFile().getPath();


        File file = new File(cachedAction.getDirectory().getAbsoluteFile().getPath());

        File imgFiles[] = file.listFiles();
        int frameDuration;
        // This counts every entry in the directory, including animation.json, not only the frame
        // images.
        int numberOfFrames = imgFiles.length;

        File jsonfiles[] = file.listFiles();
        // Any number of animation.json matches overwrites the fields. With none, duration2 may
        // still be empty, and Double.parseDouble then throws NumberFormatException.
        for (File f : jsonfiles) {
            if (f.isFile()) {
                if ("animation.json".equals(f.getName())) {
                    duration2 = FileTextUtil.parseDuration(FileUtil.readFileToString(f.getAbsolutePath()));
                    type = FileTextUtil.parseType(FileUtil.readFileToString(f.getAbsolutePath()));
                }
            }
        }

        // Example: duration "3" with 31 directory entries. Type "1" gives 3000/31 − 4 ≈ 92.8, cast
        // to 92 ms. Type "2" gives 2100/31 − 4 ≈ 63.7, cast to 63 ms.
        if (type.equals("2")){
            frameDuration = (int) ((Double.parseDouble(duration2)*700)/imgFiles.length-4);
        }else {
            frameDuration = (int) ((Double.parseDouble(duration2)*1000)/imgFiles.length-4);
        }


        frameAnimation = new AnimationDrawable();

        // A freshly created drawable has no frames, so this check passes and the loop runs.
        if (frameAnimation.getNumberOfFrames() < 50) {
            for (int i = 0; i < numberOfFrames; i++) {
                // Frames are looked up as img0.png, img1.png and so on, up to numberOfFrames − 1.
                File file2 = new File(cachedAction.getDirectory().getAbsoluteFile() + File.separator + "img" + i + ".png");
                try {
                    Bitmap frameBmp = BitmapUtil.decodeBitmap(file2.getAbsolutePath());
                    // A frame whose decode returns null or throws is skipped, so the drawable can
                    // hold fewer frames than numberOfFrames.
                    if(frameBmp !=null) {
                        frameAnimation.addFrame(new BitmapDrawable(context.getResources(), frameBmp), frameDuration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return frameAnimation;
    }

    @Override
    protected int getRepeatCount() {
        // The type string read from animation.json is parsed as the repeat count, and an empty or
        // non-integer value throws.
        return Integer.parseInt(type);
    }

    @Override
    protected long getDuration() {
        // The duration is in seconds and is converted to milliseconds; "2.5" gives 2500. Type "2"
        // does not scale it by 0.7 as the frame timing does.
        return (long) (Double.parseDouble(duration2) * 1000);
    }

    @Override
    protected void onPrepare(Action action) {
        super.onPrepare(action);
        // container is the parent that bindViews received, so bindViews must have run first.
        attachView(container);
        bindText((CachedAnimationAction) action);
    }

    @Override
    protected Animator createAnimator(ViewGroup parent, ViewGroup child, Action action) {
        // No property animator is built here; this class supplies its playback frames through
        // createDrawable.
        return null;
    }


    @Override
    protected ImageView getImageView() {
        return redCarImage;
    }

    @Override
    protected void onAnimatorEnd(ViewGroup parent, ViewGroup child, Animator animator) {
        super.onAnimatorEnd(parent, child, animator);
        parent.removeView(child);//移除Ui
    }

    @Override
    protected void onPlayEnd(ViewGroup parent, ViewGroup child) {
        super.onPlayEnd(parent, child);
        // This removes the same child that onAnimatorEnd removes.
        parent.removeView(child);

    }

    private void bindText(CachedAnimationAction action) {
        // 文字战渲染
        senderNameView.setText(action.getSenderName());
        giftNameView.setText(action.getGiftName());
    }

    @Override
    public Action getAction() {
        // Returns the action last stored by createDrawable.
        return action;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_redcar;
    }
}
