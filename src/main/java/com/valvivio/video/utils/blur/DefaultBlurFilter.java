package com.valvivio.video.utils.blur;

import android.graphics.Bitmap;

/**
 * Box blur on a copy of the bitmap: a horizontal then a vertical pass of the given radius, run
 * three times, which comes close to a gaussian blur.
 */
class DefaultBlurFilter implements BlurFilter {

    @Override
    public Bitmap blur(Bitmap bitmap, float radius) {
        int r = Math.round(radius);
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        if (r < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, tmp, w, h, r, 1, w);
            boxBlur(tmp, pixels, h, w, r, w, 1);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /**
     * Averages each line of src into dst over a window of 2r+1 pixels. step is the distance
     * between neighbours on a line, lineStep the distance between lines.
     */
    private static void boxBlur(int[] src, int[] dst, int length, int lines, int r, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, green = 0, blue = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = src[base + k * step];
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    green += (c >> 8) & 0xff;
                    blue += c & 0xff;
                    n++;
                }
                dst[base + i * step] = ((a / n) << 24) | ((red / n) << 16) | ((green / n) << 8) | (blue / n);
            }
        }
    }
}
