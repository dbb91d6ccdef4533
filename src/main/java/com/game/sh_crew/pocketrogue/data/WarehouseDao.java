/*
 * Persists the warehouse as one SQLite row per slot. saveWarehouse wraps writeWarehouse in a
 * transaction, and getWarehouse reads back through readWarehouse. Both go through the
 * application's shared helper, so all callers see the same database.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The warehouse: list index i is stored as location i. The Context parameters are not used; the
 * database is the helper held by the application. The methods that take a SQLiteDatabase run
 * from PocketRogueDbHelper.onUpgrade and use only that database.
 */
public class WarehouseDao {
    private static final String TABLE = "PocketRogueWarehouse";

    /**
     * Slot number to stored slot; never null, empty when nothing is stored.
     */
    public static Map<Integer, WarehouseDto> getWarehouse(Context context) {
        return readWarehouse(PocketRogueDbHelper.getInstance().getReadableDatabase());
    }

    /**
     * Replaces the stored warehouse with these item ids (null for an empty slot).
     */
    public static void saveWarehouse(Context context, List<String> itemIds) {
        SQLiteDatabase db = PocketRogueDbHelper.getInstance().getWritableDatabase();
        // The delete and the inserts commit together. If any step throws, endTransaction rolls
        // everything back because setTransactionSuccessful never ran, so the table is never left
        // empty or half written.
        db.beginTransaction();
        try {
            writeWarehouse(db, itemIds);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public static Map<Integer, WarehouseDto> readWarehouse(SQLiteDatabase db) {
        Map<Integer, WarehouseDto> map = new HashMap<Integer, WarehouseDto>();
        // Rows come back in _id order. If two rows share a location, the later one replaces the
        // earlier in the map.
        Cursor c = db.query(TABLE, new String[]{"location", "itemid"}, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                WarehouseDto dto = new WarehouseDto();
                dto.location = c.getInt(0);
                dto.itemId = c.getString(1);
                map.put(dto.location, dto);
            }
        } finally {
            // Closing in finally releases the cursor even when a read throws.
            c.close();
        }
        return map;
    }

    /**
     * Replaces every row with one row per list entry.
     */
    public static void writeWarehouse(SQLiteDatabase db, List<String> itemIds) {
        // No transaction is opened here; the caller owns it. Deleting first means a shorter list
        // drops the old higher slots, and an empty list clears the table. Saving ["A", null]
        // writes location 0 with A and location 1 with a null itemid.
        db.delete(TABLE, null, null);
        for (int i = 0; i < itemIds.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("location", i);
            values.put("itemid", itemIds.get(i));
            db.insert(TABLE, null, values);
        }
    }
}
