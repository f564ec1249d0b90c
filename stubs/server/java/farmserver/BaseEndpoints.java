/*
 * Part of the stand-in farm server: the endpoints of the tc.* library screens and com.lanroza.agriculture: contacts, remote assistance, cameras, notifications.
 */
package farmserver;

final class BaseEndpoints {

    private BaseEndpoints() {
    }

    static void register(final FarmServer server) {
    }
}
