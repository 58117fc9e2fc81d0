// Stand-in for Meiqia's image facade (com.meiqia.meiqiasdk.imageloader.MQImage): holds the loader the app sets.
package com.meiqia.meiqiasdk.imageloader;

public class MQImage {
    static MQImageLoader loader;

    public static void setImageLoader(MQImageLoader imageLoader) {
        loader = imageLoader;
    }
}
