/*
 * Checks the detail screen as it is reached from the list. It covers the title, image and text;
 * copying and sharing the recipe with the store link; the storage permission request before
 * sharing; and a back ad on a counter kept apart from the list's. Each screen comes from a real
 * list tap, so it reads the very extra the list puts in the intent.
 */
package com.obvelin.panjabirecipes;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvelin.util.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PunjabiDetailActivityTest {
    /**
     * This suffix is appended by both copy and share after the recipe content: two newlines, then
     * the app's store page.
     */
    private static final String LINK = "\n\nhttps://play.google.com/store/apps/details?id=com.obvelin.panjabirecipes";

    /**
     * Every open is a tap that counts toward the list's item-ad counter. The tap that shows the ad
     * returns no intent, so a test opens at most twice.
     */
    private PunjabiDetailActivity open(int position) {
        Panjabi list = Robolectric.buildActivity(Panjabi.class).setup().get();
        ((ListView) list.findViewById(R.id.list)).performItemClick(null, position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(PunjabiDetailActivity.class, intent).setup().get();
    }

    /**
     * The image must go out as a content URI, and the text must match the built message exactly.
     */
    private void assertShared(Intent share, String text) {
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void openingARecipeFromTheListShowsItsNameImageAndDescription() {
        PunjabiDetailActivity activity = open(1);
        assertEquals("Makki di Roti", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle());
        ImageView image = activity.findViewById(R.id.ivRecipe);
        // getCreatedFromResId ties the shown drawable to this recipe's own resource, not just to
        // any image.
        assertEquals(R.drawable.makki_di_roti, shadowOf(image.getDrawable()).getCreatedFromResId());
        String description = ((TextView) activity.findViewById(R.id.tvVigat)).getText().toString();
        assertTrue(description.startsWith("Knead maize flour"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void copyPutsTheRecipeOnTheClipboardAndShowsTheItemAd() {
        PunjabiDetailActivity activity = open(0);
        activity.findViewById(R.id.fabCopy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The message is the name, then " \n-----\n ", then the content, then LINK, with the
        // spaces around the dashes line kept exactly.
        assertEquals("Sarson da Saag \n-----\n " + activity.recipe.content + LINK,
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to Clipboard.", ShadowToast.getTextOfLatestToast());
        // The stub's show() clears the loaded flag, so false means the copy showed the item ad.
        assertFalse(activity.itemAd.isLoaded());
    }

    @Test
    public void shareWithThePermissionSendsTextAndImage() {
        PunjabiDetailActivity activity = open(2);
        // Granted before the click, so sharing skips the request and starts the send intent
        // directly.
        shadowOf(activity.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fabShare).performClick();
        assertShared(shadowOf(activity).getNextStartedActivity(),
                "Amritsari Chole \n-----\n " + activity.recipe.content + LINK);
    }

    @Test
    public void shareWithoutThePermissionAsksAndSendsOnlyOnAGrant() {
        PunjabiDetailActivity activity = open(3);
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.fabShare).performClick();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission dialog as a started activity with this action, and
        // reading it here also takes it off the queue before the results below.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());

        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A denial starts nothing; only a grant for request code 1 sends the share.
        assertNull(shadow.getNextStartedActivity());
        activity.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertShared(shadow.getNextStartedActivity(), "Lassi \n-----\n " + activity.recipe.content + LINK);
    }

    @Test
    public void everySecondBackFromADetailScreenShowsTheBackAdOnItsOwnCounter() {
        PunjabiDetailActivity first = open(0);
        PreferenceManager pf = (PreferenceManager) first.getApplicationContext();
        // If the detail screen read the list's counter, a value of 1 would make the first back
        // show the ad. It stays 1 to the end, so the two counters are separate.
        pf.setListBackCounter(1);
        first.onBackPressed();
        assertTrue(first.isFinishing());
        assertTrue(first.backAd.isLoaded());
        // On the first back the detail counter goes from 0 to 1 with no ad, so backAd stays
        // loaded; the second back resets it to 0 and shows the ad.
        assertEquals(1, pf.getDetBackCounter());

        PunjabiDetailActivity second = open(0);
        shadowOf(second).clickMenuItem(android.R.id.home);
        assertTrue(second.isFinishing());
        assertFalse(second.backAd.isLoaded());
        assertEquals(0, pf.getDetBackCounter());
        assertEquals(1, pf.getListBackCounter());
    }
}
