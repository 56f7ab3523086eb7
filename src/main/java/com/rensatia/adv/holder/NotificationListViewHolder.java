/*
 * Binds one row of a notification list: either a bold "no notification" message, or a
 * notification's date, its bolded prospect name and message, a category icon and, where enabled, a
 * role icon. adjustIcon fills the row from a SectionListItem holding a NotificationModel, and
 * showNoNotificationText and hideNoNotificationText switch between the empty state and the content
 * through changeViewsVisibility. For some web gift notifications an invite button is shown.
 * Tapping it strips the prospect id to digits, checks the prospect exists in the local database,
 * switches the host DefaultTabActivity to the prospect tab, clears that tab's stack to its root
 * and pushes an InvitationFragment. Because that flow casts context to DefaultTabActivity, the
 * holder must be built with that activity as its context.
 */
package com.rensatia.adv.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.fragment.iboprospects.newprospect.InvitationFragment;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.analytics.NotificationModel;
import com.rensatia.adv.serviceprovider.impl.ProspectsForIboServiceImpl;
import com.rensatia.adv.util.AnalyticsConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DialogUtils;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.StringUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;


public class NotificationListViewHolder extends BaseViewHolder {

    public TextView date;
    public TextView message;
    public ImageView icon;
    public Context context;
    public ImageView userType;
    public TextView noNotificationTextView;
    public Button inviteBtn;

    /**
     * initComponents runs before context is assigned, which works because view lookup does not use
     * context; context is needed later for strings, dialogs and navigation.
     */
    public NotificationListViewHolder(View view, Context context) {
        initComponents(view);
        this.context = context;
    }

    @Override
    public void initComponents(View view) {
        this.date = view.findViewById(R.id.ui_notification_notify_time);
        this.message = view.findViewById(R.id.ui_notification_notify_message);
        this.icon = view.findViewById(R.id.ui_notification_notify_icon);
        this.inviteBtn = view.findViewById(R.id.ui_notification_invite_btn);
        this.noNotificationTextView = view.findViewById(R.id.no_notification_textview);
        this.userType = view.findViewById(R.id.user_type);
    }

    /**
     * The invite button is hidden here on its own because changeViewsVisibility does not cover it.
     */
    public void showNoNotificationText() {
        noNotificationTextView.setVisibility(View.VISIBLE);
        inviteBtn.setVisibility(View.GONE);
        noNotificationTextView.setText(Html.fromHtml("<b>" + context.getString(R.string.no_notification_text) + "</b>", Html.FROM_HTML_MODE_LEGACY));
        changeViewsVisibility(View.GONE);
    }

    /**
     * The invite button is left as it is; adjustIcon decides whether it shows, so call it after
     * this when binding content.
     */
    public void hideNoNotificationText() {
        noNotificationTextView.setVisibility(View.GONE);
        changeViewsVisibility(View.VISIBLE);
    }

    /**
     * Covers only the icon, message, date and role views, not the invite button or the empty-state
     * text.
     */
    public final void changeViewsVisibility(int visibility) {
        icon.setVisibility(visibility);
        message.setVisibility(visibility);
        date.setVisibility(visibility);
        userType.setVisibility(visibility);
    }

    public final void setIcon(int iconResource) {
        icon.setImageResource(iconResource);
    }

    public final void setUserRoleIcon(int iconResource) {
        userType.setImageResource(iconResource);
    }

    /**
     * A null item or a null model returns without touching any view, so the row keeps whatever it
     * showed before.
     */
    public void adjustIcon(SectionListItem notificationItem) {
        if (notificationItem != null) {
            // The cast requires the item's payload to be a NotificationModel.
            final NotificationModel model = (NotificationModel) notificationItem.getItem();
            if (model != null) {
                // Concatenating with an empty string turns the long into its decimal digits, the
                // form convertTimeToDate takes.
                String timestamp = "" + model.getTimeStampLong();
                // An empty message is used as is; any other message gets its first letter
                // capitalized.
                String message = model.getMessage().isEmpty() ? model.getMessage() : StringUtils.capitalizeFirstLetterOfString(model.getMessage());
                String time = DateTimeUtils.convertTimeToDate(timestamp);
                this.date.setText(time);
                // For prospect "Ann" and message "watched video" this renders "<b>Ann</b> -
                // Watched video", with the name in bold.
                this.message.setText(Html.fromHtml("<b>" + model.getProspectName() + "</b> - " + message, Html.FROM_HTML_MODE_LEGACY));

                // Reset on every bind so a reused row does not keep the button from an earlier
                // notification; only the check below turns it back on.
                inviteBtn.setVisibility(View.GONE);
                // With the customer feature on, the role icon shows the customer drawable only
                // when the user type equals the customer role's name; a null or any other type
                // gets the prospect drawable.
                if (BuildConfigFactory.getCurrentBuildConfig().isCustomerFeatureEnabled()) {
                    userType.setVisibility(View.VISIBLE);
                    if (model.getUserType() != null) {
                        if (model.getUserType().equals(ApplicationConstants.UserRole.customer.name()))
                            setUserRoleIcon(R.drawable.ic_customer);
                        else
                            setUserRoleIcon(R.drawable.ic_prospect);
                    } else {
                        setUserRoleIcon(R.drawable.ic_prospect);
                    }
                } else {
                    userType.setVisibility(View.GONE);
                }

                // The button needs the build flag, the web gifts category and a subtype equal to
                // 1, 2 or 3, each null value failing the check.
                if (BuildConfigFactory.getCurrentBuildConfig().isInviteButtonForWebGiftsEnabled()
                        && model.getType() != null
                        && model.getType().equals(AnalyticsConstants.CATEGORY_WEB_GIFTS)
                        && model.getSubType() != null
                        && (model.getSubType().equals(1l) || model.getSubType().equals(2l) || model.getSubType().equals(3l))) {
                    inviteBtn.setVisibility(View.VISIBLE);
                    // The listener captures this row's model, so it is set again each time the
                    // button is shown for a new notification.
                    inviteBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadTabAndOpenInvitationFragment(model);
                        }
                    });
                }

