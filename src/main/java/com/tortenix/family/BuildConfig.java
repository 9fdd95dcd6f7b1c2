package com.tortenix.family;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tortenix.family";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "family_common";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "V1.03";
  // Fields from the variant
  public static final String APP_KEY = "10003";
}
