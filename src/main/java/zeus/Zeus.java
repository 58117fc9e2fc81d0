/*
 * Holds package-wide defaults and factory functions, and defines proxy classes that let
 * native-side objects, each identified by an int refnum, act as the package's handler, logger and
 * config interfaces. Loading the class runs Seq.touch and then _init. Each proxy registers its
 * refnum with Seq when constructed, and incRefnum raises that refnum's count with Seq before
 * returning the number. Interface calls on a proxy go to native methods.
 */
package zeus;

import go.Seq;

public abstract class Zeus {
    static {
        // Seq is initialized before this class's own _init runs, so _init can rely on it.
        Seq.touch();
        _init();
    }

    /**
     * Private, and the class is abstract, so Zeus is never instantiated; it only holds static
     * members.
     */
    private Zeus() {
    }

    private static void _init() { /* no native Go side to start: go.Seq is a stand-in */ }

    /**
     * Has an empty body: calling any static method forces class initialization, so calling touch
     * guarantees that the static block above has run.
     */
    public static void touch() {
    }

    /**
     * 25000 ms is 25 seconds; centrifugeDefaultConfig copies it into each new config.
     */
    public static final long DefaultPingIntervalMilliseconds = 25000L;

    public static final String DefaultPrivateChannelPrefix = "$";

    /**
     * 5000 ms is 5 seconds, used as the default read timeout.
     */
    public static final long DefaultReadTimeoutMilliseconds = 5000L;

    public static final long DefaultWriteTimeoutMilliseconds = 5000L;

    public static final long ResolveResultDefault = 2L;

    public static final long ResolveResultLast = 1L;

    public static final long ResolveResultOk = 0L;

    /**
     * Builds a new CentrifugeConfig on each call and sets the ping interval, the read and write
     * timeouts and the private channel prefix from the constants above, so changing one returned
     * config leaves the others untouched.
     */
    public static CentrifugeConfig centrifugeDefaultConfig() { CentrifugeConfig c = new CentrifugeConfig(); c.setPingIntervalMilliseconds(DefaultPingIntervalMilliseconds); c.setReadTimeoutMilliseconds(DefaultReadTimeoutMilliseconds); c.setWriteTimeoutMilliseconds(DefaultWriteTimeoutMilliseconds); c.setPrivateChannelPrefix(DefaultPrivateChannelPrefix); return c; }

    /**
     * Passes the endpoint and config straight to the CentrifugeClient constructor, with no checks
     * here.
     */
    public static CentrifugeClient centrifugeNew(String endpoint, CentrifugeConfig config) { return new CentrifugeClient(endpoint, config); }

    public static EventHub newEventHub() { return new EventHub(); }

    /**
     * Unlike newEventHub, which constructs the hub in Java, this hub is produced by native code.
     */
    public static native SubscriptionEventHub newSubscriptionEventHub();

    public static ZeusApp newZeusApp() { return new ZeusApp(); }

    /**
     * Lets a native-side object, known by its refnum, be passed wherever an UnsubscribeHandler is
     * expected; onUnsubscribe runs natively.
     */
    private static final class proxyUnsubscribeHandler implements Seq.Proxy, UnsubscribeHandler {
        /**
         * Raises the count for this refnum with Seq and returns the same refnum on every call.
         */
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        /**
         * Fixed at construction; it is the only state the proxy holds.
         */
        private final int refnum;

        /**
         * Registers this object with Seq under the given refnum as soon as it is built.
         */
        proxyUnsubscribeHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onUnsubscribe(Subscription sub, UnsubscribeEvent e);
    }

    /**
     * Same refnum pattern as the unsubscribe proxy; onSubscribeSuccess runs natively.
     */
    private static final class proxySubscribeSuccessHandler implements Seq.Proxy, SubscribeSuccessHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxySubscribeSuccessHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onSubscribeSuccess(Subscription sub, SubscribeSuccessEvent e);
    }

    /**
     * Same refnum pattern; onSubscribeError runs natively.
     */
    private static final class proxySubscribeErrorHandler implements Seq.Proxy, SubscribeErrorHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxySubscribeErrorHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onSubscribeError(Subscription sub, SubscribeErrorEvent e);
    }

    /**
     * Same refnum pattern; onRefresh returns a String from native code and is declared to throw
     * Exception.
     */
    private static final class proxyRefreshHandler implements Seq.Proxy, RefreshHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyRefreshHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String onRefresh(CentrifugeClient c) throws Exception;
    }

    /**
     * Same refnum pattern; onPublish runs natively for each call.
     */
    private static final class proxyPublishHandler implements Seq.Proxy, PublishHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyPublishHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onPublish(Subscription sub, PublishEvent e);
    }

    /**
     * Same refnum pattern; onPrivateSub takes the client and the event and returns a String from
     * native code, and may throw.
     */
    private static final class proxyPrivateSubHandler implements Seq.Proxy, PrivateSubHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyPrivateSubHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String onPrivateSub(CentrifugeClient c, PrivateSubEvent e) throws Exception;
    }

    /**
     * Same refnum pattern; onMessage runs natively.
     */
    private static final class proxyMessageHandler implements Seq.Proxy, MessageHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyMessageHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onMessage(CentrifugeClient client, MessageEvent e);
    }

    /**
     * Same refnum pattern, but all five log levels, debug, error, info, verbose and warn, are
     * native methods taking a single message string.
     */
    private static final class proxyLogger implements Seq.Proxy, Logger {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyLogger(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void debug(String msg);

        @Override
        public native void error(String msg);

        @Override
        public native void info(String msg);

        @Override
        public native void verbose(String msg);

        @Override
        public native void warn(String msg);
    }

    /**
     * Same refnum pattern; onLeave runs natively.
     */
    private static final class proxyLeaveHandler implements Seq.Proxy, LeaveHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyLeaveHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onLeave(Subscription sub, LeaveEvent e);
    }

    /**
     * Same refnum pattern; onJoin runs natively.
     */
    private static final class proxyJoinHandler implements Seq.Proxy, JoinHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyJoinHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onJoin(Subscription sub, JoinEvent e);
    }

    /**
     * Same refnum pattern; onError receives the client and the error event.
     */
    private static final class proxyErrorHandler implements Seq.Proxy, ErrorHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyErrorHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onError(CentrifugeClient client, ErrorEvent e);
    }

    /**
     * Same refnum pattern; onDisconnect runs natively.
     */
    private static final class proxyDisconnectHandler implements Seq.Proxy, DisconnectHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyDisconnectHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onDisconnect(CentrifugeClient client, DisconnectEvent e);
    }

    /**
     * Same refnum pattern; onConnect runs natively.
     */
    private static final class proxyConnectHandler implements Seq.Proxy, ConnectHandler {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyConnectHandler(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native void onConnect(CentrifugeClient client, ConnectEvent e);
    }

    /**
     * Same refnum pattern, exposing a native key-value store through getConfigItem and
     * setConfigItem.
     */
    private static final class proxyConfigFile implements Seq.Proxy, ConfigFile {
        @Override
        public final int incRefnum() {
            Seq.incGoRef(refnum, this);
            return refnum;
        }

        private final int refnum;

        proxyConfigFile(int refnum) {
            this.refnum = refnum;
            Seq.trackGoRef(refnum, this);
        }

        @Override
        public native String getConfigItem(String key);

        @Override
        public native void setConfigItem(String key, String value);
    }
}
