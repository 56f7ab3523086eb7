/*
 * Shows a list of SectionListItem rows: an item with no prospect becomes a "PROSPECTS" section
 * header, and any other item becomes a prospect row. A prospect row has a bold last name and
 * status icons and, when the build enables recommendations, a suggestion label and an invite
 * button. The full list and the list on show start as the same object. ItemFilter replaces the
 * list on show with name matches, and resetList puts the full list back. Rows read the sort option
 * through a static member of ProspectListFragment, and a click on an invite button starts the
 * invite and records that prospect there. The context passed in must be a DefaultTabActivity,
 * whose inflater builds every row.
 */
package com.rensatia.adv.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.iboprospects.newprospect.prospectlist.ProspectListFragment;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.InviteToTenantUtil;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.List;

public class ProspectListAdapter extends ArrayAdapter implements Filterable, View.OnClickListener {

    public Context context;
    /**
     * items holds the full list given to the constructor and mPInfoFiltered the rows on show; both
     * refer to the same list object until a filter publishes a new one.
     */
    public List items, mPInfoFiltered;
    public ItemFilter mFilter = new ItemFilter();
    public DefaultTabActivity defaultTabActivity;
    public LayoutInflater layoutInflater;
    public ProspectListAdapter(@NonNull Context context, int resource, @NonNull List objects) {
        super(context, resource, objects);
        // The cast throws ClassCastException unless the context is a DefaultTabActivity.
        setDefaultTabActivity((DefaultTabActivity) context);
        this.context = context;
        items=objects;
        mPInfoFiltered=objects;
        layoutInflater = getDefaultTabActivity().getLayoutInflater();
    }

    @Override
    public int getCount() {

        // A null list on show counts as empty rather than throwing.
        if(mPInfoFiltered!=null)
        {
            return mPInfoFiltered.size();
        }
        else
        {
            return 0;
        }

    }

