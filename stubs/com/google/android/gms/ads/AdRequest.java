package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ad service cannot be reached here: a request for an
 * ad.
 */
public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
