package com.google.android.gms.b;

/**
 * Forwards each callback to the wrapped listener.
 */
@qa
public final class ht extends ik.a {

    private final com.google.android.gms.ads.AdListener a;

    public ht(com.google.android.gms.ads.AdListener listener) {
        this.a = listener;
    }

    @Override
    public void onAdClosed() {
        a.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        a.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        a.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        a.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        a.onAdOpened();
    }
}
