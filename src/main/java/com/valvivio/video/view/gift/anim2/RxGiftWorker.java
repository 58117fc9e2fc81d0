/*
 * Plays a gift as an AnimationDrawable that is built on an io thread and started on the main
 * thread, replaying it once per unit of the action's priority. play resets remaining and aborted
 * and builds the drawable through createDrawable; message 111 then completes the Observable so
 * that startDrawable runs on the main thread. startDrawable starts the frames and the gift audio
 * and schedules message 112, which either replays through 113 or calls forceEnd. forceEnd's
 * message 100 calls onPlayEnd, counts down latch2 and recycles the frame bitmaps. Subclasses
 * supply the drawable, the ImageView and the prepare and end hooks.
 */
package com.valvivio.video.view.gift.anim2;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivio.video.activity_new.gift.GiftAudioManager;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.view.gift.action.Action;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Subscriber;

public abstract class RxGiftWorker extends GiftWorker {
    private AnimationDrawable drawable;
    private RxHandler handler3;
    private Subscriber<? super String> subscriber;
    private CountDownLatch latch2;
    private long duration;
    private int repeatState;//保存重播的次数

    /**
     * Passes still to play; message 112 counts it down and message 113 copies it back into the
     * action's priority.
     */
    private int remaining;

    protected int getRepeatCount() {
        return 1;
    }

    protected long getDuration() {
        return 4220;
    }

    public RxGiftWorker(ViewGroup parent) {
        super(parent);

        // Bound to the looper of the constructing thread; messages 100 through 113 are all handled
        // there.
        handler3 = new RxHandler(this);
    }

    private static class RxHandler extends Handler {
        private SoftReference<RxGiftWorker> reference;

        public RxHandler(RxGiftWorker worker) {
            reference = new SoftReference<>(worker);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            RxGiftWorker worker = reference.get();
            if (worker == null) return;

            switch (msg.what) {
                case 100: {

                    if (worker.parent != null && worker.itemView != null &&
                            worker.latch2 != null && worker.drawable != null) {
                        worker.onPlayEnd(worker.parent, worker.itemView);
                        worker.latch2.countDown();
                        // Recycled bitmaps can't be drawn again, so the drawable is dropped right
                        // after.
                        worker.recycleFrames(worker.drawable);
                        worker.drawable = null;
                    }
                    break;
                }
                // Same set-up as startDrawable, but it schedules message 100 directly after the
                // duration, with no replay and no audio.
                case 110: {//加载播放动画
                    worker.onPrepare(worker.action);
                    worker.repeatState = worker.getRepeatCount();
                    ImageView toShowImage = worker.getImageView();
                    if (worker.drawable != null) {
                        toShowImage.setImageDrawable(worker.drawable);
                        if (worker.repeatState == 2) {//无限循环

                            worker.duration = worker.getDuration();
                            worker.drawable.setOneShot(false);
                        } else {
                            worker.duration = worker.getDuration();
                            worker.drawable.setOneShot(true);
                        }

                        worker.drawable.start();

                        worker.handler3.sendEmptyMessageDelayed(100, worker.duration);

                    }


                    break;
                }
                case 111: {
                    if (worker.subscriber != null) {
                        // This completion is observed on the main thread, where onCompleted calls
                        // startDrawable.
                        worker.subscriber.onCompleted();
                    }
                    break;
                }
                case 112: {
                    // Worked case with priority 3: the first 112 leaves 2 and replays through 113,
                    // the second leaves 1 and replays, the third leaves 0 and calls forceEnd, so
                    // three passes play. Priority 0 or 1 plays once.
                    worker.remaining--;
                    Logger2.error("MSG_NEXT_ANIMTAION", "worker.count==" + worker.remaining + " worker.mIsAbort==" + worker.aborted);
                    if (worker.remaining > 0 && !worker.aborted) {
                        sendEmptyMessage(113);

                    } else {
                        worker.forceEnd();


                    }

                    if (worker.action != null && TextUtils.isEmpty(worker.action.getLabel())) {
                        // Pauses audio after each pass for unlabelled actions, including passes
                        // that are then replayed.
                        GiftAudioManager.pause();
                    }
                    break;
                }
                case 113: {
                    worker.startDrawable(worker.action);
                    // Runs after startDrawable, so the priority shows the passes left once this
                    // pass has started.
                    worker.action.setPriority(worker.remaining);
                    break;
                }
            }
        }

    }

