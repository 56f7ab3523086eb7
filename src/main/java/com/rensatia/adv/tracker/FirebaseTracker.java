/*
 * Sends analytics events to Firebase Analytics, each carrying a common set of context parameters
 * read from stored preferences. Callers get the shared tracker from getInstance and then call one
 * of the log methods. Each log method builds a Bundle through createBundleForEvent, adds its
 * event-specific keys and hands it to logEventOnFirebaseAnalytics, the single point where events
 * reach Firebase. The common parameters are the market alias, IBO id, prospect id for prospect
 * users, category, action, timestamp and time zone. setUserPropertyValue separately attaches the
 * stored ids as user properties, and because preferences are read on every call, changed values
 * show up in the next event without rebuilding the tracker.
 */
package com.rensatia.adv.tracker;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.TimeZone;

public class FirebaseTracker {

    /**
     * Shared tracker created lazily by getInstance; it is public and non-final, so other code can
     * replace or clear it.
     */
    public static FirebaseTracker instance;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Kept for the life of the tracker and used for every preference lookup and string resource
     * read.
     */
    public Context mContext;

    public FirebaseTracker(Context context) {
        mContext = context;
        // FirebaseAnalytics.getInstance returns the SDK's shared analytics object, so several
        // trackers would still log through the same instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one tracker; the context passed on
     * the first call is the one kept, and contexts passed on later calls have no effect.
     */
    public synchronized static FirebaseTracker getInstance(Context context) {
        if (null == instance) {
            instance = new FirebaseTracker(context);
        }
        return instance;
    }

    /**
     * Each property is set only when its stored value is non-null and non-empty; otherwise no call
     * is made, so a property set earlier in the Firebase SDK stays as it was.
     */
    public void setUserPropertyValue() {
        if (AppPreference.getValue(mContext, "prospect_id") != null && !AppPreference.getValue(mContext, "prospect_id").isEmpty()) {
            firebaseAnalytics.setUserProperty("prosId", AppPreference.getValue(mContext, "prospect_id"));
        }
        if (AppPreference.getValue(mContext, "ibo_id") != null && !AppPreference.getValue(mContext, "ibo_id").isEmpty()) {
            firebaseAnalytics.setUserProperty("iboId", AppPreference.getValue(mContext, "ibo_id"));
        }
    }

    /**
     * Generic path for events that need only the common parameters.
     */
    public void logEvent(String category, String action, String firebaseEvent) {
        Bundle bundle = createBundleForEvent(category, action);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logProspectAccountDeletedEvent() {
        logEvent("General", "Account Deleted", "prospectAccountDeleted");
    }

    /**
     * The extra key is chosen by the caller; if it matches a common key such as "action" or
     * "prosId", Bundle.putString replaces the value createBundleForEvent put there.
     */
    public void logRecommendationRelatedEvent(String category, String action, String firebaseEvent, String recid, String key, String value) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("recId", recid);
        bundle.putString(key, value);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logRecommendationRelatedEvent(String category, String action, String firebaseEvent, String recid, String pros) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("recId", recid);
        // Replaces the prosId that createBundleForEvent adds for prospect users, so the caller's
        // id is the one logged.
        bundle.putString("prosId", pros);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logGiftDownloadingEvents(String category, String action, String firebaseEvent, String skuId, String giftTitle) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", giftTitle);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logGiftPlayResumeCompleteEvents(String category, String action, String firebaseEvent, String skuId, String giftTitle, String playMode, int duration) {

        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", giftTitle);

        // playMode must not be null because isEmpty is called on it; an empty string leaves the
        // key out.
        if (!playMode.isEmpty()) {
            bundle.putString("playMode", playMode);
        }

        // Duration is attached only when the event name contains "Resume" or "Paused"
        // (case-sensitive) and duration is positive, and it is stored as a string. For example,
        // "giftResume" with 30 adds duration "30", while "giftPlay" with 30 adds nothing.
        if ((firebaseEvent.contains("Resume") || firebaseEvent.contains("Paused")) && duration > 0)
            bundle.putString(("duration"), String.valueOf(duration));
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logGiftSentEvent(String category, String action, String firebaseEvent, String skuId, String giftTitle, String prospectId) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", giftTitle);
        // Overrides any prospect id taken from preferences with the recipient passed in.
        bundle.putString("prosId", prospectId);

        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }


    public void logCourseRelatedEvents(String category, String action, String firebaseEvent, String skuId, String prosid, String contentTitle) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", contentTitle);
        bundle.putString("prosId", prosid);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logCourseRelatedEvents(String category, String action, String firebaseEvent, String skuId, String contentTitle) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", contentTitle);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logCourseStepRelatedEvents(String category, String action, String firebaseEvent, String skuId, String contentTitle, String stepskuId) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("contentTitle", contentTitle);
        bundle.putString("stepSkuId", stepskuId);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logCurseDownloadingEvents(String category, String action, String firebaseEvent, String skuId, String stepskuId, String contentTitle) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("skuId", skuId);
        bundle.putString("stepSkuId", stepskuId);
        bundle.putString("contentTitle", contentTitle);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logEventForProspectCreated(String category, String action, String firebaseEvent, String prosId) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("prosId", prosId);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logEventForMultipleProspectCreated(String category, String action, String firebaseEvent, String prosIdList) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("prosIdList", prosIdList);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logEventForChatOpened(String category, String action, String firebaseEvent, String channelId) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("chatId", channelId);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logEventForMessageSentEvent(String category, String action, String firebaseEvent, String channelId, String textMessageSent, String sender) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("chatId", channelId);
        bundle.putString("senderId", sender);
        bundle.putString("message", textMessageSent);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logShareProspectWithIBOEvent(String category, String action, String firebaseEvent, String prosId, String sharedIboId) {
        Bundle bundle = createBundleForEvent(category, action);
        // Clears any prosId from the common set before the caller's id is put, so the shared
        // prospect's id is the one logged.
        bundle.remove("prosId");
        bundle.putString("prosId", prosId);
        bundle.putString("sharedIboId", sharedIboId);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    public void logShareProspectListWithIBOEvent(String category, String action, String firebaseEvent, String prosIdList, String sharedIboId) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("prosIdList", prosIdList);
        bundle.putString("sharedIboId", sharedIboId);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    /**
     * Only the exact action strings "Via Text" and "Via Email" are rewritten; any other action
     * keeps both the action and the event name as passed.
     */
    public void logInvitationEvents(String category, String action, String firebaseEvent, String prosid) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("prosId", prosid);
        // Text and email invitations are logged under names that include the app name
        if (action.equals("Via Text")) {
            // The app name resource is inserted unchanged into both the human-readable action and
            // the event name.
            action = "Invite To " + mContext.getString(R.string.app_name) + " Via Text";
            firebaseEvent = "inviteTo" + mContext.getString(R.string.app_name) + "ViaText";
        } else if (action.equals("Via Email")) {
            action = "Invite To " + mContext.getString(R.string.app_name) + " Via Email";
            firebaseEvent = "inviteTo" + mContext.getString(R.string.app_name) + "ViaEmail";
        }
        // Overwrites the original action that createBundleForEvent stored, so the rewritten text
        // is the one sent.
        bundle.putString("action", action);
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    /**
     * The event name is fixed as "switchRole" instead of being passed in like the other methods.
     */
    public void logSwitchRoleEvent(String category, String action, String prosid, String currentRoleName, String previousRoleName) {
        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("currentRole", currentRoleName);
        bundle.putString("previousRole", previousRoleName);
        bundle.putString("prosId", prosid);
        logEventOnFirebaseAnalytics("switchRole", bundle);
    }

    /**
     * Follows the same playMode and duration rules as logGiftPlayResumeCompleteEvents, with nid
     * and contentType in place of skuId.
     */
    public void logDiscoverContentEvents(String category, String action, String firebaseEvent, String contentTitle, String contentType, String nid, String playMode, int duration) {

        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("nid", nid);
        bundle.putString("contentType", contentType);
        bundle.putString("contentTitle", contentTitle);

        if (!playMode.isEmpty()) {
            bundle.putString("playMode", playMode);
        }

        if ((firebaseEvent.contains("Resume") || firebaseEvent.contains("Paused")) && duration > 0)
            bundle.putString(("duration"), String.valueOf(duration));
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }

    /**
     * Same playMode and duration rules as the other playback methods, keyed by nid and title only.
     */
    public void logNIDRelatedEvents(String category, String action, String firebaseEvent, String videoTitle, String nid, String playMode, int duration) {

        Bundle bundle = createBundleForEvent(category, action);
        bundle.putString("contentTitle", videoTitle);
        bundle.putString("nid", nid);
        if (!playMode.isEmpty()) {
            bundle.putString("playMode", playMode);
        }
        if ((firebaseEvent.contains("Resume") || firebaseEvent.contains("Paused")) && duration > 0)
            bundle.putString(("duration"), String.valueOf(duration));
        logEventOnFirebaseAnalytics(firebaseEvent, bundle);
    }


    /**
     * Falls back to the current build config's OpenFire prefix only when no alias is stored; a
     * stored empty string is logged as is. Returns the same bundle it was given.
     */
    public final Bundle putMarketAliasInBundle(Bundle bundle) {
        String value = AppPreference.getValue(mContext, "market_alias");
        if (value == null) {
            value = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix();
        }
        bundle.putString("marketAlias", value);
        return bundle;
    }

    /**
     * Common keys are written first and category and action last, so event methods that put keys
     * afterwards override them. Every event therefore has marketAlias, category, action, ts and
     * tz, while iboId and prosId depend on stored values.
     */
    public final Bundle createBundleForEvent(String category, String action) {
        Bundle bundle = new Bundle();

        putMarketAliasInBundle(bundle);
        putIBOIDInBundle(bundle);
        // The user type is read twice from preferences, and the comparison ignores case, so
        // "Prospect" and "PROSPECT" also add the prospect id.
        if (buildUserTypeForAnalytics() != null && buildUserTypeForAnalytics().equalsIgnoreCase("prospect")) {
            putPROSIDInBundle(bundle);
        }
        bundle.putString("category", category);
        bundle.putString("action", action);
        bundle.putString("ts", buildTimeDataForAnalytics());
        bundle.putString("tz", buildTimeZoneForAnalytics());

        return bundle;
    }

    public final Bundle putIBOIDInBundle(Bundle bundle) {
        if (AppPreference.getValue(mContext, "ibo_id") != null && !AppPreference.getValue(mContext, "ibo_id").isEmpty())
            bundle.putString("iboId", AppPreference.getValue(mContext, "ibo_id"));
        return bundle;
    }

    public final Bundle putPROSIDInBundle(Bundle bundle) {
        if (AppPreference.getValue(mContext, "prospect_id") != null && !AppPreference.getValue(mContext, "prospect_id").isEmpty())
            bundle.putString("prosId", AppPreference.getValue(mContext, "prospect_id"));
        return bundle;
    }


    /**
     * Every log method in this class ends here, so any change to how events are sent belongs in
     * this one method.
     */
    public final void logEventOnFirebaseAnalytics(String firebaseEvent, Bundle bundle) {
        firebaseAnalytics.logEvent(firebaseEvent, bundle);
    }

    public final String buildUserTypeForAnalytics() {
        return AppPreference.getValue(mContext, "user_type");
    }

    public final String buildTimeDataForAnalytics() {
        // Epoch milliseconds written as a decimal string; for example, 1.5 seconds past the epoch
        // becomes "1500".
        long time = System.currentTimeMillis();
        return String.valueOf(time);
    }

    public static String buildTimeZoneForAnalytics() {
        // Uses the long standard name of the default zone in the default locale, so it does not
        // change during daylight saving time and its wording depends on the device language.
        return TimeZone.getDefault().getDisplayName();
    }
}
