package com.bribetix.videocore.imageprocessing.egl;

import com.bribetix.videocore.imageprocessing.utils.MyGLUtils;

/**
 * Draws a texture over the whole frame with the identity MVP matrix.
 */
public class FullFrameRect {
    private Texture2dProgram mProgram;

    public FullFrameRect(Texture2dProgram program) {
        mProgram = program;
    }

    /**
     * Releases the program. Pass false to skip the GL cleanup, e.g. when the EGL
     * context is about to be destroyed anyway.
     */
    public void release(boolean doEglCleanup) {
        // Safe to call twice. After release, createTextureObject() and drawFrame() need a new
        // instance.
        if (mProgram != null) {
            if (doEglCleanup) {
                mProgram.release();
            }
            mProgram = null;
        }
    }

    /**
     * Creates a texture object suitable for use with drawFrame().
     */
    public int createTextureObject() {
        return mProgram.createTextureObject();
    }

    /**
     * Draws the specified texture object with the given texture matrix.
     */
    public void drawFrame(int textureId, float[] texMatrix) {
        // Identity matrix as MVP.
        mProgram.draw(MyGLUtils.IDENTITY_MATRIX, 0, texMatrix, textureId);
    }
}
