/*
 * Lists every hadith whose flag is 1, showing a book-and-hadith label and part of the text for
 * each. setupViews opens the database, queries the flagged rows, binds them to a
 * SimpleCursorAdapter and loads a banner for non-premium users. Tapping a row opens FavoriteHadith
 * at that row's index along with the row count. FavoriteHadithFragment sets RESULT_OK whenever a
 * star is toggled, and that result triggers a re-query so removed favorites drop out. A global
 * layout listener pads the main layout in proportion to its size.
 */
package com.norlaRex.favoriteList;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norlaRex.ryadusSalehinFree.BaseActivity;
import com.norlaRex.ryadusSalehinFree.DatabaseHelper;
import com.norlaRex.ryadusSalehinFree.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class FavoriteHadithList extends BaseActivity
{

    protected SimpleCursorAdapter adapter;
    /**
     * The first name matches the unaliased expression in queryFavoriteHadiths, because SQLite
     * names such a column by its expression text. For example, book 3 and id 45 show "Book:3
     * Hadith:45".
     */
    private static String[] displayColumns = { "'Book:'||book_number||' Hadith:' || _id","part_text"};
    private static int[] displayViewIds = {R.id.hadithnumber, R.id.heading};

    private Cursor cursor;
    private SQLiteDatabase database = null;
    private RelativeLayout mainLayout;
    private ListView listView;
    private int paddingLeft,paddingRight,paddingTop,paddingBottom;
    private int padding;


    private void setupAdapter()
    {
        adapter = new SimpleCursorAdapter(
                FavoriteHadithList.this,
                R.layout.fav_hadith_item,
                cursor,
                displayColumns,
                displayViewIds,
               SimpleCursorAdapter.FLAG_REGISTER_CONTENT_OBSERVER);
        listView.setAdapter(adapter);
    }
    
    private Cursor queryFavoriteHadiths(){
        // The flag value 1 is passed as a bound argument, and _id is selected because the adapter
        // needs it. The row order here is what FavoriteHadith's positions refer to.
        return database.rawQuery("select _id, 'Book:'||book_number||' Hadith:' || _id , part_text, flag from hadith where flag=?", new String[]{Integer.toString(1)});
    }
    
    void computePaddingFromWidth(){
        // A layout 703 px wide gets 50 px of padding on each side; integer division rounds down.
        padding=mainLayout.getWidth()*50/703;
        paddingLeft=padding;
        paddingRight=padding;
        paddingBottom=padding;
        paddingTop=padding;
    }
    
    void computePaddingFromHeight(){
        // Used in landscape: a layout 510 px tall gets 48 px.
        padding=mainLayout.getHeight()*48/510;
        paddingLeft=padding;
        paddingRight=padding;
        paddingBottom=padding;
        paddingTop=padding;
    }

    private void setupViews(){
        mainLayout=(RelativeLayout) findViewById(R.id.mainLayout);
        listView = (ListView)findViewById(R.id.hadithList);

        // The layout's size is known only after a layout pass, so padding is recomputed here on
        // each pass.
        mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                    computePaddingFromHeight();
                } else {
                    computePaddingFromWidth();
                }
                mainLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

        });

    try{
        if(database==null||!database.isOpen()){
            DatabaseHelper helper =new DatabaseHelper(FavoriteHadithList.this);
            database=helper.getReadableDatabase();
        }
    }catch(Exception e){}
    // Closes the cursor left by an earlier call, such as one made before a configuration change,
    // before replacing it.
    if (cursor != null) cursor.close();
    cursor=queryFavoriteHadiths();
    setupAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
               
                Intent intent = new Intent(FavoriteHadithList.this, FavoriteHadith.class);
                // The tapped index and total count let FavoriteHadith size its pager and open the
                // same row. Its fragment re-runs the flag=1 query and moves to this index.
                intent.putExtra("POSITION", pos);
                intent.putExtra("ROW_COUNT", cursor.getCount());
                startActivityForResult(intent,1);
            }
        });

        // Load an ad into the AdMob banner view.
        if (!isPremium()) {
            final AdView adView = (AdView) this.findViewById(R.id.adView);
            assert adView != null;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner stays hidden until an ad loads.
                    adView.setVisibility(View.VISIBLE);
                }
            });

            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	if (resultCode == Activity.RESULT_OK) {
    		// The re-query reflects stars removed or added on the detail screen, and swapCursor
    		// shows the new rows.
    		cursor = queryFavoriteHadiths();
    		adapter.swapCursor(cursor);
    		adapter.notifyDataSetChanged();
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Re-inflating discards the old views, so setupViews rebinds everything. The list's scroll
    	// position is not restored.
    	setContentView(R.layout.favorite_hadith_list);
		setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favorite_hadith_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setupViews();
    }

}
