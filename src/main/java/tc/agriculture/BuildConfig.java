package tc.agriculture;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalvenix.fruitfarm";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "azure";
  public static final int VERSION_CODE = 2106041;
  public static final String VERSION_NAME = "2.9.39";
}
