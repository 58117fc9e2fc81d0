/*
 * Animates gold coins thrown across a transparent SurfaceView on its own draw thread.
 * surfaceCreated starts a loop that, about every 20 ms, clears the canvas, draws each Coin,
 * advances it and drops coins that left the surface. It sometimes adds a new coin while fewer than
 * maxCoins fly and animation is enabled. surfaceChanged scales the asset image to the coin size
 * and records the surface size the coins move in. surfaceDestroyed stops and joins the thread,
 * then empties the list.
 */
package com.valvivio.video.view.luckyreward;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 抛金币动画的SurfaceView
 */
public class GoldCoinThrowView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Used by the draw thread in drawCoins and cleared in surfaceDestroyed only after that thread
     * has been joined.
     */
    private List<Coin> coins = new ArrayList<>();
    /**
     * volatile so the draw thread sees the false written by surfaceDestroyed and leaves its loop.
     */
    private volatile boolean running;
    private Thread drawThread;
    private int maxCoins;
    private SurfaceHolder holder;
    public static final Random random = new Random();
    private Bitmap coinBitmap;
    /**
     * sourceBitmap keeps the asset as loaded so each rescale starts from it; coinBitmap is the
     * scaled copy that is drawn, or null when loading failed.
     */
    private Bitmap sourceBitmap;
    private int width;
    private int height;
    private boolean animationEnabled;
    private Paint paint;

    /**
     * A coin starts near the right edge at about mid height, moves left by a fixed step each frame
     * and follows a parabola, thrown up at 14 times gravity. With a 1000 x 800 surface, x starts
     * at 900, stepX is 15 and gravity 2, so velocityY runs -28, -26, and so on. It peaks after 14
     * frames and usually falls out the bottom after about 38 frames. The 100 px size is used only
     * for placement and the finish test.
     */
    private static class Coin {
        float speed = 60;
        float x;
        float y;
        float stepX;
        float gravity;
        float velocityY;
        int angle;
        int size = 100;

        public Coin(int width, int height) {
            gravity = height / 400f;
            angle = random.nextInt(360);
            x = width - size;
            y = height / 2 - random.nextInt(size);
            stepX = x / speed;
            velocityY = -gravity * 14;
        }

        public void update() {
            x -= stepX;
            y += velocityY;
            velocityY += gravity;
        }

        public boolean isFinished(int width, int height) {
            // A coin is done once it passes either side or its 100 px box crosses the bottom; the
            // top is not checked.
            return x < 0 || x > width || y + size > height;
        }
    }

    public GoldCoinThrowView(Context context) {
        this(context, null);
    }

    public GoldCoinThrowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinThrowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holder = getHolder();
        holder.addCallback(this);
        //设置画布 背景透明
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
        // At most 10 coins are in flight at once.
        maxCoins = 10;
        animationEnabled = true;
        sourceBitmap = getBitmapFromAssets();
        coinBitmap = sourceBitmap;
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Starts a new draw thread for each surface; running is set first so the loop does not exit at
     * once, and the thread locks the holder passed here.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        running = true;
        this.holder = holder;
        drawThread = new Thread(drawRunnable);
        drawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // The coin becomes a square one tenth of the surface width, for example 108 px for 1080.
        // Each call scales the originally loaded bitmap.
        int bw = w / 10;
        int bh = bw;
        coinBitmap = scaleBitmap(sourceBitmap, bw, bh);
        this.width = w;
        this.height = h;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running and then joining waits for the loop to finish its current frame, so the
        // list is cleared only after the thread has stopped using it.
        running = false;
        try {
            drawThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag if the wait is interrupted.
            Thread.currentThread().interrupt();
        }
        coins.clear();
    }

    private Runnable drawRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame is padded to at least 20 ms, about 50 frames per second; the sleep
            // happens before the canvas is posted. Any exception, including a null canvas from
            // lockCanvas, is printed and the loop goes on.
            while (running) {
                Canvas canvas = null;
                try {
                    long start = System.currentTimeMillis();
                    canvas = holder.lockCanvas();
                    //清空画布 使之透明
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    drawCoins(canvas);
                    long use = System.currentTimeMillis() - start;
                    if (use < 20) {
                        Thread.sleep(20 - use);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        // Posting in finally returns a locked canvas even when drawing threw.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    };

    /**
     * Returns null when the asset cannot be opened or decoded or memory runs out; coinBitmap then
     * stays null and no coin is drawn.
     */
    private Bitmap getBitmapFromAssets() {
        AssetManager assetManager = getResources().getAssets();
        try (InputStream is = assetManager.open("image/gold_coin.png")) {
            return BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rotates about the source center, then scales into a new ARGB_4444 bitmap of exactly newWidth
     * x newHeight, e.g. a 200 px source to 108 px uses scale 0.54.
     */
    private Bitmap scaleBitmap(Bitmap inputBitmap, int newWidth, int newHeight, int angle) {
        Matrix matrix = new Matrix();
        float scaleX = (float)newWidth / inputBitmap.getWidth();
        float scaleY = (float)newHeight / inputBitmap.getHeight();
        matrix.postRotate(angle, inputBitmap.getWidth() / 2, inputBitmap.getHeight() / 2);
        matrix.postScale(scaleX, scaleY);
        Bitmap scaledBitmap =
                Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(scaledBitmap);
        canvas.drawBitmap(inputBitmap, matrix, null);
        return scaledBitmap;
    }

    private Bitmap scaleBitmap(Bitmap inputBitmap, int newWidth, int newHeight) {
        // coinBitmap is null only when the asset failed to load, and then nothing is scaled.
        if (coinBitmap == null) {
            return null;
        }
        return scaleBitmap(inputBitmap, newWidth, newHeight, 0);
    }

    /**
     * All coins are drawn at their current positions before being advanced, so a removed coin was
     * last shown at its final in-bounds position. A new coin is added with chance 2 in 8 per
     * frame, about one every four frames.
     */
    private void drawCoins(Canvas canvas) {
        for (Coin coin : coins) {
            if (coinBitmap != null) {
                canvas.drawBitmap(coinBitmap, coin.x, coin.y, null);
            }
        }
        //update
        Iterator<Coin> iterator = coins.iterator();
        while (iterator.hasNext()) {
            Coin coin = iterator.next();
            coin.update();
            if (coin.isFinished(width, height)) {
                iterator.remove();
            }
        }
        //add coins
        if (coins.size() < maxCoins && animationEnabled && random.nextInt(8) < 2) {
            coins.add(new Coin(width, height));
        }
    }

    /**
     * Disabling only stops new coins; coins already in flight finish their paths.
     */
    public void setAnimation(boolean enabled) {
        //绘画操作的开关
        this.animationEnabled = enabled;
    }
}
