package com.google.android.gms.b;

/**
 * Stand-in for the Google Mobile Ads SDK, which cannot be had here: the ad listener interface that
 * the stand-in ads call, and that ht forwards to an AdListener. a() closed, a(int) failed to load,
 * b() left the app, c() loaded, d() opened.
 */
public interface ik {
    void a();

    void a(int errorCode);

    void b();

    void c();

    void d();

    abstract class a implements ik {
    }
}
