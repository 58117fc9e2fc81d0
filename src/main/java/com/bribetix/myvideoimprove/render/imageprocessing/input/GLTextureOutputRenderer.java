package com.bribetix.myvideoimprove.render.imageprocessing.input;

/**
 * A renderer of the improved module whose output texture feeds GLTextureInputRenderer targets.
 */
public abstract class GLTextureOutputRenderer extends com.bribetix.library.video.opengles.GLRenderer {
}
