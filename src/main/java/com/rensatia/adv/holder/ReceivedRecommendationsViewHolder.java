/*
 * Shows one received recommendation in a RecyclerView and reports taps on it. initComponents looks
 * up the row's views and stores the click listener as a tag on the item view, keyed by that view's
 * own id. populate keeps the recommendation and fills its title, content type, content group, type
 * overlay icon, thumbnail and label. onClick reads the listener back and hands it the bound
 * recommendation; taps before populate are dropped because no recommendation is held yet.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.util.RecommendationsUtils;
import com.tchadv.ltddys.R;

public class ReceivedRecommendationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public AQuery aq;

    public TextView titleTV;
    public TextView typeTV;
    public TextView categoryTV;
    public LinearLayout fromAmwayTV;

    public ImageView thumbnail;
    public ImageView newRecommendationDot;
    public ImageView typeIcon;

    public Recommendation recommendation;
    public Context context;


    public ReceivedRecommendationsViewHolder(View itemView, Context context, RecommendationsUtils.ReceivedRecommendationClickListener clickListener) {
        super(itemView);
        // context is assigned right after the views are found and before any populate, which needs
        // it to resolve the type overlay drawable.
        initComponents(itemView, clickListener);
        this.context = context;
    }

    public final void initComponents(View v, RecommendationsUtils.ReceivedRecommendationClickListener clickListener) {

        aq = new AQuery(v);

        titleTV = v.findViewById(R.id.ui_received_recommendations_list_item_content_title);

        typeTV = v.findViewById(R.id.ui_received_recommendations_list_item_content_type);
        categoryTV = v.findViewById(R.id.ui_received_recommendations_list_item_content_cateogory);

        fromAmwayTV = v.findViewById(R.id.ui_received_recommendations_list_item_amway_tv);

        thumbnail = v.findViewById(R.id.ui_received_recommendations_list_item_content_thumbnail);
        newRecommendationDot = v.findViewById(R.id.ui_received_recommendations_list_item_new_rec_dot);
        typeIcon = v.findViewById(R.id.ui_received_recommendations_img_type);

        newRecommendationDot = v.findViewById(R.id.ui_received_recommendations_list_item_new_rec_dot);

        // View.setTag with a key requires an application resource id, so the item view must have
        // one declared in the layout.
        v.setTag(v.getId(), clickListener);
        v.setOnClickListener(this);

    }

    public void populate(Recommendation recommendation) {

        this.recommendation = recommendation;

        titleTV.setText(recommendation.getRecommendationTitle());
        typeTV.setText(recommendation.getRecommendationContentType());
        categoryTV.setText(recommendation.getRecommendationContentGroup());

        // The overlay image comes from a drawable chosen by the recommendation's type.
        aq.id(typeIcon.getId()).image(RecommendationsUtils.getOverlayDrawable(context, recommendation.getRecommendationType()));


        loadPicture(thumbnail, recommendation.getThumbnailUrl());

        if (RecommendationsUtils.shouldDisplayAmwayLabel(recommendation)) {
            fromAmwayTV.setVisibility(View.VISIBLE);
        } else {
            fromAmwayTV.setVisibility(View.GONE);
        }

    }

    /**
     * The placeholder is set first so a reused row never shows the previous thumbnail while the
     * new one loads. AQuery caches the image in memory and on disk, and the callback replaces the
     * placeholder only with a non-null bitmap, so a failed download leaves the placeholder in
     * place.
     */
    public final void loadPicture(final ImageView imageView, String pictureURL) {
        imageView.setImageResource(R.drawable.placeholder);

        aq.id(imageView.getId()).image(pictureURL, true, true, 0, 0, new BitmapAjaxCallback() {
            @Override
            public void callback(String url, ImageView imageView, Bitmap bm, AjaxStatus status) {
                if (bm != null) {
                    imageView.setImageBitmap(bm);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // This is the listener that initComponents stored under the view's id.
        RecommendationsUtils.ReceivedRecommendationClickListener clickListener = (RecommendationsUtils.ReceivedRecommendationClickListener) v.getTag(v.getId());

        if (recommendation == null) {
            return;
        }

        clickListener.OnRecommendationClick(recommendation);
    }


}
