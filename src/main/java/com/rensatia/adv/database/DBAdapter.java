/*
 * Wraps one SQLiteDatabase from DatabaseHelper for raw SQL, inserts and bean-mapped reads. Each
 * operation calls openToWrite or openToRead, which raise databaseOpenedCount. Most operations then
 * finish with close, which shuts the handle only when that count returns to zero. getData and
 * getObject build the named bean class by reflection and let ImplementationBase fill it from each
 * cursor row. Inserts use the bean's table name and values with replace-on-conflict.
 */
package com.rensatia.adv.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.antlersoft.android.dbimpl.ImplementationBase;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.speakers.SpeakerListData;
import com.rensatia.adv.util.DebugHelper;

import java.util.ArrayList;
import java.util.List;

public final class DBAdapter {

    public SQLiteDatabase database=null;
    /**
     * Counts open calls not yet matched by close; the handle is closed only when this reaches
     * zero.
     */
    public int databaseOpenedCount;
    public Context context=null;
    public static DBAdapter singleTonObject;
    public DatabaseHelper databaseHelper;

    public DBAdapter(Context context) {
        super();

        if (context!=null) {
            if (this.context==null){this.context = context;}
            if (databaseHelper==null){
                databaseHelper = new DatabaseHelper(this.context);
            }
        }
    }

    
    /**
     * Builds a new cached adapter when none exists or when its database or helper is null. A new
     * adapter's database stays null until an open call, so the cache keeps being replaced until
     * then.
     */
    public static DBAdapter getInstance(Context context) {
        if (singleTonObject==null || singleTonObject.database==null || singleTonObject.databaseHelper==null){
            singleTonObject = new DBAdapter(context);
        }
        return singleTonObject;
    }

    /**
     * Reuses a handle that is already open, or else obtains a writable one, and both branches
     * report true. Every call raises the count, so each one must be paired with one close.
     */
    public final boolean openToWrite() {
        boolean isOpened = false;

        if (database==null || !database.isOpen()) {
            database = databaseHelper.getWritableDatabase();
            isOpened = true;
        }else if (database!=null  && database.isOpen()) {
            isOpened = true;
        }

        databaseOpenedCount++;

        return isOpened;
    }

    public final boolean openToRead() {
        boolean isOpened = false;

        if (database==null || !database.isOpen()) {
            database = databaseHelper.getReadableDatabase();
            isOpened = true;
        }else if (database!=null  && database.isOpen()) {
            isOpened = true;
        }

        databaseOpenedCount++;

        return isOpened;
    }

    /**
     * Never lowers the count below zero. Example: two nested opens give 2; the first close leaves
     * 1 with the handle still open, and the second reaches 0 and closes it.
     */
    public final void close() {
        if (databaseOpenedCount>0) {databaseOpenedCount--;}
        if (databaseOpenedCount <= 0 && database!=null && database.isOpen()) {
            database.close();
        }
    }

    /**
     * The statement has no WHERE clause, so every row of the named table is removed.
     */
    public void truncateTable(String tableName){
        final String query= "DELETE from "+tableName;
        executeWriteQuery(query);
    }

    /**
     * openToWrite is evaluated first, so the count always rises, and close always lowers it again.
     * This balance holds even when the statement is skipped for a null or empty query, or because
     * this thread already holds the database lock.
     */
    public synchronized boolean executeWriteQuery(String query) {
        boolean isExecuted = false;
        if (openToWrite() && !database.isDbLockedByCurrentThread() && query!=null && !query.isEmpty()) {
            database.execSQL(query);
            isExecuted = true;
        }

        close();

        return isExecuted;
    }

    /**
     * Returns the number of rows changed, or -1; it opens through openToRead and calls no close.
     */
    public int updateQuery(String tableName, ContentValues values, String where, String[] args) {
        int updatedRows=-1;
        if (openToRead()) {
           updatedRows = database.update(tableName, values, where, args);
        }

        return updatedRows;
    }


    /**
     * Returns the live cursor, or null for a blank query. The caller must close the cursor and
     * then call close.
     */
    public Cursor executeReadQuery(String query) {
            Cursor cursor = null;
            if (openToRead() && query!=null && !query.isEmpty()) {
                cursor = database.rawQuery(query, null);
            }
            return cursor;
    }


    public boolean insertRecord(ImplementationBase record) {
        return insertRecordWithoutConflict(record);
    }

    /**
     * CONFLICT_REPLACE makes a clashing row replace the existing one, and a result of -1 means the
     * insert failed.
     */
    public boolean insertRecordWithoutConflict(ImplementationBase record) {
        boolean isSuccess = false;
        if (openToWrite() && database.insertWithOnConflict(record.Gen_tableName(), null, record.Gen_getValues(), SQLiteDatabase.CONFLICT_REPLACE) != -1) {
            isSuccess = true;
        }
        close();

        return isSuccess;
    }

