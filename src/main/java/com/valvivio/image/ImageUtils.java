/*
 * Builds a timestamped string and loads an image file as a bitmap sized for a target box.
 * loadScaledBitmap reads the image bounds first and picks a subsample factor from them. It then
 * decodes, scales with the aspect ratio kept, and with cropXY cuts a centred width by height
 * region. It returns null if decoding fails or memory runs out.
 */
package com.valvivio.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    public static String appendTimestamp(String str){  //通过当前时间，在指定加一个时间戳
        // A null prefix yields only the millisecond count, not the text "null" before it.
        if( str == null )
            return String.valueOf(System.currentTimeMillis());
        return str + System.currentTimeMillis();
    }

    public static Bitmap loadScaledBitmap(String filename, int height, int width, boolean cropXY){
        Bitmap bitmap = null;
        int outWidth, outHeight;
        String pathName = filename;
        BitmapFactory.Options options = new BitmapFactory.Options();
        try{
            // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight on
            // options, so the image size is known before any pixels are loaded.
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeFile(pathName, options);
            if(bitmap != null){
                bitmap.recycle();
            }
            // scaleX is the height ratio and scaleY the width ratio. With cropXY the smaller one
            // is used so the image still covers the box, otherwise the larger so it fits inside.
            // Example: a 4000 wide, 3000 high file into 150 by 150 with cropXY gives 20 and about
            // 26.7, so inSampleSize is 20.
            double scaleX = options.outHeight * 1.0 / height;
            double scaleY = options.outWidth * 1.0 / width;
            options.inSampleSize = (int) (cropXY ? (scaleX > scaleY ? scaleY : scaleX) : (scaleX < scaleY ? scaleY : scaleX));
            if(options.inSampleSize <= 1){
                options.inSampleSize = 1;
            }

            // Raises the sample factor one step at a time until outHeight times outWidth divided
            // by it is at most 2880*960. In the 4000 by 3000 example, 12000000/20 is already below
            // that, so the loop does not run.
            boolean isImageTooLarge = (options.outHeight * options.outWidth / options.inSampleSize) > 2880 * 960;
            while(isImageTooLarge){
                options.inSampleSize += 1;
                isImageTooLarge = (options.outHeight * options.outWidth / options.inSampleSize) > 2880 * 960;
            }
            // Output size keeps the source aspect ratio. Continuing the example, scaleX is not
            // greater than scaleY, so outWidth is 150*4000/3000 = 200 and outHeight is 150.
            if(cropXY){
                if(scaleX > scaleY){
                    outHeight = (int)(width * 1.0 * options.outHeight / options.outWidth);
                    outWidth = width;
                } else {
                    outWidth = (int)(height * 1.0 * options.outWidth / options.outHeight);
                    outHeight = height;
                }
            } else {
                if(scaleX < scaleY){
                    outHeight = (int)(width * 1.0 * options.outHeight / options.outWidth);
                    outWidth = width;
                } else {
                    outWidth = (int)(height * 1.0 * options.outWidth / options.outHeight);
                    outHeight = height;
                }
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(pathName, options);
            if(bitmap == null){
                return null;
            }
            Bitmap temp;
            // The decoded bitmap is recycled only when scaling returned a different object, so the
            // returned bitmap is never the recycled one.
            if((temp = Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true)) != null && temp != bitmap){
                bitmap.recycle();
                bitmap = temp;
            }
            if(cropXY){
                // Crops the centre: in the example the 200 by 150 bitmap gives an x offset of
                // (200-150)>>1 = 25, a y offset of 0, and a 150 by 150 result.
                if((temp = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) >> 1, (bitmap.getHeight() - height) >> 1, width, height)) != null && temp != bitmap){
                    bitmap.recycle();
                    bitmap = temp;
                }
            }
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError from either decode or from the scaling and cropping steps makes
            // the method return null.
            bitmap = null;
        }

        if(bitmap == null){
            return null;
        }
        return bitmap;
    }
}
