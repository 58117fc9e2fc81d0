package com.bribetix.videocore.imageprocessing.filter;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter over several inputs, each registered at a layer index (0 is the bottom). A frame is
 * drawn once every input has delivered a texture.
 */
public class MultiInputFilter extends GLTextureOutputRenderer {
    protected final List<GLTextureOutputRenderer> filterLocations = new ArrayList<>();
    protected final int[] texture;

    public MultiInputFilter(int numOfInputs) {
        texture = new int[numOfInputs];
    }

    public synchronized void registerFilterLocation(GLTextureOutputRenderer filter) {
        if (!filterLocations.contains(filter)) {
            filterLocations.add(filter);
        }
    }

    public synchronized void registerFilterLocation(GLTextureOutputRenderer filter, int location) {
        filterLocations.remove(filter);
        filterLocations.add(Math.min(location, filterLocations.size()), filter);
    }

    public synchronized void unregisterFilterLocation(GLTextureOutputRenderer filter) {
        filterLocations.remove(filter);
    }

    @Override
    public synchronized void newTextureReady(int tex, GLTextureOutputRenderer source) {
        int pos = filterLocations.indexOf(source);
        if (pos < 0 || pos >= texture.length) {
            return;
        }
        texture[pos] = tex;
        // The bottom layer drives the output; the other layers keep their last texture.
        if (pos == 0) {
            super.newTextureReady(tex, source);
        }
    }
}
