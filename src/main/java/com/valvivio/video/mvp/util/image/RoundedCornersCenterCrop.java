/*
 * A Glide bitmap transformation that first center-crops an image to the requested size and then
 * rounds its corners with a fixed radius. transform runs the two steps in that order, so the
 * corners are cut on the cropped output rather than on the source. equals, hashCode and
 * updateDiskCacheKey all depend only on the radius, so two instances with the same radius share
 * memory and disk cache entries.
 */
package com.valvivio.video.mvp.util.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersCenterCrop extends BitmapTransformation {

    /**
     * Identifier hashed into the disk cache key so that entries from this transformation do not
     * collide with those of other transformations.
     */
    private static final byte[] ID_BYTES =
            "com.bumptech.glide.load.resource.bitmap.GlideRoundedCornersAndCenterCrop".getBytes(CHARSET);

    private final int roundingRadius;

    /**
     * @param roundingRadius 圆角弧度
     */
    public RoundedCornersCenterCrop(int roundingRadius) {
        // A radius of zero or below is rejected here with an IllegalArgumentException, before any
        // instance exists.
        Preconditions.checkArgument(roundingRadius > 0, "roundingRadius must be greater than 0.");
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                               int outHeight) {
        Bitmap centerCrop = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, centerCrop, roundingRadius);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundedCornersCenterCrop) {
            RoundedCornersCenterCrop other = (RoundedCornersCenterCrop) o;
            return roundingRadius == other.roundingRadius;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode("com.bumptech.glide.load.resource.bitmap.GlideRoundedCornersAndCenterCrop".hashCode(),
                Util.hashCode(roundingRadius));
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The radius is written as 4 big-endian bytes, so a radius of 16 adds 00 00 00 10 to the
        // digest after the identifier bytes.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }
}
