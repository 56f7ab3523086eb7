/*
 * Shows one recommendation the user can send, in a RecyclerView. populate sets the dividers by
 * position, highlights the first row, fills the text and thumbnail, shows the label when required,
 * and shows either the send button or the sent marker. Both the row container and the send button
 * route taps to onClick. A container tap opens a dialog with the row's title and description when
 * the build configuration allows it. A send button tap passes the recommendation to the listener
 * stored as the button's tag, unless no recommendation is bound or it was already sent.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.config.buildconfig.BuildConfigurations;
import com.tchadv.ltddys.R;

public class RecommendationsViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public AQuery aq;

    public TextView titleTV;
    public TextView descriptionTV;
    public TextView typeTV;
    public TextView categoryTV;

    public LinearLayout fromAmwayTV;
    public LinearLayout bottomDivider;
    public LinearLayout topDivider;

    public ImageView thumbnail;
    public ImageView recommendationHighlightIv;
    public Button sendBt;
    public ImageView isSentIv;

    public Recommendation recommendation;

    /**
     * The configuration is fetched once per holder and consulted at tap time.
     */
    public final BuildConfigurations config = BuildConfigurations.getInstance();


    public RecommendationsViewHolder(View itemView, Context context, RecommendationsUtils.sendRecommendationClickListener clickListener) {
        super(itemView);
        initComponents(itemView, clickListener);
    }

    public final void initComponents(View v, RecommendationsUtils.sendRecommendationClickListener sendClickListener) {

        aq = new AQuery(v);
        // itemView is the same view as v, since the constructor passed it to super first.
        bottomDivider = itemView.findViewById(R.id.ibo_recommendation_item_divider_bottom);
        topDivider = itemView.findViewById(R.id.ui_recommendations_list_item_divider_top);
        titleTV = v.findViewById(R.id.ui_recommendations_list_item_content_title);

        descriptionTV = v.findViewById(R.id.ui_recommendations_list_item_content_description);
        typeTV = v.findViewById(R.id.ui_recommendations_list_item_content_type);
        categoryTV = v.findViewById(R.id.ui_recommendations_list_item_content_cateogory);

        thumbnail = v.findViewById(R.id.ui_recommendations_list_item_content_thumbnail);

        fromAmwayTV = v.findViewById(R.id.ui_recommendations_List_item_send_recommendation_amway_tv);
        recommendationHighlightIv = v.findViewById(R.id.ui_recommendations_list_item_highlight_thumbnail);

        sendBt = v.findViewById(R.id.ui_recommendations_list_item_send_recommendation_bt);
        isSentIv = v.findViewById(R.id.ui_recommendations_list_item_send_iv);

        // Only sendBt carries the listener tag; a tap on the container never reads it.
        sendBt.setTag(sendBt.getId(), sendClickListener);
        sendBt.setOnClickListener(this);

        v.findViewById(R.id.recommendations_item_container).setOnClickListener(this);
    }

    /**
     * With listSize 3, position 0 hides the top divider and shows the highlight, position 1 shows
     * both dividers, and position 2 hides the bottom divider. With listSize 1, position 0 hides
     * both dividers.
     */
    public void populate(int position, int listSize, Recommendation recommendation) {
        this.recommendation = recommendation;

        if (position == (listSize - 1)) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }

        if (position == 0) {
            topDivider.setVisibility(View.GONE);

            recommendationHighlightIv.setVisibility(View.VISIBLE);
        } else {
            topDivider.setVisibility(View.VISIBLE);

            recommendationHighlightIv.setVisibility(View.GONE);
        }

        titleTV.setText(recommendation.getRecommendationTitle());
        descriptionTV.setText(recommendation.getRecommendationDescription());
        typeTV.setText(recommendation.getRecommendationContentType());
        categoryTV.setText(recommendation.getRecommendationContentGroup());

        loadPicture(thumbnail, aq, recommendation.getThumbnailUrl());

        if (RecommendationsUtils.shouldDisplayAmwayLabel(recommendation)) {
            fromAmwayTV.setVisibility(View.VISIBLE);
        } else {
            fromAmwayTV.setVisibility(View.GONE);
        }

        // Exactly one of the send button and the sent marker is visible, so a row reused for a
        // sent item loses its button.
        if (!this.recommendation.getSent()) {
            isSentIv.setVisibility(View.GONE);
            sendBt.setVisibility(View.VISIBLE);
        } else {
            sendBt.setVisibility(View.GONE);
            isSentIv.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dialog reads the text views, so it shows whatever populate last set, with a close button
     * labelled "CLOSE".
     */
    public void showRecommendationDialog(View v) {
        DialogUtils.showRecommendationDialog(v.getContext(), titleTV.getText().toString(), descriptionTV.getText().toString(), "CLOSE");
    }

    /**
     * The placeholder is set first so a reused row never shows the previous image while loading,
     * and only a non-null bitmap replaces it; the AQuery passed in is the holder's own.
     */
    public final void loadPicture(final ImageView imageView, AQuery aq, String pictureURL) {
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
        // With the dialog disabled, a container tap does nothing; only the send button reaches the
        // send path.
        if (v.getId() == R.id.recommendations_item_container) {
            if (config.isClickOnRecommendationEnabled()) {
                showRecommendationDialog(v);
            }
        } else {
            // Only the send button reaches this branch, and its listener sits in its tag under the
            // button's own id.
            RecommendationsUtils.sendRecommendationClickListener sendClickListener = (RecommendationsUtils.sendRecommendationClickListener) v.getTag(v.getId());

            // A sent recommendation is ignored even if a tap arrives, matching the hidden button.
            if (recommendation == null || recommendation.getSent()) {
                return;
            }

            sendClickListener.OnSendRecommendationClick(recommendation);
        }
    }


}
