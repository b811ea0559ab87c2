/*
 * Opens the app's SQLite database. When the database is first created, it fills it by running each
 * non-blank line of a bundled asset script as one SQL statement.
 */
package com.norlaRex.ryadusSalehinFree;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "hadith.db";
    /** One statement a line. */
    private static final String SQL_FILE = "hadith.sql";

    private final Context context;

    public DatabaseHelper(Context context) {
        // This is version 1 with no upgrade steps, so onCreate runs only when the database file
        // does not exist yet.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(SQL_FILE), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) db.execSQL(line);
            }
            reader.close();
        } catch (IOException e) {
            // onCreate cannot throw a checked exception; failing here aborts opening the database.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
