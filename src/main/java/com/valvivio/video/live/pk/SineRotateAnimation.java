/*
 * Rotates its view back and forth through one full sine period about the view's centre, using the
 * size recorded during initialize as the pivot.
 */
package com.valvivio.video.live.pk;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class SineRotateAnimation extends Animation {
    private int width;
    private int height;


    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        // The size is stored so that applyTransformation, which runs only after initialize, can
        // compute the pivot on every frame.
        this.width=width;
        this.height=height;
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Matrix matrix = t.getMatrix();
        //绕视图中心按正弦曲线摆动一个周期，最大角度20度
        matrix.setRotate((float) (20*Math.sin(interpolatedTime*Math.PI*2.0)),width/2,height/2);
        // Example: at time 0.25 the angle is 20 degrees, at 0.5 it is 0, and at 0.75 it is -20.
        // The pivot uses integer halves of the size.
        super.applyTransformation(interpolatedTime, t);
    }
}
