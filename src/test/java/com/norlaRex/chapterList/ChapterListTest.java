/*
 * Robolectric tests for ChapterList. They cover its pages of a book's chapters, the intent a
 * chapter tap starts for HadithList, refreshing bookmark marks after an OK result, and keeping the
 * page and its top padding across rotation. The helpers open the activity for a book, fetch the
 * current page's fragment view and build a single list row straight from the adapter.
 */
package com.norlaRex.chapterList;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.hadithList.HadithList;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChapterListTest {

    /**
     * Idling the main looper runs posted work, so the pager's fragments have views before the test
     * looks at them.
     */
    private static ActivityController<ChapterList> open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChapterList.class);
        intent.putExtra("BOOK_ID", bookId);
        ActivityController<ChapterList> controller = Robolectric.buildActivity(ChapterList.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static View page(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.bookListPager);
        // Casts the adapter's item for the current index to a Fragment to reach its view.
        return ((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    private static View row(View page, int position) {
        ListView list = (ListView) page.findViewById(R.id.bookList);
        // Asks the adapter for a fresh row view, so the check does not depend on the list having
        // laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void showsTheBooksChaptersSwipesAndOpensAChapter() {
        ChapterList activity = open(1).get();
        View page = page(activity);
        assertEquals("Sample book 1", ((TextView) page.findViewById(R.id.volumeTitle)).getText().toString());
        ListView list = (ListView) page.findViewById(R.id.bookList);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Chapter: 2", ((TextView) row(page, 1).findViewById(R.id.bookName)).getText().toString());

        // Tapping row 1 passes FIRST_CHAPTER_ID 1 and POSITION 1, which HadithList turns into
        // chapter 2, with 3 pages.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HadithList.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("BOOK_ID", 0));
        assertEquals(1, started.getIntExtra("FIRST_CHAPTER_ID", 0));
        assertEquals(1, started.getIntExtra("POSITION", 0));
        assertEquals(3, started.getIntExtra("ROW_COUNT", 0));

        ((ViewPager) activity.findViewById(R.id.bookListPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample book 2", ((TextView) page(activity).findViewById(R.id.volumeTitle)).getText().toString());
    }

    @Test
    public void bookmarkedChaptersAreMarkedAndFollowAReturn() {
        ChapterList activity = open(1).get();
        View page = page(activity);
        assertEquals(View.INVISIBLE, row(page, 1).findViewById(R.id.chapter_bookmark).getVisibility());

        shadowOf((ListView) page.findViewById(R.id.bookList)).performItemClick(1);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        // The bookmark is written straight to the table in place of the reader doing it; the OK
        // result that follows must make the list show it.
        new DatabaseHelper(activity).getWritableDatabase().execSQL("update chapter set bookmarkhadithid = 5 where _id=2");
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, row(page, 1).findViewById(R.id.chapter_bookmark).getVisibility());
        assertEquals(View.INVISIBLE, row(page, 0).findViewById(R.id.chapter_bookmark).getVisibility());
        // The OK result is also passed on to the activity that opened ChapterList.
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
    }

    @Test
    public void rotationKeepsTheBookAndTakesPaddingFromTheHeight() {
        // Book 4 opens on page 3, which rotation must keep.
        ActivityController<ChapterList> controller = open(4);
        RuntimeEnvironment.setQualifiers("land");
        Configuration landscape = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) controller.get().findViewById(R.id.bookListPager);
        assertEquals(3, pager.getCurrentItem());
        assertTrue(pager.getHeight() > 0);
        // Top padding is the pager height times 48 over 510, in integer arithmetic.
        assertEquals(pager.getHeight() * 48 / 510, pager.getPaddingTop());
    }
}
