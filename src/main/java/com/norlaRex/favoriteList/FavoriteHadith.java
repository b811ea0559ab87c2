/*
 * Pages through favorite hadiths, one FavoriteHadithFragment per page, with ROW_COUNT pages in
 * all, starting at the POSITION extra. The saved font size goes into a static field before the
 * pager is built, because the fragments read it when they create their views. A global layout
 * listener pads the content layout in proportion to its size. The share menu item sends the
 * current page's text and reference through the system chooser.
 */
package com.norlaRex.favoriteList;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.norlaRex.ryadusSalehinFree.BaseActivity;
import com.norlaRex.ryadusSalehinFree.R;

@SuppressWarnings("deprecation")
public class FavoriteHadith extends BaseActivity {

    /**
     * Shared with FavoriteHadithFragment, which applies it to both text tabs. The default is 17
     * when no FONT_SIZE preference is saved.
     */
    public static int fontSize;
    private SharedPreferences preferences;
    private ViewPager viewPager;
    private FavoriteHadithPagerAdapter adapter;
    private LinearLayout contentLayout;
    private int rowCount;
    private int padding, paddingLeft, paddingRight, paddingTop, paddingBottom;

    /**
     * Each side gets 32/720 of the width: a layout 720 px wide gets 32 px and one 1080 px wide
     * gets 48 px.
     */
    void computePaddingFromWidth(){
    padding=contentLayout.getWidth()*32/720;
    paddingLeft=padding;
    paddingRight=padding;
    paddingBottom=padding;
    paddingTop=padding;
    }
    
    /**
     * Applies the same ratio to height in landscape, so a layout 720 px tall gets 32 px.
     */
    void computePaddingFromHeight(){
    padding=contentLayout.getHeight()*32/720;
    paddingLeft=padding;
    paddingRight=padding;
    paddingBottom=padding;
    paddingTop=padding;
    }

    private void setupViews(){
    	viewPager = (ViewPager) findViewById(R.id.hadithPager);
    	contentLayout=(LinearLayout)findViewById(R.id.linearLayout);
    	contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			
			@Override
			public void onGlobalLayout() {
				if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
					computePaddingFromHeight();
				} else {
					computePaddingFromWidth();
				}
				contentLayout.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			}
			
		});
        // rowCount must be set before this runs, since it fixes how many pages the adapter
        // reports.
        adapter = new FavoriteHadithPagerAdapter(getSupportFragmentManager(), rowCount);
        viewPager.setAdapter(adapter);
    }

    private void shareHadith() {
        // For a page the pager already holds, instantiateItem returns the existing fragment, whose
        // cursor sits on the hadith being shown.
        FavoriteHadithFragment currentFragment =
                (FavoriteHadithFragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());

        if (currentFragment != null) {
            Intent i = new Intent(android.content.Intent.ACTION_SEND);
            i.setType("text/plain");
            // The subject carries the book, chapter and hadith reference, and the body carries the
            // hadith text.
            i.putExtra(android.content.Intent.EXTRA_SUBJECT, currentFragment.getHadithInfo());
            i.putExtra(android.content.Intent.EXTRA_TEXT, currentFragment.getShareText());
            startActivity(Intent.createChooser(i, "Share via"));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Saved before re-inflating, because setupViews builds a new pager and adapter that start
        // at page 0.
        int currentItem = viewPager.getCurrentItem();
        setContentView(R.layout.hadith);
        setupViews();
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hadith);
        if (getSupportActionBar() != null) { getSupportActionBar().setDisplayHomeAsUpEnabled(true); }
        preferences=PreferenceManager.getDefaultSharedPreferences(this);
        FavoriteHadith.fontSize=preferences.getInt("FONT_SIZE", 17);
        Intent intent = getIntent();
        // POSITION is a 0-based index among favorites, and ROW_COUNT sizes the pager. For example,
        // position 2 with rowCount 5 opens the third of five pages.
        int position=intent.getIntExtra("POSITION", 1);
        rowCount=intent.getIntExtra("ROW_COUNT", 1);
        setupViews();
        viewPager.setCurrentItem(position); //viewpager.setCurrentitem starts from zero
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.favorite_hadith, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Falls through to default after sharing, so the superclass still sees the item.
            case R.id.sharevia:
                shareHadith();
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
