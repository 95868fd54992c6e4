package com.pellevik.phando.utils;

/**
 * Implemented by the activities that host the list fragments.
 */
public interface FragmentInteractionListener {
}
