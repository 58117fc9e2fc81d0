package com.valvivio.video.callback;

/**
 * boolean value change callback
 */
public interface BooleanCallback {

    /**
     * called when value changed
     * @param value
     */
    void onChanged(boolean value);

}
