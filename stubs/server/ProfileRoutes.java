// Stand-in for the app's backend: account binding, Alipay authorisation and bank cards, personal images, avatars, tags, gift records, contributors and surpassing.
package server;

final class ProfileRoutes {

    private ProfileRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
    }
}
