package com.valvivio.video.mvp.view.graffiti

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Pictures of the graffiti gifts by gift id, shared by the gift panel (which preloads them) and
 * the graffiti views (which draw with them). Holds at most an eighth of the heap.
 */
object GiftBitmapCache {

    @JvmField
    val cache: LruCache<Int, Bitmap> = object : LruCache<Int, Bitmap>((Runtime.getRuntime().maxMemory() / 8 / 1024).toInt()) {
        override fun sizeOf(key: Int, value: Bitmap): Int = value.byteCount / 1024
    }
}
