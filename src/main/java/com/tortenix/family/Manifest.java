package com.tortenix.family;

public final class Manifest {
  /**
   * Permission name strings used by this package, here the one for Jpush.
   */
  public static final class permission {
    /**
     * Permission required to access Jpush
     */
    public static final String JPUSH_MESSAGE = "com.tortenix.family.permission.JPUSH_MESSAGE";
  }
}
