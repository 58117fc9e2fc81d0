// Stand-in for ksyun's filter chain (com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt): keeps the chosen filters.
package com.ksyun.media.streamer.filter.imgtex;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.util.ArrayList;
import java.util.List;

public class ImgTexFilterMgt {
    private final List<ImgFilterBase> filters = new ArrayList<>();
    private int builtinFilter;
    private ImgFilterBase.OnErrorListener onErrorListener;

    /** Chooses a built-in filter by id (0 = none). */
    public synchronized void setFilter(GLRender glRender, int type) {
        filters.clear();
        builtinFilter = type;
    }

    public synchronized void addFilter(ImgFilterBase filter) { filters.add(filter); }

    public synchronized List<ImgFilterBase> getFilter() { return new ArrayList<>(filters); }

    public void setOnErrorListener(ImgFilterBase.OnErrorListener listener) { onErrorListener = listener; }
}
