/*
 * Part of the stand-in farm server: the endpoints of the com.dalvenix.fruitfarm statistics, messages and tasks screens.
 */
package farmserver;

final class WorkEndpoints {

    private WorkEndpoints() {
    }

    static void register(final FarmServer server) {
    }
}
