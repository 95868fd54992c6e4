/*
 * Declares one public integer constant, _all, fixed at zero.
 */
package com.pellevik.phando;

public class BR {
  public static final int _all = 0;
}