    protected void recycleFrames(AnimationDrawable anim) {

        if (anim != null) {

            // An exception stops the loop but is caught here, so message 100 still clears the
            // drawable.
            try {
                int size = anim.getNumberOfFrames();

                for (int i = 0; i < size; i++) {
                    Drawable d = anim.getFrame(i);
                    if (d instanceof BitmapDrawable) {

                        Bitmap bmp = ((BitmapDrawable) d).getBitmap();
                        if (bmp != null) {
                            bmp.recycle();

                        }
                    }
                }

            } catch (Exception e) {

            }

        }
    }

    /**
     * Called from message 100 and from startDrawable when there is no drawable.
     */
    protected void onPlayEnd(ViewGroup parent, ViewGroup itemView) {
    }

    protected void onPrepare(Action action) {
    }

    protected AnimationDrawable createDrawable(ViewGroup parent, ViewGroup itemView, Action action) {
        return null;
    }

    @Override
    public final void play(final Action action, final CountDownLatch latch) {
        this.latch2 = latch;
        //总共播放的次数，handler中需要不停的减一，除完成外，搞个临时变量
        this.action = action;
        // Set before the type check, so remaining and aborted are reset even for an unsupported
        // action.
        remaining = action.getPriority();
        aborted = false;
        if (supportsType(action.getAnimType())) {

            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(final Subscriber<? super String> subscriber) {
                    //耗时操作
                    drawable = createDrawable(parent, itemView, action);
                    // createDrawable runs on an io thread, so it must not touch views; the
                    // subscriber is kept so that message 111 can complete it 150 ms later.
                    RxGiftWorker.this.subscriber = subscriber;
                    handler3.sendEmptyMessageDelayed(111, 150);


                }

            }).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                @Override
                public void onNext(String result) {
                }

                @Override
                public void onCompleted() {
                    startDrawable(action);

                }

                @Override
                public void onError(Throwable e) {
                    // An error from the io work counts the latch down without calling onPlayEnd or
                    // posting event 45.
                    latch.countDown();
                }
            });
        } else {
            latch.countDown();
            if (action != null && action.isEnabled()) {
                EventBusMessage message = new EventBusMessage(45, action);
                EventBus.getDefault().post(message);
            }

        }
    }

    /**
     * Must return a view whenever createDrawable returns a drawable, because startDrawable shows
     * the drawable in it.
     */
    protected ImageView getImageView() {
        return null;
    }


    @Override
    public void forceEnd() {
        super.forceEnd();
        // super.forceEnd does nothing here because this play never sets animator. Message 100 is
        // what ends the drawable. aborted keeps a pending message 112 from starting another pass.
        aborted = true;
        handler3.sendEmptyMessage(100);
    }

    public void startDrawable(Action action) {
        onPrepare(action);

        repeatState = getRepeatCount();
        ImageView toShowImage = getImageView();
        if (drawable != null) {
            toShowImage.setImageDrawable(drawable);
            // lianSong and remoteLianSong actions always loop, whatever getRepeatCount returns;
            // message 112 ends each pass by time.
            if (!TextUtils.isEmpty(action.getFilePath()) && action.getFilePath().equals("lianSong") ||
                    "remoteLianSong".equals(action.getFilePath())){
                duration = getDuration();
                drawable.setOneShot(false);

            }else {
                if (repeatState == 2) {//无限循环

                    duration = getDuration();
                    drawable.setOneShot(false);
                } else {
                    duration = getDuration();
                    drawable.setOneShot(true);
                }
            }



            drawable.start();
            if (parent.getContext() != null) {
                // The audio player gets the pass length through the action's timestamp.
                action.setTimestamp(duration);
                GiftAudioManager.playGift(action);

            }
            if (!TextUtils.isEmpty(action.getFilePath()) && action.getFilePath().equals("lianSong") ||
                    "remoteLianSong".equals(action.getFilePath())){
                handler3.sendEmptyMessageDelayed(112, duration);


            }else {
                // Other actions wait 500 ms past the duration: with the default 4220 ms, message
                // 112 arrives after 4720 ms.
                handler3.sendEmptyMessageDelayed(112, duration + 300 + 200);

            }




        } else {
            // No drawable, so no message 112 is scheduled. The play ends here, and enabled actions
            // are posted to the event bus as message 45.
            if (parent != null && itemView != null) {
                onPlayEnd(parent, itemView);
            }
            if (latch2 != null) {
                latch2.countDown();
            }
            if (action != null && action.isEnabled()) {
                EventBusMessage message = new EventBusMessage(45, action);
                EventBus.getDefault().post(message);
            }

        }
    }

}
