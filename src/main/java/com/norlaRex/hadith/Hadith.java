/*
 * Shows the hadiths of one chapter of one book as swipeable pages, each a HadithFragment made by
 * HadithPagerAdapter. Intent extras give the book, chapter, first hadith id, page count and start
 * page, and all of these are stored before the pager is built. The menu sends share, favorite,
 * bookmark, settings and favorite-list actions, and each one acts on the fragment at the pager's
 * current position. A bookmark is kept as one hadith id in the chapter row, and the book row's
 * flag records whether any chapter of that book holds a bookmark. The static fontSize is read from
 * preferences before the pages are built, and each fragment reads it when it creates its view.
 */
package com.norlaRex.hadith;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norlaRex.favoriteList.FavoriteHadithList;
import com.norlaRex.ryadusSalehinFree.BaseActivity;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.InterstitialHelper;
import com.norlaRex.ryadusSalehinFree.PrefsActivity;
import com.norlaRex.ryadusSalehinFree.R;

public class Hadith extends BaseActivity {

	private ViewPager pager;

	private SQLiteDatabase database;

	private HadithPagerAdapter pagerAdapter;

	private LinearLayout container;

	/**
	 * Recomputed on every layout pass from the container's current size, so the padding follows
	 * rotation and resizing.
	 */
	private int paddingLeft, paddingRight, paddingTop, paddingBottom;
	private int padding;

	private int chapterId;
    private int bookId;

	private int rowCount;

	/**
	 * Id of the hadith on page 0; page n shows firstHadithId + n.
	 */
	private int firstHadithId;

	private SharedPreferences preferences;

	/**
	 * Read by HadithFragment.onCreateView, so it must be set before any page is created; it is
	 * loaded from the "FONT_SIZE" preference, with 19 as the default.
	 */
	public static int fontSize;


