// Stand-in for the app's backend: PK battles and PK guessing (match, scores, result, revenge, appointed PK, bets).
package server;

final class PkRoutes {

    private PkRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
    }
}
