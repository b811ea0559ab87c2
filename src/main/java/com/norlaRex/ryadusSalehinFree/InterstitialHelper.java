/*
 * Starts loading an interstitial ad as soon as it is built, and its listener tracks when the ad is
 * ready. In auto-show mode the ad appears once it loads. Otherwise show() displays it only when it
 * is loaded, and each close starts a fresh load for the next call.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialHelper {

    /**
     * Static, so every helper shares one flag, and a load or close in any instance changes what
     * show() sees in the others.
     */
    static boolean isLoaded = false;
    private InterstitialAd interstitialAd = null;

    public InterstitialHelper(Context context) {
        this(context, false);
    }

    // When autoShow is set the ad is shown as soon as it has loaded and is not reloaded after closing.
    public InterstitialHelper(Context context, final boolean autoShow) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.AD_Interstitial_ID));

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.d("INTERSTITIAL", errorCode + "");
            }

            @Override
            public void onAdClosed() {
                // Cleared on close so show() does not reuse a spent ad before the next load
                // finishes.
                isLoaded = false;
                if (!autoShow) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialAd.loadAd(adRequest);
                }
            }


            @Override
            public void onAdLoaded() {
                if (autoShow) {
                    interstitialAd.show();
                }
                isLoaded = true;
            }
        });
    }

    public void show() {
        // Both the shared flag and this instance's own ad must report loaded.
        if (isLoaded) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }
}
