package com.google.android.gms.b;

/**
 * Stand-in for the Google Mobile Ads SDK, whose ad service cannot be reached here: the ad listener
 * interface that the stand-in ads call, and that ht forwards to an AdListener.
 */
public interface ik {
    void onAdClosed();

    void onAdFailedToLoad(int errorCode);

    void onAdLeftApplication();

    void onAdLoaded();

    void onAdOpened();

    abstract class a implements ik {
    }
}
