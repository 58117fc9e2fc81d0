// Stand-in for Agora's texture video source base (io.agora.rtc.mediaio.TextureSource): keeps the consumer and forwards
// the engine's source events to the capturer hooks.
package io.agora.rtc.mediaio;

import io.agora.rtc.gl.EglBase;

import java.lang.ref.WeakReference;

public abstract class TextureSource implements IVideoSource {
    protected WeakReference<IVideoFrameConsumer> mConsumer = new WeakReference<>(null);
    protected int mPixelFormat = MediaIO.PixelFormat.TEXTURE_2D.intValue();
    protected final EglBase.Context mSharedContext;
    protected final int mWidth;
    protected final int mHeight;

    public TextureSource(EglBase.Context sharedContext, int width, int height) {
        mSharedContext = sharedContext;
        mWidth = width;
        mHeight = height;
    }

    protected abstract boolean onCapturerOpened();

    protected abstract boolean onCapturerStarted();

    protected abstract void onCapturerStopped();

    protected abstract void onCapturerClosed();

    @Override
    public boolean onInitialize(IVideoFrameConsumer consumer) {
        mConsumer = new WeakReference<>(consumer);
        return onCapturerOpened();
    }

    @Override
    public boolean onStart() { return onCapturerStarted(); }

    @Override
    public void onStop() { onCapturerStopped(); }

    @Override
    public void onDispose() {
        mConsumer = new WeakReference<>(null);
        onCapturerClosed();
    }

    @Override
    public int getBufferType() { return MediaIO.BufferType.TEXTURE.intValue(); }
}
