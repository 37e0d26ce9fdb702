package com.obvelin.util;

import android.app.Application;

/**
 * The application class: it keeps the screens' counters in SharedPreferences, so that they
 * outlast the activities and the app's process.
 */
public class PreferenceManager extends Application {

    public int getCounter() {
        return getSharedPreferences("counters", MODE_PRIVATE).getInt("counter", 0);
    }

    public void setCounter(int counter) {
        getSharedPreferences("counters", MODE_PRIVATE).edit().putInt("counter", counter).apply();
    }

    public int getListBackCounter() {
        return getSharedPreferences("counters", MODE_PRIVATE).getInt("listBackCounter", 0);
    }

    public void setListBackCounter(int listBackCounter) {
        getSharedPreferences("counters", MODE_PRIVATE).edit().putInt("listBackCounter", listBackCounter).apply();
    }

    public int getDetBackCounter() {
        return getSharedPreferences("counters", MODE_PRIVATE).getInt("detBackCounter", 0);
    }

    public void setDetBackCounter(int detBackCounter) {
        getSharedPreferences("counters", MODE_PRIVATE).edit().putInt("detBackCounter", detBackCounter).apply();
    }
}
