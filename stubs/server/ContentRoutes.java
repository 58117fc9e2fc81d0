// Stand-in for the app's backend: notices, cooperation, guilds, swipe cards, recharge awards, solo questions, third-party pay records and other lists.
package server;

final class ContentRoutes {

    private ContentRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
    }
}
