/*
 * Calls must run in order: CopyDataBaseFromAsset puts panjabi.db in place, then openDataBase opens
 * that copy read-only, and only then can getAllValueFromTable query it, because the database field
 * stays null until it is opened. Results leave as a JSON string rather than a cursor, so no cursor
 * outlives a query.
 */
package com.obvelin.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the recipe database that ships in assets, copied first to the app's database path.
 */
public class SqlLiteDbHelper {
    private static final String DATABASE_NAME = "panjabi.db";
    private final Context context;
    private SQLiteDatabase database;

    public SqlLiteDbHelper(Context context) {
        this.context = context;
    }

    public void CopyDataBaseFromAsset() throws IOException {
        File file = context.getDatabasePath(DATABASE_NAME);
        // mkdirs creates the databases folder, which may not exist yet on a fresh install. The
        // FileOutputStream then truncates any existing file, so every call replaces the device
        // copy with the asset's bytes.
        file.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        int length;
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public void openDataBase() {
        database = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Every row of the table as one JSON array, an object a row keyed by column name.
     */
    public String getAllValueFromTable(String table) {
        JsonArray rows = new JsonArray();
        Cursor cursor = database.query(table, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // getString turns every column into text, so a stored number 3 comes out as "3",
                // and a SQL NULL becomes a JSON null.
                row.addProperty(cursor.getColumnName(i), cursor.getString(i));
            }
            rows.add(row);
        }
        cursor.close();
        return rows.toString();
    }
}
