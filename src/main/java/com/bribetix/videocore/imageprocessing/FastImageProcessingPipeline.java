package com.bribetix.videocore.imageprocessing;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs a processing graph: each drawn frame starts at the root renderers; the filters listed to
 * destroy are released with the pipeline.
 */
public class FastImageProcessingPipeline {
    private final List<GLTextureOutputRenderer> mRootRenderers = new CopyOnWriteArrayList<>();
    private final List<GLTextureOutputRenderer> mFiltersToDestroy = new CopyOnWriteArrayList<>();
    private volatile boolean mRendering;
    private int mWidth;
    private int mHeight;

    public void addRootRenderer(GLTextureOutputRenderer renderer) {
        mRootRenderers.add(renderer);
    }

    public void addFilterToDestroy(GLTextureOutputRenderer filter) {
        if (filter != null) {
            mFiltersToDestroy.add(filter);
        }
    }

    public void destoryFilter(GLTextureOutputRenderer filter) {
        if (filter != null) {
            mFiltersToDestroy.remove(filter);
            filter.destroy();
        }
    }

    public void startRendering() {
        mRendering = true;
    }

    public void stopRendering() {
        mRendering = false;
    }

    public void setSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void onDrawFrame(Object gl) {
        if (!mRendering) {
            return;
        }
        for (GLTextureOutputRenderer root : mRootRenderers) {
            root.newTextureReady(0, null);
        }
    }

    public void destroy() {
        mRendering = false;
        for (GLTextureOutputRenderer filter : mFiltersToDestroy) {
            filter.destroy();
        }
        mFiltersToDestroy.clear();
        mRootRenderers.clear();
    }
}
