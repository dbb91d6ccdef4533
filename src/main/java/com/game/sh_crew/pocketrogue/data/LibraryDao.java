/*
 * Records which items and monsters the player has met, one row per id with a count and a lose
 * flag. Pick-ups and defeats go through addCount, which looks the id up and either inserts a row
 * with count 1 or stores the old count plus one. markLost sets the flag, inserting a zero-count
 * monster row when there is none. getAllLibraryItems and insertLibraryItem work on a database
 * passed in, so they can run inside the helper's upgrade callback. The read-then-write methods
 * share the class lock.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The library of items (type 2) and monsters (type 1) met, keyed by name in column id. count
 * counts pick-ups or defeats. The Context parameters are not used; the database is the helper
 * held by the application. The methods that take a SQLiteDatabase run from
 * PocketRogueDbHelper.onUpgrade and use only that database.
 */
public class LibraryDao {
    private static final String TABLE = "PocketRogueLibrary";
    private static final int TYPE_MONSTER = 1;
    private static final int TYPE_ITEM = 2;

    private static SQLiteDatabase db() {
        return PocketRogueDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * The entry with this id, or null when there is none.
     */
    public static LibraryDto findLibraryItem(Context context, String id) {
        // The lookup matches on id only, not on type.
        return find(db(), id);
    }

    /**
     * Records a picked-up item.
     */
    public static void registerPickedUp(Context context, String id) {
        addCount(TYPE_ITEM, id);
    }

    /**
     * Records a defeated monster.
     */
    public static void registerDefeated(Context context, String id) {
        addCount(TYPE_MONSTER, id);
    }

    /**
     * Sets the lose flag of the monster that beat the player, adding its entry if needed.
     */
    public static synchronized void markLost(Context context, String id) {
        SQLiteDatabase db = db();
        ContentValues values = new ContentValues();
        values.put("isLose", 1);
        // update returns the number of rows changed, so 0 means there is no entry yet. The insert
        // then reuses the same values plus type, id and a count of 0, so being beaten by a monster
        // never counts as defeating it.
        if (db.update(TABLE, values, "id = ?", new String[]{id}) == 0) {
            values.put("type", TYPE_MONSTER);
            values.put("id", id);
            values.put("count", 0);
            db.insert(TABLE, null, values);
        }
    }

    public static List<LibraryDto> getAllLibraryItems(SQLiteDatabase db) {
        List<LibraryDto> list = new ArrayList<LibraryDto>();
        // Rows come back ordered by _id.
        Cursor c = db.query(TABLE, null, null, null, null, null, "_id");
        try {
            while (c.moveToNext()) {
                list.add(toDto(c));
            }
        } finally {
            c.close();
        }
        return list;
    }

    public static void insertLibraryItem(SQLiteDatabase db, LibraryDto dto) {
        ContentValues values = new ContentValues();
        values.put("type", dto.type);
        values.put("id", dto.id);
        // A null loseFlag writes NULL, so the flag reads back as null rather than 0.
        values.put("isLose", dto.loseFlag);
        values.put("count", dto.count);
        values.put("num1", dto.num1);
        values.put("num2", dto.num2);
        values.put("str1", dto.str1);
        values.put("str2", dto.str2);
        db.insert(TABLE, null, values);
    }

    /**
     * find and the write run under one class lock, so two records of the same id at once can
     * neither both insert nor lose a count.
     */
    private static synchronized void addCount(int type, String id) {
        SQLiteDatabase db = db();
        LibraryDto dto = find(db, id);
        if (dto == null) {
            dto = new LibraryDto();
            dto.type = type;
            dto.id = id;
            // Example: the first pick-up of an item stores count 1, and the second finds that row
            // and stores 2.
            dto.count = 1;
            insertLibraryItem(db, dto);
        } else {
            ContentValues values = new ContentValues();
            values.put("count", dto.count + 1);
            // Writes the count that find read plus one, rather than an SQL increment, which is why
            // the method holds the lock.
            db.update(TABLE, values, "id = ?", new String[]{id});
        }
    }

    private static LibraryDto find(SQLiteDatabase db, String id) {
        // The limit of "1" with _id order means an id stored twice returns its oldest row.
        Cursor c = db.query(TABLE, null, "id = ?", new String[]{id}, null, null, "_id", "1");
        try {
            return c.moveToFirst() ? toDto(c) : null;
        } finally {
            c.close();
        }
    }

    private static LibraryDto toDto(Cursor c) {
        LibraryDto dto = new LibraryDto();
        // getColumnIndexOrThrow throws IllegalArgumentException when the table lacks a column,
        // unlike the lenient reads in GameDataDao.
        dto.type = c.getInt(c.getColumnIndexOrThrow("type"));
        dto.id = c.getString(c.getColumnIndexOrThrow("id"));
        int lose = c.getColumnIndexOrThrow("isLose");
        // Only isLose is checked for NULL first, so it alone keeps null apart from 0.
        dto.loseFlag = c.isNull(lose) ? null : Integer.valueOf(c.getInt(lose));
        dto.count = c.getInt(c.getColumnIndexOrThrow("count"));
        dto.num1 = c.getInt(c.getColumnIndexOrThrow("num1"));
        dto.num2 = c.getInt(c.getColumnIndexOrThrow("num2"));
        dto.str1 = c.getString(c.getColumnIndexOrThrow("str1"));
        dto.str2 = c.getString(c.getColumnIndexOrThrow("str2"));
        return dto;
    }
}
