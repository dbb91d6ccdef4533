/*
 * Keeps at most one saved quest. saveQuest and clearQuest both empty the two quest tables inside a
 * transaction, and saveQuest then inserts one row holding the encoded DTO. A failure part way
 * through therefore rolls back and leaves the previous save in place. loadQuest reads the first
 * row's text and decodes it through PocketRogueQuestDto.fromHash.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.common.AppLogger;

/**
 * The one saved quest. The whole PocketRogueQuestDto, items included, is stored encrypted
 * (PocketRogueQuestDto.toHash) in column str1 of the single PocketRogueQuest row;
 * PocketRogueQuestItems is only emptied with it. The Context parameters are not used; the
 * database is the helper held by the application.
 */
public class QuestDao {
    private static final String QUEST_TABLE = "PocketRogueQuest";
    private static final String ITEMS_TABLE = "PocketRogueQuestItems";

    private static SQLiteDatabase db() {
        return PocketRogueDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Replaces the saved quest with this one.
     */
    public static void saveQuest(Context context, PocketRogueQuestDto dto) {
        AppLogger.called();
        SQLiteDatabase db = db();
        // The delete and the insert commit together only when setTransactionSuccessful is reached.
        // An exception skips that call, and endTransaction then rolls both back.
        db.beginTransaction();
        try {
            deleteAll(db);
            ContentValues values = new ContentValues();
            values.put("str1", PocketRogueQuestDto.toHash(dto));
            db.insert(QUEST_TABLE, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Never null. With nothing saved, or a save that cannot be read, the DTO's hp is -1.
     */
    public static PocketRogueQuestDto loadQuest(Context context) {
        AppLogger.called();
        String hash = null;
        // Fetches only str1, ordered by _id with a limit of 1.
        Cursor c = db().query(QUEST_TABLE, new String[]{"str1"}, null, null, null, null, "_id", "1");
        try {
            if (c.moveToFirst()) {
                hash = c.getString(0);
            }
        } finally {
            c.close();
        }
        // With no row a fresh DTO is returned; otherwise fromHash decodes the stored text.
        return (hash == null) ? new PocketRogueQuestDto() : PocketRogueQuestDto.fromHash(hash);
    }

    /**
     * Deletes the saved quest, so that loadQuest gives hp -1.
     */
    public static void clearQuest(Context context) {
        AppLogger.called();
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            deleteAll(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static void deleteAll(SQLiteDatabase db) {
        // Both tables are emptied together on every save and every clear.
        db.delete(QUEST_TABLE, null, null);
        db.delete(ITEMS_TABLE, null, null);
    }
}
