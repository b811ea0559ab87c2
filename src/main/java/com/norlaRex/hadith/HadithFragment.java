/*
 * Shows one page of the pager, a single hadith row: its text and commentary in two tabs, its
 * number, and a star for its favorite flag. onCreateView reads the hadith id from the arguments,
 * opens the database, queries the row into the cursor field and fills the views. setFavorite
 * writes the flag, queries the row again and sets the host's result to OK. onDestroyView closes
 * both the cursor and the database. The host activity calls getHadithId, getHadithText,
 * getShareSubject and setFavorite on the fragment at its current page.
 */
package com.norlaRex.hadith;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

public class HadithFragment extends Fragment {
	
	
	private TabHost tabHost;
	
	private Cursor cursor;

	/**
	 * Column order fixes the cursor indexes used below: 1 is the text, 2 the commentary and 3 the
	 * flag.
	 */
	private static String[] HADITH_COLUMNS = { "_id", "full_text", "commentary", "flag" };
	TextView hadithText;

	TextView commentaryText;
	private SQLiteDatabase database;
	protected int hadithId;
	protected int chapterId;
	protected int bookId;
	private TextView hadithNumber;
	private ImageView favIcon;
	/**
	 * Expects the cursor to sit on its first row; if the row is missing, the tabs stay empty.
	 */
	private void displayHadith() {
		if (cursor.getCount() > 0) {
			hadithText.setText(cursor.getString(1));
			commentaryText.setText(cursor.getString(2));
		}
	}


	private Cursor queryHadith() {
		// The field is replaced, so later reads of the flag and text see the row as it now stands
		// in the table. The previous cursor is closed first.
		if (cursor != null) cursor.close();
		cursor = database.query("hadith", HADITH_COLUMNS, "_id=" + hadithId, null, null, null, null);
		cursor.moveToFirst();
		return cursor;
	}
	

	/**
	 * The same content view is always returned as the tab's body, and the title is both the tag
	 * and the label.
	 */
	private void addTab(View content, final String title) {
		View tabview = createTabView(tabHost.getContext(), title);

		TabSpec tabSpec = tabHost
				.newTabSpec(title)
				.setIndicator(tabview)
				.setContent(
						new TabContentFactory() {
							public View createTabContent(String tag) {
								return content;
							}
						});
		tabHost.addTab(tabSpec);
	}
	
	/**
	 * Returns null until the hadith has been queried, or when it has no row.
	 */
	public String getHadithText(){
		if (cursor != null && cursor.getCount() > 0)
			return cursor.getString(1);
		else 
			return null;
	}
	
	public int getHadithId(){
		return hadithId;
	}
	
	/**
	 * Returns null until onCreateView has queried the row.
	 */
	public String getShareSubject() {
		return cursor != null ? "Riyad-us Saliheen [Hadith:" + hadithId + "]" : null;
	}

	private static View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

		super.onCreate(savedInstance);

		View v = inflater.inflate(R.layout.hadith_fragment_tabs, container, false);

		 hadithNumber = (TextView) v.findViewById(R.id.hadithnumber);
		 favIcon  = (ImageView) v.findViewById(R.id.fav_icon);


		tabHost = (TabHost) v.findViewById(android.R.id.tabhost);
		tabHost.setup();
		tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);

		hadithText = new TextView(getActivity());
		hadithText.setTypeface(Typeface.SERIF);
		addTab(hadithText, "Hadith");

		commentaryText = new TextView(getActivity());
		commentaryText.setTextColor(Color.WHITE);
		commentaryText.setTypeface(Typeface.SERIF);
		addTab(commentaryText, "Commentary");

		hadithText.setTextSize(Hadith.fontSize);
		commentaryText.setTextSize(Hadith.fontSize);
		
		try {
			if (database == null || !database.isOpen())
				database = new DatabaseHelper(getActivity()).getReadableDatabase();
		} catch (Exception e) {
		}
		


		// Each id defaults to 1 when the argument is absent.
		hadithId = getArguments().getInt("HADITH_ID", 1);
		bookId = getArguments().getInt("BOOK_ID", 1);
		chapterId = getArguments().getInt("CHAPTER_ID", 1);
		cursor = queryHadith();
		cursor.moveToFirst();
		hadithNumber.setText("Hadith:"+hadithId);
		// A flag of 0, or no row, shows the empty star, and any other value shows the filled star.
		if (cursor.getCount() == 0 || cursor.getInt(3)==0)
			favIcon.setImageResource(R.drawable.non_star);
		else favIcon.setImageResource(R.drawable.star);
		// The star reads the flag from the cursor, so it depends on setFavorite querying the row
		// again after each write.
		favIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
// if it is not a favorite, then make it a favorite, otherwise remove from favorites.
					if (cursor.getCount() == 0) return;
					if (cursor.getInt(3)==0)
						setFavorite(1);
					else{
						setFavorite(0);
					}
				}
			});
		displayHadith();

		return v;
	}
	
	/**
	 * Updates the icon and shows a toast before writing the flag. It needs onCreateView to have
	 * run, since it uses favIcon and the database opened there. Querying the row again keeps the
	 * cursor's flag in step, so the next tap toggles the right way.
	 */
	public void setFavorite(int flag){
		if (flag == 0){
	    	favIcon.setImageResource(R.drawable.non_star);
	    	Toast.makeText(getActivity(), "This hadith has been removed from your favorite list.", Toast.LENGTH_SHORT).show();
	    }
		else{
	    	favIcon.setImageResource(R.drawable.star);
	    	Toast.makeText(getActivity(), "This hadith has been added to your favorite list.", Toast.LENGTH_SHORT).show();
	    }
		database.execSQL("update hadith set flag="+flag+" where _id="+hadithId);
		queryHadith();		
		cursor.moveToFirst();
		getActivity().setResult(Activity.RESULT_OK);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// onCreateView opens the database and queries the row again.
		cursor.close();
		database.close();
	}
	

}
