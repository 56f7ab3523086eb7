/*
 * Runs a database query as a CustomAsyncTask and reports the outcome to a request listener.
 * doInBackground wraps the adapter's data for the given bean name and query in a DBResponseHolder.
 * onPostExecute then passes that holder to onRequestSuccess, or calls onRequestFailure with null
 * if the query threw.
 */
package com.rensatia.adv.asynctask;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.DBResponseHolder;
import com.rensatia.adv.network.requestlistner.GeneralRequestListener;

public class FetchDataFromDBTask extends CustomAsyncTask<Void, Void, DBResponseHolder> {

    public DBAdapter dataBaseAdapter;
    public GeneralRequestListener requestListener;
    public String query;
    public String beanName;

    public FetchDataFromDBTask(DBAdapter dataBaseAdapter, String query,
                               GeneralRequestListener requestListener,
                               String beanName) {
        this.beanName = beanName;
        this.dataBaseAdapter = dataBaseAdapter;
        this.requestListener = requestListener;
        this.query = query;
    }

    @Override
    public DBResponseHolder doInBackground(Void... unusedParams) {
        try {

            DBResponseHolder dbResponseHolder = new DBResponseHolder();
            // Any exception, including one thrown by getData, turns into a null return, and
            // onPostExecute treats that null as failure.
            dbResponseHolder.setResult(getDataBaseAdapter().getData(beanName, query));
            return dbResponseHolder;
        } catch (Exception exp) {
            return null;
        }
    }

    public DBAdapter getDataBaseAdapter() {
        return dataBaseAdapter;
    }

    @Override
    public void onPostExecute(DBResponseHolder dbResponseHolder) {
        if (dbResponseHolder == null) {
            requestListener.onRequestFailure(null);
        } else {
            requestListener.onRequestSuccess(dbResponseHolder);
        }
    }
}
