package com.bribetix.videocore.imageprocessing.beauty;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Skin smoothing (amount) and brightening (bright level), both 0 to 1.
 */
public class BeautifyFilter extends GLTextureOutputRenderer {
    private float mAmount;
    private float mBrightLevel;

    public void setAmount(float amount) {
        this.mAmount = Math.max(0f, Math.min(1f, amount));
    }

    public void setBrightLevel(float level) {
        this.mBrightLevel = Math.max(0f, Math.min(1f, level));
    }

    public float getAmount() {
        return mAmount;
    }

    public float getBrightLevel() {
        return mBrightLevel;
    }
}
