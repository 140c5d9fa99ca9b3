/*
 * Holds the name of the app's JPUSH_MESSAGE permission as a string constant.
 */
package com.belrador.technologynetwork;

public final class Manifest {
  public static final class permission {
    public static final java.lang.String JPUSH_MESSAGE="com.belrador.technologynetwork.permission.JPUSH_MESSAGE";
  }
}
