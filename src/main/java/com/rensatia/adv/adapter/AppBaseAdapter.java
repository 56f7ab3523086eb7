/*
 * Shared base for BaseAdapter lists backed by an untyped List. initData stores the context,
 * replaces the data with an empty ArrayList and, when the context is non-null, gets the inflater
 * from it. Subclasses add rows through getmAllData and supply getView.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseAdapter extends BaseAdapter {

    public final String tag = getClass().getName();
    public LayoutInflater mInflater;
    public List mAllData;
    public Context mContext;

    /**
     * Call this before using the adapter; it discards any data set earlier.
     */
    public void initData(Context context) {
        setmContext(context);
        setmAllData(new ArrayList());
        if (context != null) {
            setmInflater((LayoutInflater) getmContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        }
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

    /**
     * Creates an empty list on demand, so callers of this getter never receive null.
     */
    public List getmAllData() {
        if (mAllData == null) {
            mAllData = new ArrayList();
        }
        return mAllData;
    }

    public void setmAllData(List mAllData) {
        this.mAllData = mAllData;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    @Override
    public int getCount() {
        return getmAllData() != null ? getmAllData().size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position is passed straight to List.get without a bounds check.
        return  getmAllData() != null ? getmAllData().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
}
