package com.bytedance.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The type Bitmap saver.
 */
public class BitmapSaver {
    /**
     * Save bitmap to gallery file.
     *
     * @param image the image
     * @return the file
     */
    public static File saveBitmapToGallery(Bitmap image) {
        if (image == null)
            return null;

        // save image to gallery
        String filename = TimeUtils.timestampName(".jpg");
        // Saved to the public DCIM folder under a millisecond timestamp name. Two saves in the
        // same millisecond get the same name.
        File mFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(mFolder, filename);
        try (FileOutputStream fos = new FileOutputStream(file)) {

            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (Exception e) {
            // Any failure returns null, as does a null image, even if part of the file was
            // written.
            file = null;
            e.printStackTrace();
        }

        return file;
    }

}
