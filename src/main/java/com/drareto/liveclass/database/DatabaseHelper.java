/*
 * Opens the file live.db at schema version 1 and creates its one table, table_history, holding an
 * auto-increment id and a keyword.
 */
package com.drareto.liveclass.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        super(context, "live.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("create table if not exists table_history(id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrade only reruns the create statement; "if not exists" leaves an existing table and
        // its rows untouched.
        onCreate(db);
    }
}
