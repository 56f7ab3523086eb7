/*
 * Keeps two references: originalProspectList, the caller's list, which filtering never changes,
 * and filteredProspectList, the list that getCount, getItem and getView read. ProspectFilter
 * builds a new matching list and publishResults swaps it in, so positions always refer to the list
 * currently shown. Both resetData and an empty query point the shown list back at the caller's
 * list.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.rensatia.adv.holder.ShareProspectListViewHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the IBO's own prospects for sharing, each with a check box. Searching by name or email
 * swaps the list that getCount and getView read from.
 */
public class ShareProspectListAdapter extends BaseArrayAdapter implements Filterable {

    public int rowResourceId;
    /**
     * Both fields hold the same list object until a non-empty search replaces the shown one with a
     * new ArrayList.
     */
    public List<LtdPAProspectInfo> originalProspectList, filteredProspectList;
    public ProspectFilter filter;

    public ShareProspectListAdapter(Context context, int resource, List<LtdPAProspectInfo> objects) {
        super(context, resource, objects);
        initData(context);
        this.rowResourceId = resource;
        // Both start as the caller's list, so sorting that list in place shows after
        // notifyDataSetChanged.
        this.originalProspectList = objects;
        this.filteredProspectList = objects;
    }

    @Override
    public int getCount() {
        // A null shown list counts as empty rather than throwing.
        return filteredProspectList != null ? filteredProspectList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions index the shown list, matching getCount, so row n is the nth match of the
        // current search.
        return filteredProspectList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareProspectListViewHolder holder;
        if (convertView == null) {
            convertView = getInflater().inflate(rowResourceId, parent, false);
            holder = new ShareProspectListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ShareProspectListViewHolder) convertView.getTag();
        }
        // Binds from the shown list, so the holder always gets the prospect at that filtered
        // position.
        holder.updateUI(filteredProspectList.get(position));
        return convertView;
    }

    /**
     * Shows the whole list again before a new search narrows it.
     */
    public void resetData() {
        // No copy is made: the shown list becomes the caller's list object again.
        filteredProspectList = originalProspectList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated searches go through the same filter object.
        if (filter == null) {
            filter = new ProspectFilter();
        }
        return filter;
    }

    public class ProspectFilter extends Filter {

        /**
         * Filter runs this on a worker thread; it only reads originalProspectList and builds a new
         * list, leaving the shown list alone until publishResults.
         */
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty query returns the caller's list itself, not a copy.
            if (constraint != null && constraint.length() != 0) {
                // Lowercased with the default locale, as are the name and email it is compared
                // with.
                String text = constraint.toString().toLowerCase();
                List<LtdPAProspectInfo> tempList = new ArrayList<>();
                for (LtdPAProspectInfo prospect : originalProspectList) {
                    // Case-insensitive match on the full name shown in the row or on the email.
                    String name = (prospect.getFirstName() + " " + prospect.getLastName()).toLowerCase();
                    // A missing email becomes "", which no non-empty query matches.
                    String email = prospect.getEmail() != null ? prospect.getEmail().toLowerCase() : "";
                    // Matching is by substring, and the joining space lets a query span both
                    // names: "a b" matches a first name ending in "a" followed by a last name
                    // starting with "b".
                    if (name.contains(text) || email.contains(text)) {
                        tempList.add(prospect);
                    }
                }
                filterResults.values = tempList;
                filterResults.count = tempList.size();
            } else {
                filterResults.values = originalProspectList;
                filterResults.count = originalProspectList.size();
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread: the shown list becomes the result list, and
            // notifyDataSetChanged redraws the rows from it.
            filteredProspectList = (List<LtdPAProspectInfo>) results.values;
            notifyDataSetChanged();
        }
    }
}
