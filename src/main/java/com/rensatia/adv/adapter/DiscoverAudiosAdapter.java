/*
 * Shows DiscoverAudios entries in ui_discover_list_row rows. When a row is first inflated, its
 * DiscoverAudioRowHolder receives what it needs beyond the item: the context, S3Services, details
 * data, main tab id and owning DisplayAttachmentsFragment. After that, getView only asks the
 * holder to update for the current item. The class is Serializable, but its context field is
 * marked transient and so is left out of the serialized form.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.fragment.moretab.discover.DisplayAttachmentsFragment;
import com.rensatia.adv.holder.DiscoverAudioRowHolder;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverAudios;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.tchadv.ltddys.R;

import java.io.Serializable;
import java.util.List;

public class DiscoverAudiosAdapter extends BaseArrayAdapter implements Serializable {
    public List discoverAudiosData;
    public S3Services s3Services;
    public String mainTabId;
    /**
     * Being transient, this field is null after deserialization; the holders keep their own
     * context reference.
     */
    public transient Context context;
    public DiscoverDetailsData discoverDetails;
    private static final long serialVersionUID = 1L;
    public final DisplayAttachmentsFragment fragment;

    public DiscoverAudiosAdapter(Context context, int resourceId, List objects, S3Services s3Services, DiscoverDetailsData discoverDetailsData, String mainTabId, DisplayAttachmentsFragment fragment) {
        super(context, resourceId, objects);
        initData(context);
        this.context = context;
        this.discoverAudiosData = objects;
        this.s3Services = s3Services;
        // Only holders created after a later setDiscoverDetails call see the new value. Holders
        // that already exist keep the details object they were constructed with.
        setDiscoverDetails(discoverDetailsData);
        this.mainTabId = mainTabId;
        this.fragment = fragment;
    }

    @Override
    public View getView(int row, View convertView, ViewGroup viewGroup) {

        DiscoverAudioRowHolder holder;

        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_discover_list_row, viewGroup, false);
            // A holder's dependencies are captured once here and reused for every item the
            // recycled row later shows.
            holder = new DiscoverAudioRowHolder(convertView, context, s3Services, discoverDetails, mainTabId, fragment);
            convertView.setTag(holder);
        } else {
            holder = (DiscoverAudioRowHolder) convertView.getTag();
        }
        // There is no null check, so the holder receives whatever getItem returns. Entries must be
        // DiscoverAudios or the cast fails.
        DiscoverAudios item = (DiscoverAudios) getItem(row);
        holder.updateUI(item);
        return (convertView);
    }

    public void setDiscoverDetails(DiscoverDetailsData discoverDetails) {
        this.discoverDetails = discoverDetails;
    }
}
