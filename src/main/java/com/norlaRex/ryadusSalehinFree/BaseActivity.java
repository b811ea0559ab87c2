package com.norlaRex.ryadusSalehinFree;

import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    /**
     * The purchase check that turns the ads off. This free edition has no purchase to find, so it
     * answers unpaid.
     */
    protected boolean isPremium() {
        return false;
    }
}
