/*
 * Holds one prospect's activity statistics and moves them between Gson JSON, a PROSPECT_STATS
 * SQLite row and Android ContentValues. Twelve columns are persisted: eight plain fields plus four
 * times kept in the TemplateTimeHolder, while mSharedWithIbos, mTabs and mLastVideoWatchedOn come
 * from JSON and have no column. Gen_columnIndices resolves cursor positions ordered by the GEN_ID
 * constants, and the two Gen_populate overloads and setProspectStatsFromCursor read a row back.
 * Each of those three readers first makes sure the holder exists, because the four time columns
 * are written into it.
 */
package com.rensatia.adv.model.prospectslistmodels;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LtdPAProspectStats extends ImplementationBase {

    @SerializedName("pid") private String mPid;

    public String getPid() {
        return mPid;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    @SerializedName("last_logged_on") private String mLastLoggeddon;

    public String getLastLoggeddon() {
        return mLastLoggeddon;
    }

    public void setLastLoggeddon(String mLastLoggeddon) {
        this.mLastLoggeddon = mLastLoggeddon;
    }

    @SerializedName("total_log_in") private String mTotalLogins;

    public String getTotalLogins() {
        return mTotalLogins;
    }

    public void setTotalLogins(String mTotalLogins) {
        this.mTotalLogins = mTotalLogins;
    }

    /**
     * A primitive int, so after Gson parsing it is 0 rather than null when total_videos_watched is
     * absent; Gen_getValues writes it as a decimal string.
     */
    @SerializedName("total_videos_watched") private int mTotalVideoWatched;

    public int getTotalVideoWatched() {
        return mTotalVideoWatched;
    }

    public void setTotalVideoWatched(int mTotalVideoWatched) {
        this.mTotalVideoWatched = mTotalVideoWatched;
    }

    @SerializedName("most_watched_video") private String mMostWatchedVideo;

    public String getMostWatchedVideo() {
        return mMostWatchedVideo;
    }

    public void setMostWatchedVideo(String mMostWatchedVideo) {
        this.mMostWatchedVideo = mMostWatchedVideo;
    }

    /**
     * Kept as a String, unlike the int total above, and stored in a TEXT column.
     */
    @SerializedName("most_watched_video_count") private String mMostWatchedVideoCount;

    public String getWatchedVideoCount() {
        return mMostWatchedVideoCount;
    }

    public void setWatchedVideoCount(String mMostWatchedVideoCount) {
        this.mMostWatchedVideoCount = mMostWatchedVideoCount;
    }

    @SerializedName("last_watched_video") private String mLastWatchedVideo;

    public String getLastWatchedVideo() {
        return mLastWatchedVideo;
    }

    public void setLastWatchedVideo(String mLastWatchedVideo) {
        this.mLastWatchedVideo = mLastWatchedVideo;
    }

    @SerializedName("email") private String mEmail;

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    /**
     * Filled from JSON only; no column in GEN_CREATE holds it, so it does not survive a write and
     * read through the database.
     */
    @SerializedName("shared_by_ibos") private List<LtdPAProspectShard> mSharedWithIbos;

    public List<LtdPAProspectShard> getmSharedWithIbos() {
        return mSharedWithIbos;
    }

    public void setmSharedWithIbos(List<LtdPAProspectShard> mSharedWithIbos) {
        this.mSharedWithIbos = mSharedWithIbos;
    }

    /**
     * Also JSON-only, like mSharedWithIbos and mLastVideoWatchedOn below.
     */
    @SerializedName("tabs") private LtdPAProspectTabs mTabs;

    public LtdPAProspectTabs getmTabs() {
        return mTabs;
    }

    public void setmTabs(LtdPAProspectTabs mTabs) {
        this.mTabs = mTabs;
    }

    @SerializedName("last_video_watched_on") private String mLastVideoWatchedOn;

    public String getmLastVideoWatchedOn() {
        return mLastVideoWatchedOn;
    }

    public void setmLastVideoWatchedOn(String mLastVideoWatchedOn) {
        this.mLastVideoWatchedOn = mLastVideoWatchedOn;
    }

    /**
     * Source of the INVITATION, DISCOVER, INFO_SESSION and REGISTER columns; it may be null after
     * JSON parsing, but each of the three reader methods creates it before writing into it.
     */
    @SerializedName("template_time")
    private TemplateTimeHolder templateTimeHolder;

    public TemplateTimeHolder getTemplateTimeHolder() {
        return templateTimeHolder;
    }

    public void setTemplateTimeHolder(TemplateTimeHolder templateTimeHolder) {
        this.templateTimeHolder = templateTimeHolder;
    }

    /**
     * Number of persisted columns, matching the twelve entries Gen_columnIndices returns.
     */
    public static final int GEN_COUNT = 12;

    public static final int GEN_ID_PID = 0;

    public static final String GEN_FIELD_PID = "PID";

    public static final int GEN_ID_LASTLOGGEDDON = 1;

    public static final String GEN_FIELD_LASTLOGGEDDON = "LASTLOGGEDDON";

    public static final int GEN_ID_TOTALLOGINS = 2;

    public static final String GEN_FIELD_TOTALLOGINS = "TOTALLOGINS";

    public static final int GEN_ID_TOTALVIDEOWATCHED = 3;

    public static final String GEN_FIELD_TOTALVIDEOWATCHED = "TOTALVIDEOWATCHED";

    public static final int GEN_ID_MOSTWATCHEDVIDEO = 4;

    public static final String GEN_FIELD_MOSTWATCHEDVIDEO = "MOSTWATCHEDVIDEO";

    public static final int GEN_ID_MOSTWATCHEDVIDEOCOUNT = 5;

    public static final String GEN_FIELD_MOSTWATCHEDVIDEOCOUNT = "MOSTWATCHEDVIDEOCOUNT";

    public static final int GEN_ID_LASTWATCHEDVIDEO = 6;

    public static final String GEN_FIELD_LASTWATCHEDVIDEO = "LASTWATCHEDVIDEO";

    public static final int GEN_ID_EMAIL = 7;

    public static final String GEN_FIELD_EMAIL = "EMAIL";

    /**
     * IDs 8 through 11 index the template-time columns in the order Gen_columnIndices lists them,
     * which differs from the order Gen_getValues puts them.
     */
    public static final int GEN_ID_INVITATION = 8;

    public static final String GEN_FIELD_INVITATION = "INVITATION";

    public static final int GEN_ID_DISCOVER = 9;

    public static final String GEN_FIELD_DISCOVER = "DISCOVER";

    public static final int GEN_ID_INFO_SESSION = 10;

    public static final String GEN_FIELD_INFO_SESSION = "INFO_SESSION";

    public static final int GEN_ID_REGISTER = 11;

    public static final String GEN_FIELD_REGISTER = "REGISTER";

    /**
     * Builds the column map for an insert or update. The four time columns are added only when
     * templateTimeHolder is non-null; without them an insert leaves those columns NULL and an
     * update leaves their stored values unchanged.
     */
    public ContentValues Gen_getValues() {
        ContentValues values = new ContentValues();
        values.put("PID",mPid);
        values.put("LASTLOGGEDDON",mLastLoggeddon);
        values.put("TOTALLOGINS",mTotalLogins);
        // Integer.toString turns the int into text; the INTEGER column's affinity stores a numeric
        // string like this as a number.
        values.put("TOTALVIDEOWATCHED",Integer.toString(mTotalVideoWatched));
        values.put("MOSTWATCHEDVIDEO",mMostWatchedVideo);
        values.put("MOSTWATCHEDVIDEOCOUNT",mMostWatchedVideoCount);
        values.put("LASTWATCHEDVIDEO",mLastWatchedVideo);
        values.put("EMAIL",mEmail);
        if (templateTimeHolder != null) {
            values.put("DISCOVER", templateTimeHolder.getDiscover());
            values.put("INFO_SESSION", templateTimeHolder.getInfoSession());
            values.put("INVITATION", templateTimeHolder.getInvitation());
            values.put("REGISTER", templateTimeHolder.getRegister());
        }
        return values;
    }

    public static final String GEN_TABLE_NAME = "PROSPECT_STATS";

    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }

    /**
     * PID alone is the key, so there is one stats row per pid. SQLite gives the four LONG columns
     * numeric affinity, so the long times are stored as integers.
     */
    public static final String GEN_CREATE = "CREATE TABLE "+GEN_TABLE_NAME+" ("+
        "PID TEXT PRIMARY KEY  NOT NULL,"+
        "LASTLOGGEDDON TEXT,"+
        "TOTALLOGINS TEXT,"+
        "TOTALVIDEOWATCHED INTEGER,"+
        "MOSTWATCHEDVIDEO TEXT,"+
        "MOSTWATCHEDVIDEOCOUNT TEXT,"+
        "LASTWATCHEDVIDEO TEXT,"+
        "EMAIL TEXT,"+
        "INVITATION LONG, "+
        "DISCOVER LONG, "+
        "INFO_SESSION LONG, "+
        "REGISTER LONG )";

    /**
     * Positions are in GEN_ID order; a column missing from the cursor yields -1, which the
     * populate helpers treat as skip.
     */
    public int[] Gen_columnIndices(Cursor c) {
        return new int[] {
        c.getColumnIndex("PID"),
        c.getColumnIndex("LASTLOGGEDDON"),
        c.getColumnIndex("TOTALLOGINS"),
        c.getColumnIndex("TOTALVIDEOWATCHED"),
        c.getColumnIndex("MOSTWATCHEDVIDEO"),
        c.getColumnIndex("MOSTWATCHEDVIDEOCOUNT"),
        c.getColumnIndex("LASTWATCHEDVIDEO"),
        c.getColumnIndex("EMAIL"),
        c.getColumnIndex("INVITATION"),
        c.getColumnIndex("DISCOVER"),
        c.getColumnIndex("INFO_SESSION"),
        c.getColumnIndex("REGISTER")};
    }

    /**
     * Fills fields from the current cursor row. The holder is created first because
     * populateInvitation through populateRegister write into it. Each helper leaves its field
     * unchanged when the column is absent or NULL; for example, a cursor holding only PID and
     * EMAIL gives 0 at position 0 and 1 at position 7 with -1 elsewhere, so only mPid and mEmail
     * change.
     */
    public void Gen_populate(Cursor cursor, int[] columnIndices) {
        initializeTemplateTimeHolder();

        populatePid(cursor, columnIndices[GEN_ID_PID]);
        populateLastLoggedOn(cursor, columnIndices[GEN_ID_LASTLOGGEDDON]);
        populateTotalLogin(cursor, columnIndices[GEN_ID_TOTALLOGINS]);
        populateTotalVideoWatched(cursor, columnIndices[GEN_ID_TOTALVIDEOWATCHED]);
        populateMostWatchedVideo(cursor, columnIndices[GEN_ID_MOSTWATCHEDVIDEO]);
        populateMostWatchedVideoCount(cursor, columnIndices[GEN_ID_MOSTWATCHEDVIDEOCOUNT]);
        populateLastWatchedVideo(cursor, columnIndices[GEN_ID_LASTWATCHEDVIDEO]);
        populateEmail(cursor, columnIndices[GEN_ID_EMAIL]);
        populateInvitation(cursor, columnIndices[GEN_ID_INVITATION]);
        populateDiscover(cursor, columnIndices[GEN_ID_DISCOVER]);
        populateInfoSession(cursor, columnIndices[GEN_ID_INFO_SESSION]);
        populateRegister(cursor, columnIndices[GEN_ID_REGISTER]);

    }

    /**
     * Each populate helper below applies the same guard, index not -1 and value not SQL NULL,
     * before reading; the four time helpers read with getLong into the holder.
     */
    private void populateRegister(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            templateTimeHolder.setRegister(cursor.getLong(columnIndex));
    }

    private void populateInfoSession(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            templateTimeHolder.setInfoSession(cursor.getLong(columnIndex));
    }

    private void populateDiscover(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            templateTimeHolder.setDiscover(cursor.getLong(columnIndex));
    }

    private void populateInvitation(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            templateTimeHolder.setInvitation(cursor.getLong(columnIndex));
    }

    private void populateEmail(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mEmail = cursor.getString(columnIndex);
    }

    private void populateLastWatchedVideo(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mLastWatchedVideo = cursor.getString(columnIndex);
    }

    private void populateMostWatchedVideoCount(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mMostWatchedVideoCount = cursor.getString(columnIndex);
    }

    private void populateMostWatchedVideo(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mMostWatchedVideo = cursor.getString(columnIndex);
    }

    /**
     * Reads with getInt to match the INTEGER column and the int field, while the other plain
     * fields use getString.
     */
    private void populateTotalVideoWatched(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mTotalVideoWatched = cursor.getInt(columnIndex);
    }

    private void populateTotalLogin(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mTotalLogins = cursor.getString(columnIndex);
    }

    private void populateLastLoggedOn(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mLastLoggeddon = cursor.getString(columnIndex);
    }

    private void populatePid(Cursor cursor, int columnIndex) {
        if (columnIndex >= 0 && !cursor.isNull(columnIndex))
            mPid = cursor.getString(columnIndex);
    }

    /**
     * Creates the holder only when absent, so a holder already set from JSON keeps its values for
     * any time column the row lacks.
     */
    private void initializeTemplateTimeHolder() {
        if (templateTimeHolder == null)
            templateTimeHolder = new TemplateTimeHolder();
    }

    /**
     * Copies every key back, overwriting each field; getAsString returns null for an absent key.
     * TOTALVIDEOWATCHED must be present and numeric, since the Integer from getAsInteger is
     * unboxed into the int field and a null would throw.
     */
    public void Gen_populate(ContentValues values) {
        initializeTemplateTimeHolder();

        mPid=values.getAsString("PID");
        mLastLoggeddon=values.getAsString("LASTLOGGEDDON");
        mTotalLogins=values.getAsString("TOTALLOGINS");
        mTotalVideoWatched=values.getAsInteger("TOTALVIDEOWATCHED");
        mMostWatchedVideo=values.getAsString("MOSTWATCHEDVIDEO");
        mMostWatchedVideoCount=values.getAsString("MOSTWATCHEDVIDEOCOUNT");
        mLastWatchedVideo=values.getAsString("LASTWATCHEDVIDEO");
        mEmail=values.getAsString("EMAIL");
        // Each time value goes from getAsLong, which gives null for an absent key, straight to the
        // holder's setter.
        templateTimeHolder.setInvitation(values.getAsLong("INVITATION"));
        templateTimeHolder.setDiscover(values.getAsLong("DISCOVER"));
        templateTimeHolder.setInfoSession(values.getAsLong("INFO_SESSION"));
        templateTimeHolder.setRegister(values.getAsLong("REGISTER"));
    }

    /**
     * Reads a full row by column name without the -1 and NULL guards of Gen_populate, so the
     * cursor must include all twelve columns and be positioned on a row.
     */
    public void setProspectStatsFromCursor(Cursor cursor) {
        initializeTemplateTimeHolder();

        setLastLoggeddon(cursor.getString(cursor.getColumnIndex("LASTLOGGEDDON")));
        setLastWatchedVideo(cursor.getString(cursor.getColumnIndex("LASTWATCHEDVIDEO")));
        setMostWatchedVideo(cursor.getString(cursor.getColumnIndex("MOSTWATCHEDVIDEO")));
        setWatchedVideoCount(cursor.getString(cursor.getColumnIndex("MOSTWATCHEDVIDEOCOUNT")));
        // getInt and getLong here are applied even to NULL values, whose result is left to the
        // Cursor implementation.
        setTotalVideoWatched(cursor.getInt(cursor.getColumnIndex("TOTALVIDEOWATCHED")));
        setTotalLogins(cursor.getString(cursor.getColumnIndex("TOTALLOGINS")));
        setPid(cursor.getString(cursor.getColumnIndex("PID")));
        setEmail(cursor.getString(cursor.getColumnIndex("EMAIL")));
        templateTimeHolder.setInvitation(cursor.getLong(cursor.getColumnIndex("INVITATION")));
        templateTimeHolder.setDiscover(cursor.getLong(cursor.getColumnIndex("DISCOVER")));
        templateTimeHolder.setInfoSession(cursor.getLong(cursor.getColumnIndex("INFO_SESSION")));
        templateTimeHolder.setRegister(cursor.getLong(cursor.getColumnIndex("REGISTER")));
    }

    /**
     * Includes the JSON-only fields mLastVideoWatchedOn, mSharedWithIbos and mTabs alongside the
     * stored ones.
     */
    @Override
    public String toString() {
        return "LtdPAProspectStats [mPid=" + mPid + ", mLastLoggeddon=" + mLastLoggeddon + ", mTotalLogins=" + mTotalLogins + ", mTotalVideoWatched=" + mTotalVideoWatched + ", mMostWatchedVideo=" + mMostWatchedVideo
                + ", mMostWatchedVideoCount=" + mMostWatchedVideoCount + ", mLastWatchedVideo=" + mLastWatchedVideo + ", mLastVideoWatchedOn=" + mLastVideoWatchedOn + ", mEmail=" + mEmail + ", mSharedWithIbos=" + mSharedWithIbos + ", mTabs=" + mTabs + ", templateTimeHolder=" + templateTimeHolder + "]";
    }

}
