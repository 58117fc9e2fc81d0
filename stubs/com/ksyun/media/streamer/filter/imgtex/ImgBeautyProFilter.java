// Stand-in for ksyun's beauty filter (com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter): keeps its settings; no GL work here.
package com.ksyun.media.streamer.filter.imgtex;

import android.content.Context;

import com.ksyun.media.streamer.util.gles.GLRender;

public class ImgBeautyProFilter extends ImgTexFilterBase {
    private final int level;
    private float grindRatio, whitenRatio, ruddyRatio;

    public ImgBeautyProFilter(GLRender glRender, Context context, int level) {
        super(glRender);
        this.level = level;
    }

    public void setGrindRatio(float ratio) { grindRatio = ratio; }
    public void setWhitenRatio(float ratio) { whitenRatio = ratio; }
    public void setRuddyRatio(float ratio) { ruddyRatio = ratio; }
    public float getGrindRatio() { return grindRatio; }
    public float getWhitenRatio() { return whitenRatio; }
    public float getRuddyRatio() { return ruddyRatio; }
}
