package com.valvivio.video.view.gift2;

import android.view.View;

/**
 * Concrete builder with no build-time work. It hands the shown view to a BuilderListener.
 */
public class GiftDialogBuilder extends BaseGiftDialogBuilder<GiftDialogBuilder> {

    /**
     * Receives the dialog's view to set up its controls.
     */
    public interface BuilderListener {

        /**
         * @param view    the actual view of the dialog
         * @param builder the dialog builder
         */
        void onShow(View view, GiftDialogBuilder builder);

    }

    public static GiftDialogBuilder create() {
        return new GiftDialogBuilder();
    }

    @Override
    protected void onBuild() {

    }

    @Override
    protected void onShow(View view, GiftDialogBuilder builder) {
        // Without a listener the dialog shows with no controls wired.
        if (listener != null) {
            listener.onShow(view, builder);
        }
    }

    private BuilderListener listener;

    /**
     * Returns this for chaining. A later call replaces the earlier listener.
     */
    public GiftDialogBuilder setBuilderListener(BuilderListener listener) {
        this.listener = listener;
        return this;
    }

}
