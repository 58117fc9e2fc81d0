/*
 * Blends two packed ARGB colours channel by channel. For example, fraction 0.5 between 0xFF000000
 * and 0xFFFFFFFF gives 0xFF7F7F7F: each colour channel adds (int)(0.5 × 255) = 127 to its start
 * value, and the cast truncates.
 */
package com.valvivio.video.view.indicator;

public class ColorUtils
{
    public static int blendColor(float fraction, int startColor, int endColor)
    {
        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        return ((startA + (int) (fraction * (endA - startA))) << 24)
                | ((startR + (int) (fraction * (endR - startR))) << 16)
                | ((startG + (int) (fraction * (endG - startG))) << 8)
                | ((startB + (int) (fraction * (endB - startB))));
    }

}
