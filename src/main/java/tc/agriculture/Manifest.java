/*
 * Holds the app's custom permission name as a string constant.
 */
package tc.agriculture;

public final class Manifest {
  public static final class permission {
    public static final String fruitfarm="getui.permission.GetuiService.com.dalvenix.fruitfarm";
  }
}
