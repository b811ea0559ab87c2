package com.google.android.gms.b;

/**
 * Forwards each callback to the wrapped listener; method names do not match one to one, e.g. c()
 * calls a().
 */
@qa
public final class ht extends ik.a {

    private final com.google.android.gms.ads.AdListener a;

    public ht(com.google.android.gms.ads.AdListener listener) {
        this.a = listener;
    }

    @Override
    public void a() {
        a.b();
    }

    @Override
    public void a(int errorCode) {
        a.a(errorCode);
    }

    @Override
    public void b() {
        a.d();
    }

    @Override
    public void c() {
        a.a();
    }

    @Override
    public void d() {
        a.c();
    }
}
