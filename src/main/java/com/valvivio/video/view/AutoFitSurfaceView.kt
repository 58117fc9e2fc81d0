/*
 * A SurfaceView that takes its size from the measure spec and, when an aspect ratio is set,
 * enlarges one side so the view keeps that ratio while covering the whole spec area. Setting
 * aspectRatio triggers a new layout pass, so onMeasure picks up the new ratio.
 */
package com.valvivio.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceView
import android.view.View
import kotlin.math.roundToInt

class AutoFitSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SurfaceView(context, attrs, defStyleAttr) {

    /**
     * Zero means no adjustment, and the spec size is used as is; any other value is read as a
     * width-to-height ratio for landscape.
     */
    var aspectRatio = 0f
        set(value) {
            field = value
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = View.MeasureSpec.getSize(widthMeasureSpec)
        var height = View.MeasureSpec.getSize(heightMeasureSpec)

        if (aspectRatio == 0f) {
            setMeasuredDimension(width, height)
        } else {
            // Performs center-crop transformation
            var newWidth: Int
            var newHeight: Int
            // Portrait uses the inverse ratio. For example, a 1080x1920 spec with aspectRatio 4/3
            // gives actualRatio 0.75.
            val actualRatio = if (width > height) aspectRatio else 1f / aspectRatio
            // Continuing the example, 1080 < 1920*0.75 = 1440, so the height stays 1920 and the
            // width grows to 1440. A 16/9 ratio gives 0.5625 and 1080 is not less than 1080, so
            // the size stays 1080x1920.
            if (width < height * actualRatio) {
                newHeight = height
                newWidth = (height * actualRatio).roundToInt()
            } else {
                newWidth = width
                newHeight = (width / actualRatio).roundToInt()
            }
            Log.d(TAG, "Measured dimensions set: $newWidth x $newHeight")

            width = newWidth
            height = newHeight
            setMeasuredDimension(width, height)
        }
    }

    companion object {
        private val TAG = AutoFitSurfaceView::class.java.simpleName
    }
}
