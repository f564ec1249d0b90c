/*
 * Part of the stand-in farm server: the endpoints of the tc.agri quality and safety centre screens.
 */
package farmserver;

final class QscEndpoints {

    private QscEndpoints() {
    }

    static void register(final FarmServer server) {
    }
}
