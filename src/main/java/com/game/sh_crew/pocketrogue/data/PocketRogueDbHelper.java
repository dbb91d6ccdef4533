/*
 * Opens the game's SQLite database and defines its seven tables and indexes. On a fresh install,
 * onCreate builds the schema and records an information type based on the device API level. On a
 * version change, onUpgrade rebuilds every table. It carries forward the player data row,
 * warehouse slots and library entries, and always empties ranking and quest data. Other code gets
 * the shared instance from the application object through getInstance rather than building a new
 * one.
 */
package com.game.sh_crew.pocketrogue.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PocketRogueDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "PocketRogueDb";
    /**
     * Android calls onUpgrade whenever this number differs from the installed database's version.
     * That rebuild discards rankings and saved quests.
     */
    private static final int DB_VERSION = 38;

    /**
     * Returns the helper that the application object holds, so every caller shares one
     * SQLiteOpenHelper.
     */
    public static synchronized PocketRogueDbHelper getInstance() {
        AppLogger.called();
        return PocketRogueApplication.getInstance().getData();
    }

    /**
     * onUpgrade shows what the generic columns hold: num1 is the layout ordinal, num2 the message
     * speed, num3 the information type and str1 the country code.
     */
    private String CREATE_DATA_TABLE = "create table PocketRogueData( _id integer primary key autoincrement , save TEXT, name TEXT, uuid TEXT, play_count INTEGER, is_review INTEGER, bgm_status INTEGER, ad_watch_count INTEGER, is_ending INTEGER, locale TEXT, num1 INTEGER, num2 INTEGER, num3 INTEGER, num4 INTEGER, num5 INTEGER, str1 TEXT, str2 TEXT, str3 TEXT) ";
    private String CREATE_RANKING_TABLE = "create table PocketRogueRanking( _id integer primary key autoincrement , score INTEGER, name TEXT, floor INTEGER, date TEXT, version TEXT," +
            "adCount INTEGER, continueCount INTEGER, mode INTEGER) ";
    private String CREATE_WAREHOUSE_TABLE = "create table PocketRogueWarehouse( _id integer primary key autoincrement , location INTEGER, itemid TEXT) ";
    private String CREATE_QUEST_TABLE = "create table PocketRogueQuest( _id integer primary key autoincrement , hp INTEGER, atkShort INTEGER, atkLong INTEGER, def INTEGER, floor INTEGER, num1 INTEGER, num2 INTEGER, str1 TEXT, str2 TEXT, str3 TEXT, count TEXT) ";
    private String CREATE_QUEST_ITEMS_TABLE = "create table PocketRogueQuestItems( _id integer primary key autoincrement , itemId TEXT, isEquip INTEGER, num1 INTEGER, num2 INTEGER, str1 TEXT, str2 TEXT) ";
    /**
     * Indexes ranking rows by score. Both onCreate and onUpgrade must create it after
     * PocketRogueRanking exists.
     */
    private String CREATE_INDEX_RANK= "create index IndexPocketRogueRanking on PocketRogueRanking(score);";
    private String CREATE_LIBRARY_TABLE = "create table PocketRogueLibrary( _id integer primary key autoincrement , type INTEGER, id TEXT, isLose INTEGER, count INTEGER, num1 INTEGER, num2 INTEGER, str1 TEXT, str2 TEXT) ";
    private String CREATE_INDEX_LIBRARY= "create index IndexPocketRogueLibrary on PocketRogueLibrary(id);";

    /**
     * Passes 1 to GameDataDao for API level 28 or lower and 0 otherwise; for example, API 29 gives
     * 0. Only onCreate calls it, so on upgrade the information type comes from the stored row
     * instead.
     */
    private void configureDatabase(SQLiteDatabase db){
        AppLogger.called();

        int apilevel= Build.VERSION.SDK_INT;
        AppLogger.fatal("API LEVEL = "+apilevel);
        // API 28以下なら情報種別1、それ以外は0を設定
        if(apilevel<=28){
            GameDataDao.setInformationTypeWith(1,db);
        }else{
            GameDataDao.setInformationTypeWith(0,db);
        }

    }

    public PocketRogueDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        AppLogger.called();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        AppLogger.fatal("Create Database");
        AppLogger.called();
        db.execSQL(CREATE_DATA_TABLE);
        db.execSQL(CREATE_RANKING_TABLE);
        db.execSQL(CREATE_INDEX_RANK);
        db.execSQL(CREATE_WAREHOUSE_TABLE);
        db.execSQL(CREATE_QUEST_TABLE);
        db.execSQL(CREATE_QUEST_ITEMS_TABLE);
        db.execSQL(CREATE_LIBRARY_TABLE);
        db.execSQL(CREATE_INDEX_LIBRARY);
        this.configureDatabase(db);

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        PocketRogueDto dto = null;
        AppLogger.fatal("Upgrade Database");

        // If reading the old row throws, dto stays null and PocketRogueData is recreated empty.
        try{
            dto = GameDataDao.readData(db);
        }catch (Exception e){
            AppLogger.error("Error!",e);
        }
        db.execSQL("drop table if exists PocketRogueData");
        db.execSQL(CREATE_DATA_TABLE);
        if(dto != null) {
            ContentValues values = new ContentValues();
            values.put("save", dto.save);
            values.put("name", dto.name);
            values.put("uuid", dto.uuid);
            values.put("play_count", dto.playCount);
            values.put("is_review", dto.isReview);
            values.put("bgm_status", dto.bgmStatus);
            values.put("ad_watch_count", dto.adWatchCount);
            values.put("is_ending", dto.isEnding);
            values.put("locale", dto.locale);
            // A missing layout becomes 0 and a missing message speed becomes 1, so the insert
            // never gets nulls for these columns.
            values.put("num1", (dto.layoutType==null) ? 0:dto.layoutType.ordinal());
            values.put("num2", (dto.msgSpeed==null) ? 1:dto.msgSpeed.getValue());

            values.put("num3",dto.informationType);

            values.put("num4",0);
            values.put("num5",0);
            // If Locale lookup throws, the country stored in str1 is "UNKNOWN".
            String country="";
            try {
                country = Locale.getDefault().getCountry();
            } catch(Exception e) {
                AppLogger.error("Country Convert Error!",e);
                country = "UNKNOWN";
            }
            values.put("str1",country);
            values.put("str2","nothing");
            values.put("str3","nothing");
            GameDataDao.upsertData(db, values);
        }

        db.execSQL("drop table if exists PocketRogueRanking");
        db.execSQL(CREATE_RANKING_TABLE);
        db.execSQL(CREATE_INDEX_RANK);

        // The warehouse map is keyed by location. Only keys 0 to 9 survive, each as one position
        // in a 10-entry list with null for empty slots. For example, items at keys 0 and 3 give
        // [id0, null, null, id3, null, null, null, null, null, null].
        if(TableChecker.tableExists(db,"PocketRogueWarehouse")){
            Map<Integer,WarehouseDto> warehouse = WarehouseDao.readWarehouse(db);
            db.execSQL("drop table if exists PocketRogueWarehouse");
            db.execSQL(this.CREATE_WAREHOUSE_TABLE);
            List<String> itemIds = new ArrayList<String>();
            for(int i=0;i<10;i++){
                if(warehouse.get(i)!=null) {
                    itemIds.add(warehouse.get(i).itemId);
                }else{
                    itemIds.add(null);
                }
            }
            WarehouseDao.writeWarehouse(db,itemIds);
        }else{
            db.execSQL("drop table if exists PocketRogueWarehouse");
            db.execSQL(this.CREATE_WAREHOUSE_TABLE);
        }

        // Quest tables are always emptied, so any quest saved before an upgrade is lost.
        db.execSQL("drop table if exists PocketRogueQuest");
        db.execSQL(this.CREATE_QUEST_TABLE);
        db.execSQL("drop table if exists PocketRogueQuestItems");
        db.execSQL(this.CREATE_QUEST_ITEMS_TABLE);

        // Library rows are read into memory, then reinserted one by one after the table and its
        // index are rebuilt.
        if(TableChecker.tableExists(db,"PocketRogueLibrary")){
            List<LibraryDto> libraryItems = LibraryDao.getAllLibraryItems(db);
            db.execSQL("drop table if exists PocketRogueLibrary");
            db.execSQL(this.CREATE_LIBRARY_TABLE);
            db.execSQL(this.CREATE_INDEX_LIBRARY);

            for(LibraryDto item: libraryItems) {
                LibraryDao.insertLibraryItem(db,item);
            }
        }else{
            db.execSQL("drop table if exists PocketRogueLibrary");
            db.execSQL(this.CREATE_LIBRARY_TABLE);
            db.execSQL(this.CREATE_INDEX_LIBRARY);
        }

        AppLogger.called();

    }

}
