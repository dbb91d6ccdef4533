/*
 * Persists the player's settings and counters in one row of PocketRogueData through the
 * application's database helper. Reads go through readData, which copies the first row into a
 * PocketRogueDto and turns missing or NULL columns into null or 0. Each single-value getter reads
 * the whole row again. Writes build ContentValues and all end in upsertData. Read-then-write
 * counters and UUID creation are synchronized on the class, so two callers cannot lose an
 * increment or store two ids.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.MessageSpeed;

import java.util.Locale;
import java.util.UUID;

/**
 * Reads and writes the single row of PocketRogueData. Every write is an upsert: it updates only
 * the given columns of the row, or inserts the row when the table is empty. The Context
 * parameters are not used; the database is the helper held by the application. The methods that
 * take a SQLiteDatabase run from PocketRogueDbHelper.onCreate/onUpgrade and use only that
 * database.
 */
public class GameDataDao {
    private static final String TABLE = "PocketRogueData";

    /** Locales whose constants are compared by reference (ProcessClickSettingColumn2). */
    private static final Locale[] KNOWN_LOCALES = {
            Locale.JAPAN, Locale.JAPANESE, Locale.ENGLISH, Locale.KOREA, Locale.KOREAN
    };

    private static SQLiteDatabase db() {
        // SQLiteOpenHelper keeps the database it has opened, so fetching it on every operation
        // does not reopen it.
        return PocketRogueDbHelper.getInstance().getWritableDatabase();
    }

    /**
     * Never null: with no row, a blank DTO (numbers 0, texts null).
     */
    public static PocketRogueDto getData(Context context) {
        PocketRogueDto dto = readData(db());
        // A blank DTO spares callers a null check. Its layoutType and msgSpeed are null, so
        // getLayoutType can return null while getMsgSpeed falls back to normal.
        return (dto == null) ? new PocketRogueDto() : dto;
    }

