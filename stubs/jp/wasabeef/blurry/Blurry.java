// Stand-in for Blurry 2.x (jp.wasabeef.blurry.Blurry): blurs a bitmap (downsampled by the
// sampling factor, then box-blurred by the radius) into an ImageView or, when a listener is set,
// off the main thread and hands the result to the listener.
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

public class Blurry {

    public static class ImageComposer {
        /** Told the blurred picture. */
        public interface ImageComposerListener {
            void onImageReady(BitmapDrawable drawable);
        }
    }

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {
        private final Context context;
        private int radius = 25;
        private int sampling = 1;
        private ImageComposer.ImageComposerListener listener;

        Composer(Context context) {
            this.context = context;
        }

        /** Blur radius. */
        public Composer radius(int value) {
            radius = Math.max(1, value);
            return this;
        }

        /** Downsampling factor. */
        public Composer sampling(int value) {
            sampling = Math.max(1, value);
            return this;
        }

        /** Blurs off the main thread and hands the result to the listener. */
        public Composer async(ImageComposer.ImageComposerListener l) {
            listener = l;
            return this;
        }

        public BitmapComposer from(Bitmap bitmap) {
            return new BitmapComposer(this, bitmap);
        }
    }

    public static class BitmapComposer {
        private final Composer composer;
        private final Bitmap source;

        BitmapComposer(Composer composer, Bitmap source) {
            this.composer = composer;
            this.source = source;
        }

        public void into(final ImageView target) {
            if (composer.listener == null) {
                target.setImageDrawable(new BitmapDrawable(composer.context.getResources(), blur(source, composer.radius, composer.sampling)));
                return;
            }
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap result = blur(source, composer.radius, composer.sampling);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            composer.listener.onImageReady(new BitmapDrawable(composer.context.getResources(), result));
                        }
                    });
                }
            }, "blurry").start();
        }
    }

    static Bitmap blur(Bitmap source, int radius, int sampling) {
        int w = Math.max(1, source.getWidth() / sampling);
        int h = Math.max(1, source.getHeight() / sampling);
        Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, true);
        boxPass(tmp, pixels, w, h, radius, false);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void boxPass(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int p = horizontal ? in[line * w + k] : in[k * w + line];
                    a += p >>> 24;
                    red += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                    n++;
                }
                int value = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }
}
