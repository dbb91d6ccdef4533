/*
 * Tells whether a table with a given name exists by querying sqlite_master.
 */
package com.game.sh_crew.pocketrogue.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Schema checks for PocketRogueDbHelper.onUpgrade, on the database it is given.
 */
public class TableChecker {

    public static boolean tableExists(SQLiteDatabase db, String tableName) {
        // The name is bound as an argument, so it is matched literally. A view or index with that
        // name does not count.
        Cursor c = db.rawQuery("select name from sqlite_master where type = 'table' and name = ?", new String[]{tableName});
        try {
            // Returns true as soon as one matching row exists.
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }
}
