package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.CachedAnimationAction;
import com.valvivio.video.view.gift.action.RemoteAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;

import java.io.File;

/**
 * Base of the gift workers that move the gift's picture along a path of their own (a plane
 * crossing, a falling meteor, ...). The picture is the remote gift image, or the first picture in
 * a cached gift's folder.
 */
abstract class MovingGiftAnimation extends NormalAnimation {

    private final AnimType type;

    MovingGiftAnimation(ViewGroup parent, AnimType type) {
        super(parent);
        this.type = type;
    }

    @Override
    protected boolean supportsType(AnimType animType) {
        return animType == type;
    }

    /** The motion of the picture, from its entry to its exit. */
    protected abstract Animator createMotion(ImageView view, int parentWidth, int parentHeight);

    @Override
    protected Animator createAnimator(ViewGroup container, ViewGroup overlay, Action action) {
        String source = null;
        if (action instanceof RemoteAnimationAction && ((RemoteAnimationAction) action).getAnimImage() != null) {
            source = ((RemoteAnimationAction) action).getAnimImage().getUrl();
        } else if (action instanceof CachedAnimationAction && ((CachedAnimationAction) action).getDirectory() != null) {
            File[] files = ((CachedAnimationAction) action).getDirectory().listFiles();
            if (files != null) {
                for (File file : files) {
                    String name = file.getName().toLowerCase();
                    if (file.isFile() && (name.endsWith(".png") || name.endsWith(".webp") || name.endsWith(".jpg"))) {
                        source = file.getAbsolutePath();
                        break;
                    }
                }
            }
        }
        if (source == null) {
            return null;
        }
        ImageLoader.loadImage(container.getContext(), animView, source);
        return createMotion(animView, container.getWidth(), container.getHeight());
    }
}
