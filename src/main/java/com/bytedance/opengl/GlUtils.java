/*
 * Static GL helpers: a shared 4x4 identity matrix filled once when the class loads, and conversion
 * of float arrays to direct native-order buffers.
 */
package com.bytedance.opengl;

import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GlUtils {

    public static final String name = "a";

    public static final float[] identityMatrix = new float[16];

    static {
        Matrix.setIdentityM(identityMatrix, 0);
    }

    private GlUtils() {
    }


    public static FloatBuffer createFloatBuffer(float[] coords) {
        ByteBuffer bb = ByteBuffer.allocateDirect(coords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        FloatBuffer fb = bb.asFloatBuffer();
        fb.put(coords);
        // Rewinds to 0 after put so readers start at the first value; 8 coords give a 32-byte
        // buffer.
        fb.position(0);
        return fb;
    }
}
