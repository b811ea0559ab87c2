/*
 * Robolectric tests for the hadith reader. They cover the page text, title and commentary;
 * favourite toggling by star and menu; bookmarking with its confirm dialogs and the book flag;
 * sharing through a chooser; a font size set in PrefsActivity; and rotation. Most tests open the
 * reader on hadith 5 of chapter 2 in book 1. Helpers reach the current page fragment, read one
 * integer from the database, click a menu item and answer the latest dialog, idling the main
 * looper where needed so posted work finishes first.
 */
package com.norlaRex.hadith;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.PrefsActivity;
import com.norlaRex.ryadusSalehinFree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HadithTest {

    /** The reader as HadithList opens it on the second hadith (id 5) of chapter 2, book 1. */
    private static ActivityController<Hadith> open() {
        // FIRST_HADITH_ID 4 with POSITION 1 gives hadith 5, and ROW_COUNT 2 gives two pages.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hadith.class);
        intent.putExtra("BOOK_ID", 1);
        intent.putExtra("CHAPTER_ID", 2);
        intent.putExtra("FIRST_HADITH_ID", 4);
        intent.putExtra("POSITION", 1);
        intent.putExtra("ROW_COUNT", 2);
        ActivityController<Hadith> controller = Robolectric.buildActivity(Hadith.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static ViewPager pager(Activity activity) {
        return (ViewPager) activity.findViewById(R.id.hadithPager);
    }

    /**
     * Reaches the fragment for the page the pager shows, to read its views and fields.
     */
    private static HadithFragment current(Activity activity) {
        ViewPager pager = pager(activity);
        return (HadithFragment) ((HadithPagerAdapter) pager.getAdapter()).instantiateItem(pager, pager.getCurrentItem());
    }

    /**
     * Reads column 0 of the first row through a fresh helper; the query must return a row.
     */
    private static int query(String sql) {
        Cursor cursor = new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        return cursor.getInt(0);
    }

    /**
     * Clicks a menu item and idles the looper, so any dialog or posted update has happened.
     */
    private static void menu(Activity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses one button of the dialog most recently shown, for example BUTTON_POSITIVE to
     * confirm.
     */
    private static void answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheHadithAndItsCommentaryAndSwipesWithinTheChapter() {
        Hadith activity = open().get();
        // The title names the book and chapter from the extras.
        assertEquals("Book: 1, Chapter: 2", activity.getTitle().toString());
        // ROW_COUNT sets the page count.
        assertEquals(2, pager(activity).getAdapter().getCount());
        HadithFragment fragment = current(activity);
        // Page 1 is hadith 5, the first hadith id plus the position.
        assertEquals("Hadith:5", ((TextView) fragment.getView().findViewById(R.id.hadithnumber)).getText().toString());
        assertEquals("Sample hadith 5, number 2 in chapter 2 of book 1: placeholder text.", fragment.hadithText.getText().toString());
        assertEquals("Sample commentary on hadith 5.", fragment.commentaryText.getText().toString());

        pager(activity).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        // Swiping back to page 0 gives the first hadith id, 4, and its own commentary.
        assertEquals(4, current(activity).getHadithId());
        assertEquals("Sample commentary on hadith 4.", current(activity).commentaryText.getText().toString());
    }

    @Test
    public void theStarAndTheMenuToggleTheFavourite() {
        Hadith activity = open().get();
        ImageView star = (ImageView) current(activity).getView().findViewById(R.id.fav_icon);
        // Hadith 5 starts unflagged, so the star shows non_star.
        assertEquals(R.drawable.non_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
        // One tap sets flag 1 in the table, swaps the image and shows the added toast.
        assertEquals(1, query("select flag from hadith where _id=5"));
        assertEquals(R.drawable.star, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("This hadith has been added to your favorite list.", ShadowToast.getTextOfLatestToast());
        // The OK result is what HadithListFragment passes on so the lists above refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The menu reads the flag afresh from the table, so a change made elsewhere counts.
        new DatabaseHelper(activity).getWritableDatabase().execSQL("update hadith set flag=0 where _id=5");
        // With flag 0 in the table, the menu sets 1 even though the star still showed it set. A
        // second click clears it and resets the star.
        menu(activity, R.id.makefav);
        assertEquals(1, query("select flag from hadith where _id=5"));
        menu(activity, R.id.makefav);
        assertEquals(0, query("select flag from hadith where _id=5"));
        assertEquals(R.drawable.non_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        assertEquals("This hadith has been removed from your favorite list.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A hadith id with no row still labels the page with that id, leaves the text empty and shows
     * non_star; the closing star click must not throw.
     */
    @Test
    public void aHadithIdWithNoRowShowsAnEmptyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Hadith.class);
        // Without BOOK_ID, CHAPTER_ID or ROW_COUNT, only the id and position are given.
        intent.putExtra("FIRST_HADITH_ID", 999);
        intent.putExtra("POSITION", 0);
        Hadith activity = Robolectric.buildActivity(Hadith.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HadithFragment fragment = current(activity);
        assertEquals("Hadith:999", ((TextView) fragment.getView().findViewById(R.id.hadithnumber)).getText().toString());
        assertEquals("", fragment.hadithText.getText().toString());
        ImageView star = (ImageView) fragment.getView().findViewById(R.id.fav_icon);
        assertEquals(R.drawable.non_star, shadowOf(star.getDrawable()).getCreatedFromResId());
        star.performClick();
    }

    @Test
    public void bookmarkIsSetReplacedOnYesAndRemovedOnYes() {
        Hadith activity = open().get();
        // The first bookmark stores hadith 5 on chapter 2, flags book 1 and sets an OK result.
        menu(activity, R.id.bookmark);
        assertEquals(5, query("select bookmarkhadithid from chapter where _id=2"));
        assertEquals(1, query("select flag from book where _id=1"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // On hadith 4 the chapter already has a bookmark, so a dialog asks to replace it: the
        // negative button keeps 5 and the positive writes 4.
        pager(activity).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        menu(activity, R.id.bookmark);
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(5, query("select bookmarkhadithid from chapter where _id=2"));
        menu(activity, R.id.bookmark);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(4, query("select bookmarkhadithid from chapter where _id=2"));

        // Bookmarking the bookmarked hadith again asks to remove it. The positive button clears
        // the id to 0 and, with no other chapter bookmarked, clears the book flag.
        menu(activity, R.id.bookmark);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, query("select bookmarkhadithid from chapter where _id=2"));
        assertEquals(0, query("select flag from book where _id=1"));
    }

    @Test
    public void removingABookmarkKeepsTheBookFlagWhileAnotherChapterHasOne() {
        SQLiteDatabase database = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // Chapter 1 keeps its own bookmark, so removing chapter 2's must leave book 1 flagged.
        database.execSQL("update chapter set bookmarkhadithid = 1 where _id=1");
        database.execSQL("update chapter set bookmarkhadithid = 5 where _id=2");
        database.execSQL("update book set flag = 1 where _id=1");
        Hadith activity = open().get();
        // Hadith 5 is chapter 2's bookmark, so this click asks to remove it.
        menu(activity, R.id.bookmark);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, query("select bookmarkhadithid from chapter where _id=2"));
        assertEquals(1, query("select flag from book where _id=1"));
    }

    @Test
    public void shareSendsTheHadithThroughAChooser() {
        Hadith activity = open().get();
        menu(activity, R.id.sharevia);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps a plain-text send whose subject names the hadith and whose body is the
        // hadith text.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Riyad-us Saliheen [Hadith:5]", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Sample hadith 5, number 2 in chapter 2 of book 1: placeholder text.", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aFontSizeChosenInTheSettingsShowsOnReturn() {
        Hadith activity = open().get();
        menu(activity, R.id.action_settings);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrefsActivity.class.getName(), started.getComponent().getClassName());

        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, started).setup().get();
        TextView sizeText = (TextView) prefs.findViewById(R.id.fontSizeText);
        // No FONT_SIZE is saved yet, so the label shows the default 19.
        assertEquals("Font size: 19", sizeText.getText().toString());
        ((SeekBar) prefs.findViewById(R.id.fontSize)).setProgress(18);
        assertEquals("Font size: 30", sizeText.getText().toString());
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(prefs).getInt("FONT_SIZE", 0));

        // The returned result makes the reader pick up the new size.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        float scaled = activity.getResources().getDisplayMetrics().scaledDensity;
        // getTextSize is in pixels, so 30 sp is 30 times scaledDensity.
        assertEquals(30 * scaled, current(activity).hadithText.getTextSize(), 0.01);
        // The refresh keeps the reader on page 1.
        assertEquals(1, pager(activity).getCurrentItem());
    }

    @Test
    public void rotationKeepsThePageAndTakesPaddingFromTheHeight() {
        ActivityController<Hadith> controller = open();
        RuntimeEnvironment.setQualifiers("land");
        Configuration landscape = RuntimeEnvironment.getApplication().getResources().getConfiguration();
        controller.configurationChange(landscape);
        shadowOf(Looper.getMainLooper()).idle();
        // The configuration change rebuilds the activity, yet page 1 and hadith 5 stay.
        assertEquals(1, pager(controller.get()).getCurrentItem());
        assertEquals("Hadith:5", ((TextView) current(controller.get()).getView().findViewById(R.id.hadithnumber)).getText().toString());
        LinearLayout container = (LinearLayout) controller.get().findViewById(R.id.linearLayout);
        assertTrue(container.getHeight() > 0);
        // Top padding is the container height times 32 over 720, in integer arithmetic.
        assertEquals(container.getHeight() * 32 / 720, container.getPaddingTop());
    }
}
