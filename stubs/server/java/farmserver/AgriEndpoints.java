/*
 * Part of the stand-in farm server: the endpoints of the tc.agri screens: registration, leave, trips, harvest, tasks, traceability, portal sites, language.
 */
package farmserver;

final class AgriEndpoints {

    private AgriEndpoints() {
    }

    static void register(final FarmServer server) {
    }
}
