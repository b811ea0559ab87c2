package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.b.ht;
import com.google.android.gms.b.ik;

/**
 * Stand-in for the Google Mobile Ads SDK's banner, whose ad service cannot be reached here: a plain
 * view. A load fetches nothing and reports loaded later on the main looper, as a network answer
 * would.
 */
public class AdView extends View {

    private ik listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener = new ht(adListener);
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onAdLoaded();
            }
        });
    }
}
