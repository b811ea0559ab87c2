/*
 * Hosts a pager of chapter lists, one page per book, opened at the book named by the BOOK_ID
 * extra. setupViews binds the pager, and for non-premium users it also loads a banner and creates
 * an interstitial helper that onResume shows. A global layout listener sets the pager's padding
 * from its measured size after each layout pass, using height in landscape and width otherwise.
 * When the activity handles a configuration change itself, the layout is re-inflated, setupViews
 * runs again and the page that was showing is restored.
 */
package com.norlaRex.chapterList;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import com.norlaRex.favoriteList.FavoriteHadithList;
import com.norlaRex.ryadusSalehinFree.BaseActivity;
import com.norlaRex.ryadusSalehinFree.InterstitialHelper;
import com.norlaRex.ryadusSalehinFree.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("deprecation")
public class ChapterList extends BaseActivity {
    private ChapterPagerAdapter adapter;
    private InterstitialHelper adManager;
    private ViewPager viewPager;
    private int bookId, padding, paddingLeft, paddingRight, paddingTop, paddingBottom;

    /**
     * Padding grows with width: a 703 px wide pager gets 50 px on every side and a 1406 px one
     * gets 100 px. Integer division rounds down.
     */
    void computePaddingFromWidth() {
        padding = viewPager.getWidth() * 50 / 703;
        paddingLeft = padding;
        paddingRight = padding;
        paddingBottom = padding;
        paddingTop = padding;
    }

    /**
     * Landscape variant scales by height: a pager 510 px tall gets 48 px, and one 1020 px tall
     * gets 96 px.
     */
    void computePaddingFromHeight() {
        padding = viewPager.getHeight() * 48 / 510;
        paddingLeft = padding;
        paddingRight = padding;
        paddingBottom = padding;
        paddingTop = padding;
    }

    private void setupViews() {
        viewPager = (ViewPager) findViewById(R.id.bookListPager);
        // The pager's size is known only after layout, so padding is set here rather than in
        // setupViews. The listener stays registered and recomputes on every layout pass.
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    computePaddingFromHeight();
                } else {
                    computePaddingFromWidth();
                }
                viewPager.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }

        });
        adapter = new ChapterPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Ads and the interstitial are set up only when isPremium() is false. For premium users
        // adManager stays null, and onResume skips it.
        if (!isPremium()) {
            final AdView adView = (AdView) findViewById(R.id.adView);
            assert adView != null;
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The banner becomes visible only once an ad has actually loaded.
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(new AdRequest.Builder().build());
            adManager = new InterstitialHelper(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Read before setContentView, because setupViews replaces viewPager with a view from the
        // new layout and gives it a fresh adapter.
        int currentItem = viewPager.getCurrentItem();
        setContentView(R.layout.activity_chapter_list);
        setupViews();
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_list);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // Book ids start at 1 while pager pages start at 0. A missing extra falls back to book 1,
        // which opens page 0.
        bookId = intent.getIntExtra("BOOK_ID", 1);
        Log.d("appdev", "bookId:" + bookId);

        setupViews();
        viewPager.setCurrentItem(bookId - 1);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.hadith_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // After the favorites screen starts, the case falls into default, so the item still
            // goes to the superclass.
            case R.id.favlist:
                Intent intent = new Intent(this, FavoriteHadithList.class);
                startActivity(intent);
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) adManager.show();
    }

}
