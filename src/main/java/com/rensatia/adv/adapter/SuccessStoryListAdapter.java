/*
 * Binds SuccessStoriesConfigData items, held through AppBaseAdapter's setmAllData, into rows that
 * keep a SuccessStoriesViewHolder in their tag. updateView lets a caller refresh one visible row
 * in place instead of redrawing the whole list.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rensatia.adv.holder.SuccessStoriesViewHolder;
import com.rensatia.adv.model.sstories.SuccessStoriesConfigData;
import com.rensatia.adv.serviceprovider.S3Services;
import com.tchadv.ltddys.R;

import java.util.List;

/**
 * Lists the success stories a prospect can be shown, each with its thumbnail and a selection
 * check box. The list is the caller's own, so its changes show after notifyDataSetChanged.
 */
public class SuccessStoryListAdapter extends AppBaseAdapter {

    public S3Services s3Services;

    public SuccessStoryListAdapter(Context context, List successStoryList, S3Services s3Services) {
        initData(context);
        setmAllData(successStoryList);
        this.s3Services = s3Services;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuccessStoriesViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.ui_item_success_stories_global_list, parent, false);
            // The holder keeps the context and S3Services it was built with for as long as the row
            // is recycled.
            holder = new SuccessStoriesViewHolder(convertView, getmContext(), s3Services);
            convertView.setTag(holder);
        } else {
            holder = (SuccessStoriesViewHolder) convertView.getTag();
        }
        // Every item must be a SuccessStoriesConfigData; anything else fails this cast.
        holder.updateUI((SuccessStoriesConfigData) getItem(position));
        return convertView;
    }

    /**
     * Returns whatever getmAllData holds, which is the list handed to the constructor.
     */
    public List getSuccessStoryList() {
        return getmAllData();
    }

    /**
     * Rebinds one shown row after its selection changed. A row scrolled out of view gives a null
     * view and is bound again when it comes back.
     */
    public void updateView(View view, int position) {
        // The instanceof test also turns away a view whose tag is not this adapter's holder.
        if (view != null && view.getTag() instanceof SuccessStoriesViewHolder) {
            ((SuccessStoriesViewHolder) view.getTag()).updateUI((SuccessStoriesConfigData) getItem(position));
        }
    }
}
