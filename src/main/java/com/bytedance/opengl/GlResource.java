/*
 * Holds GL framebuffer, texture and program handles for subclasses and frees all of them together
 * in release.
 */
package com.bytedance.opengl;

import android.opengl.GLES20;

public abstract class GlResource {

    private static final String TAG = GlUtils.name;

    protected int[] framebuffers;
    protected int[] textures;
    protected int textureCount;
    protected int programId;


    /**
     * Both arrays are deleted with textureCount as the count, and each is nulled so a second call
     * skips it.
     */
    private void deleteBuffers() {
        if (textures != null) {
            GLES20.glDeleteTextures(textureCount, textures, 0);
            textures = null;
        }

        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(textureCount, framebuffers, 0);
            framebuffers = null;
        }
    }


    public void release() {
        deleteBuffers();
        GLES20.glDeleteProgram(programId);
        programId = -1;
    }

}
