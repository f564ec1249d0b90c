/*
 * An event type with no fields or methods, so its class alone is its whole content.
 */
package tc.agri.qsc.data;

public class OrgNodeManagerEvent {
}
