// Stand-in for the app's backend: in-room extras (noble and VIP, anchor tasks, grab bench, red envelopes, wishes, guard images and managers, seats, weekly gifts).
package server;

final class RoomRoutes {

    private RoomRoutes() {
    }

    static void register(final BackendServer srv) {
        final Store s = srv.store();
    }
}
