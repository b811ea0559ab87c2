package com.google.android.gms.b;

/** Stand-in for the Google Mobile Ads SDK, which cannot be had here: the marker ht.java carries. */
public @interface qa {
}
