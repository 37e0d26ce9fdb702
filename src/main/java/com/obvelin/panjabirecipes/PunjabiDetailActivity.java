/*
 * Shows one recipe passed in the "panjrec" extra: its drawable image, its content in the bundled
 * font, and its name in both toolbars. The copy button puts the name, content and a store address
 * built from the package name on the clipboard, then tries an interstitial. The share button saves
 * the recipe's drawable to MediaStore and sends the text and image URI with ACTION_SEND. Without
 * WRITE_EXTERNAL_STORAGE it asks first, and onRequestPermissionsResult repeats the share once the
 * permission is granted. Back mirrors the list screen's every-second-time interstitial, but with a
 * separate counter.
 */
package com.obvelin.panjabirecipes;

import android.Manifest;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.obvelin.adapter.Panjabiinfo;
import com.obvelin.util.PreferenceManager;

public class PunjabiDetailActivity extends AppCompatActivity {
    ImageView recipeImage;
    Panjabiinfo recipe;
    FloatingActionButton shareButton;
    FloatingActionButton copyButton;
    Typeface typeface;
    TextView tvDetail,detailLabel;
    Uri sharedImageUri;
    AdView adView;
    InterstitialAd backAd;
    InterstitialAd itemAd;

    /**
     * Builds the same text that the share intent sends. Before Honeycomb it uses the older
     * text-only ClipboardManager, and on later versions a plain-text ClipData. After each copy an
     * interstitial is shown if one has loaded, with no counter.
     */
    View.OnClickListener copyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String shareBody = recipe.name + " " + "\n-----\n " +recipe.content
                    +"\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

            if (shareBody.length() > 0) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
                {
                    ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    clipboardManager.setText(shareBody);
                }
                else
                {
                    android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("Copied text" , shareBody);
                    clipboardManager.setPrimaryClip(clipData);
                }
                Toast.makeText(getApplication().getBaseContext(), "Copied to Clipboard.", Toast.LENGTH_SHORT).show();

                showItemAd();
            }
        }
    };

    /**
     * Depends on recipe and tvDetail already being set, which is why onCreate calls it last.
     */
    private void showRecipe() {
        recipeImage = findViewById(R.id.ivRecipe);
        recipeImage.setImageDrawable(getImage(recipe.image));
        tvDetail.setText(recipe.content);
    }

    View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            shareRecipe();
        }
    };

    /**
     * Request code 1 must match case 1 in onRequestPermissionsResult, which performs the share
     * when the user grants the permission. If the user denies it, nothing is shared.
     */
    private void shareRecipe() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT,
                    recipe.name + " " + "\n-----\n " +recipe.content
                    +"\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

         // Resolves the image by name the same way getImage does, but as a raw id for
         // BitmapFactory.
         int id=   getResources().getIdentifier(recipe.image, "drawable", getPackageName());

            // insertImage stores the bitmap and returns its content URI as a string. If it returns
            // null, Uri.parse throws and the catch leaves sharedImageUri at its earlier value,
            // which is null on the first share.
            try {
                sharedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), id), null, null));
            } catch (NullPointerException e) {
            }
            share.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
            startActivity(share);
        }
    }

    private void setupAds() {

        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.admobappid));
        // Look up the AdView as a resource and load a request.
        adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);
            }
        });

        // Both interstitials request a new ad from onAdClosed, so each can be shown again later.
        backAd = new InterstitialAd(this);
        backAd.setAdUnitId(getString(R.string.fullpage));
        backAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadBackAd();
            }
        });
        loadBackAd();

        itemAd = new InterstitialAd(this);
        itemAd.setAdUnitId(getString(R.string.fullpage2));
        itemAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadItemAd();
            }
        });
        loadItemAd();
    }

    private void loadBackAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        backAd.loadAd(adRequest);
    }

    private void showBackAd()
    {
        if (backAd != null && backAd.isLoaded()) {
            backAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }
    }

    private void loadItemAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        itemAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when it has loaded; otherwise it logs and the copy has already
     * finished.
     */
    private void showItemAd() {
        if (itemAd != null && itemAd.isLoaded()) {
            itemAd.show();
        } else {
            Log.d("ad", "Ad did not load");
        }
    }
    public Drawable getImage(String imageName) {
        int drawableResourceId = getResources().getIdentifier(imageName, "drawable", getPackageName());
        return getResources().getDrawable(drawableResourceId);
    }

    /**
     * Uses the detail screen's own counter, so back presses here and on the list screen are
     * counted apart. Starting from 0, every second back press here tries backAd and resets the
     * counter to 0.
     */
    public void onBackClick()
    {
        if (adView != null) {
            // The banner is paused here; onDestroy destroys it.
            adView.pause();
        }
        PreferenceManager pf = (PreferenceManager)PunjabiDetailActivity.this.getApplicationContext();
        if (backAd != null) {
            int temp = pf.getDetBackCounter() + 1;
            if (temp == 2) {
                showBackAd();
                temp = 0;
            }
            pf.setDetBackCounter(temp);
            PunjabiDetailActivity.this.finish();
        }
        this.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_panjabi);

        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupAds();
        recipe = (Panjabiinfo) getIntent().getSerializableExtra("panjrec");
        // Appending "" passes the text "null" rather than a null reference when the recipe has no
        // name.
        getSupportActionBar().setTitle(recipe.name + "");
        typeface = Typeface.createFromAsset(getResources().getAssets(), "fonts/shruti.ttf");
        CollapsingToolbarLayout collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(recipe.name);
        tvDetail = findViewById(R.id.tvVigat);
        detailLabel=findViewById(R.id.lblVigat);
        shareButton = findViewById(R.id.fabShare);
        copyButton = findViewById(R.id.fabCopy);
        tvDetail.setTypeface(typeface);
        detailLabel.setTypeface(typeface);
        shareButton.setOnClickListener(shareListener);
        copyButton.setOnClickListener(copyListener);
        showRecipe();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackClick();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An empty grantResults, as when the request is interrupted, or a denial skips the share. A
     * grant rebuilds the same intent as shareRecipe, including the MediaStore insert and its null
     * handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");
                    share.putExtra(Intent.EXTRA_TEXT,
                            recipe.name + " " + "\n-----\n " +recipe.content
                            +"\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                    int id = getResources().getIdentifier(recipe.image, "drawable", getPackageName());
                    try {
                        sharedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), BitmapFactory.decodeResource(getResources(), id), null, null));
                    } catch (NullPointerException e) {
                    }
                    share.putExtra(Intent.EXTRA_STREAM, sharedImageUri);
                    startActivity(share);
                }
                return;
            }
        }
    }
}
