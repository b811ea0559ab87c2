package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: ad events, under the names the
 * app overrides. a() loaded, a(int) failed to load, b() closed, c() opened, d() left the app.
 */
public abstract class AdListener {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
