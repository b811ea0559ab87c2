/*
 * Checks the book list screen. It shows twenty books from the app's database, and tapping one
 * opens ChapterList with that book's id. Book numbers are padded to two digits, and the bookmark
 * icon refreshes when a chapter list returns a result. Rows are built from the adapter, not from
 * laid-out views.
 */
package com.norlaRex.ryadusSalehinFree;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.chapterList.ChapterList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    /**
     * A null convertView makes the adapter inflate a new row, so each call reflects the adapter's
     * current data.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheBooksAndOpensTheTappedOnesChapters() {
        BookList activity = Robolectric.buildActivity(BookList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.bookList);
        assertEquals(20, list.getAdapter().getCount());
        assertEquals("Sample book 1", text(row(list, 0), R.id.bookName));

        shadowOf(list).performItemClick(2);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChapterList.class.getName(), started.getComponent().getClassName());
        // Position 2 holds id 3 in this data; the default 0 makes a missing extra fail the test.
        assertEquals(3, started.getIntExtra("BOOK_ID", 0));
    }

    @Test
    public void rowsPadTheNumberAndShowTheBookmarkOnReturn() {
        BookList activity = Robolectric.buildActivity(BookList.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.bookList);
        // Position 2 holds book 3, padded to "03", while book 12 already has two digits.
        assertEquals("Book: 03", text(row(list, 2), R.id.heading));
        assertEquals("Book: 12", text(row(list, 11), R.id.heading));
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.bookmark).getVisibility());

        shadowOf(list).performItemClick(2);
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivity();
        // Sets the bookmark flag in the database before the result arrives, as the chapter list
        // would, so the refresh on return can pick it up.
        new DatabaseHelper(activity).getWritableDatabase().execSQL("update book set flag = 1 where _id=3");
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.bookmark).getVisibility());
        // Book 4's row stays unmarked, so only the changed book gains the icon.
        assertEquals(View.INVISIBLE, row(list, 3).findViewById(R.id.bookmark).getVisibility());
    }
}
