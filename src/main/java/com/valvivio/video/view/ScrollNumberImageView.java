/*
 * Draws a non-negative integer as a row of digit bitmaps. The constructor picks one of three
 * bitmap sets by the hosting context and the channel flag, and records the digit size. setList
 * splits the number into digits, least significant first, and schedules a redraw. onDraw lays the
 * digits out right to left from that reversed list, centred vertically. After setDeviationFactor,
 * even and odd positions shift in opposite directions; resetDeviation centres them again.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.ccvideo.R;
import com.valvivio.video.activity.PlayerActivity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.utils.ChannelConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物数字
 */
public class ScrollNumberImageView extends View {

    /**
     * Eleven entries once loaded: indexes 0 to 9 are the digit images and index 10 is the x image;
     * a digit value is used directly as its index.
     */
    List<Bitmap> digitBitmaps = new ArrayList<>(11);

    /**
     * Digits of the value given to setList, least significant first.
     */
    List<Integer> digits = new ArrayList<>();
    List<Integer> rollerDigits = new ArrayList<>();

    /**
     * Size of digit image 0, used as the cell size for every digit, so all digit images are
     * expected to share it.
     */
    int digitWidth = 0;
    int digitHeight = 0;

    int xWidth = 0;
    int xHeight = 0;

    Rect dstRect = new Rect();
    Rect digitRect;
    Rect xSrcRect;
    Rect xDrawRect;

    Paint paint;

    //上下起伏因子
    private float deviationFactor = 1;
    //是否处于上下起伏状态
    private boolean deviating;

    public ScrollNumberImageView(Context context) {
        super(context);
        loadBitmaps(context);
    }

    public ScrollNumberImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps(context);
    }

    public ScrollNumberImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmaps(context);
    }

    /**
     * Fills rollerDigits only; no redraw is requested.
     */
    public void setRollerIntegerList(int integer) {
        rollerDigits.clear();
        addDigits(integer, rollerDigits);
    }

    public void setList(int integer) {
        digits.clear();
        addDigits(integer, digits);
        // postInvalidate queues the redraw, so this can be called from a non-UI thread.
        postInvalidate();
    }

    /**
     * Recursing on integer / 10 appends the ones digit first: 305 gives [5, 0, 3] and 0 gives [0].
     * Expects integer >= 0, because each entry indexes digitBitmaps in onDraw.
     */
    private void addDigits(int integer, List<Integer> list) {
        if (integer < 10) {
            list.add(integer);
            return;
        }
        list.add(integer % 10);
        addDigits(integer / 10, list);
    }


    private void loadBitmaps(Context context) {
        // PlayerActivity is checked before the channel flag, so it always gets the room set;
        // contexts that match no branch also fall back to that set.
        if (context instanceof PlayerActivity) {
            loadRoomBitmaps(context);
        } else if (ChannelConfig.isAlternateChannel()) {
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_0));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_1));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_2));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_3));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_4));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_5));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_6));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_7));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_8));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_9));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_other_gift_number_x));
        } else if (context instanceof SingleChatActivity) {
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_0));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_1));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_2));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_3));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_4));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_5));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_6));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_7));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_8));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_9));
            digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.yzb_other_gift_number_x));
        } else {
            loadRoomBitmaps(context);
        }
        paint = new Paint();

        // Each branch adds exactly eleven images in 0-9-then-x order, so index 0 is a digit and
        // index 10 is the x image.
        digitWidth = digitBitmaps.get(0).getWidth();
        digitHeight = digitBitmaps.get(0).getHeight();

        xWidth = digitBitmaps.get(10).getWidth();
        xHeight = digitBitmaps.get(10).getHeight();
        digitRect = new Rect(0, 0, digitWidth, digitHeight);
        // Bottom-aligns the x image with the digit cell: its top is digitHeight minus xHeight.
        xDrawRect = new Rect(0, digitHeight - xHeight, xWidth, digitHeight);
        xSrcRect = new Rect(0, 0, xWidth, xHeight);
    }

    /**
     * Must add the images in the 0-9-then-x order that loadBitmaps and onDraw index by.
     */
    private void loadRoomBitmaps(Context context) {
        //warning 下面的资源需要对应
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_0));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_1));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_2));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_3));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_4));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_5));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_6));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_7));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_8));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_9));
        digitBitmaps.add(BitmapFactory.decodeResource(context.getResources(), R.mipmap.furong_room_gift_number_x));
    }

    /**
     * 取消数字上下起伏
     */
    public void resetDeviation() {
        // Does not invalidate; the centred layout appears on the next draw.
        if (deviating) {
            deviating = false;
        }
        if (deviationFactor != 1) {
            deviationFactor = 1;
        }
    }

    /**
     * 设置数字上下起伏因子
     */
    public void setDeviationFactor(float deviationFactor) {
        // Each call turns the offset on and redraws at once; a factor of 1 still marks the view as
        // deviating but draws every digit centred.
        this.deviating = true;
        this.deviationFactor = deviationFactor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Gap that centres a digit cell: for example, a measured height of 100 and a digitHeight
        // of 60 give 20.
        int deviationY = (getMeasuredHeight() - digitHeight) / 2;

        for (int i = 0; i < digits.size(); i++) {
            // The list is reversed, so entry i goes to slot size-1-i: for [5, 0, 3], the 3 lands
            // at x 0 and the 5 in the rightmost cell.
            dstRect.left = (digits.size() - 1 - i) * digitWidth;
            dstRect.right = (digits.size() - i) * digitWidth;
            if (deviating) {
                // Even and odd entries move in opposite directions by deviationY times (factor -
                // 1): with deviationY 20 and factor 1.5, even tops are 10 and odd tops are 30.
                if (i % 2 == 0) {
                    dstRect.top = (int) (deviationY * (1 - deviationFactor)) + deviationY;
                } else {
                    dstRect.top = (int) (deviationY * (deviationFactor - 1)) + deviationY;
                }
            } else {
                dstRect.top = deviationY;
            }
            dstRect.bottom = dstRect.top + digitHeight;
            // Source and destination are both one cell in size, so the digits are copied unscaled.
            canvas.drawBitmap(digitBitmaps.get(digits.get(i)), digitRect, dstRect, paint);
        }
    }
}
