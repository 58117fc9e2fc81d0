// Stand-in for the app's backend: the real-time channel (channels the app subscribes to, and what is published on them).
package server;

final class SocketRoutes {

    private SocketRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
    }
}
