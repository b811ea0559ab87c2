/*
 * Supplies the chapter-list pages, a fixed 20 of them. Page position p creates a
 * ChapterListFragment for book p + 1, so page 0 shows book 1 and page 19 shows book 20.
 */
package com.norlaRex.chapterList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

public class ChapterPagerAdapter extends FragmentStatePagerAdapter
{

    public ChapterPagerAdapter(FragmentManager fm) {
        super(fm);
    }


    @Override
    public Fragment getItem(int position)
    {

        Fragment fragment = new ChapterListFragment();
        Bundle args = new Bundle();
        Log.d("appdev", "adapter+bookId:"+position);
        args.putInt("BOOK_ID", position+1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {

        // The count is fixed, and ChapterList maps a BOOK_ID to page BOOK_ID - 1, so ids above 20
        // have no page.
        return 20;
    }

}
