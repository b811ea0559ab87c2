package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.b.ht;
import com.google.android.gms.b.ik;

/**
 * Stand-in for the Google Mobile Ads SDK's interstitial, whose ad service cannot be reached here. A
 * load fetches nothing and reports loaded later on the main looper, as a network answer would; show
 * reports opened, then, posted after it, closed, standing for the user closing the ad.
 */
public class InterstitialAd {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ik listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = new ht(adListener);
    }

    public void loadAd(AdRequest request) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) listener.onAdLoaded();
            }
        });
    }

    /** Whether an ad is loaded and not yet shown. */
    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdOpened();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdClosed();
            }
        });
    }
}
