package com.bribetix.myvideoimprove.render.imageprocessing.input;

public abstract class GLTextureOutputRenderer extends com.bribetix.library.video.opengles.GLRenderer {
}
