/*
 * Each new row gets a SpeakerHostListViewHolder built with the context, both listeners and both
 * flags, and updateUI rebinds that holder to the item at the row's position. The holder captures
 * these values when the row is first inflated, so later changes to the public fields reach only
 * rows inflated afterwards; recycled rows keep the values they were built with.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.SpeakerHostListViewHolder;
import com.rensatia.adv.listener.InfoSessionListener;
import com.rensatia.adv.model.speaker.SpeakerHostData;
import com.rensatia.adv.retrofit.ServerConnectListener;

import java.util.List;

/**
 * Lists speakers or hosts in two-line rows; a row tap loads that person's info sessions through
 * the row holder.
 */
public class SpeakerHostListAdapter extends BaseArrayAdapter {

    public int rowResourceId;
    public ServerConnectListener requestListener;
    public InfoSessionListener infoSessionListener;
    public boolean isSpeaker;
    public boolean isFromMoreFragment;

    /**
     * isSpeaker picks the speaker or host lookup, and isFromMoreFragment the local database over
     * the network.
     */
    public SpeakerHostListAdapter(Context context, int resource, List objects, ServerConnectListener requestListener,
                                  InfoSessionListener infoSessionListener, boolean isSpeaker, boolean isFromMoreFragment) {
        super(context, resource, objects);
        initData(context);
        this.rowResourceId = resource;
        this.requestListener = requestListener;
        this.infoSessionListener = infoSessionListener;
        this.isSpeaker = isSpeaker;
        this.isFromMoreFragment = isFromMoreFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpeakerHostListViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(rowResourceId, parent, false);
            // The holder gets everything it needs to load sessions on a tap, since the adapter
            // installs no click listener of its own.
            holder = new SpeakerHostListViewHolder(convertView, getmContext(), requestListener, infoSessionListener,
                    isSpeaker, isFromMoreFragment);
            convertView.setTag(holder);
        } else {
            holder = (SpeakerHostListViewHolder) convertView.getTag();
        }
        SpeakerHostData item = (SpeakerHostData) getItem(position);
        // A null item is not bound.
        if (item != null) {
            holder.updateUI(item);
        }
        return convertView;
    }
}
