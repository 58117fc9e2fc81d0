package com.bribetix.utils;

import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * GL helpers of the improved video module.
 */
public class MyGLUtils {
    private static final String TAG = "MyGLUtils";

    public static int createProgram(String vertex, String fragment) {
        return com.bribetix.videocore.imageprocessing.utils.MyGLUtils.createProgram(vertex, fragment);
    }

    public static void checkLocation(int location, String label) {
        if (location < 0) {
            MyLog.lp(TAG, "Unable to locate '" + label + "' in program");
        }
    }

    /**
     * Creates one RGBA texture of the given size filled with white (or transparent when
     * transparent is true); returns its id in a one-element array.
     */
    public static int[] createWhiteTextureId(boolean transparent, int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        byte[] pixels = new byte[width * height * 4];
        java.util.Arrays.fill(pixels, transparent ? 0 : (byte) 0xff);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(pixels));
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        return textures;
    }
}
