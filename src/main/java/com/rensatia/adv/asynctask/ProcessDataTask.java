/*
 * Runs the listener's processData on a list given to execute, then stops the fragment's progress
 * dialog in onPostExecute.
 */
package com.rensatia.adv.asynctask;

import com.confiz.customasynctask.CustomAsyncTask;
import com.rensatia.adv.fragment.BaseFragment;
import com.rensatia.adv.listener.InfoSessionListener;

import java.util.List;

public class ProcessDataTask extends CustomAsyncTask<List, Void, Void> {

    public final InfoSessionListener listener;
    public final BaseFragment fragment;

    public ProcessDataTask(InfoSessionListener listener, BaseFragment fragment) {
        this.listener = listener;
        this.fragment = fragment;
    }

    @Override
    public Void doInBackground(List... lists) {
        // Only the first list is used, and at least one must be passed, because lists[0] is read
        // without a check.
        listener.processData(lists[0]);
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.stopProgressDialog();
    }
}
