package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ad service cannot be reached here: ad events, which
 * the app overrides.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLeftApplication() {
    }
}
