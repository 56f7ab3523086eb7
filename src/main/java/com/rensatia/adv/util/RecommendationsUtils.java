/*
 * Turns JSON recommendation responses into model objects and supplies helpers around them. The
 * three parse methods each deserialize the same RecommendationResponseHolder envelope with Gson
 * and read a different branch under response and data. The two list parsers then sort in place
 * through the nested comparators. Two boolean flags live in AppPreference, each setter and getter
 * pair sharing one key.
 */
package com.rensatia.adv.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.rensatia.adv.model.discover.discoverdetails.DiscoverDetailsData;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.model.recommendation.Recommendation;
import com.rensatia.adv.model.recommendation.RecommendationResponseHolder;
import com.rensatia.adv.util.common.AppPreference;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class RecommendationsUtils {

    public static ArrayList<Recommendation> parseRecommendations(String data) {
        Gson gson = new Gson();
        RecommendationResponseHolder holder = gson.fromJson(data, RecommendationResponseHolder.class);
        // A null level along response, data or recommendations throws a NullPointerException
        // instead of giving an empty list. So does a null holder, which Gson returns for empty
        // input.
        ArrayList<Recommendation> recommendations = holder.getResponse().getData().getRecommendations();
        for (Recommendation recommendation : recommendations) {
            // Flattens each description to plain single-line text. Markup is rendered and then
            // dropped by toString, and the breaks that tags produce become spaces, so "a<br>b"
            // ends as "a b". The elements are changed in place.
            recommendation.setRecommendationDescription(fromHtml(recommendation.getRecommendationDescription()).toString().replace("\n", " ").replace("\r", " "));
        }
        // Sorting runs after the text rewrite and returns the same list object.
        return sortRecommendationsByOrder(recommendations);
    }

    public static List<GiftHolder> parseGifts(String data) {
        Gson gson = new Gson();
        RecommendationResponseHolder holder = gson.fromJson(data, RecommendationResponseHolder.class);
        // A null gift list passes through sortGifts as null, but a missing receivedGifts object
        // throws.
        return sortGifts(holder.getResponse().getData().getReceivedGifts().getGifts());
    }

    public static DiscoverDetailsData parseWelcomeVideo(String data) {
        Gson gson = new Gson();
        RecommendationResponseHolder holder = gson.fromJson(data, RecommendationResponseHolder.class);
        // Returned as deserialized, with no sorting or text cleanup.
        return holder.getResponse().getData().getDiscoverDetailsData();
    }

    public static List<GiftHolder> sortGifts(List<GiftHolder> holders) {
        if (holders == null)
            return null;
        // Sorts the caller's list in place, newest first. Collections.sort is stable, so gifts
        // with equal dates keep their received order.
        Collections.sort(holders, new GiftsComparator());
        return holders;
    }

    public static void setRecommendationsPending(Context context, boolean areNewRecommendationsComming) {
        // Written under the same key that areRecommendationsPending reads back.
        AppPreference.saveData(context, areNewRecommendationsComming, "are_recommendations_displayed");
    }

    /**
     * The saved flag, boxed; false when nothing was saved.
     */
    public static Boolean areRecommendationsPending(Context context) {
        return AppPreference.getSavedData(context, "are_recommendations_displayed");
    }

    /**
     * The saved flag; false when nothing was saved under this key.
     */
    public static boolean areNewRecommendationsReady(Context context) {
        // Shares its key with setNewRecommendationsReady, not with the pending flag.
        return AppPreference.getSavedData(context, "key_last_prospect_list_refresh_time");
    }

    public static void setNewRecommendationsReady(Context context, Boolean areNewRecommendationsReady) {
        AppPreference.saveData(context, areNewRecommendationsReady, "key_last_prospect_list_refresh_time");
    }

    /**
     * The Amway label is shown for recommendation types 4, 5 and 6.
     *
     * @param rec recommendation which needs to be checked
     * @return true or false
     */
    public static Boolean shouldDisplayAmwayLabel(Recommendation rec) {
        // Any other type, such as 1 or 7, gives false. intValue unboxes the type, so a
        // recommendation with a null type throws.
        return (rec.getRecommendationType().intValue() == 4
                || rec.getRecommendationType().intValue() == 5
                || rec.getRecommendationType().intValue() == 6);
    }

    /**
     * Several types share an icon: 1, 4 and 8 get headphones; 2, 5 and 9 get play; 3 and 7 get
     * tab; 6 and 10 get pdf; 16 and 17 get weblink. Any other value, such as 0 or 11, yields null,
     * so callers must handle a missing overlay.
     */
    public static Drawable getOverlayDrawable(Context context, int recommendationType) {
        Drawable d;
        switch (recommendationType) {
            case 1:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_headphones, null);
                break;
            case 2:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_play, null);
                break;
            case 3:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendations_overlay_tab, null);
                break;
            case 4:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_headphones, null);
                break;
            case 5:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_play, null);
                break;
            case 6:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_pdf, null);
                break;
            case 7:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendations_overlay_tab, null);
                break;
            case 8:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_headphones, null);
                break;
            case 9:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_play, null);
                break;
            case 10:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_pdf, null);
                break;
            case 16:
            case 17:
                d = ResourcesCompat.getDrawable(context.getResources(), R.drawable.recommendation_overlay_weblink, null);
                break;
            default:
                d = null;
                break;
        }
        return d;
    }

    public static Recommendation findRecommendationById(Integer recommendationid, List<Recommendation> lst) {
        // Linear scan that returns the first element whose id equals the argument. An empty list
        // or no match gives null, and a null list throws.
        for (Recommendation rec : lst) {
            if (rec.getRecommendationId().equals(recommendationid)) {
                return rec;
            }
        }
        return null;
    }

    public static Spanned fromHtml(String html) {
        // Legacy mode puts blank lines between block elements such as paragraphs, and
        // parseRecommendations later turns those into spaces.
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static ArrayList<Recommendation> sortRecommendationsByOrder(ArrayList<Recommendation> holders) {
        if (holders == null)
            return null;
        // Sorts ascending by getRecommendationOrder through compareTo, so lower order values come
        // first. A null order throws during the sort.
        Collections.sort(holders, new RecommendationOrderComparator());
        return holders;
    }

    public interface sendRecommendationClickListener {

        void OnSendRecommendationClick(Recommendation Recommendation);
    }

    public interface ReceivedRecommendationClickListener {

        void OnRecommendationClick(Recommendation recommendation);
    }


    /**
     * Raw Comparator with a private constructor, so only RecommendationsUtils can create it.
     */
    public static class RecommendationOrderComparator implements Comparator {

        private RecommendationOrderComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The casts bind this call to the typed overload below instead of recursing into
            // itself. A non-Recommendation element throws ClassCastException.
            return compare((Recommendation) o1, (Recommendation) o2);
        }

        public int compare(Recommendation lhs, Recommendation rhs) {
            return (lhs.getRecommendationOrder().compareTo(rhs.getRecommendationOrder()));
        }
    }

    public static class GiftsComparator implements Comparator {

        private GiftsComparator() {
        }

        @Override
        public int compare(Object o1, Object o2) {
            return compare((GiftHolder) o1, (GiftHolder) o2);
        }

        // Newest gifts first
        public int compare(GiftHolder lhs, GiftHolder rhs) {
            // The operands are swapped: when lhs has the greater sent date, the result is
            // negative, so lhs sorts first.
            return rhs.getSentDate().compareTo(lhs.getSentDate());
        }
    }
}
