/*
 * Replays graffiti gifts from chat messages one at a time. enqueueGift fills a queue, and
 * startLoop runs GiftQueueTask, which takes each entity, parses its point string, has Glide load
 * any uncached gift pictures into GiftBitmapCache, and calls playGift. playGift adds one scaled
 * point per timer tick and redraws. Its finish callback hides the view and sets ready so the
 * worker takes the next entity. release stops the worker and empties the queue, the points and the
 * shared cache.
 */
package com.valvivio.video.mvp.view.graffiti

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valvivio.video.bean.GiftAllBean
import com.valvivio.video.bean.socket.ChatGiftEntity
import com.valvivio.video.utils.ThreadPool
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class GraffitiDisplayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Points of the current gift in view coordinates; they are added from the timer callbacks and
     * read in onDraw.
     */
    private val positions: ArrayList<GraffitiPosition> = arrayListOf()
    private val giftQueue: LinkedBlockingQueue<ChatGiftEntity> = LinkedBlockingQueue()
    @Volatile
    private var running = true

    /**
     * Set by the worker to its own thread so release can interrupt a take() that is waiting.
     */
    @Volatile
    private var worker: Thread? = null

    @Volatile
    var openGift = true

    @Volatile
    var bitmapHeight = 0
    /**
     * False while a gift plays; set back to true when it ends or can't be played, which lets the
     * worker take the next entity.
     */
    @Volatile
    private var ready = true
    var list: List<GiftAllBean.GiftsBean>? = null
    var orientation = Configuration.ORIENTATION_PORTRAIT

    fun enqueueGift(chatGiftEntity: ChatGiftEntity) {
        giftQueue.add(chatGiftEntity)
    }

    fun startLoop() {
        ThreadPool.getInstance().execute(GiftQueueTask(this))
    }

    fun playGift(width: Int, path: List<String>, default_type: Int, period: Long, onFinish: (() -> Unit)?) {
        post {
            visibility = if (openGift && orientation == Configuration.ORIENTATION_PORTRAIT) View.VISIBLE else View.INVISIBLE
            requestLayout()
        }
        // A 720-wide drawing shown in a 1080-wide view gives 1.5, so point "100-200" lands at
        // (150, 300).
        val scale = this.width.toFloat() / width
        // Emits 0..path.size, the first at once and then every period ms. With 3 points and period
        // 100, ticks 0 to 2 add points at 0, 100 and 200 ms, tick 3 adds nothing, and onComplete
        // clears at 300 ms, so the full picture is held for one extra period.
        Observable.intervalRange(0, (path.size + 1).toLong(), 0, period, TimeUnit.MILLISECONDS).subscribe(object : Observer<Long> {
            override fun onError(e: Throwable) {

            }

            override fun onNext(t: Long) {
                if (t != path.size.toLong()) {
                    val data = path[t.toInt()].split("-")
                    // Two fields use default_type as the gift id and three carry their own; any
                    // other count skips that tick.
                    val giftId = when (data.size) {
                        2 -> default_type
                        3 -> data[2].toInt()
                        else -> return
                    }
                    val realX = (data[0].toInt() * scale).toInt()
                    val realY = (data[1].toInt() * scale).toInt()
                    positions.add(GraffitiPosition(realX, realY, "", giftId, 0, 0))
                    postInvalidate()
                }
            }

            override fun onComplete() {
                positions.clear()
                onFinish?.invoke()
            }

            override fun onSubscribe(d: Disposable) {

            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        try {
            // Any exception while drawing is printed, and the rest of that frame is skipped.
            val size = positions.size
            for (i in 0 until size) {
                val position = positions[i]
                val bitmap = GiftBitmapCache.cache[position.giftId]
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, position.x.toFloat() - bitmap.width / 2, position.y.toFloat() - bitmap.height / 2, null)
                } else Log.e("ssss", "bitmap == null")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Setting running to false ends the worker loop, and the interrupt makes a waiting take()
     * return out of run.
     */
    fun release() {
        super.onDetachedFromWindow()
        positions.clear()
        giftQueue.clear()
        running = false
        worker?.interrupt()
        Log.e("ssss", "destroyView ${GiftBitmapCache.cache.size()}")
        GiftBitmapCache.cache.evictAll()
    }

    private class GiftQueueTask(val view: GraffitiDisplayView) : Runnable {
        override fun run() {
            // Plays queued gifts one at a time; the next one is taken once the previous has finished
            view.worker = Thread.currentThread()
            while (view.running) {
                if (view.ready) {
                    view.ready = false
                    val entity = try {
                        view.giftQueue.take()
                    } catch (e: InterruptedException) {
                        return
                    }
                    try {
                        val baseData: List<String>
                        val width: Int
                        // gcm reads "width-height:picId-picId:points". Missing pictures load
                        // asynchronously, so points drawn before they arrive are skipped in
                        // onDraw.
                        if (!entity.gcm.isNullOrEmpty()) {
                            val data = entity.gcm.split(":")
                            val baseWidthHeight = data[0].split("-")
                            val pics = data[1].split("-")
                            baseData = data[2].split(",")
                            width = baseWidthHeight[0].toInt()
                            pics.forEach { pic ->
                                if (GiftBitmapCache.cache[pic.toInt()] == null) {
                                    view.list?.forEach {
                                        if (it.id == pic.toInt()) {
                                            Glide.with(view.context).asBitmap().load(it.pic).into(GiftBitmapTarget(it))
                                        }
                                    }
                                }
                            }
                        } else if (!entity.gm.isNullOrEmpty()) {
                            // gm reads "width-height:points" with no picture list, so nothing is
                            // preloaded.
                            val data = entity.gm.split(":")
                            val baseWidthHeight = data[0].split("-")
                            baseData = data[1].split(",")
                            width = baseWidthHeight[0].toInt()
                        } else {
                            // An entity with neither string is dropped: the view is hidden, ready
                            // is restored and the loop moves on.
                            view.post { view.visibility = View.INVISIBLE }
                            view.ready = true
                            continue
                        }
                        view.playGift(width, baseData, entity.gdid, entity.gintvl.toLong()) {
                            // Waits gcple ms after playback before hiding the view and freeing the
                            // worker.
                            view.postDelayed({
                                view.visibility = View.INVISIBLE
                                view.ready = true
                            }, entity.gcple.toLong())
                        }
                    } catch (e: Exception) {
                        // Malformed strings land here, such as a non-numeric width. Hiding the
                        // view and restoring ready keeps one bad entity from stalling the queue.
                        Log.e("ssss", e.message)
                        view.post { view.visibility = View.INVISIBLE }
                        view.ready = true
                    }
                }
            }
        }

        /**
         * Stores each loaded picture under its gift id in the cache that both views draw from.
         */
        class GiftBitmapTarget(private val gift: GiftAllBean.GiftsBean) : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                GiftBitmapCache.cache.put(gift.id, resource)
            }
        }
    }

}