    /**
     * The row of the given database, or null when the table has no row. A column the table
     * lacks reads like a NULL one.
     */
    public static PocketRogueDto readData(SQLiteDatabase db) {
        // Ordering by _id with a limit of "1" picks the oldest row if more than one row exists.
        Cursor c = db.query(TABLE, null, null, null, null, null, "_id", "1");
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            PocketRogueDto dto = new PocketRogueDto();
            dto.save = getString(c, "save");
            dto.name = getString(c, "name");
            dto.uuid = getString(c, "uuid");
            dto.playCount = getInt(c, "play_count");
            dto.level = dto.playCount;
            dto.isReview = getInt(c, "is_review");
            dto.bgmStatus = getInt(c, "bgm_status");
            dto.adWatchCount = getInt(c, "ad_watch_count");
            dto.rewardCount = dto.adWatchCount;
            dto.isEnding = getInt(c, "is_ending");
            dto.isCleared = dto.isEnding;
            dto.difficulty = dto.isEnding;
            dto.locale = getString(c, "locale");
            // A NULL num1 reads as 0 before it reaches LayoutType.toEnum.
            dto.layoutType = LayoutType.toEnum(getInt(c, "num1"));
            // num2 is checked for NULL first, so an unset speed stays null instead of going
            // through toEnum(0).
            dto.msgSpeed = isNull(c, "num2") ? null : MessageSpeed.toEnum(getInt(c, "num2"));
            dto.informationType = getInt(c, "num3");
            dto.country = getString(c, "str1");
            dto.countryCode = dto.country;
            return dto;
        } finally {
            c.close();
        }
    }

    private static boolean isNull(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        // A column the table lacks has index -1 and counts as NULL, so a table without newer
        // columns still reads, with defaults.
        return index < 0 || c.isNull(index);
    }

    private static String getString(Cursor c, String column) {
        return isNull(c, column) ? null : c.getString(c.getColumnIndex(column));
    }

    private static int getInt(Cursor c, String column) {
        return isNull(c, column) ? 0 : c.getInt(c.getColumnIndex(column));
    }

    public static int getBgmStatus(Context context) {
        // Reads the whole row for one value, like the other single-value getters.
        return getData(context).bgmStatus;
    }

    /**
     * The stored locale (Locale.toString()), or the application's locale when none is stored.
     */
    public static Locale getLocale(Context context) {
        String stored = getData(context).locale;
        // An empty stored string counts as nothing stored.
        if (stored == null || stored.isEmpty()) {
            return PocketRogueApplication.getInstance().getLocale();
        }
        // Example: a stored "ja_JP" returns the Locale.JAPAN constant itself, not a new Locale
        // equal to it, so reference comparisons still hold after the round trip.
        for (Locale known : KNOWN_LOCALES) {
            if (known.toString().equals(stored)) {
                return known;
            }
        }
        // The limit of 3 keeps later underscores inside the variant. Example: "en_US_x_y" gives
        // language en, country US and variant "x_y".
        String[] parts = stored.split("_", 3);
        if (parts.length == 1) {
            return new Locale(parts[0]);
        } else if (parts.length == 2) {
            return new Locale(parts[0], parts[1]);
        }
        return new Locale(parts[0], parts[1], parts[2]);
    }

    public static LayoutType getLayoutType(Context context) {
        return getData(context).layoutType;
    }

    /**
     * MessageSpeed.normal when nothing is stored.
     */
    public static MessageSpeed getMsgSpeed(Context context) {
        MessageSpeed speed = getData(context).msgSpeed;
        return (speed == null) ? MessageSpeed.normal : speed;
    }

    public static int getInformationType(Context context) {
        return getData(context).informationType;
    }

    public static String getName(Context context) {
        return getData(context).name;
    }

    /**
     * The player's ranking id. Created and stored on first use, then the same value every time.
     */
    public static synchronized String getUuid(Context context) {
        String uuid = getData(context).uuid;
        // The new id is written before it is returned, so the next call reads the same one. The
        // class lock stops two first calls from each storing a different id.
        if (uuid == null || uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            upsert("uuid", uuid);
        }
        return uuid;
    }

    /**
     * Stores the DTO's save and name where they are set; other columns keep their values.
     */
    public static void saveData(Context context, PocketRogueDto dto) {
        AppLogger.called();
        ContentValues values = new ContentValues();
        // Null fields are left out, so a DTO with only save set leaves the stored name untouched.
        // With both fields null, nothing changes unless the table is empty, in which case a blank
        // row is inserted.
        if (dto.save != null) {
            values.put("save", dto.save);
        }
        if (dto.name != null) {
            values.put("name", dto.name);
        }
        upsert(values);
    }

    public static void setName(Context context, String name) {
        upsert("name", name);
    }

    public static synchronized void incrementPlayCount(Context context) {
        // The read and the write run under the class lock, so two increments at once both count.
        // An empty table reads 0, so the first call stores 1.
        setPlayCount(getData(context).playCount + 1);
    }

    public static void setPlayCount(int count) {
        upsert("play_count", count);
    }

    public static void markReviewed() {
        upsert("is_review", 1);
    }

    public static void setEnding(Context context) {
        upsert("is_ending", 1);
    }

    public static void resetEnding() {
        upsert("is_ending", 0);
    }

    public static synchronized void incrementAdWatchCount(Context context) {
        // Uses the same locked read-then-write as incrementPlayCount.
        upsert("ad_watch_count", getData(context).adWatchCount + 1);
    }

    public static void setBgmStatus(int bgmStatus) {
        upsert("bgm_status", bgmStatus);
    }

    public static void setCountry(String country) {
        upsert("str1", country);
    }

    public static void setInformationType(int informationType) {
        setInformationTypeWith(informationType, db());
    }

    /**
     * Takes the database explicitly so PocketRogueDbHelper can call it inside onCreate or
     * onUpgrade. Calling getWritableDatabase again from inside those callbacks fails as a
     * recursive call.
     */
    public static void setInformationTypeWith(int informationType, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("num3", informationType);
        upsertData(db, values);
    }

    public static void setLayoutType(LayoutType layoutType) {
        // The ordinal is stored, so reordering the LayoutType constants changes the number written
        // for each layout.
        upsert("num1", layoutType.ordinal());
    }

    public static void setLocale(String locale) {
        upsert("locale", locale);
    }

    public static void setMsgSpeed(MessageSpeed msgSpeed) {
        // Example: fast is stored as 2.
        upsert("num2", msgSpeed.getValue());
    }

    /**
     * Writes exactly the given columns (raw column names) into the single row.
     */
    public static void upsert(ContentValues values) {
        upsertData(db(), values);
    }

    /**
     * Writes one column of the single row.
     */
    private static void upsert(String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        upsert(values);
    }

    private static void upsert(String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        upsert(values);
    }

    public static void upsertData(SQLiteDatabase db, ContentValues values) {
        // Counts the rows on every write, which costs one extra query per upsert.
        if (DatabaseUtils.queryNumEntries(db, TABLE) == 0) {
            // When values is empty, the "save" null-column hack lets SQLite insert a row with save
            // set to NULL, so even an empty write creates the row.
            db.insert(TABLE, "save", values);
        } else if (values.size() > 0) {
            // With no where clause, the update covers every row, which is the single row. Empty
            // values are skipped because update rejects an empty ContentValues with
            // IllegalArgumentException.
            db.update(TABLE, values, null, null);
        }
    }
}
