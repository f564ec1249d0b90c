/*
 * Part of the stand-in farm server: the endpoints of the com.dalvenix.fruitfarm start, account, farm monitoring and device settings screens.
 */
package farmserver;

final class MonitorEndpoints {

    private MonitorEndpoints() {
    }

    static void register(final FarmServer server) {
    }
}
