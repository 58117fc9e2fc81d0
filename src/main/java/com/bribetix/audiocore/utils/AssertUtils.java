package com.bribetix.audiocore.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Audio files given as "assets://name" are copied out of the apk so the decoder can open them.
 */
public class AssertUtils {
    private static final String ASSET_PREFIX = "assets://";

    /**
     * The asset name for an asset path, or null for a plain file path.
     */
    public static String transformToPath(String path) {
        if (path != null && path.startsWith(ASSET_PREFIX)) {
            return path.substring(ASSET_PREFIX.length());
        }
        return null;
    }

    /**
     * Copies the asset into the cache directory and returns the copy's path, or null on failure.
     */
    public static String transformToFile(Context context, String assetName) {
        File out = new File(context.getCacheDir(), new File(assetName).getName());
        try (InputStream in = context.getAssets().open(assetName);
             FileOutputStream os = new FileOutputStream(out)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
