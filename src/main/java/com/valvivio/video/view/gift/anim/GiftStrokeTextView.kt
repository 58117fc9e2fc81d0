/*
 * Draws gift text with an optional outline by rendering the same text twice per frame. The first
 * pass uses a 5px stroke, a pink shadow and the stroke color. The second pass is a plain white
 * pass laid on top. A styled boolean read once in init switches the outline on. Colors are swapped
 * through setTextColorByReflection, which sets both the paint and TextView's current text color
 * field.
 */
package com.valvivio.video.view.gift.anim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.ccvideo.R

import kotlin.properties.Delegates

class GiftStrokeTextView
@JvmOverloads constructor(
        context: Context,
        attr: AttributeSet? = null,
        defStyle: Int = 0)
    : AppCompatTextView(context, attr, defStyle) {

    private val paint: TextPaint = getPaint()
    // notNull throws if a value is read before it is set. All three are assigned in init, before
    // any draw.
    private var mStrokeColor: Int by Delegates.notNull()
    private var mTextColor: Int by Delegates.notNull()
    private var drawStokeLine: Boolean by Delegates.notNull()

    init {
        // Attributes are read by their position in the styleable array: 0 toggles the outline, and
        // 1 and 2 are colors that default to white.
        val ta = context.obtainStyledAttributes(attr, R.styleable.GiftStrokeTextView)
        mStrokeColor = ta.getColor(2, Color.WHITE)
        mTextColor = ta.getColor(1, Color.WHITE)
        drawStokeLine = ta.getBoolean(0, false)
        ta.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // With width 5, the stroke reaches about 2.5px past each glyph edge. The later white pass
        // covers the inside, leaving only that rim visible.
        if (drawStokeLine) {
            //设置描边的宽度
            paint.strokeWidth = 5f
            //描边
            paint.style = Paint.Style.FILL_AND_STROKE
            //文字阴影
            paint.setShadowLayer(1f, 0f, 4f, Color.parseColor("#ffffc8df"))
            //描边文字颜色
            setTextColorByReflection(mStrokeColor)
            super.onDraw(canvas)
            // Clearing the shadow here keeps it on the outline only, not on the top pass.
            paint.clearShadowLayer()

            setTextColorByReflection(Color.WHITE)
            paint.strokeWidth = 0f
            //填充
            paint.style = Paint.Style.FILL_AND_STROKE
        }
        // This call runs in both cases. Without the outline it is just the normal TextView draw.
        super.onDraw(canvas)
    }

    private fun setTextColorByReflection(color: Int) {
        try {
            val f = TextView::class.java.getDeclaredField("mCurTextColor")
            f.isAccessible = true
            // If reflection fails, the exception is ignored, and only paint.color is changed.
            f.set(this, color)
            f.isAccessible = false
        } catch (e: Exception) {
        }
        paint.color = color
    }

}
