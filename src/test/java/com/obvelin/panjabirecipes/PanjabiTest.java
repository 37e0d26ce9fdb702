/*
 * Drives the list screen under Robolectric against the stub ads. It checks that the four database
 * recipes are listed, that the third recipe tap shows an item ad, and that every second back shows
 * a back ad. The counters live in the PreferenceManager application, so two activities built in
 * one test share them. Ads behave as the stubs make them: they load at once and close on the next
 * main-looper run.
 */
package com.obvelin.panjabirecipes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.obvelin.adapter.Panjabiinfo;
import com.obvelin.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PanjabiTest {
    private Panjabi start() {
        return Robolectric.buildActivity(Panjabi.class).setup().get();
    }

    /**
     * Passes the position also as the row id. It returns the activity the click started, or null
     * when the click showed an ad instead.
     */
    private Intent tap(Panjabi activity, int position) {
        ((ListView) activity.findViewById(R.id.list)).performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listShowsEveryRecipeOfTheDatabaseWithItsImageAndTheBanner() {
        Panjabi activity = start();
        String[] titles = {"Sarson da Saag", "Makki di Roti", "Amritsari Chole", "Lassi"};
        ListView list = activity.findViewById(R.id.list);
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals((i + 1) + ".", ((TextView) row.findViewById(R.id.tvNo)).getText().toString());
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.text_view)).getText().toString());
            assertNotNull(((ImageView) row.findViewById(R.id.ivRecipe)).getDrawable());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void thirdTapShowsTheItemAdAndOpensTheRecipeWhenItIsClosed() {
        Panjabi activity = start();
        PreferenceManager pf = (PreferenceManager) activity.getApplicationContext();
        assertNotNull(tap(activity, 0));
        assertNotNull(tap(activity, 1));
        // With the counter at 0, taps 0 and 1 open the recipe at once. Tap 2 starts nothing and
        // shows the ad, which drops the stub's loaded flag to false and resets the counter to 0.
        assertNull(tap(activity, 2));
        assertFalse(activity.itemAd.isLoaded());
        assertEquals(0, pf.getCounter());

        // The stub posts onAdClosed to the main looper, so only after idling does the close
        // handler open position 2 and load the ad again.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PunjabiDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Amritsari Chole", ((Panjabiinfo) intent.getSerializableExtra("panjrec")).name);
        assertTrue(activity.itemAd.isLoaded());
    }

    @Test
    public void thirdTapWithoutALoadedItemAdOpensTheRecipeAndKeepsTheCounter() {
        Panjabi activity = start();
        PreferenceManager pf = (PreferenceManager) activity.getApplicationContext();
        pf.setCounter(2);
        // A fresh stub that never had loadAd called reports isLoaded false, so the third tap takes
        // the no-ad path.
        activity.itemAd = new InterstitialAd(activity);
        assertNotNull(tap(activity, 0));
        assertEquals(2, pf.getCounter());
    }

    @Test
    public void everySecondBackFromTheListShowsTheBackAd() {
        Panjabi first = start();
        PreferenceManager pf = (PreferenceManager) first.getApplicationContext();
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertTrue(first.backAd.isLoaded());
        assertEquals(1, pf.getListBackCounter());

        // Built in the same application, so it reads the listBackCounter of 1 left by the first
        // back. This second back shows the ad and resets the count to 0.
        Panjabi second = start();
        ShadowActivity shadow = shadowOf(second);
        shadow.clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
        assertFalse(second.backAd.isLoaded());
        assertEquals(0, pf.getListBackCounter());
        assertEquals(R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
    }
}
