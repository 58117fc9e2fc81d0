// Stand-in for the guide library's GuideBuilder (com.garnetro.guide): collects the target view,
// mask and components, and makes the Guide (d).
package com.garnetro.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** a: the guide is shown; b: it is dismissed. */
    public interface b {
        void a();

        void b();
    }

    View target;
    int alpha = 150;
    int cornerDp;
    int shape;
    int paddingDp;
    b listener;
    final List<com.garnetro.guide.b> components = new ArrayList<>();

    /** The view to highlight. */
    public GuideBuilder a(View view) {
        target = view;
        return this;
    }

    /** Mask opacity, 0-255. */
    public GuideBuilder a(int value) {
        alpha = value;
        return this;
    }

    /** Corner radius of a rectangular highlight, dp. */
    public GuideBuilder b(int dp) {
        cornerDp = dp;
        return this;
    }

    /** Highlight shape: 0 rectangle, 1 circle. */
    public GuideBuilder c(int value) {
        shape = value;
        return this;
    }

    /** Space around the target inside the highlight, dp. */
    public GuideBuilder d(int dp) {
        paddingDp = dp;
        return this;
    }

    public GuideBuilder a(b l) {
        listener = l;
        return this;
    }

    public GuideBuilder a(com.garnetro.guide.b component) {
        components.add(component);
        return this;
    }

    /** Makes the guide. */
    public d a() {
        return new d(this);
    }
}
