/*
 * Shows each Recommendation in a list as one RecommendationsViewHolder row, all of a single view
 * type. Each holder gets the context and the ProspectFragment when it is created. On bind, it
 * receives its position and the total count along with the item, read from the list held by
 * reference.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.fragment.iboprospects.newprospect.ProspectFragment;
import com.rensatia.adv.holder.RecommendationsViewHolder;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.tchadv.ltddys.R;

import java.util.List;

public class RecommendationAdapter extends RecyclerView.Adapter<RecommendationsViewHolder> {

    public LayoutInflater layoutInflater = null;
    public List recommendations;
    public Context context;
    public ProspectFragment fragment;

    public RecommendationAdapter(List recommendations, Context context, ProspectFragment fragment) {
        this.context = context;
        this.recommendations = recommendations;
        this.fragment = fragment;
    }

    @Override
    public RecommendationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is built lazily from the first parent's context and reused for every later
        // row.
        if (null == layoutInflater)
            layoutInflater = LayoutInflater.from(parent.getContext());

        View view = layoutInflater.inflate(R.layout.ui_recommendations_list_item, parent, false);
        return new RecommendationsViewHolder(view, context, fragment);
    }

    @Override
    public void onBindViewHolder(RecommendationsViewHolder holder, int position) {
        Recommendation recommendation = (Recommendation)recommendations.get(position);
        // Elements must be Recommendation objects; the holder also gets the position and the
        // count.
        holder.populate(position, getItemCount(), recommendation);
    }

    @Override
    public int getItemCount() {
        return recommendations.size();
    }
}
