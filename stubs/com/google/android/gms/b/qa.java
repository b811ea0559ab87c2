package com.google.android.gms.b;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ad service cannot be reached here: the marker
 * ht.java carries.
 */
public @interface qa {
}
