/*
 * Shows one favorite hadith in two tabs, its text and its commentary. The POSITION argument picks
 * it as a row index among hadith rows with flag=1. onCreateView builds the tabs, opens the
 * database, queries all flagged rows and moves the cursor to that position, so every later read
 * uses that row. Tapping the star flips the row's flag in the table and sets RESULT_OK on the host
 * activity. The cursor and database close when the view is destroyed, and getShareText and
 * getHadithInfo read from the same cursor for the host's share action.
 */
package com.norlaRex.favoriteList;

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
import android.widget.TextView;
import android.widget.Toast;

import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;

public class FavoriteHadithFragment extends Fragment {

    TextView hadithText;
    TextView commentaryText;
    private TabHost tabHost;
    private TextView numberText;
    private ImageView favIcon;
    private SQLiteDatabase database = null;
    /**
     * The column order fixes the indexes used elsewhere: 0 is _id, 1 full_text, 2 commentary, 3
     * flag, 4 book_number and 5 chapter_number.
     */
    private static String[] queryColumns = {"_id", "full_text", "commentary", "flag", "book_number", "chapter_number"};
    private int position;
    private Cursor cursor;

    private void queryHadith(){
        // Selects every favorite without ordering, and position indexes into this result.
        cursor=database.query("hadith", queryColumns, "flag=1",null , null, null, null);
    }

    private void showHadith(){
        // Expects position to fall within the result; for example, position 0 shows the first
        // flagged row.
        cursor.moveToPosition(position);
        numberText.setText("Book: "+cursor.getInt(4)+", Hadith: " + cursor.getInt(0));
        hadithText.setText(cursor.getString(1));
        commentaryText.setText(cursor.getString(2));
        updateFavoriteIcon(cursor.getInt(3));
    }

    /**
     * The label serves as both the tab's tag and its visible text. The content factory just
     * returns the prepared view.
     */
    private void addTab(View v, String labelId) {
        View tabview = createTabView(tabHost.getContext(), labelId);

        TabHost.TabSpec spec = tabHost.newTabSpec(labelId).setIndicator(tabview)
                .setContent(new TabHost.TabContentFactory() {
                    @Override
                    public View createTabContent(String tag) {
                        return v;
                    }
                });
        tabHost.addTab(spec);

    }

    private static View createTabView(final Context context,
                                      final String text) {

        // Inflated without a parent, so the tab widget supplies layout params when the tab is
        // added.
        View view = LayoutInflater.from(context).inflate(
                R.layout.tabs_bg, null);
        TextView tv = (TextView) view.findViewById(R.id.tabsText);
        tv.setText(text);
        return view;

    }

    /**
     * Returns null until onCreateView has queried. After that it returns the hadith text, a blank
     * line and a store link.
     */
    public String getShareText() {
        return cursor == null ? null :
            cursor.getString(1)+ "\n\nhttps://play.google.com/store/apps/details?id=com.example.hadithreader";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View tabs   = inflater.inflate(R.layout.hadith_fragment_tabs, container, false);
        favIcon  = (ImageView)tabs.findViewById(R.id.fav_icon);

        numberText  = (TextView)tabs.findViewById(R.id.hadithnumber);

        // Get TabHost Refference
        tabHost = (TabHost) tabs.findViewById(android.R.id.tabhost);

        // setup() must be called before tabs are added when the TabHost is found by id rather than
        // hosted by a TabActivity.
        tabHost.setup();

        tabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider);
        
        hadithText=new TextView(getActivity());
        hadithText.setTextColor(Color.WHITE);
        hadithText.setTypeface(Typeface.SERIF);
        addTab(hadithText, "Hadith");
        commentaryText=new TextView(getActivity());
        commentaryText.setTextColor(Color.WHITE);
        commentaryText.setTypeface(Typeface.SERIF);
        addTab(commentaryText,"Commentary");
        // Reads the static size that FavoriteHadith sets in onCreate. A change there reaches only
        // fragments created afterwards.
        hadithText.setTextSize(FavoriteHadith.fontSize);
        commentaryText.setTextSize(FavoriteHadith.fontSize);
        Bundle args=getArguments();
        position=args.getInt("POSITION");

        try{
            if(database==null||!database.isOpen()){
                DatabaseHelper helper = new DatabaseHelper(getActivity());
                database=helper.getReadableDatabase();
            }
        }catch(Exception e){}
        queryHadith();
        showHadith();
       favIcon.setOnClickListener(new View.OnClickListener()
      {
          @Override
          public void onClick(View view)
          {
              // The cursor keeps the flag it was queried with: read it afresh from the table.
              Cursor flagCursor = database.rawQuery("select flag from hadith where _id=?", new String[]{cursor.getString(0)});
              flagCursor.moveToFirst();
              toggleFavorite(flagCursor.getInt(0));
              flagCursor.close();
          }
      });

        return tabs;
    }

    public String getHadithInfo() {
        // For example, book 2, chapter 7 and hadith id 120 give "Riyad us Saliheen [Book: 2,
        // Chapter: 7, Hadith: 120]".
        return cursor == null ? null :
                    "Riyad us Saliheen [Book: "+cursor.getInt(4)+", Chapter: "+cursor.getInt(5)+", Hadith: " + cursor.getInt(0)+"]";
    }

    void updateFavoriteIcon(int flag){
        if(flag==1){
            favIcon.setImageResource(R.drawable.star);
        } else {
            favIcon.setImageResource(R.drawable.non_star);
        }
    }

    /**
     * Takes the flag read afresh from the table. A flag of 1 removes the favorite and any other
     * value adds it, so two taps on a favorite remove it and then restore it.
     */
    void toggleFavorite(int flag){
        // Set on every toggle, so the calling list re-queries when this screen closes.
        getActivity().setResult(Activity.RESULT_OK);
        if(flag==1){
            favIcon.setImageResource(R.drawable.non_star);
            // The id comes from the row chosen in showHadith. The cursor is not re-queried, so the
            // text and numbers shown stay as loaded.
            database.execSQL("update hadith set flag=0 where _id="+cursor.getInt(0));
            Toast.makeText(getActivity(), "This hadith has been removed from your favorite list.",Toast.LENGTH_SHORT).show();
        } else {
            favIcon.setImageResource(R.drawable.star);
            database.execSQL("update hadith set flag=1 where _id="+cursor.getInt(0));
            Toast.makeText(getActivity(), "This hadith has been added to your favorite list.",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView opens the database and queries again.
        cursor.close();
        database.close();
    }
}
