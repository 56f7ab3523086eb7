/*
 * Shows DiscoverDocuments entries in ui_discover_list_row rows. A DiscoverDocsRowHolder gets the
 * S3Services, the owning fragment and the context once per inflated row. getView then lets that
 * holder update for each requested item.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.holder.DiscoverDocsRowHolder;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDocuments;
import com.rensatia.adv.serviceprovider.S3Services;
import com.tchadv.ltddys.R;

import java.util.List;

public class DiscoverDocsAdapter extends BaseArrayAdapter {
    public List discoverDocsData;
    public S3Services s3Services;
    public final DisplayAttachmentsFragment fragment;

    public DiscoverDocsAdapter(Context context, int resourceId, List objects, S3Services s3Services,DisplayAttachmentsFragment fragment) {
        super(context, resourceId, objects);
        initData(context);
        this.discoverDocsData = objects;
        this.s3Services = s3Services;
        this.fragment = fragment;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup viewGroup) {
        DiscoverDocsRowHolder holder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_discover_list_row, viewGroup, false);
            // The holder takes the adapter's getContext() at creation and keeps it for every item
            // it later displays.
            holder = new DiscoverDocsRowHolder(convertView, s3Services,fragment,getContext());
            convertView.setTag(holder);
        } else {
            holder = (DiscoverDocsRowHolder) convertView.getTag();
        }
        // Entries must be DiscoverDocuments; the item goes to the holder without a null check.
        DiscoverDocuments item = (DiscoverDocuments) getItem(row);
        holder.updateUI(item);
        return (convertView);
    }
}
