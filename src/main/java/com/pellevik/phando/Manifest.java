package com.pellevik.phando;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Prefix matches BuildConfig.APPLICATION_ID; both change together.
     */
    public static final String C2D_MESSAGE="com.pellevik.afghanstar.permission.C2D_MESSAGE";
  }
}
