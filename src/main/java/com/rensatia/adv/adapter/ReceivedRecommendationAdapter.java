/*
 * Feeds a RecyclerView from a list of Recommendation objects that mixes section headers and
 * entries. getItemViewType returns 0 for items marked as sections and 1 otherwise. For type 0,
 * onCreateViewHolder builds a header holder; for type 1, it builds a
 * ReceivedRecommendationsViewHolder that gets the context and click listener. onBindViewHolder
 * casts the holder by the same type. The list is held by reference, so changes to it appear once
 * the owner notifies the adapter.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensatia.adv.holder.ReceivedRecommendationsViewHolder;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.util.RecommendationsUtils;
import com.tchadv.ltddys.R;

import java.util.List;

public class ReceivedRecommendationAdapter extends RecyclerView.Adapter {
    public LayoutInflater layoutInflater = null;
    public List recommendations;
    public Context context;
    public RecommendationsUtils.ReceivedRecommendationClickListener listener;

    public ReceivedRecommendationAdapter(List recommendations, Context context, RecommendationsUtils.ReceivedRecommendationClickListener listener) {
        this.context = context;
        this.recommendations = recommendations;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and kept for later entry
        // rows.
        if (null == layoutInflater)
            layoutInflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1){
            View view = layoutInflater.inflate(R.layout.ui_received_recommendations_list_item, parent, false);
            return new ReceivedRecommendationsViewHolder(view, context, listener);
        } else {
            return new SectionHeaderViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.ui_recommendations_section_header, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every list element must be a Recommendation, or the cast throws.
        Recommendation recommendation = (Recommendation)recommendations.get(position);
        if (recommendation.isSection())
            return 0;
        else
            return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Recommendation recommendation = (Recommendation)recommendations.get(position);
        // The type is recomputed from the same item, so the cast matches the holder class created
        // for that type.
        if (getItemViewType(position) == 0) {
            SectionHeaderViewHolder sectionViewHolder = (SectionHeaderViewHolder)holder;
            sectionViewHolder.bind(recommendation);
        } else {
            ReceivedRecommendationsViewHolder receivedRecommendationsViewHolder = (ReceivedRecommendationsViewHolder) holder;
            receivedRecommendationsViewHolder.populate(recommendation);
        }
    }

    @Override
    public int getItemCount() {
        return recommendations.size();
    }

    public class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerTitleTextview;

        public SectionHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            headerTitleTextview = itemView.findViewById(R.id.sectionTextView);
        }

        public void bind(Recommendation recommendation) {
            // A header shows only the section name of its Recommendation.
            headerTitleTextview.setText(recommendation.getSectionName());
        }
    }
}
