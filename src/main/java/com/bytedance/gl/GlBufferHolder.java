/*
 * Owns GL textures and framebuffers that are deleted together on release. After deletion the
 * arrays are set to null, so a second release skips the GL deletes, and any delegate resource is
 * released afterwards.
 */
package com.bytedance.gl;

import android.opengl.GLES20;

import com.bytedance.opengl.GlResource;

public class GlBufferHolder {

    protected int count;
    protected int[] textures;
    protected int[] framebuffers;

    private GlResource delegate;

    private void deleteBuffers() {
        if (textures != null) {
            // count must be the number of names in each array, because the same count is used for
            // both the textures and the framebuffers.
            GLES20.glDeleteTextures(count, textures, 0);
            textures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(count, framebuffers, 0);
            framebuffers = null;
        }
    }

    public void release() {
        deleteBuffers();
        if (delegate != null) {
            delegate.release();
        }
    }
}
