package com.facebook.ads;

/**
 * Stand-in for the Audience Network SDK (not served here): the common type of its ads.
 */
public interface Ad {
}
