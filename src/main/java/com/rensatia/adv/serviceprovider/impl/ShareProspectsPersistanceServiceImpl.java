/*
 * Loads the current user's prospects from PROSPECT_INFO by passing a query and a listener to
 * FetchDataFromDBTask and calling execute. Results reach the listener as LtdPAProspectInfo rows
 * instead of being returned.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;

import com.rensatia.adv.asynctask.FetchDataFromDBTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.network.requestlistner.GeneralRequestListener;
import com.rensatia.adv.serviceprovider.ShareProspectsPersistanceService;
import com.rensatia.adv.util.LPUtility;

public class ShareProspectsPersistanceServiceImpl extends BaseService implements ShareProspectsPersistanceService {
    public DBAdapter dataBaseAdapter;

    public ShareProspectsPersistanceServiceImpl(Context context) {
        super(context);
        // The context goes to the base class, which supplies it through getContext when the user
        // id is looked up.
        setDataBaseAdapter(DBAdapter.getInstance(context));
    }

    @Override
    public void getListOfProspectFromDb(GeneralRequestListener requestListener) {
        // Inner single quotes in the user id are doubled, and String.valueOf turns a null id into
        // 'null'.
        String query = "select * from PROSPECT_INFO where IBOID = '" + String.valueOf(LPUtility.getCurrentUserId(getContext())).replace("'", "''") + "'";
        new FetchDataFromDBTask(getDataBaseAdapter(), query, requestListener, LtdPAProspectInfo.class.getName()).execute();
    }

    public DBAdapter getDataBaseAdapter() {
        return dataBaseAdapter;
    }

    public void setDataBaseAdapter(DBAdapter dataBaseAdapter) {
        this.dataBaseAdapter = dataBaseAdapter;
    }
}