                // The first matching category picks the icon; a null or unmatched type falls
                // through to the generic app icon, and web gifts share the gifts icon.
                if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_CHAT)) {
                    setIcon(R.drawable.icon_chat_notification);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_WELCOME_VIDEO)) {
                    setIcon(R.drawable.icon_introvideo_notification);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_WELCOME_AUDIO)) {
                    setIcon(R.drawable.icon_introaudio_notification);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_INFO_SESSION_TAB)) {
                    setIcon(R.drawable.icon_infosession_notification);
                } else if (model.getType() != null && (model.getType().equals(AnalyticsConstants.CATEGORY_GIFTS_TAB) || model.getType().equals(AnalyticsConstants.CATEGORY_WEB_GIFTS))) {
                    setIcon(R.drawable.icon_gifts_notification);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_SUCCESS_STORIES)) {
                    setIcon(R.drawable.success_stories);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_DISCOVER_TAB)) {
                    setIcon(R.drawable.icon_discover_notification);
                } else if (model.getType() != null && model.getType().equals("Courses")) {
                    setIcon(R.drawable.courses_dashboard_icon);
                } else if (model.getType() != null && model.getType().equals(AnalyticsConstants.CATEGORY_ACCOUNT_OPTED_OUT)) {
                    setIcon(R.drawable.ic_opt_out_prospect);
                } else {
                    setIcon(R.drawable.icon_app_notification);
                }
            }
        }
    }

    /**
     * Non-digit characters are removed from the id, so "P-00123" becomes "00123", and that string
     * is what is looked up and passed on. An id with no stored prospect shows an error dialog and
     * does not navigate.
     */
    public final void loadTabAndOpenInvitationFragment(NotificationModel model) {
        String prospectId = model.getProspectId().replaceAll("\\D+", "");
        if (prospectId != null) {
            if (ProspectsForIboServiceImpl.getProspectInfoFromDB(prospectId, context) != null) {
                // The flag is written before the tab switch and the fragment push.
                AppPreference.saveData(context, true, "is_invite_from_dashhoard");
                setCurrentTab();
                openInvitationFragment(prospectId);
            } else {
                LPUtility.showDialogMessage(context, context.getString(R.string.error_message_invite_prospect));
            }

        } else {
            DialogUtils.showToast(context, context.getString(R.string.invalid_prospect_id_or_test_id));
        }
    }

    /**
     * The tab is set only when a different tab is current, so an already selected prospect tab is
     * not selected again.
     */
    public final void setCurrentTab() {
        if (!((DefaultTabActivity) context).getmTabHost().getCurrentTabTag().equals("tab_ibo_prospect_identifier")) {
            ((DefaultTabActivity) context).getmTabHost().setCurrentTabByTag("tab_ibo_prospect_identifier");
        }
    }

    public final void openInvitationFragment(String prospectId) {
        // Pop everything above the root fragment of the current tab
        if (((DefaultTabActivity) context).getmStacks().get(((DefaultTabActivity) context).getmCurrentTab()).size() > 1) {
            // The stack chosen is the one for getmCurrentTab, so it is the prospect tab's stack
            // only when the earlier tab switch has already updated that value.
            while (((DefaultTabActivity) context).getmStacks().get(((DefaultTabActivity) context).getmCurrentTab()).size() > 1) {
                ((DefaultTabActivity) context).popFragments();
            }
        }

        // The stripped prospect id travels to the new fragment in its arguments under the key
        // PROSPECT_ID.
        Bundle args = new Bundle();
        args.putString("PROSPECT_ID", prospectId);
        Fragment newFragment = new InvitationFragment();
        newFragment.setArguments(args);
        ((DefaultTabActivity) context).pushFragments("tab_ibo_prospect_identifier", newFragment, true, true);

    }
}
