/*
 * Three int counters live under separate keys of one private preferences file and are read with a
 * default of 0, so a fresh install starts each at zero. The setters use apply(), which updates the
 * in-memory values at once and writes to disk in the background, so a following get already sees
 * the new count.
 */
package com.obvelin.util;

import android.app.Application;
import android.content.SharedPreferences;

/**
 * The application class: it keeps the screens' counters in SharedPreferences, so that they
 * outlast the activities and the app's process.
 */
public class PreferenceManager extends Application {

    private SharedPreferences counters() {
        return getSharedPreferences("counters", MODE_PRIVATE);
    }

    public int getCounter() {
        return counters().getInt("counter", 0);
    }

    public void setCounter(int counter) {
        counters().edit().putInt("counter", counter).apply();
    }

    public int getListBackCounter() {
        return counters().getInt("listBackCounter", 0);
    }

    public void setListBackCounter(int listBackCounter) {
        counters().edit().putInt("listBackCounter", listBackCounter).apply();
    }

    public int getDetBackCounter() {
        return counters().getInt("detBackCounter", 0);
    }

    public void setDetBackCounter(int detBackCounter) {
        counters().edit().putInt("detBackCounter", detBackCounter).apply();
    }
}
