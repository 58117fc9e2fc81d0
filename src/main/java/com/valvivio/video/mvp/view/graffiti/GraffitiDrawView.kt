/*
 * Lets the user paint a graffiti by dragging a finger, laying copies of the selected gift picture
 * along the path. setGift picks the picture and starts loading it into GiftBitmapCache. Touch
 * moves add spaced points, each carrying the gift's id, picture, cost and stroke number, and
 * report the list through onPointsChanged. onDraw draws the cached bitmap at every point, and
 * clear empties the list and wipes the next frame.
 */
package com.valvivio.video.mvp.view.graffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valvivio.video.utils.ToastUtils
import kotlin.math.sqrt

class GraffitiDrawView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    private var lastX = 0
    private var lastY = 0
    /**
     * Incremented on each ACTION_DOWN, so every point records which stroke it belongs to.
     */
    private var touchCount = 0
    private var clearPending = false
    private val positions: ArrayList<GraffitiPosition> = arrayListOf()
    val paint = Paint()
    var maxCount = 100
    var granularity = 50
    /**
     * Receives the view's own positions list, not a copy, after each change.
     */
    var onPointsChanged: ((ArrayList<GraffitiPosition>) -> Unit)? = null
    var drawWidth = 0
    var drawHeight = 0
    var selectGiftId = 0
    var cost = 0
    var currentPic = ""

    fun clear() {
        clearPending = true
        positions.clear()
        invalidate()
        onPointsChanged?.invoke(positions)
    }

    fun setGift(pic: String, id: Int, cost: Int) {
        currentPic = pic
        selectGiftId = id
        this.cost = cost
        Glide.with(context).asBitmap().load(pic).into(SelectedGiftBitmapTarget(id))
    }

    override fun onDraw(canvas: Canvas) {
        // clearPending makes exactly one frame wipe the layer with CLEAR mode instead of drawing
        // points.
        if (clearPending) {
            paint.color = Color.TRANSPARENT
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            val layerId = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
            canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), paint)
            canvas.restoreToCount(layerId)
            clearPending = false
        } else {
            // The limit toast shows again on every redraw while the list is full.
            if (positions.size >= maxCount) {
                Toast.makeText(context, "涂鸦最多发送${maxCount}个，超出最大限制", Toast.LENGTH_SHORT).show()
            }
            positions.forEach {
                val bitmap = GiftBitmapCache.cache[it.giftId]
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, it.x.toFloat() - bitmap.width / 2, it.y.toFloat() - bitmap.height / 2, null)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                ++touchCount
                if (positions.size >= maxCount) {
                    ToastUtils.showToast(context, "涂鸦最多发送${maxCount}个，超出最大限制")
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val x = event!!.x.toInt()
                val y = event.y.toInt()
                val dy = height
                // A point is added only when y is between 1 and height - 1, the limit isn't
                // reached, and the point is at least granularity pixels from the last added point.
                // With granularity 50 and a last point of (100, 100), (130, 140) is exactly 50
                // away and is added, while (120, 120) is about 28 away and is skipped. lastX and
                // lastY start at 0 and carry over between strokes.
                if (y in 1 until dy && positions.size < maxCount && sqrt(((x - lastX) * (x - lastX) + (y - lastY) * (y - lastY)).toDouble()) >= granularity) {
                    positions.add(
                        GraffitiPosition(
                            x,
                            y,
                            currentPic,
                            selectGiftId,
                            cost,
                            touchCount
                        )
                    )
                    invalidate()
                    onPointsChanged?.invoke(positions)
                    lastX = x
                    lastY = y
                }
            }
        }
        // Consuming every event, including ACTION_DOWN, keeps move events coming to this view.
        return true
    }


    /**
     * Keyed by the id passed to setGift, so the picture is cached under the id stored in each new
     * point.
     */
    class SelectedGiftBitmapTarget(private val giftId: Int) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            // Stores a private copy so the cached bitmap outlives the loader's request.
            GiftBitmapCache.cache.put(giftId, resource.copy(resource.config ?: Bitmap.Config.ARGB_8888, false))
        }
    }

}
