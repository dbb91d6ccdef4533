/*
 * Stores finished runs as rows of PocketRogueRanking and returns all of them sorted for display.
 * insertRanking writes every DTO field into its own column, and getRankings reads them back into
 * the same shape through the readable database.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * The local ranking. The Context parameters are not used; the database is the helper held by the
 * application.
 */
public class RankingDao {
    private static final String TABLE = "PocketRogueRanking";

    /**
     * Every call adds a new row and nothing is replaced or trimmed, so inserting the same DTO
     * twice lists it twice.
     */
    public static void insertRanking(Context context, RankingDto dto) {
        ContentValues values = new ContentValues();
        values.put("score", dto.score);
        values.put("name", dto.name);
        values.put("floor", dto.floor);
        values.put("date", dto.date);
        values.put("version", dto.version);
        values.put("adCount", dto.adCount);
        values.put("continueCount", dto.continueCount);
        values.put("mode", dto.mode);
        PocketRogueDbHelper.getInstance().getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every record, best first (the earlier record first among equal scores).
     */
    public static List<RankingDto> getRankings(Context context) {
        List<RankingDto> list = new ArrayList<RankingDto>();
        // score DESC puts the highest score first, and _id ASC breaks ties. Example: of two runs
        // with 500 points, the one inserted first is listed first.
        Cursor c = PocketRogueDbHelper.getInstance().getReadableDatabase()
                .query(TABLE, null, null, null, null, null, "score DESC, _id ASC");
        try {
            while (c.moveToNext()) {
                RankingDto dto = new RankingDto();
                // getColumnIndexOrThrow throws IllegalArgumentException if the table lacks one of
                // these columns.
                dto.score = c.getInt(c.getColumnIndexOrThrow("score"));
                dto.name = c.getString(c.getColumnIndexOrThrow("name"));
                dto.floor = c.getInt(c.getColumnIndexOrThrow("floor"));
                dto.date = c.getString(c.getColumnIndexOrThrow("date"));
                dto.version = c.getString(c.getColumnIndexOrThrow("version"));
                dto.adCount = c.getInt(c.getColumnIndexOrThrow("adCount"));
                dto.continueCount = c.getInt(c.getColumnIndexOrThrow("continueCount"));
                dto.mode = c.getInt(c.getColumnIndexOrThrow("mode"));
                list.add(dto);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