    /**
     * Returns the row id of the last insert performed, or 0 if none ran. A record whose PID key
     * holds null is logged and skipped, while records with no PID key are inserted. Example:
     * records with PID 5, a null PID and no PID give two inserts, and the second row id is
     * returned.
     */
    public long insertRecordList(List records) {
        long  lastRowId =0;
        if (openToWrite()) {

            for (ImplementationBase record : (List<ImplementationBase>) records) {

                if (record.Gen_getValues() != null && record.Gen_getValues().containsKey("PID")) {

                    if (record.Gen_getValues().get("PID") != null) {
                        lastRowId = database.insertWithOnConflict(record.Gen_tableName(), null, record.Gen_getValues(), SQLiteDatabase.CONFLICT_REPLACE);
                    } else {
                        DebugHelper.printData(DBAdapter.class.getName(), "PID is Null");
                    }
                }
                else
                {
                    lastRowId = database.insertWithOnConflict(record.Gen_tableName(), null, record.Gen_getValues(), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        }

        close();

        return lastRowId;
    }


    /**
     * Each InfoSessionBeanImpl writes its session row and then one row per speaker. Other record
     * types are only logged, and insert results are not checked.
     */
    public void insertRecordWithNestedList(List records) {

        if (openToWrite()) {

            for (ImplementationBase record : (List<ImplementationBase>) records) {

                if (record instanceof InfoSessionBeanImpl ) {

                    InfoSessionBeanImpl infoSessionData = (InfoSessionBeanImpl) record;

                    //region info session insert
                    if (infoSessionData.Gen_getValues() != null) {
                        database.insertWithOnConflict(infoSessionData.Gen_tableName(), null, infoSessionData.Gen_getValues(), SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    //endregion

                    //region speaker list data
                    List <SpeakerListData> listData= infoSessionData.getEventSpeakers();


                    if(listData!=null) {
                        for(SpeakerListData speakerListData: listData) {
                            if (speakerListData.Gen_getValues() != null) {
                                database.insertWithOnConflict(speakerListData.Gen_tableName(), null, speakerListData.Gen_getValues(), SQLiteDatabase.CONFLICT_REPLACE);
                            }
                        }
                    }
                    //endregion

                }
                else {
                    DebugHelper.printData(DBAdapter.class.getName(), "Unknown record type");
                }
            }
        }

        close();
    }

    /**
     * Returns null, not an empty list, when the query is blank or yields no rows. Indices come
     * from the first bean and are reused, so three rows give three beans with a single
     * Gen_columnIndices call.
     */
    public List getData(String bean, String query) {
        Cursor cursor = executeReadQuery(query);
        int indices[] = null;
        List list = null;

        if (cursor != null ) {
            if (cursor.moveToFirst()){
                list = new ArrayList();
                do {
                    Object object = getNewClassInstance(bean);

                    if (object instanceof ImplementationBase) {
                        ImplementationBase record = (ImplementationBase) object;
                        indices = getColumnIndicesAfterConversion(cursor, indices, record);
                        list.add(record);
                    }
                } while (cursor.moveToNext());

            }
        }

        if (cursor != null && !cursor.isClosed()) {cursor.close();}

        close();

        return list;
    }

    /**
     * Needs a fully qualified class name and an accessible no-argument constructor; any failure is
     * logged and gives null.
     */
    public final Object getNewClassInstance(String bean) {
        Object object=null;
        try {
            Class<?> classObj = Class.forName(bean);
            object = classObj.newInstance();
        } catch (InstantiationException | ClassNotFoundException | IllegalAccessException e) {
            DebugHelper.printException(e);
            object=null;
        }
        return object;
    }

    /**
     * Keeps only the last row's bean, so a two-row result returns the second row; the result is
     * null when nothing was built.
     */
    public ImplementationBase getObject(String bean, String query) {
        Cursor cursor = executeReadQuery(query);
        ImplementationBase record = null;
        int indices[] = null;

        if (cursor != null && cursor.moveToFirst()) {
            do {
                Object object = getNewClassInstance(bean);

                if (object instanceof ImplementationBase) {
                    record = (ImplementationBase) object;
                    indices = getColumnIndicesAfterConversion(cursor, indices, record);
                }
            } while (cursor.moveToNext());
        }

        if (cursor != null && !cursor.isClosed()) {cursor.close();}

        close();

        return record;
    }

    /**
     * Resolves the indices only when they are null, then returns them for reuse on later rows of
     * the same cursor.
     */
    public final int[] getColumnIndicesAfterConversion(Cursor cursor, int[] indices, ImplementationBase object) {
        if (indices == null) {
            indices = object.Gen_columnIndices(cursor);
        }
        object.Gen_populate(cursor, indices);
        return indices;
    }


    public boolean deleteItem(String query) {
        return executeWriteQuery(query);
    }

    public Cursor getAllData(String query) {
        return executeReadQuery(query);
    }

}
