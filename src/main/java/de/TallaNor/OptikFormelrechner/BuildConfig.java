package de.TallaNor.OptikFormelrechner;

public final class BuildConfig {
  // Fields from default config.
  public static final String APPLICATION_ID = "de.TallaNor.don";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String VERSION_NAME = "1.13";
  public static final int VERSION_CODE = 7;
}