	/**
	 * Needs setContentView to have run, because it looks up views, and needs rowCount, bookId,
	 * chapterId and firstHadithId to be set, because the adapter copies them when it is built.
	 */
	private void initPager() {
		container = (LinearLayout) findViewById(R.id.linearLayout);
		pager = (ViewPager) findViewById(R.id.hadithPager);

		// Landscape scales the padding from the height and portrait from the width, so the margin
		// stays about the same size relative to the shorter side.
		container.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) setPaddingFromHeight(); else setPaddingFromWidth();
						container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
					}
		});
		pagerAdapter = new HadithPagerAdapter(getSupportFragmentManager(), rowCount, bookId, chapterId, firstHadithId);
		pager.setAdapter(pagerAdapter);

		if (!isPremium())
			new InterstitialHelper(this, true);
	}
	
	private void shareHadith(){
		// For the current position, instantiateItem returns the fragment the adapter already holds
		// for that page, which is the one on screen.
		HadithFragment fragment = (HadithFragment) pagerAdapter
				.instantiateItem(pager, pager.getCurrentItem());
		if (fragment != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, fragment.getShareSubject());
			intent.putExtra(Intent.EXTRA_TEXT, fragment.getHadithText());
			startActivity(Intent.createChooser(intent, "Share via"));
		}
	}

	/**
	 * Reads the stored flag for the current hadith and passes the opposite value to setFavorite,
	 * which writes it. If there is no row, getInt fails and the catch swallows it, so nothing
	 * changes.
	 */
	private void toggleFavorite() {
		HadithFragment fragment = (HadithFragment) pagerAdapter
				.instantiateItem(pager, pager.getCurrentItem());


		try {
			if (fragment != null){
				if (database == null || !database.isOpen())
					database = new DatabaseHelper(this).getWritableDatabase();
				Cursor cursor = database.rawQuery("select flag from hadith where _id=?",
						new String[] { fragment.getHadithId() + "" });
				cursor.moveToFirst();
				if (cursor.getInt(0) == 0)
					fragment.setFavorite(1);
				else {
					fragment.setFavorite(0);
				}
				cursor.close();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * There are three cases. With no bookmark in the chapter, the current hadith is bookmarked at
	 * once. With a different hadith bookmarked, for example 12 while 15 is showing, a dialog asks
	 * before replacing it. When the current hadith is already the bookmark, a dialog asks before
	 * clearing it. The result is set to OK before any change, even if the dialog is later
	 * cancelled.
	 */
	private void toggleBookmark() {
		final HadithFragment fragment = (HadithFragment) pagerAdapter
				.instantiateItem(pager, pager.getCurrentItem());
		if (fragment == null) return;

		setResult(RESULT_OK);
		try{
			if (database == null || !database.isOpen())
				database = new DatabaseHelper(Hadith.this).getWritableDatabase();
		} catch(Exception e){}
		// Relies on the database opened just above.
		int id = getBookmarkHadithId();

		if (id == 0){ // if no bookmarks have been made for the chapter.
			database.execSQL("update chapter set bookmarkhadithid = "
					+ fragment.hadithId + " where _id=" + chapterId + " and book_Id="
					+ bookId);
			database.execSQL("update book set flag = 1 where _id=" + bookId);
			Toast.makeText(Hadith.this, "This hadith has been boormarked.",
					Toast.LENGTH_SHORT).show();
		}

		else if (id != fragment.hadithId){ // if current bookmark is different from what user wishes to bookmark
			new AlertDialog.Builder(Hadith.this)
					.setTitle("Replace Bookmark")
					.setMessage(
							"Are you sure you want to replace the bookmark?")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									database.execSQL("update chapter set bookmarkhadithid = "
											+ fragment.hadithId
											+ " where book_Id="
											+ bookId
											+ " and _id=" + chapterId);
								}
							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int id) {

								}
							}).setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}

		else{ // current bookmark was clicked, so we must remove it
			new AlertDialog.Builder(Hadith.this)
					.setTitle("Remove Bookmark")
					.setMessage(
							"Are you sure you want to remove the bookmark?")
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int which) {
									database.execSQL("update chapter set bookmarkhadithid = 0 where _id="
											+ chapterId + " and book_ID="
											+ bookId);

									// Runs after this chapter's bookmark is cleared, so a count of
									// 0 means it was the last bookmarked chapter of the book and
									// the book flag can drop to 0.
									if (countBookmarkedChapters() == 0) {
										database.execSQL("update book set flag = 0 where _id="
												+ bookId);
									}
								}

							})
					.setNegativeButton(android.R.string.no,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
													int id) {

								}
							}).setIcon(android.R.drawable.ic_dialog_alert)
					.show();
		}
	}

	/**
	 * Returns 0 both when the chapter row is missing and when its column holds 0, so 0 means "no
	 * bookmark".
	 */
	private int getBookmarkHadithId() {
		Cursor cursor = database.rawQuery(
				"select bookmarkhadithid from chapter where _id=? and book_ID=?",
				new String[] { Integer.toString(chapterId), Integer.toString(bookId) });
		int id = 0;
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			id = cursor.getInt(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * Counts this book's chapters whose bookmark id is non-zero.
	 */
	private int countBookmarkedChapters() {
		Cursor cursor = database
				.rawQuery(
						"select _id from chapter where book_ID = "+bookId+" and bookmarkhadithid!=0",
						null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * Integer arithmetic scales 32 px per 720 px. For example, a width of 720 gives 32, and 1000
	 * gives 32000 / 720 = 44 after truncation.
	 */
	void setPaddingFromWidth() {
		padding = container.getWidth() * 32 / 720;
		paddingLeft = paddingRight = paddingBottom = paddingTop = padding;
	}

	void setPaddingFromHeight() {
		padding = container.getHeight() * 32 / 720;
		paddingLeft = paddingRight = paddingBottom = paddingTop = padding;
	}
	

	/**
	 * Runs when settings, started with request code 0, returns. The font size is reloaded and the
	 * same adapter is set again so the pages are rebuilt and read the new size. The position is
	 * saved first because setAdapter resets it.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		fontSize = preferences.getInt("FONT_SIZE", 19);
		int currItem = pager.getCurrentItem();
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currItem);
	}

	/**
	 * Inflates the layout again for the new configuration and builds a fresh pager and adapter
	 * through initPager, then returns to the page that was showing.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int pos = pager.getCurrentItem();
		setContentView(R.layout.hadith);
		initPager();
		pager.setCurrentItem(pos);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hadith);

		if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Loaded before initPager so the first pages use it.
		fontSize = preferences.getInt("FONT_SIZE", 19);
		chapterId = getIntent().getIntExtra("CHAPTER_ID", 1);
		bookId = getIntent().getIntExtra("BOOK_ID", 1);
		firstHadithId = getIntent().getIntExtra("FIRST_HADITH_ID", 1);
		setTitle("Book: "+bookId+", Chapter: "+chapterId);

		// POSITION and ROW_COUNT default to 1, so without extras the pager has one page and is
		// asked to show page 1.
		int position = getIntent().getIntExtra("POSITION", 1);
		rowCount = getIntent().getIntExtra("ROW_COUNT", 1);

		initPager();
		pager.setCurrentItem(position);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.hadith, menu);
		return true;
	}
	
	
	/**
	 * Each handled item still falls through to the superclass's return value.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		
		case R.id.sharevia:
			shareHadith();
			break;
		case R.id.bookmark:
			toggleBookmark();
			break;
			
		case R.id.makefav:
			toggleFavorite();
			break;
			
		case R.id.action_settings:
			Intent settingsActivity = new Intent(this,
					PrefsActivity.class);
			startActivityForResult(settingsActivity, 0);
			break;
			
		case R.id.favlist:
			startActivity(new Intent(this, FavoriteHadithList.class));
			break;

		}
		return super.onOptionsItemSelected(item);
	}
	
}
