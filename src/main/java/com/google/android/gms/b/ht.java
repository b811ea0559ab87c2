/*
 * Wraps one AdListener and relays the five ad lifecycle callbacks it receives to that listener
 * unchanged, with no state or logic of its own.
 */
package com.google.android.gms.b;

/**
 * Forwards each callback to the wrapped listener.
 */
@qa
public final class ht extends ik.a {

    private final com.google.android.gms.ads.AdListener adListener;

    /**
     * The listener is stored as given, so if it is null every later callback throws
     * NullPointerException.
     */
    public ht(com.google.android.gms.ads.AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void onAdClosed() {
        adListener.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        adListener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        adListener.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        adListener.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        adListener.onAdOpened();
    }
}
