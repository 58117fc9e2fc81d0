package com.bribetix.videocore.imageprocessing.input;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A node of the local processing graph: it produces a texture and hands it to its targets.
 */
public abstract class GLTextureOutputRenderer {
    public interface FrameAvaliableListener {
        void OnFrameAvaliable(int preWidth, int preHeight);
    }

    protected final List<GLTextureOutputRenderer> targets = new CopyOnWriteArrayList<>();
    protected FrameAvaliableListener mFrameAvaliableListener;
    protected int texture_out;
    protected int width;
    protected int height;

    public void addTarget(GLTextureOutputRenderer target) {
        if (target != null && !targets.contains(target)) {
            targets.add(target);
        }
    }

    public void removeTarget(GLTextureOutputRenderer target) {
        targets.remove(target);
    }

    public void SetFrameAvaliableListener(FrameAvaliableListener listener) {
        this.mFrameAvaliableListener = listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setRenderSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * A source produced a new texture: this node processes it and passes its own output on.
     */
    public void newTextureReady(int texture, GLTextureOutputRenderer source) {
        if (source != null && (width == 0 || height == 0)) {
            setRenderSize(source.getWidth(), source.getHeight());
        }
        texture_out = processTexture(texture, source);
        if (mFrameAvaliableListener != null) {
            mFrameAvaliableListener.OnFrameAvaliable(width, height);
        }
        for (GLTextureOutputRenderer target : targets) {
            target.newTextureReady(texture_out, this);
        }
    }

    /**
     * Draws this node's effect; a node that only passes frames on returns the input texture.
     */
    protected int processTexture(int texture, GLTextureOutputRenderer source) {
        return texture;
    }

    public void destroy() {
        targets.clear();
    }
}
