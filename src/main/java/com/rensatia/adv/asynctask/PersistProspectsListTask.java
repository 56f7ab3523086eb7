/*
 * Saves one prospect record through the database adapter. The constructor wraps the single
 * LtdPAProspectInfo in a list so that doInBackground can pass it to the adapter's list insert. No
 * result or callback comes out of it.
 */
package com.rensatia.adv.asynctask;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.ArrayList;
import java.util.List;

public class PersistProspectsListTask extends CustomAsyncTask<Void, Void, Void> {

    public DBAdapter dataBaseAdapter;

    public List dataToInsert;

    public PersistProspectsListTask(DBAdapter dataBaseAdapter, LtdPAProspectInfo ltdPAProspectInfo) {
        this.dataBaseAdapter = dataBaseAdapter;
        // The capacity of 1 matches the single element added; a null argument would still be
        // stored as a null element.
        List list = new ArrayList(1);
        list.add(ltdPAProspectInfo);
        this.dataToInsert = list;
    }

    @Override
    public Void doInBackground(Void... unusedParams) {
        insertObjectIntoDatabase(dataToInsert);
        return null;
    }

    public DBAdapter getDataBaseAdapter() {
        return dataBaseAdapter;
    }

    /**
     * Method to insert {@link List} list into database.
     *
     * @param dataToInsert List of data to insert.
     */
    public final void insertObjectIntoDatabase(List dataToInsert) {
        getDataBaseAdapter().insertRecordList(dataToInsert);
    }
}
