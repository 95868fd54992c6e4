package com.pellevik.phando;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellevik.afghanstar";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "afghanstar";
  public static final int VERSION_CODE = 18;
  public static final String VERSION_NAME = "2.7";
}
