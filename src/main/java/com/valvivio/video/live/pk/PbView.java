/*
 * Draws a progress bar that slides a single bitmap along its width to mark the current progress.
 * The progress is clamped to 15–85, and the bitmap's position is kept inside the view's bounds.
 */
package com.valvivio.video.live.pk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.ccvideo.R;

public class PbView extends ProgressBar {

    private Bitmap progressBitmap;
    private Paint paint;
    private int progress;
    private int offset;

    public PbView(Context context) {
        super(context);
        loadBitmap();
    }

    public PbView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadBitmap();
    }

    public PbView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadBitmap();
    }

    private void loadBitmap() {
        progressBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_pk_prgress_bg);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view's height is fixed to the bitmap's height, whatever height the layout asks for.
        setMeasuredDimension(widthMeasureSpec, progressBitmap.getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 进度限制在 15~85 之间
        progress = getProgress();
        if (progress<15){
            progress = 15;
        }
        if (progress>85){
            progress=85;
        }
        setProgress(progress);
        // 按进度计算图片的横向偏移，并保证不超出控件边界
        offset = (int)(progress*1.0/getMax()*getWidth());
        int half = progressBitmap.getWidth()/2;
        int progressOverToX = getWidth()-progressBitmap.getWidth();
        if (offset<half){
            offset = 0;
        } else if (offset>=half&&offset < progressOverToX){
            offset =offset- half;
        } else if (offset>progressOverToX){
            offset =progressOverToX;
        }
        canvas.drawBitmap(progressBitmap, offset, 0, paint);
    }
}
