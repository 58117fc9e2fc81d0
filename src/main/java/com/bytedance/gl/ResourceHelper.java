package com.bytedance.gl;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * Where the effect resources live once AssetUnzipTask has copied the "resource" asset folder out
 * of the apk, and whether that copy is current for an app version.
 */
public class ResourceHelper {
    private static final String RESOURCE = "resource";
    private static final String PREF_NAME = "byte_dance_resource";
    private static final String KEY_READY = "resource_ready";
    private static final String KEY_VERSION = "resource_version";
    private static File sResourceRoot;

    private static synchronized File getResourceRoot(Context context) {
        if (sResourceRoot == null) {
            sResourceRoot = new File(context.getExternalFilesDir("assets"), RESOURCE);
        }
        return sResourceRoot;
    }

    /**
     * True when the resources were copied for this version code.
     */
    public static boolean isResourceReady(Context context, int versionCode) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(KEY_READY, false) && sp.getInt(KEY_VERSION, 0) == versionCode;
    }

    public static void setResourceReady(Context context, boolean ready, int versionCode) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean(KEY_READY, ready)
                .putInt(KEY_VERSION, versionCode)
                .apply();
    }

    /**
     * Directory of the composer (beauty and reshape) nodes, with a trailing separator so a node
     * name can be appended.
     */
    public static String getComposePath(Context context) {
        return new File(getResourceRoot(context), "ComposeMakeup.bundle/ComposeMakeup").getAbsolutePath() + File.separator;
    }

    /**
     * The filter folders; empty when the resources are not there.
     */
    public static File[] getFilterFiles(Context context) {
        File[] files = new File(getResourceRoot(context), "FilterResource.bundle/Filter").listFiles();
        return files == null ? new File[0] : files;
    }

    public static String getStickerPath(Context context, String name) {
        return new File(getResourceRoot(context), "StickerResource.bundle/stickers/" + name).getAbsolutePath();
    }

    /**
     * Forgets the cached resource root, so the next call works it out again.
     */
    public void release() {
        synchronized (ResourceHelper.class) {
            sResourceRoot = null;
        }
    }
}