    @Nullable
    @Override
    public SectionListItem getItem(int position) {
        // Positions index the list on show, not the full list, so a position taken from the
        // filtered view must not be used against items.
        return (SectionListItem) mPInfoFiltered.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so row ids cannot tell prospects apart.
        return 0;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


        View v=null;
        SectionListItem sectionListItem= getItem(position);



        // An item with no prospect attached is drawn as the section header; every other item is
        // cast to LtdPAProspectInfo below.
        if(sectionListItem.getItem()==null){
            v = layoutInflater.inflate(R.layout.ui_prospect_main_sections, null);
            ((TextView) v.findViewById(R.id.section_title)).setText("PROSPECTS");
        }
        else
        {
            v = layoutInflater.inflate(R.layout.ui_prospect_list_view, null);
            TextView name = v.findViewById(R.id.example_text_view);
            TextView suggestionLabel = v.findViewById(R.id.ui_prospect_list_item_suggestion_tv);

            ImageView gift = v.findViewById(R.id.ui_gift_icon);
            ImageView login = v.findViewById(R.id.ui_login_icon);
            ImageView imageView = v.findViewById(R.id.ui_prospect_rank_icon);
            Button inviteBt =  v.findViewById(R.id.ui_prospect_list_item_invite_bt);

            RelativeLayout rootLayout = v.findViewById(R.id.ui_prospect_list_view_root);

            // If the row layout lacks any of these four views, the row is returned without data.
            if (null != name && null != gift && null != login && null != imageView) {
                LtdPAProspectInfo ltdPAProspectInfo = (LtdPAProspectInfo) sectionListItem.getItem();

                // The right padding is added only under the name and last-name sorts. Density is
                // truncated to an int, so a density of 2.75 gives 2 and 32 px of padding.
                if(ProspectListFragment.getLastSortOption().equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_NAME)
                    || ProspectListFragment.getLastSortOption().equals(ApplicationConstants.ProspectListSortoptions.SORT_BY_LAST_NAME)){
                    int dp = (int) Resources.getSystem().getDisplayMetrics().density;
                    rootLayout.setPadding(0,0, 16 *dp, 0);
                }
                // Bold starts one past the first name's length, so for "Ann Lee" the span covers 4
                // to 7 and only "Lee" is bold.
                String nameStr = ltdPAProspectInfo.getFirstName() + " " + ltdPAProspectInfo.getLastName();

                Spannable spannable = new SpannableStringBuilder(nameStr);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), ltdPAProspectInfo.getFirstName().length() + 1, nameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(spannable);

                // The stored user id is passed to isSharedProspect to decide whether the suggested
                // label applies.
                String currIboId = AppPreference.getValue(getContext(), "ibo_id");

                // This flag is cleared only for an invite-recommended prospect, whose login and
                // gift icons are blanked instead of being drawn from its data.
                boolean shouldSetLoginAndGift = true;

                if (BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled()) {
                    // An invite-recommended prospect gets the green label and an invite button
                    // tagged with the prospect, which onClick reads back.
                    if (ltdPAProspectInfo.isInviteRecommended()){
                        shouldSetLoginAndGift = false;

                        suggestionLabel.setVisibility(View.VISIBLE);
                        suggestionLabel.setText(R.string.invite_recommendation_lbl);
                        suggestionLabel.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.green, null));
                        setBackground(gift, R.drawable.empty);
                        setBackground(login, R.drawable.empty);
                        inviteBt.setVisibility(View.VISIBLE);
                        inviteBt.setOnClickListener(this);
                        inviteBt.setTag(ltdPAProspectInfo);
                    } else if (ltdPAProspectInfo.getRank() > 0 && !ltdPAProspectInfo.isSharedProspect(currIboId)){
                        suggestionLabel.setVisibility(View.VISIBLE);
                        inviteBt.setVisibility(View.GONE);
                        suggestionLabel.setText(R.string.recommendations_suggested_lbl);
                        suggestionLabel.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.grey_color_label, null));
                    } else {
                        suggestionLabel.setVisibility(View.GONE);
                        inviteBt.setVisibility(View.GONE);
                    }
                } else {
                    suggestionLabel.setVisibility(View.GONE);
                    inviteBt.setVisibility(View.GONE);
                }

                // The login and gift icons also depend on a build switch; when it is off, they
                // keep whatever the layout defines.
                if (shouldSetLoginAndGift && BuildConfigFactory.getCurrentBuildConfig().shoudlShowLoginAndGiftIconOnProspectList()) {
                    setLoginIcon(login, ltdPAProspectInfo);
                    setGiftIcon(gift, ltdPAProspectInfo);
                }

                // The rank icon is set on every prospect row, whatever the recommendation branch
                // chose.
                setProspectRankIcon(imageView, ltdPAProspectInfo);
            }
        }


        return v;
    }

    /**
     * The checks run in order: a converted status wins over role, and customers get their icon
     * whatever the score. Prospects get a diamond, the lead icon or a blank by score status, and
     * any other role keeps the blank icon.
     */
    public final void setProspectRankIcon(ImageView prospectRankImageView, LtdPAProspectInfo ltdPAProspectInfo) {
        int iconId  = R.drawable.empty;
        if(ltdPAProspectInfo.getScoreStatus() == BundleConstants.ProspectScoringConstant.CONVERTED_TO_IBO.getValue())
        {
            iconId = R.drawable.congrats_being_ibo;
        }
        else if(ltdPAProspectInfo.getUserRole()==Integer.parseInt(ApplicationConstants.UserRole.customer.getValue()))
        {
            iconId = R.drawable.proslist_customer_icon;
        }


        else if (ltdPAProspectInfo.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.prospect.getValue())) {
            if (ltdPAProspectInfo.getScoreStatus() == BundleConstants.ProspectScoringConstant.SHOW_DIAMOND.getValue()) {
                iconId = getDiamond(ltdPAProspectInfo);
            }else if(ltdPAProspectInfo.getScoreStatus() == BundleConstants.ProspectScoringConstant.LEAD_CUSTOMER.getValue()){
                iconId = R.drawable.lead_customer_icon;
            }else{
                iconId = R.drawable.empty;
            }

        }


        setBackground(prospectRankImageView, iconId);
    }

    public final int getDiamond(LtdPAProspectInfo ltdPAProspectInfo) {
        int iconId;
        // Scores 1 to 6 map to the six rank drawables; 0, negatives and anything above 6 give the
        // blank icon.
        switch (ltdPAProspectInfo.getProspectScore()) {
            case 1:
                iconId = R.drawable.rank_1;
                break;
            case 2:
                iconId = R.drawable.rank_2;
                break;
            case 3:
                iconId = R.drawable.rank_3;
                break;
            case 4:
                iconId = R.drawable.rank_4;
                break;
            case 5:
                iconId = R.drawable.rank_5;
                break;
            case 6:
                iconId = R.drawable.rank_6;
                break;

            default: {
                iconId = R.drawable.empty;
                break;
            }
        }
        return iconId;
    }

    public final void setGiftIcon(ImageView imageViewGift, LtdPAProspectInfo ltdPAProspectInfo) {
        int iconId = R.drawable.empty;
        // Grey means a gift was sent but not yet played; green means it was played, whatever the
        // sent value holds.
        if ((isValid(ltdPAProspectInfo.getGiftSent()) && !isValid(ltdPAProspectInfo.getGiftPlayed()))) {
            iconId = R.drawable.ico_gift_grey;

        } else if (isValid(ltdPAProspectInfo.getGiftPlayed())) {

            iconId = R.drawable.ico_gift_green;
        }

        setBackground(imageViewGift, iconId);

    }

    public final void setLoginIcon(ImageView imageViewLogin, LtdPAProspectInfo ltdPAProspectInfo) {
        int iconId = R.drawable.empty;
        // Grey means the prospect was invited but never logged in; any login count other than null
        // or "0" gives green.
        if ((isValid(ltdPAProspectInfo.getLastInvitationTime()) && !isValid(ltdPAProspectInfo.getTotalLogIn()))) {
            iconId = R.drawable.ico_login_grey;
        } else if (isValid(ltdPAProspectInfo.getTotalLogIn())) {
            iconId = R.drawable.ico_login_green;
        }

        setBackground(imageViewLogin, iconId);

    }

    public final void setBackground(ImageView imageView, int resId) {
        // Icons are applied as backgrounds, not image sources, so blanking an icon means setting
        // the empty drawable.
        imageView.setBackground(ContextCompat.getDrawable(this.getContext(), resId));
    }

    public final boolean isValid(String s) {
        // Only null and the exact string "0" count as unset; "", "00" and "0.0" all count as set.
        return (null != s && !"0".equals(s)) ? true : false;
    }


    @NonNull
    @Override
    public Filter getFilter() {
        // The filter is recreated if the public field has been cleared.
        if(null==mFilter)
        {
            mFilter=new ItemFilter();
        }
        return mFilter;
    }

    /**
     * Call this before a fresh search over the whole list, because performFiltering scans the list
     * on show. It does not redraw the view.
     */
    public void resetList() {
        mPInfoFiltered = items;
    }

    public class ItemFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            // The constraint must be non-null; calling toString on null throws.
            String filterString = constraint.toString();
            if(!filterString.isEmpty())
            {

                final List list =new ArrayList();
                // Matching scans mPInfoFiltered, so each non-empty search narrows the previous
                // result until resetList or an empty search restores items.
                for (int i = 0; i <mPInfoFiltered.size() ; i++) {
                    SectionListItem sectionListItem= (SectionListItem) mPInfoFiltered.get(i);
                    LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) sectionListItem.getItem();
                    // Header items carry no prospect and are dropped, so a filtered list has no
                    // PROSPECTS header.
                    if(prospectInfo==null)
                    {
                        continue;
                    }
                    String nameStr = prospectInfo.getFirstName() + " " + prospectInfo.getLastName();
                    // The test is a case-insensitive substring match on "first last", so "n l"
                    // matches "Ann Lee".
                    if(nameStr.toLowerCase().contains(filterString.toLowerCase()))
                    {
                        list.add(sectionListItem);
                    }
                }

                results.values = list;
                results.count = list.size();
            }
            else
            {
                // An empty query hands back the full list object itself.
                final List list = items;
                results.values = list;
                results.count = list.size();
            }


            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Filter runs this on the main thread; it swaps the list on show and redraws.
            mPInfoFiltered = (List) results.values;
            notifyDataSetChanged();
        }
    }

    public DefaultTabActivity getDefaultTabActivity() {
        return defaultTabActivity;
    }

    public void setDefaultTabActivity(DefaultTabActivity defaultTabActivity) {
        this.defaultTabActivity = defaultTabActivity;
    }

    public List getFilteredItems() {
        return mPInfoFiltered;
    }

    @Override
    public void onClick(View v) {
        // The tag is the row's prospect, set in getView when the invite button was shown.
        if(v.getId() == R.id.ui_prospect_list_item_invite_bt) {
            LtdPAProspectInfo ltdPAProspectInfo = (LtdPAProspectInfo) v.getTag();
            InviteToTenantUtil.getInstance(defaultTabActivity).inviteToLTD(ltdPAProspectInfo);
            // After the invite call, the prospect is recorded on the fragment through its static
            // setter.
            ProspectListFragment.setInvitedProspect(ltdPAProspectInfo);
        }
    }


}
