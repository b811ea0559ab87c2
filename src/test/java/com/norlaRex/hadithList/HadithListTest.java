/*
 * Robolectric test that starts HadithList as a chapter tap would. It checks the page count, the
 * chapter title and rows on the start page, the extras a hadith tap sends to the reader, that an
 * OK result is passed on, and that swiping reaches the next chapter.
 */
package com.norlaRex.hadithList;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.hadith.Hadith;
import com.norlaRex.ryadusSalehinFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HadithListTest {

    /**
     * Gets the fragment for the pager's current page and returns its view.
     */
    private static View page(ViewPager pager) {
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheChaptersHadithsSwipesAndOpensTheReader() {
        // As ChapterList starts it for the second chapter of book 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HadithList.class);
        intent.putExtra("BOOK_ID", 1);
        intent.putExtra("FIRST_CHAPTER_ID", 1);
        intent.putExtra("POSITION", 1);
        intent.putExtra("ROW_COUNT", 3);
        HadithList activity = Robolectric.buildActivity(HadithList.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.hadithPager);
        // ROW_COUNT 3 gives three pages.
        assertEquals(3, pager.getAdapter().getCount());
        View page = page(pager);
        // FIRST_CHAPTER_ID 1 plus POSITION 1 opens chapter 2.
        assertEquals("Sample chapter 2 of book 1", text(page, R.id.volumeTitle));
        ListView list = (ListView) page.findViewById(R.id.bookList);
        // Chapter 2 holds hadiths 4 and 5, so there are two rows; row 1 is hadith 5.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Hadith: 5", text(row, R.id.hadithnumber));
        assertEquals("Opening words of sample hadith 5", text(row, R.id.heading));

        shadowOf(list).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(Hadith.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("BOOK_ID", 0));
        assertEquals(2, started.getIntExtra("CHAPTER_ID", 0));
        // FIRST_HADITH_ID is the chapter's first hadith, 4, not the tapped one; the tapped row
        // travels as POSITION 1.
        assertEquals(4, started.getIntExtra("FIRST_HADITH_ID", 0));
        assertEquals(1, started.getIntExtra("POSITION", 0));
        // ROW_COUNT is the chapter's hadith count.
        assertEquals(2, started.getIntExtra("ROW_COUNT", 0));
        // An OK result from the reader must become this activity's result.
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // Page 2 maps to chapter 3.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample chapter 3 of book 1", text(page(pager), R.id.volumeTitle));
    }
}
