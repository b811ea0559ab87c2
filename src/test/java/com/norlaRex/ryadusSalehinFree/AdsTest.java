/*
 * Checks the app's ad behaviour under Robolectric: banners on both list screens, interstitials run
 * by InterstitialHelper, and no ads in a paid edition. The ads here report load and close as tasks
 * posted to the main looper. Each test therefore drives them by idling the looper or by running
 * its tasks one at a time, and it reads a helper's private ad by reflection. The static
 * InterstitialHelper.isLoaded flag is shared by every helper, so it is cleared before each test.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;
import com.norlaRex.chapterList.ChapterList;
import com.norlaRex.favoriteList.FavoriteHadithList;
import com.norlaRex.hadith.Hadith;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * idle() runs every queued task, including tasks posted while it runs, while runOneTask() runs
     * only the next one.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void noAdLoaded() {
        InterstitialHelper.isLoaded = false;
    }

    private static InterstitialAd ad(InterstitialHelper helper) {
        // The field is looked up by name at run time, so renaming it in InterstitialHelper breaks
        // these tests only when they run.
        return ReflectionHelpers.getField(helper, "interstitialAd");
    }

    @Test
    public void bannersShowOnceLoaded() {
        ChapterList chapters = Robolectric.buildActivity(ChapterList.class).setup().get();
        FavoriteHadithList favorites = Robolectric.buildActivity(FavoriteHadithList.class).setup().get();
        assertEquals(View.VISIBLE, chapters.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, favorites.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void chapterListShowsALoadedInterstitialOnResumeAndLoadsAnother() {
        ActivityController<ChapterList> controller = Robolectric.buildActivity(ChapterList.class).setup();
        looper.idle();
        InterstitialAd ad = ad(ReflectionHelpers.<InterstitialHelper>getField(controller.get(), "adManager"));
        assertTrue(ad.isLoaded());
        // Resume is expected to show the loaded ad, which clears its flag and posts the close; the
        // next idle runs the close and then the new load it starts.
        controller.pause().resume();
        assertFalse(ad.isLoaded());
        looper.idle();
        assertTrue(ad.isLoaded());
    }

    @Test
    public void hadithShowsOneInterstitialAsSoonAsLoadedAndNoOther() {
        Robolectric.buildActivity(Hadith.class, new Intent()).create();
        boolean loaded = false;
        // Steps one task at a time and ORs the flag after each, because the flag is true only
        // between the load and the show; a single idle() would see only the final false.
        while (!looper.isIdle()) {
            looper.runOneTask();
            loaded |= InterstitialHelper.isLoaded;
        }
        assertTrue(loaded);
        // Closed, and not loaded again.
        assertFalse(InterstitialHelper.isLoaded);
    }

    @Test
    public void showWaitsForALoadAndTheLoadedFlagIsShared() {
        InterstitialHelper first = new InterstitialHelper(RuntimeEnvironment.getApplication());
        InterstitialHelper second = new InterstitialHelper(RuntimeEnvironment.getApplication());
        first.show();
        looper.idle();
        assertTrue(ad(first).isLoaded());

        first.show();
        assertFalse(ad(first).isLoaded());
        looper.runOneTask(); // the user closes it
        // The idle above also ran second's own load, yet second's ad must stay loaded here,
        // because first's show left the shared flag false and the test expects that flag, not
        // second's ad, to decide the show.
        second.show();
        assertTrue(ad(second).isLoaded());
        // Runs the load that first's close started.
        looper.idle();
        assertTrue(ad(first).isLoaded());
    }

    /** A paid edition, as only a test makes it. */
    public static class PaidChapterList extends ChapterList {
        @Override
        protected boolean isPremium() {
            return true;
        }
    }

    @Test
    public void thePaidEditionShowsNoAds() {
        PaidChapterList chapters = Robolectric.buildActivity(PaidChapterList.class).setup().get();
        looper.idle();
        assertEquals(View.GONE, chapters.findViewById(R.id.adView).getVisibility());
        // A null adManager means ChapterList created no interstitial helper at all.
        assertNull(ReflectionHelpers.getField(chapters, "adManager"));
    }
}
