/*
 * Shows a book's chapters as swipeable pages of hadith lists. It takes the book id, first chapter
 * id, page count and start page from the launching intent and hands them to
 * HadithListPagerAdapter.
 */
package com.norlaRex.hadithList;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.norlaRex.ryadusSalehinFree.BaseActivity;
import com.norlaRex.ryadusSalehinFree.R;

public class HadithList extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadith);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        int bookId = intent.getIntExtra("BOOK_ID", 1);
        int firstChapterId = intent.getIntExtra("FIRST_CHAPTER_ID", 1);
        int rowCount = intent.getIntExtra("ROW_COUNT", 1);

        ViewPager viewPager = (ViewPager) findViewById(R.id.hadithPager);
        viewPager.setAdapter(new HadithListPagerAdapter(getSupportFragmentManager(), rowCount,
                bookId, firstChapterId));
        // With FIRST_CHAPTER_ID 1, POSITION 1 opens on chapter 2; a missing POSITION opens page 0.
        viewPager.setCurrentItem(intent.getIntExtra("POSITION", 0));
    }
}
