/*
 * Creates one FavoriteHadithFragment per page, with its 0-based position as the POSITION argument.
 * It reports the count given at construction as the page total.
 */
package com.norlaRex.favoriteList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FavoriteHadithPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Fixed for the adapter's lifetime; FavoriteHadith passes in its ROW_COUNT extra.
     */
    int count;

    public FavoriteHadithPagerAdapter(FragmentManager fm,int count) {
        super(fm);
        this.count=count;
    }


    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new FavoriteHadithFragment();
        Bundle args = new Bundle();
        args.putInt("POSITION", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {

        return count;
    }

}
