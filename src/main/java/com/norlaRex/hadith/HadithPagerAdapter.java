package com.norlaRex.hadith;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Builds a HadithFragment for each page, and maps pages to consecutive hadith ids starting at
 * firstHadithId; the page count is fixed at construction.
 */
public class HadithPagerAdapter extends FragmentStatePagerAdapter {

	int count;
    int bookId;
	int chapterId;
	int firstHadithId;
	

	public HadithPagerAdapter(FragmentManager fm, int count, int bookId, int chapterId, int firstHadithId) {
		super(fm);
		this.count = count;
        this.bookId = bookId;
		this.chapterId = chapterId;
		this.firstHadithId = firstHadithId;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = new HadithFragment();
		Bundle args = new Bundle();

		args.putInt("CHAPTER_ID", chapterId);
        args.putInt("BOOK_ID", bookId);
		// For example, with firstHadithId 40, position 3 shows hadith 43.
		args.putInt("HADITH_ID", firstHadithId + position);



		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public int getCount() {
		return this.count;
	}

}
