/*
 * Plays a frame-by-frame gift animation from image files stored on disk. play accepts only a
 * local-file action; prepareFrames sizes and places the image view from the canvas parameters,
 * collects and sorts the frame files for the first layer, and configures the shared
 * GiftFrameAnimator instance. Setup then goes through the animator's post2, which attaches the
 * view, stamps the action with its total duration, starts the gift audio and starts playback. The
 * frame listener reports the loops left and restarts the audio on each loop, and ends early once
 * abort has set stopping. forceEnd removes the view, releases the player and counts down the latch
 * handed to play, on both the success and the failure path.
 */
package com.valvivio.video.view.gift.anim2;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.gift.GiftAudioManager;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.gift.GiftFrameAnimator;
import com.valvivio.video.view.gift.action.Action;
import com.valvivio.video.view.gift.action.LocalAnimationAction;
import com.valvivio.video.view.gift.action.type.AnimType;
import com.valvivio.video.view.gift.beans.AnimationParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class NewAutoPlayAnimation extends GiftWorker {


    /**
     * Length of one pass over all frames in milliseconds: frameInterval times the number of frame
     * files.
     */
    private int durationMs;

    /**
     * Milliseconds per frame, from 1000 / frameRate with integer division, e.g. 24 fps gives 41.
     */
    private int frameInterval;

    private FrameLayout.LayoutParams frameParams;
    private int frameWidth;
    private int frameHeight;
    private int canvasWidth;
    private int canvasHeight;

    /**
     * Taken from the action's priority and passed to the player as its loop count; the listener
     * later writes the remaining loops back into the priority.
     */
    private int sequenceId;
    private int playTimes;

    /**
     * Falls back to 15 when the parameters give no positive rate.
     */
    private int frameRate;


    private GiftFrameAnimator player;
    private ImageView animView;

    /**
     * Set by abort and cleared when a new playback starts, so an abort from an earlier play cannot
     * end this one.
     */
    private boolean stopping;
    /**
     * Counted down by forceEnd so that a caller waiting on it is released.
     */
    private CountDownLatch latch;
    private Action currentAction;

    private Context context;

    private ViewGroup container;
    //region Frame Listener
    private GiftFrameAnimator.FrameListener frameListener;

    public NewAutoPlayAnimation(ViewGroup parent) {
        super(parent);

        this.context = parent.getContext();

        // Built once and handed to the player on each prepareFrames call.
        frameListener = new GiftFrameAnimator.FrameListener() {
            @Override
            public void onLoopsLeft(int remains) {
                if (callback != null) {
                    callback.setDuration(remains);
                }
                // The remaining loop count replaces the action's priority, so the priority shrinks
                // as the loops play.
                action.setPriority(remains);

                // Audio is paused and then started again for the current action, so the sound
                // restarts at each loop.
                GiftAudioManager.pause();
                GiftAudioManager.playGift(currentAction);
                // An abort only takes effect here at a loop boundary, so the loop that is running
                // finishes first.
                if (stopping) {
                    forceEnd();
                }


            }

            @Override
            public void onLoopCompleted() {
            }

            @Override
            public void onFinished() {

                // Normal completion goes through the same teardown as an abort, so the latch is
                // counted down in both cases.
                forceEnd();
            }
        };
    }


    @Override
    protected boolean supportsType(AnimType type) {

        return type == AnimType.NEWAUTOPLAY;
    }

    @Override
    protected void bindViews(ViewGroup container) {
        this.container = container;
        // Only stored here; the container is attached later, inside the runnable posted from play.
        animView = container.findViewById(R.id.iv_anim);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_new_frame_gift_layout;
    }

    @Override
    protected Animator createAnimator(ViewGroup container, ViewGroup overlay, Action action) {
        // No property animator is used; frames are driven by GiftFrameAnimator instead.
        return null;
    }

    @Override
    public void play(final Action action, CountDownLatch latch) {
        this.latch = latch;
        currentAction = action;
        // A non-local action or a failed frame setup ends at once so the latch is released; an
        // enabled action is then posted on the EventBus with message code 45.
        if (!(action instanceof LocalAnimationAction)
                || !prepareFrames((LocalAnimationAction) action)) {
            forceEnd();

            if (action != null && action.isEnabled()) {
                EventBusMessage eventBusMessage = new EventBusMessage(45, action);
                EventBus.getDefault().post(eventBusMessage);
            }


            return;
        }
        player = GiftFrameAnimator.getInstance();
        // View setup, audio and playback start are queued through the player's post2 instead of
        // running inline.
        player.post2(new Runnable() {
            @Override
            public void run() {
                stopping = false;
                animView.setLayoutParams(frameParams);
                attachView(container);
                NewAutoPlayAnimation.this.action = action;
                // Example at the default 15 fps with 30 frames and 3 play times: frameInterval is
                // 66, durationMs is 1980, and the timestamp is 1980 * 3 = 5940.
                action.setTimestamp(durationMs * playTimes);
                GiftAudioManager.playGift(action);
                startPlayer();

            }
        });

    }

    private void startPlayer() {
        // Returns quietly if release has already cleared the player before the posted runnable
        // runs.
        if (player == null) {
            return;
        }
        player.start();
    }


    /**
     * Returns false when the directory is missing or is not a directory, the layer key is empty,
     * or no file name starts with the key. The layout is applied before these checks, so frame
     * geometry is updated even when it fails.
     */
    private boolean prepareFrames(LocalAnimationAction action) {
        sequenceId = action.getPriority();
        File directory = action.getDirectory();

        String key = getLayerKey(action.getParameters());
        this.playTimes = getPlayTimes(action.getParameters());
        this.frameRate = getFrameRate(action.getParameters());


        if (action.getParameters() != null) {
            applyCanvasLayout(action.getParameters());
        }

        if (directory == null || !directory.exists() || !directory.isDirectory()
                || TextUtils.isEmpty(key)) {
            return false;
        }

        File[] files = directory.listFiles();
        List<String> candidates = new ArrayList<>();
        for (File f : files) {
            // Prefix match on the file name, e.g. key "layer0" picks up "layer0_001.png".
            if (f.getName().startsWith(key)) {
                candidates.add(f.getAbsolutePath());
            }
        }

        if (candidates.size() <= 0) {
            return false;
        }

        // Plain lexicographic order, so "f10" sorts before "f2"; frame numbers in file names need
        // equal-width padding to play in sequence.
        Collections.sort(candidates, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareStrings((String) lhs, (String) rhs);
            }

            public int compareStrings(String str1, String str2) {

                return str1.compareTo(str2);

            }
        });

        frameInterval = 1000 / frameRate;
        durationMs = frameInterval * candidates.size();
        // prepareFrames is the one place that configures the player; bind hands it the view and
        // the ordered file paths.
        player = GiftFrameAnimator.getInstance();
        player.setFrameDelay(frameInterval);
        player.setRepeatCount(playTimes);
        player.setLoops(sequenceId);
        player.setListener(frameListener);
        player.bind(animView, candidates);

        return true;
    }

    private String getLayerKey(AnimationParameters parameters) {
        if (parameters == null || parameters.getLayers() == null
                || parameters.getLayers().size() <= 0) {
            // With no layers, the key falls back to "layer0".
            return "layer0";
        }
        return parameters.getLayers().get(0).getKey();
    }

    private int getPlayTimes(AnimationParameters parameters) {
        if (parameters == null || parameters.getPlayTimes() <= 0) {
            // Missing or non-positive play times count as a single play.
            return 1;
        }
        return parameters.getPlayTimes();
    }

    private int getFrameRate(AnimationParameters parameters) {
        if (parameters == null || parameters.getFrameRate() <= 0) {
            return 15;
        }

        return parameters.getFrameRate();
    }


    /**
     * Relative sizes and positions are fractions of the parent's measured size. Explicit width and
     * height win, then one side with the aspect ratio (height over width), otherwise the frame
     * fills the parent.
     */
    private void applyCanvasLayout(AnimationParameters parameters) {
        double relWidth = parameters.getCanvas().getSize().getRelativeWidth();
        double relHeight = parameters.getCanvas().getSize().getRelativeHeight();
        double ratio = parameters.getCanvas().getSize().getAspectRatio();

        double anchorX = parameters.getCanvas().getPosition().getAnchorPointX();
        double anchorY = parameters.getCanvas().getPosition().getAnchorPointY();
        double relX = parameters.getCanvas().getPosition().getX();
        double relY = parameters.getCanvas().getPosition().getY();


        // Measured sizes are 0 before the parent's first measure pass, which would give zero-sized
        // frames.
        canvasWidth = parent.getMeasuredWidth();
        canvasHeight = parent.getMeasuredHeight();


        if (relWidth > 0 && relHeight > 0) {
            frameWidth = (int) (relWidth * canvasWidth);
            frameHeight = (int) (relHeight * canvasHeight);
        } else if (relWidth > 0 && ratio > 0) {
            frameWidth = (int) (relWidth * canvasWidth);
            frameHeight = (int) (frameWidth * ratio);
        } else if (relHeight > 0 && ratio > 0) {
            frameHeight = (int) (relHeight * canvasHeight);
            frameWidth = (int) (frameHeight / ratio);
        } else {
            frameWidth = canvasWidth;
            frameHeight = canvasHeight;
        }

        frameParams = new FrameLayout.LayoutParams(frameWidth, frameHeight);
        // A side equal to the parent's size becomes MATCH_PARENT, so it follows later size changes
        // of the parent.
        if (frameWidth == canvasWidth && frameHeight == canvasHeight) {
            frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            frameParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (frameWidth == canvasWidth) {
            frameParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (frameHeight == canvasHeight) {
            frameParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            frameParams.width = frameWidth;
            frameParams.height = frameHeight;
        }

        // Anchor values are fractions of the frame itself: relX 0.5 with anchorX 0.5, a 1080
        // parent and a 540 frame gives 540 - 270 = 270, centring the frame horizontally.
        int leftMargin = (int) (relX * canvasWidth - anchorX * frameWidth);
        int topMargin = (int) (relY * canvasHeight - anchorY * frameHeight);
        frameParams.leftMargin = leftMargin;
        frameParams.topMargin = topMargin;
    }


    @Override
    public void abort() {
        // Only sets a flag; the frame listener ends playback at the next loop boundary.
        stopping = true;
    }

    @Override
    public void forceEnd() {
        try {
            release();
        } finally {

            if (latch != null) {
                latch.countDown();
            }
        }

    }

    public void release() {


        // The container is removed only while it is attached.
        if (container != null && container.getParent() != null) {
            parent.removeView(container);
        }

        if (player != null) {
            // The player is the shared GiftFrameAnimator instance; it is released and the
            // reference dropped, so startPlayer then does nothing.
            player.release();
            player = null;
        }
    }

    @Override
    public Action getAction() {
        // Logs the current action on every call.
        Logger2.error("Worker getAction", "mAction== " + action);
        return action;
    }


}
