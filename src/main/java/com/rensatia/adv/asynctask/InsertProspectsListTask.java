/*
 * Replaces the stored prospect list as a CustomAsyncTask. doInBackground first deletes every row
 * in PROSPECT_INFO and then inserts the given list through the prospects service; doing it in that
 * order keeps old rows from staying next to the new ones. Nothing is reported back when the task
 * finishes.
 */
package com.rensatia.adv.asynctask;

import android.content.Context;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;

import java.util.List;

public class InsertProspectsListTask extends CustomAsyncTask<Void, Void, Void> {

    public ProspectsFroIboService insertProspects;
    public Context ctx;
    public List prospects;

    public InsertProspectsListTask(Context ctx,ProspectsFroIboService insertProspects, List prospects) {
        this.ctx = ctx;
        this.insertProspects=insertProspects;
        this.prospects=prospects;
    }

    @Override
    public Void doInBackground(Void... noArgs) {

        DBAdapter.getInstance(ctx).deleteItem("delete from PROSPECT_INFO");
        insertProspects.insertListOfProspect(prospects);
        return null;
    }

}
