package com.rensatia.adv.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensatia.adv.util.DebugHelper;

/**
 * The schema lives in two places that must agree: onCreate holds the current shape of every table,
 * and the upgradeToVersionN steps rebuild that same shape on a file created at an older version.
 */
public class DatabaseHelper extends SQLiteOpenHelper
{
    /**
     * SQLiteOpenHelper stores this number in the file. When it is higher than the stored number,
     * the next open calls onUpgrade with both numbers, so each increase needs a new case in
     * onUpgrade and the same change written into onCreate.
     */
    private static final int DATABASE_VERSION = 22;
    private static final String DATABASE_NAME = "ltdprospect.db";

    public DatabaseHelper(Context context)
    {
        // The null factory makes SQLiteOpenHelper use its default cursor factory. The file name
        // and version come from the two constants above.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database file does not exist yet. Each statement below is the final form
     * of its table, including columns that older installs receive later through the upgrade steps.
     */
    public void onCreate(SQLiteDatabase database)
    {
        database.execSQL("CREATE TABLE PROSPECT_STATS (PID TEXT PRIMARY KEY  NOT NULL,LASTLOGGEDDON TEXT,TOTALLOGINS TEXT,TOTALVIDEOWATCHED INTEGER,MOSTWATCHEDVIDEO TEXT,MOSTWATCHEDVIDEOCOUNT TEXT,LASTWATCHEDVIDEO TEXT,EMAIL TEXT,INVITATION LONG, DISCOVER LONG, INFO_SESSION LONG, REGISTER LONG )");
        database.execSQL("CREATE TABLE PROSPECT_INFO (PID TEXT PRIMARY KEY  NOT NULL,FIRSTNAME TEXT,LASTNAME TEXT,PEMAIL TEXT,PASSWORD TEXT,PHONE TEXT,CELLNO TEXT,ADDRESS TEXT,CITY TEXT,STATE TEXT,ZIPCODE TEXT,COUNTRY TEXT,NOTES TEXT,PROSPECTPICURL TEXT,CREATED TEXT,CHANGED TEXT,SECONDARYFIRSTNAME TEXT,SECONDARYLASTNAME TEXT,INTROVIDEOWATCHED TEXT,STATUS TEXT,IBOID TEXT,OPF_ID TEXT, TOTAL_LOG_IN TEXT, LAST_LOGGED_ON TEXT, IBO_FIRST_NAME TEXT , IBO_LAST_NAME TEXT, PROSPECT_LANGUAGE,LAST_INVITATION_TIME TEXT, GIFT_SENT TEXT,GIFT_PLAYED TEXT,RANK TEXT,RECOMMEND_INVITE INTEGER,CONVERSION_PROBABILITY DOUBLE,AGE TEXT,AMWAY_ID TEXT,ANNIVERSARY_DATE TEXT,BIRTH_DATE TEXT,CHILDREN TEXT,FAVOURITE_PRODUCE_CATEGORY TEXT,PARTNER_FIRST_NAME TEXT,PARTNER_LAST_NAME TEXT,GENDER TEXT,MARITAL_STATUS TEXT,ROLE INTEGER,PRICING_METHOD TEXT,ORDER_METHOD TEXT,SCORE_STATUS INTEGER,PROSPECT_SCORE INTEGER,PRODUCT_PURCHASED TEXT,PRODUCT_PURCHASED_DATE TEXT,PRODUCT_CATEGORIES TEXT)");
        // The two-column key allows one row per pair of PID and MEMBERID, so one PID can appear
        // with many members, but the same pair cannot be stored twice.
        database.execSQL("CREATE TABLE PROSPECT_SHARED (PID TEXT NOT NULL,MEMBERID TEXT NOT NULL,FIRSTNAME TEXT,LASTNAME TEXT,PRIMARY KEY (PID, MEMBERID))");
        database.execSQL("CREATE TABLE PROSPECT_TABS (PID TEXT PRIMARY KEY  NOT NULL,INFOSESSION TEXT,REGISTER TEXT,DISCOVER TEXT)");
        database.execSQL("CREATE TABLE INFO_SESSION(NID TEXT PRIMARY KEY  NOT NULL,UID TEXT,NAME TEXT,PEMAIL TEXT,CITY TEXT,ZIP TEXT,STATE TEXT,COUNTRY TEXT,START_DATE TEXT,END_DATE TEXT,MAPS TEXT,DESCRIPTION TEXT,PHONE TEXT,STREAM_COMMUNICATION_URL TEXT,STREET_ADDRESS TEXT,HOST TEXT,HOST_MEMBER_ID,STATE_CODE TEXT)");
        database.execSQL("CREATE TABLE INFO_SESSION_DETAILS(NID TEXT PRIMARY KEY NOT NULL,UID TEXT,NAME TEXT,HOST TEXT,START_DATE TEXT,END_DATE TEXT,CITY TEXT,ZIP TEXT,STATE TEXT,COUNTRY TEXT,STREET_ADDRESS TEXT,PHONE TEXT,DESCRIPTION TEXT,EMAIL TEXT,STREAM_COMMUNICATION_URL TEXT)");
        // AUTOINCREMENT gives each row its own ID, so several rows may share the same NID and UID.
        database.execSQL("CREATE TABLE SPEAKER_SESSION(ID INTEGER PRIMARY KEY AUTOINCREMENT,NID TEXT,UID TEXT,FIRST_NAME TEXT,START_DATE TEXT,LAST_NAME TEXT )");
        database.execSQL("CREATE TABLE DISCOVER_ATTRIBUTES(DISCOVER_ATTRIBUTES TEXT primary key,DISCOVER_ATT_ID TEXT,ATTRIBUTES_KEY TEXT,DISCOVER_ATTRIBUTES_VALUE TEXT,DISCOVER_DETAILS_ID TEXT,DISCOVER_ATTRIBUTES_POSITION TEXT)");
        database.execSQL("CREATE TABLE DISCOVER_DETAIL(TAB_ID TEXT primary key, NAME TEXT, BUCKET_NAME TEXT, VIDEO_URL_POSTFIX TEXT, VIDEO_FILE_NAME TEXT, THUMB_URL_POSTFIX TEXT, THUMB_FILE_NAME TEXT, FREE_TEXT TEXT, FREE_TEXT_AUTHOR TEXT, HAS_VIDEOS INTEGER, HAS_DOCUMENTS INTEGER, HAS_ATTRIBUTES INTEGER,HAS_AUDIOS INTEGER, AUDIO_URL_POSTFIX TEXT, HAS_WEBLINK INTEGER)");
        database.execSQL("CREATE TABLE DISCOVER_DOCUMENT(DOC_ID TEXT primary key,NAME TEXT,BUCKET_NAME TEXT,DOC_URL_POSTFIX TEXT,DOC_FILE_NAME TEXT,ICON_URL_POSTFIX TEXT,ICON_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)");
        database.execSQL("CREATE TABLE DISCOVER_VIDEOS(VIDEO_ID TEXT primary key,NAME TEXT,BUCKET_NAME TEXT,VIDEO_URL_POSTFIX TEXT,VIDEO_FILE_NAME TEXT,THUMB_URL_POSTFIX TEXT,THUMB_FILE_NAME TEXT,POSITION TEXT,DISCOVER_DETAILS_ID TEXT)");
        database.execSQL("CREATE TABLE DISCOVER_MAIN(DISCOVER_MAIN_ID INTEGER PRIMARY KEY NOT NULL,POSITION INTEGER,NAME TEXT,BUCKET_NAME TEXT,ICON_URL_POSTFIX TEXT,ICON_FILE_NAME TEXT,HAS_CHILD INTEGER,MAIN_TAB_ID INTEGER )");
        database.execSQL("CREATE TABLE DISCOVER_AUDIOS(AUDIOS_ID TEXT primary key,NAME TEXT,BUCKET_NAME TEXT,AUDIO_URL_POSTFIX TEXT,AUDIO_FILE_NAME TEXT,THUMB_URL_POSTFIX TEXT,THUMB_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)");
        database.execSQL("CREATE TABLE DISCOVER_WEBLINK(WEBLINK_ID TEXT primary key,WEBLINK_NAME TEXT,WEBLINK_VALUE TEXT,BUCKET_NAME TEXT,WEBLINK_URL_POSTFIX TEXT,ICON_URL_POSTFIX TEXT,ICON_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)");
        // AUTO_PK is the row key, while the UNIQUE on RANDOM_ID makes an insert fail when it
        // repeats a RANDOM_ID that is already stored.
        database.execSQL("CREATE TABLE CHAT_MESSAGE(USER_ID TEXT,USER_NAME TEXT,MESSAGE_TYPE INTEGER,FROM_ID TEXT,FROM_NAME TEXT,MESSAGE_DATE datetime,MESSAGE_DIRECTION INTEGER,MESSAGE_TEXT TEXT,MESSAGE_GROUP_NAME TEXT,MESSAGE_GROUP_ID TEXT,MESSAGE_IS_READ INTEGER,CHAT_ID TEXT, CURRENT_USER TEXT, AUTO_PK integer primary key AUTOINCREMENT,DEVICE TEXT,PRIORITY BIGINT,TIMESTEMP BIGINT,OS TEXT,RANDOM_ID TEXT UNIQUE)");
        database.execSQL("CREATE TABLE CHAT_CONVO(CHAT_ID TEXT primary key,USER_NAME TEXT )");
        database.execSQL("CREATE TABLE CHAT_IBO(MEMBER_ID TEXT primary key,USER_NAME TEXT )");
        database.execSQL("CREATE TABLE USERLOGINHISTORY (FIRSTNAME TEXT,LASTNAME TEXT,USERNAME TEXT PRIMARY KEY)");
        database.execSQL("CREATE TABLE MY_INFO_SESSION(ID TEXT PRIMARY KEY  NOT NULL,EVENT_ID TEXT,PROSPECT_ID TEXT,JOINED_TIME TEXT,NID TEXT,UID TEXT,NAME TEXT,CITY TEXT,ZIP TEXT,STATE TEXT,COUNTRY TEXT)");
        // OFID is the primary key here, and AUTO_PK is a plain integer column with no key or
        // autoincrement behaviour.
        database.execSQL("CREATE TABLE CHAT_BUDDY(ID TEXT,NAME TEXT, OFID TEXT primary key, TYPE TEXT, BUDDY_TYPE INT, IS_HEADER INT, HEADER_TEXT TEXT, USER_ID TEXT, AUTO_PK integer  )");
        database.execSQL("CREATE TABLE My_GROUPS(USER_ID TEXT,AUTO_PK integer primary key AUTOINCREMENT,GROUP_NAME TEXT, GROUP_OFID TEXT, MEMBER_ID TEXT, MEMBER_OFID TEXT, MEMBER_NAME TEXT, MEMBER_TYPE INTEGER )");
        database.execSQL("CREATE TABLE CHAT_INFO(CHAT_ID TEXT primary key,LAST_MESSAGE_SENT_DATE BIGINT(13),CREATE_TIMESTAMP BIGINT(13),CREATED_BY TEXT,LAST_MESSAGE TEXT,ROOM_NAME TEXT, TYPE  TEXT,LAST_MESSAGE_SENDER TEXT,CHAT_WITH_NAME TEXT)");
        // TIMESTAMP is the primary key of this table, so two rows cannot hold the same TIMESTAMP
        // value.
        database.execSQL("CREATE TABLE CHAT_MESSAGE_NEW(CHAT_ID TEXT,SENDER_ID TEXT,CHAT_USER_ID TEXT,DEVICE TEXT,TIMESTAMP BIGINT(13) primary key ,OS TEXT,RANDOMID TEXT,TYPE TEXT,TEXT TEXT,CHATUSERNAME TEXT)");
        database.execSQL("CREATE TABLE GIFTS(GIFT_ID TEXT primary key,GIFT_SKU TEXT,GIFT_NAME TEXT,GIFT_TYPE TEXT,GIFT_DESCRIPTION TEXT,GIFT_SENDER_FIRST_NAME TEXT,GIFT_SENDER_LAST_NAME TEXT,GIFT_LIST_NAME TEXT,MEDIA_URL_PREFIX TEXT,MEDIA_URL_POSTFIX TEXT,MEDIA_FILE_NAME TEXT,MEDIA_BUCKET_NAME TEXT,GIFT_ATTRIBUTE_NAME TEXT,GIFT_IS_PLAYED TEXT,GIFT_THUMBNAIL_URL TEXT,GIFT_POSITION TEXT)");
    }

    /**
     * Called by SQLiteOpenHelper when the stored version is lower than DATABASE_VERSION. For
     * example, with oldVersion 20 and newVersion 22 the loop below runs upgradeToVersion21 and
     * then upgradeToVersion22, in that order, because each step expects the schema left by the one
     * before it.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        // Equal or lower target versions return at once, and no transaction is opened.
        if (newVersion <= oldVersion) {
            return;
        }
        // All steps share this one transaction, so a rollback at endTransaction undoes the changes
        // of every step run here, not just the last one.
        database.beginTransaction();
        // Only cases 2 to 5 assign this flag. It ends up holding the result of the last of those
        // four steps that ran, and stays true when none of them ran.
        boolean success = true;
        // Starting at oldVersion + 1 means the step for the stored version itself is never rerun.
        // Version 1 has no case because a database is never upgraded to it.
        for (int version = oldVersion + 1; version <= newVersion; version++) {
            switch (version) {
                case 2:
                    success = upgradeToVersion2(database);
                    break;
                case 3:
                    success = upgradeToVersion3(database);
                    break;
                case 4:
                    success = upgradeToVersion4(database);
                    break;
                case 5:
                    success = upgradeToVersion5(database);
                    break;
                case 6:
                    // From this case on the returned boolean, where there is one, is not read, so
                    // these steps cannot stop the transaction from being marked successful.
                    upgradeToVersion6(database);
                    break;
                case 7:
                    upgradeToVersion7(database);
                    break;
                case 8:
                    upgradeToVersion8(database);
                    break;
                // Versions 9 and 10 share one step. Going from version 8 to 10 calls it twice; the
                // second call finds POSITION already present, changes nothing, and returns false.
                case 9:
                case 10:
                    upgradeToVersion9And10(database);
                    break;
                case 11:
                    upgradeToVersion11(database);
                    break;
                case 12:
                    upgradeToVersion12(database);
                    break;
                case 13:
                    upgradeToVersion13(database);
                    break;
                case 14:
                    upgradeToVersion14(database);
                    break;
                case 15:
                    upgradeToVersion15(database);
                    break;
                case 16:
                    upgradeToVersion16(database);
                    break;
                case 17:
                    upgradeToVersion17(database);
                    break;
                case 18:
                    upgradeToVersion18(database);
                    break;
                // upgradeToVersion19 has no catch of its own, so an SQLException from it leaves
                // onUpgrade before the transaction is marked successful or ended.
                case 19:
                    upgradeToVersion19(database);
                    break;
                case 20:
                    upgradeToVersion20(database);
                    break;
                case 21:
                    upgradeToVersion21(database);
                    break;
                case 22:
                    upgradeToVersion22(database);
                    break;
            }
        }
        // When success is false nothing is marked, and endTransaction then rolls back every change
        // made since beginTransaction.
        setTransactionAsSuccessful(database, success);
        database.endTransaction();
    }

    /**
     * Wraps setTransactionSuccessful so that onUpgrade can pass the combined result of its steps
     * in one call. With false it does nothing, which leaves the open transaction to be rolled back
     * when it ends.
     */
    public final void setTransactionAsSuccessful(SQLiteDatabase database, boolean success)
    {
        if (success)
        {
            database.setTransactionSuccessful();
        }
    }

    /**
     * Returns true once both columns are added, and false if any statement throws. The try returns
     * directly, so the local flag is only read on the failure path.
     */
    public final boolean upgradeToVersion2(SQLiteDatabase database)
    {
        boolean success;
        success = false;
        try
        {
            // Clearing the table first means the two new columns are added to an empty table, so
            // no row is left with NULL in START_DATE or END_DATE.
            database.execSQL("DELETE FROM INFO_SESSION");
            database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN START_DATE TEXT");
            database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN END_DATE TEXT");
            return true;
        }
        catch (SQLException sqlexception)
        {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion3(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // Steps 2 to 8 do not check for the column first. On a file that already has it, ALTER
            // TABLE throws, the exception is logged, and the step returns false.
            database.execSQL("ALTER TABLE INFO_SESSION_DETAILS ADD COLUMN EMAIL TEXT");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion4(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            database.execSQL("ALTER TABLE DISCOVER_DETAIL ADD COLUMN HAS_AUDIOS INTEGER");
            database.execSQL("ALTER TABLE DISCOVER_DETAIL ADD COLUMN AUDIO_URL_POSTFIX TEXT");
            // This statement must stay identical to the DISCOVER_AUDIOS definition in onCreate, so
            // that upgraded and freshly created files hold the same table.
            database.execSQL("CREATE TABLE DISCOVER_AUDIOS(AUDIOS_ID TEXT primary key,NAME TEXT,BUCKET_NAME TEXT,AUDIO_URL_POSTFIX TEXT,AUDIO_FILE_NAME TEXT,THUMB_URL_POSTFIX TEXT,THUMB_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion5(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            database.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN DEVICE TEXT");
            database.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN PRIORITY BIGINT");
            database.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN TIMESTEMP BIGINT");
            database.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN OS TEXT");
            database.execSQL("ALTER TABLE CHAT_MESSAGE ADD COLUMN RANDOM_ID TEXT");
            // Matches the CHAT_INFO table created in onCreate. If the ALTER statements above
            // throw, this table is not created, because the catch skips the rest of the block.
            database.execSQL("CREATE TABLE CHAT_INFO(CHAT_ID TEXT primary key,LAST_MESSAGE_SENT_DATE BIGINT(13),CREATE_TIMESTAMP BIGINT(13),CREATED_BY TEXT,LAST_MESSAGE TEXT,ROOM_NAME TEXT, TYPE  TEXT,LAST_MESSAGE_SENDER TEXT,CHAT_WITH_NAME TEXT)");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion6(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // Creates the whole table in one statement, with the same definition as in onCreate.
            // It throws if the table already exists.
            database.execSQL("CREATE TABLE CHAT_MESSAGE_NEW(CHAT_ID TEXT,SENDER_ID TEXT,CHAT_USER_ID TEXT,DEVICE TEXT,TIMESTAMP BIGINT(13) primary key ,OS TEXT,RANDOMID TEXT,TYPE TEXT,TEXT TEXT,CHATUSERNAME TEXT)");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion7(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // The DEFAULT gives every existing row the text '0' in the new column instead of NULL.
            // For example, three attributes stored before the upgrade all read back '0'
            // afterwards.
            database.execSQL("ALTER TABLE DISCOVER_ATTRIBUTES ADD COLUMN DISCOVER_ATTRIBUTES_POSITION TEXT DEFAULT '0'");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion8(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN MAPS TEXT");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    /**
     * Returns true only when it actually adds POSITION. If the column already exists it returns
     * false even though nothing failed.
     */
    public final boolean upgradeToVersion9And10(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            if (!isColumnNameExist(database, "DISCOVER_VIDEOS", "POSITION")) {
                database.execSQL("ALTER TABLE DISCOVER_VIDEOS ADD COLUMN POSITION TEXT");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion11(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // Each column is checked and added on its own, so a file that already has one of the
            // two columns still receives the other. The flag becomes true if at least one column
            // was added.
            if (!isColumnNameExist(database, "PROSPECT_INFO", "IBO_FIRST_NAME")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN IBO_FIRST_NAME TEXT");
                success = true;
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "IBO_LAST_NAME")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN IBO_LAST_NAME TEXT");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion12(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            if (!isColumnNameExist(database, "PROSPECT_INFO", "PROSPECT_LANGUAGE")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PROSPECT_LANGUAGE TEXT");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion13(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // The three checks are independent. The step returns true if any of the columns was
            // added, and false if all three were already there or a statement threw.
            if (!isColumnNameExist(database, "PROSPECT_INFO", "LAST_INVITATION_TIME")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN LAST_INVITATION_TIME TEXT");
                success = true;
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "GIFT_PLAYED")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN GIFT_PLAYED TEXT");
                success = true;
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "GIFT_SENT")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN GIFT_SENT TEXT");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion14(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            if (!isColumnNameExist(database, "PROSPECT_INFO", "RANK")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN RANK TEXT");
                success = true;
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "RECOMMEND_INVITE")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN RECOMMEND_INVITE INTEGER");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion15(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            if (!isColumnNameExist(database, "PROSPECT_INFO", "CONVERSION_PROBABILITY")) {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN CONVERSION_PROBABILITY DOUBLE");
                success = true;
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    public final boolean upgradeToVersion16(SQLiteDatabase database)
    {
        boolean success = false;
        try {
            // Creates GIFTS with the same definition as onCreate. There is no existence check, so
            // on a file that already has GIFTS the statement throws and the exception is only
            // logged.
            database.execSQL("CREATE TABLE GIFTS(GIFT_ID TEXT primary key,GIFT_SKU TEXT,GIFT_NAME TEXT,GIFT_TYPE TEXT,GIFT_DESCRIPTION TEXT,GIFT_SENDER_FIRST_NAME TEXT,GIFT_SENDER_LAST_NAME TEXT,GIFT_LIST_NAME TEXT,MEDIA_URL_PREFIX TEXT,MEDIA_URL_POSTFIX TEXT,MEDIA_FILE_NAME TEXT,MEDIA_BUCKET_NAME TEXT,GIFT_ATTRIBUTE_NAME TEXT,GIFT_IS_PLAYED TEXT,GIFT_THUMBNAIL_URL TEXT,GIFT_POSITION TEXT)");
            success = true;
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
        return success;
    }

    /**
     * Adds each missing profile column in turn. An exception on one column skips every column
     * after it in this block, and nothing is reported back to onUpgrade.
     */
    public final void upgradeToVersion17(SQLiteDatabase database)
    {
        try
        {
            if (!isColumnNameExist(database, "PROSPECT_INFO", "AGE"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN AGE TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "AMWAY_ID"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN AMWAY_ID TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "ANNIVERSARY_DATE"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN ANNIVERSARY_DATE TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "BIRTH_DATE"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN BIRTH_DATE TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "CHILDREN"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN CHILDREN TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "FAVOURITE_PRODUCE_CATEGORY"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN FAVOURITE_PRODUCE_CATEGORY TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "PARTNER_FIRST_NAME"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PARTNER_FIRST_NAME TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "PARTNER_LAST_NAME"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PARTNER_LAST_NAME TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "GENDER"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN GENDER TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "MARITAL_STATUS"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN MARITAL_STATUS TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "ROLE"))
            {
                // ROLE is added here as TEXT, while onCreate declares ROLE as INTEGER. A file
                // created fresh and a file upgraded through this step therefore differ in the
                // declared type of this column.
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN ROLE TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "PRICING_METHOD"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PRICING_METHOD TEXT");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "ORDER_METHOD"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN ORDER_METHOD TEXT");
            }
        }
        catch (SQLException sqlException)
        {
            DebugHelper.trackException(sqlException);
        }
    }

    public final void upgradeToVersion18(SQLiteDatabase database)
    {
        try
        {
            if (!isColumnNameExist(database, "PROSPECT_INFO", "PROSPECT_SCORE"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PROSPECT_SCORE INTEGER");
            }
            if (!isColumnNameExist(database, "PROSPECT_INFO", "SCORE_STATUS"))
            {
                database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN SCORE_STATUS INTEGER");
            }
        }
        catch (SQLException sqlException)
        {
            DebugHelper.trackException(sqlException);
        }
    }

    /**
     * Unlike the other steps, this one has no try block, so any SQLException from these statements
     * propagates to onUpgrade.
     */
    public final void upgradeToVersion19(SQLiteDatabase database)
    {
        if (!isColumnNameExist(database, "PROSPECT_INFO", "PRODUCT_PURCHASED"))
        {
            database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PRODUCT_PURCHASED TEXT");
        }
        if (!isColumnNameExist(database, "PROSPECT_INFO", "PRODUCT_CATEGORIES"))
        {
            database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PRODUCT_CATEGORIES TEXT");
        }
        if (!isColumnNameExist(database, "PROSPECT_INFO", "PRODUCT_PURCHASED_DATE"))
        {
            database.execSQL("ALTER TABLE PROSPECT_INFO ADD COLUMN PRODUCT_PURCHASED_DATE TEXT");
        }
    }

    /**
     * Adds STREAM_COMMUNICATION_URL to INFO_SESSION_DETAILS only when it is missing, so running
     * the step on a file that already has the column changes nothing.
     */
    public final void upgradeToVersion20(SQLiteDatabase database)
    {
        try {
            if (!isColumnNameExist(database, "INFO_SESSION_DETAILS", "STREAM_COMMUNICATION_URL")) {
                database.execSQL("ALTER TABLE INFO_SESSION_DETAILS ADD COLUMN STREAM_COMMUNICATION_URL TEXT");
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
    }

    /**
     * Brings INFO_SESSION up to the column set created in onCreate. Each column is added only if
     * absent, and the first exception stops the columns that follow.
     */
    public final void upgradeToVersion21(SQLiteDatabase database)
    {
        try {
            if (!isColumnNameExist(database, "INFO_SESSION", "DESCRIPTION")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN DESCRIPTION TEXT");
            }

            if (!isColumnNameExist(database, "INFO_SESSION", "PHONE")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN PHONE TEXT");
            }

            if (!isColumnNameExist(database, "INFO_SESSION", "STREAM_COMMUNICATION_URL")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN STREAM_COMMUNICATION_URL TEXT");
            }
            if (!isColumnNameExist(database, "INFO_SESSION", "STREET_ADDRESS")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN STREET_ADDRESS TEXT");
            }
            if (!isColumnNameExist(database, "INFO_SESSION", "HOST")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN HOST TEXT");
            }
            if (!isColumnNameExist(database, "INFO_SESSION", "HOST_MEMBER_ID")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN HOST_MEMBER_ID TEXT");
            }
            if (!isColumnNameExist(database, "INFO_SESSION", "STATE_CODE")) {
                database.execSQL("ALTER TABLE INFO_SESSION ADD COLUMN STATE_CODE TEXT");
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
    }

    public final void upgradeToVersion22(SQLiteDatabase database)
    {
        try {
            // The HAS_WEBLINK check guards both statements. If the column is already present,
            // DISCOVER_WEBLINK is not created here either; if the column is added but the CREATE
            // throws, the column stays and the error is logged.
            if (!isColumnNameExist(database, "DISCOVER_DETAIL", "HAS_WEBLINK")) {
                database.execSQL("ALTER TABLE DISCOVER_DETAIL ADD COLUMN HAS_WEBLINK INTEGER");
                database.execSQL("CREATE TABLE DISCOVER_WEBLINK(WEBLINK_ID TEXT primary key,WEBLINK_NAME TEXT,WEBLINK_VALUE TEXT,BUCKET_NAME TEXT,WEBLINK_URL_POSTFIX TEXT,ICON_URL_POSTFIX TEXT,ICON_FILE_NAME TEXT,DISCOVER_DETAILS_ID TEXT)");
            }
        } catch (SQLException sqlexception) {
            DebugHelper.trackException(sqlexception);
        }
    }
    public final boolean isColumnNameExist(SQLiteDatabase db, String tableName, String columnName)
    {
        Cursor c = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
        if (c.moveToFirst())
        {
            do
            {
                // Column 1 of PRAGMA table_info holds the column name
                String existingColumnName = c.getString(1);
                // The match ignores case because SQLite treats column names case-insensitively, so
                // a column named position would block adding POSITION.
                if (existingColumnName.equalsIgnoreCase(columnName))
                    return true;
            }
            while (c.moveToNext());
        }
        return false;
    }
}
