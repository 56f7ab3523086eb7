/*
 * Base for ArrayAdapter subclasses that keeps its own reference to the data list given to the
 * superclass and answers getCount and getItem from it. Its context and inflater are separate from
 * ArrayAdapter's: they stay null until initData is called.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class BaseArrayAdapter extends ArrayAdapter {

    public final String tag = getClass().getName();
    public LayoutInflater mInflater;
    public List mAllData;
    public Context mContext;

    public BaseArrayAdapter(Context context, int resource, List data) {
        super(context, resource, data);
        // The same list object is shared with ArrayAdapter, so changes through either are seen by
        // both.
        setmAllData(data);
    }

    public void initData(Context context) {
        setmContext(context);
        if (context != null) {
            setmInflater((LayoutInflater) getmContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
    }

    /**
     * Returns the context stored by initData instead of the one given to the superclass, so it is
     * null until initData runs.
     */
    @Override
    public Context getContext() {
        return getmContext();
    }

    public LayoutInflater getInflater() {
        return getmInflater();
    }

    public Context getmContext() {
        return mContext;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    @Override
    public int getCount() {
        return mAllData != null ? mAllData.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        // A position at or beyond the list size returns null instead of throwing.
        if (mAllData != null && mAllData.size() > position) {
            return mAllData.get(position);
        }
        return null;
    }

    public void setmAllData(List mAllData) {
        this.mAllData = mAllData;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
