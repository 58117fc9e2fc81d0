package com.bribetix.videocore.imageprocessing.beauty;

import com.bribetix.videocore.imageprocessing.input.GLTextureOutputRenderer;

/**
 * Skin smoothing (amount, 0 to 1) and brightening (bright level, which nothing here draws).
 */
public class BeautifyFilter extends GLTextureOutputRenderer {
    private float mAmount;

    public void setAmount(float amount) {
        this.mAmount = Math.max(0f, Math.min(1f, amount));
    }

    public void setBrightLevel(float level) {
    }

    public float getAmount() {
        return mAmount;
    }
}
