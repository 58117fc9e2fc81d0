// Stand-in for Meiqia's image facade (com.meiqia.meiqiasdk.c.c, MQImage in the SDK): holds the loader the app sets.
package com.meiqia.meiqiasdk.c;

public class c {
    static d loader;

    public static void a(d imageLoader) {
        loader = imageLoader;
    }
}
