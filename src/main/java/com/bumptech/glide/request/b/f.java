package com.bumptech.glide.request.b;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Applies a resource to a view through an {@link a}; returns {@code true} if it handled the change.
 */
public interface f<R> {
    boolean a(R current, a adapter);

    /** Gives access to the target view and its current {@link Drawable}. */
    interface a {
        /**
         * May return null, so callers must handle a view with no drawable before tinting or
         * replacing it.
         */
        @Nullable
        Drawable b();

        View c();

        void e(Drawable drawable);
    }
}
