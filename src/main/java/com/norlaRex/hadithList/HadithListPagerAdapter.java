/*
 * Builds one HadithListFragment for each pager page, passing the book id and a chapter id worked
 * out from the page index; the page count is fixed when the adapter is built.
 */
package com.norlaRex.hadithList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class HadithListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Page count, taken from the ROW_COUNT extra; the pager asks for no position at or past it.
     */
    int count;
    int bookId;
    int firstChapterId;

    public HadithListPagerAdapter(FragmentManager fm, int count, int bookId, int firstChapterId) {
        super(fm);
        this.count = count;
        this.bookId = bookId;
        this.firstChapterId = firstChapterId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new HadithListFragment();
        Bundle args = new Bundle();
        args.putInt("BOOK_ID", bookId);
        // Page positions map to consecutive chapter ids.
        args.putInt("CHAPTER_ID", firstChapterId + position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }
}
