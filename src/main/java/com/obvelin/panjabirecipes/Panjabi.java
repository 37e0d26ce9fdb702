/*
 * Shows the recipe list screen. onCreate sets up banner and interstitial ads, opens the bundled
 * SQLite database, and loads table panjrec as JSON. Gson parses that JSON into Panjabiinfo
 * objects, which go to PanjabiAdapter. Tapping a row opens PunjabiDetailActivity with the recipe
 * serialized into the extras, and every third tap is gated by an interstitial. Back, from the
 * hardware key or the toolbar home button, shows another interstitial every second time. Both
 * counters live in the application object cast to PreferenceManager, so they outlast this
 * activity.
 */
package com.obvelin.panjabirecipes;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obvelin.adapter.PanjabiAdapter;
import com.obvelin.adapter.Panjabiinfo;
import com.obvelin.util.PreferenceManager;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class Panjabi extends AppCompatActivity {
    ListView listView;
    SqlLiteDbHelper dbHelper;
    PanjabiAdapter adapter;
    Typeface typeface;
    private AdView adView;
    ArrayList<Panjabiinfo> recipes=null;
    InterstitialAd backAd;
    InterstitialAd itemAd;

    /**
     * The helper returns the whole table as one JSON string. The anonymous TypeToken subclass
     * keeps the generic List<Panjabiinfo> type at runtime so Gson can build the elements. Gson
     * creates an ArrayList for a List type, which matches the recipes field. Requires dbHelper
     * from initDatabase and adapter from onCreate.
     */
    private void loadRecipes() {
        String recipesJson = dbHelper.getAllValueFromTable("panjrec");
        Type listType = new TypeToken<List<Panjabiinfo>>() {
        }.getType();
        recipes = new Gson().fromJson(recipesJson, listType);
        adapter.AddAll(recipes);
    }

    /**
     * The database is copied out of assets before it is opened. An IOException from either step is
     * only printed, and onCreate still goes on to loadRecipes.
     */
    private void initDatabase() {
        dbHelper = new SqlLiteDbHelper(this);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The banner hides itself when a load fails and shows itself when one succeeds. backAd
     * requests a new ad each time one is closed, so one is usually ready for the next back press.
     * itemAd is created and loaded separately through loadItemAd.
     */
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

        backAd = new InterstitialAd(this);
        backAd.setAdUnitId(getString(R.string.fullpage));
        backAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                    loadBackAd();
            }
        });
        loadBackAd();

        loadItemAd();
    }


    /**
     * Builds a fresh interstitial with no listener. The click listener adds the close handler and
     * reloads it after each showing.
     */
    private void loadItemAd() {

        itemAd = new InterstitialAd(this);
        itemAd.setAdUnitId(getString(R.string.fullpage2));
        AdRequest adRequest = new AdRequest.Builder().build();
        itemAd.loadAd(adRequest);
    }


    private void loadBackAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        backAd.loadAd(adRequest);
    }

    /**
     * Shows the interstitial only when one has finished loading; otherwise it just logs, so
     * leaving the screen never waits for an ad.
     */
    private void showBackAd()
    {
            if (backAd != null && backAd.isLoaded()) {
                    backAd.show();
                } else {
                    Log.d("ad", "Ad did not load");
                }
    }

    /**
     * Trace from a stored counter of 0: the first back press stores 1 with no ad, and the second
     * reaches 2, shows backAd if it is loaded, and stores 0. setupAds always creates backAd, so
     * the counter advances on every back press.
     */
    public void onBackClick()
    {
        if (adView != null) {
            adView.destroy();
        }
        // Precondition: the manifest's application class must be PreferenceManager, or this cast
        // throws ClassCastException.
        PreferenceManager pf = (PreferenceManager)Panjabi.this.getApplicationContext();
        if (backAd != null) {
            int temp = pf.getListBackCounter() + 1;
            if (temp == 2) {
                showBackAd();
                temp = 0;
            }
            pf.setListBackCounter(temp);
            Panjabi.this.finish();
        }
        this.finish();
        // Slide-out animation paired with the slide-in set in onCreate.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onBackPressed() {
       onBackClick();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panjabi);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        Toolbar toolBar = findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Ads are set up first; initDatabase must run before loadRecipes, and the adapter must be
        // attached before loadRecipes calls AddAll.
        setupAds();
        initDatabase();
        listView = findViewById(R.id.list);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/shruti.ttf");
        adapter = new PanjabiAdapter(this);
        listView.setAdapter(adapter);
        loadRecipes();
        // Trace from a stored counter of 0: taps one and two store 1 and 2 and open the detail at
        // once. Tap three reaches 3; if itemAd is loaded it is shown, the counter resets to 0, and
        // the detail opens after the ad closes. If itemAd is not loaded, 3 is never stored, so the
        // counter stays at 2 and the next tap tries again.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreferenceManager pf = (PreferenceManager)Panjabi.this.getApplicationContext();
                final Intent intent = new Intent(Panjabi.this, PunjabiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("panjrec", adapter.getItem(position));
                intent.putExtras(bundle);
                if (itemAd != null) {
                    final int temp = pf.getCounter()+1;
                    if(temp==3)
                    {
                        if (itemAd.isLoaded()) {
                            itemAd.show();
                            pf.setCounter(0);
                            // The listener is attached after show() but still fires on close. It
                            // opens the detail only then and requests the next ad right away.
                            itemAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    super.onAdClosed();
                                    startActivity(intent);
                                    itemAd.loadAd(new AdRequest.Builder().build());
                                }
                            });
                            // Returning here keeps the detail screen from also starting
                            // immediately below.
                            return;
                        }

                    }
                    else
                        pf.setCounter(temp);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home arrow goes through the same counted back path as the hardware
                // key.
                onBackClick();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
