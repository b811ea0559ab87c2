package com.norlaRex.hadith;

import android.os.Bundle;
import android.support.v4.b.l;
import android.support.v4.b.q;
import android.support.v4.b.v;

public class HadithPagerAdapter extends v {

	int count;
    int bookId;
	int chapterId;
	int firstHadithId;
	

	public HadithPagerAdapter(q fm, int count, int bookId, int chapterId, int firstHadithId) {
		super(fm);
		this.count = count;
        this.bookId = bookId;
		this.chapterId = chapterId;
		this.firstHadithId = firstHadithId;
	}

	@Override
	public l a(int position) {
		l fragment = new HadithFragment();
		Bundle args = new Bundle();

		args.putInt("CHAPTER_ID", chapterId);
        args.putInt("BOOK_ID", bookId);
		// Page positions map to consecutive hadith ids. For example, a first id of 40 at position
		// 3 gives hadith 43.
		args.putInt("HADITH_ID", firstHadithId + position);



		fragment.g(args);

		return fragment;
	}

	@Override
	public int b() {
		// The page count is exactly the count the caller passed in.
		return this.count;
	}

}
