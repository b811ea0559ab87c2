/*
 * Robolectric tests for the favourites list and its reader. They cover reaching the list from the
 * reader's menu, the row text, the extras a tap sends, unstarring and re-starring with their
 * toasts, sharing, and keeping the page across rotation. Before each test hadiths 2 and 5 are
 * flagged, so the list has two rows: hadith 2, then hadith 5.
 */
package com.norlaRex.favoriteList;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlaRex.hadith.Hadith;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    @Before
    public void favourHadiths2And5() {
        // flag 1 marks a favourite; the list and the reader read these rows.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("update hadith set flag=1 where _id in (2, 5)");
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling the looper lets the pager create its fragments before they are inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static FavoriteHadithFragment current(Activity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.hadithPager);
        // Gets the fragment for the page the pager shows.
        return (FavoriteHadithFragment) ((FavoriteHadithPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theListOpensTheReaderAndLosesAHadithUnstarredThere() {
        // The reader's menu opens the list.
        Hadith reader = open(Hadith.class, new Intent());
        // Clicking the favlist menu item must start FavoriteHadithList; the test then opens that
        // activity with the captured intent.
        shadowOf(reader).clickMenuItem(R.id.favlist);
        Intent fromMenu = shadowOf(reader).getNextStartedActivity();
        assertEquals(FavoriteHadithList.class.getName(), fromMenu.getComponent().getClassName());

        FavoriteHadithList list = open(FavoriteHadithList.class, fromMenu);
        ListView listView = (ListView) list.findViewById(R.id.hadithList);
        assertEquals(2, listView.getAdapter().getCount());
        View row = listView.getAdapter().getView(1, null, listView);
        // Row 1 is hadith 5. The number label here has no spaces, unlike the reader's.
        assertEquals("Book:1 Hadith:5", text(row, R.id.hadithnumber));
        assertEquals("Opening words of sample hadith 5", text(row, R.id.heading));

        shadowOf(listView).performItemClick(1);
        ShadowActivity shadow = shadowOf(list);
        Intent started = shadow.getNextStartedActivity();
        // The reader is told the tapped position 1 and the favourite count 2.
        assertEquals(1, started.getIntExtra("POSITION", 0));
        assertEquals(2, started.getIntExtra("ROW_COUNT", 0));

        // Opened with that intent, the reader shows hadith 5 at position 1 with its commentary.
        FavoriteHadith favorite = open(FavoriteHadith.class, started);
        FavoriteHadithFragment fragment = current(favorite);
        assertEquals("Book: 1, Hadith: 5", text(fragment.getView(), R.id.hadithnumber));
        assertEquals("Sample commentary on hadith 5.", fragment.commentaryText.getText().toString());
        // Tapping the star on a favourite removes it and sets an OK result.
        fragment.getView().findViewById(R.id.fav_icon).performClick();
        assertEquals("This hadith has been removed from your favorite list.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(favorite).getResultCode());

        // Handing that result back makes the list drop the unstarred hadith, leaving one row.
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(1, listView.getAdapter().getCount());
    }

    @Test
    public void theStarAddsBackAndShareSendsTheHadith() {
        // Without hadith ids, position 0 of 2 lands on the first favourite, hadith 2.
        Intent intent = new Intent().putExtra("POSITION", 0).putExtra("ROW_COUNT", 2);
        FavoriteHadith favorite = open(FavoriteHadith.class, intent);
        View star = current(favorite).getView().findViewById(R.id.fav_icon);
        // The first click unstars hadith 2 and the second stars it again, so the latest toast is
        // the added message.
        star.performClick();
        star.performClick();
        assertEquals("This hadith has been added to your favorite list.", ShadowToast.getTextOfLatestToast());

        shadowOf(favorite).clickMenuItem(R.id.sharevia);
        // The started intent is a chooser; its EXTRA_INTENT holds the send intent, whose subject
        // names book, chapter and hadith.
        Intent send = shadowOf(favorite).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Riyad us Saliheen [Book: 1, Chapter: 1, Hadith: 2]", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void rotationKeepsTheReadersPage() {
        // Position 1 of 2 is hadith 5, which must still show after the configuration change
        // rebuilds the activity.
        Intent intent = new Intent().putExtra("POSITION", 1).putExtra("ROW_COUNT", 2);
        ActivityController<FavoriteHadith> controller = Robolectric.buildActivity(FavoriteHadith.class, intent).setup();
        RuntimeEnvironment.setQualifiers("land");
        Configuration landscape = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Book: 1, Hadith: 5", text(current(controller.get()).getView(), R.id.hadithnumber));
    }
}
