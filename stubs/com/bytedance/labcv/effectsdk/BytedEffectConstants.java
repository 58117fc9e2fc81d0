// Stand-in for ByteDance effect SDK constants (com.bytedance.labcv.effectsdk.BytedEffectConstants).
package com.bytedance.labcv.effectsdk;

public class BytedEffectConstants {
    public enum IntensityType {
        Filter(12);

        private final int id;

        IntensityType(int id) { this.id = id; }

        public int getId() { return id; }
    }
}
