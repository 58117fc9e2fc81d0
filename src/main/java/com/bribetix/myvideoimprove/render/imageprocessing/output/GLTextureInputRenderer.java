/*
 * Contract through which a texture producer hands a GL texture id to a consumer.
 */
package com.bribetix.myvideoimprove.render.imageprocessing.output;

import com.bribetix.myvideoimprove.render.imageprocessing.input.GLTextureOutputRenderer;

public interface GLTextureInputRenderer {

    void newTextureReady(int texture_in, GLTextureOutputRenderer source, boolean newData);

}
