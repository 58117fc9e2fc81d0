// Stand-in for the gomobile runtime (go.Seq) that `gomobile bind` ships with the zeus binding; there is no native Go side here.
package go;

/**
 * The binding's proxies register their refnums here. Without a Go side nothing holds Go objects, so the
 * counts are not kept; refnums for objects the Go side would create are handed out by newGoRef.
 */
public class Seq {
    /** Implemented by each Java proxy of a Go object. */
    public interface Proxy {
        int incRefnum();
    }

    private static int lastRefnum;

    /** Loads the runtime; there is no native library to load. */
    public static void touch() {
    }

    /** A refnum for an object the Go side would create (Go refnums are negative). */
    public static synchronized int newGoRef() {
        return --lastRefnum;
    }

    public static void trackGoRef(int refnum, Proxy proxy) {
    }

    public static void incGoRef(int refnum, Proxy proxy) {
    }
}
