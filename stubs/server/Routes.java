// Part of the backend stand-in (see StubServer): the endpoints, each computed from the request and
// the server's state.
package server;

final class Routes {
    private Routes() {
    }

    static void register(StubServer s) {
        AuthRoutes.register(s);
        HomeRoutes.register(s);
    }
}
