// Stand-in for the guide library's GuideBuilder (com.garnetro.guide): collects the target view,
// mask and components, and makes the Guide.
package com.garnetro.guide;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    /** Told when the guide is shown and when it is dismissed. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View target;
    int alpha = 150;
    int cornerDp;
    int shape;
    int paddingDp;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();

    /** The view to highlight. */
    public GuideBuilder setTargetView(View view) {
        target = view;
        return this;
    }

    /** Mask opacity, 0-255. */
    public GuideBuilder setAlpha(int value) {
        alpha = value;
        return this;
    }

    /** Corner radius of a rectangular highlight, dp. */
    public GuideBuilder setHighTargetCorner(int dp) {
        cornerDp = dp;
        return this;
    }

    /** Highlight shape: 0 rectangle, 1 circle. */
    public GuideBuilder setHighTargetGraphStyle(int value) {
        shape = value;
        return this;
    }

    /** Space around the target inside the highlight, dp. */
    public GuideBuilder setHighTargetPadding(int dp) {
        paddingDp = dp;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener l) {
        listener = l;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    /** Makes the guide. */
    public Guide createGuide() {
        return new Guide(this);
    }
}
