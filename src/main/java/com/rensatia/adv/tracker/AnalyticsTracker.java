/*
 * Records how a prospect uses the app in a path-addressed analytics store through one lazily
 * created FirebaseClient, and forwards matching events to FirebaseTracker. The constructor picks a
 * base path from the user type: IBO users get the bare "Analytics" root, and other users get
 * "Analytics/<PREFIX+IBOID>/<PROSPECTID>/". Every section path (app_opened, gifts, courses and so
 * on) is that base plus a suffix. Most track methods write only for non-IBO users: they stamp a
 * server-time priority, then bump counters by reading the stored value in a callback and writing
 * value+1, or 1 when it is absent. Status, role and content-state helpers build absolute paths
 * from explicit ids instead. For IBO users, getEvents attaches the shared dataListener, and
 * parseData turns each snapshot into an AnalyticsData that is posted on the EventBus.
 */
package com.rensatia.adv.tracker;

import android.content.Context;

import cloud.fenvomex.client.CloudMobileClientApp;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.contentmanager.CommonContentManager;
import com.rensatia.adv.listener.IEventListner;
import com.rensatia.adv.listener.ProspectStatusListener;
import com.rensatia.adv.model.analytics.AnalyticsContentStateInfo;
import com.rensatia.adv.model.analytics.AnalyticsCourseInfo;
import com.rensatia.adv.model.analytics.AnalyticsData;
import com.rensatia.adv.model.analytics.AnalyticsInfoObj;
import com.rensatia.adv.model.analytics.CourseStepAnalytics;
import com.rensatia.adv.model.analytics.ProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.DataHolder;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.util.BundleConstants;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import firebase.mobile.client.FirebaseClient;
import firebase.mobile.client.listener.DataListener;
import firebase.mobile.client.listener.InitializationListener;
import firebase.mobile.client.model.Snapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Held as a static singleton; apart from getAnalyticsAppInstance, destroyInstance and
 * destroyListeners, nothing here is synchronized. The section paths are final and computed once in
 * the constructor, so they keep the user type and ids that were current at construction time.
 */
public final class AnalyticsTracker {

	/**
	 * Each section path below is baseURL plus a fixed segment ending in "/", so appending a key
	 * names a child node. For example, appOpenedURl + "count" gives
	 * "Analytics/AB7/P42/app_opened/count" for a non-IBO user.
	 */
	public final String appOpenedURl;
	public final String loginUrl;
	public final String welcomeVideoURL;
	public final String welcomeAudioURL;
	public final String successStoriesURl;
	public final String discoverTabURL;
	public final String infoSessionURL;
	/**
	 * prefix, iboId and PrefixedIboId are refreshed from preferences by the constructor,
	 * readContentState, setProspectContentState and updateContentPlayedStatus, so they hold
	 * whatever the most recent of those calls read.
	 */
	public String prefix;
	public String iboId;
	/**
	 * The upper-cased prefix plus ibo_id, for example "AB" and "7x" giving "AB7X". parseData
	 * stamps this value on every AnalyticsData it produces.
	 */
	public String PrefixedIboId;
	public final String giftsURL;
	public final String coursesURL;
	/**
	 * "Analytics" for IBO users, otherwise the prospect's own node with a trailing "/". getEvents
	 * appends "/" plus an IBO segment to it.
	 */
	public String baseURL;
	/**
	 * Created on demand by getAnalyticsAppInstance. Several methods reassign it from that call
	 * before use, but updateGiftPlayedCount, updateDuration, updateGiftCompletedCount,
	 * updateGiftOpenedCount, updateAnalyticsCount and the writes in trackSuccessStoryContentEvent
	 * read it directly. They therefore depend on an earlier call, such as
	 * setPriorityForCurrentNode, having created it.
	 */
	public FirebaseClient analyticsClient;
	/**
	 * Replaced by initialize and cleared by destroyInstance, after which getInstance builds a new
	 * tracker from the current preferences.
	 */
	public static AnalyticsTracker instance;
	/**
	 * Overwritten by every getInstance call, so it is the Context of the most recent caller, not
	 * necessarily the one the paths were built with.
	 */
	public Context context;
	public final String discoverAudioURL;
	public final String discoverVideoURL;
	public final String discoverDcoumentURL;
	public final String discoverWeblinkURL;
	
	/**
	 * A single shared observer, attached by getEvents for each watched prospect node. The snapshot
	 * key is taken as the prospect id, and the value map is handed to parseData.
	 */
	public DataListener dataListener = new DataListener()
	{
		@Override
		public void onDataRetrieved(Snapshot snapshot)
		{
			AnalyticsData analyticsData = null;
			// The user type is checked on every delivery rather than when the observer is
			// attached, so snapshots that arrive while the user is not IBO are dropped without a
			// post.
			String type = LPUtility.getCurrentUserType(context);

            if (type != null && type.equalsIgnoreCase("IBO"))
            {
                String prospectId = snapshot.getKey();
                Object snapShotObj = snapshot.getValue();
                analyticsData = parseData(snapShotObj, prospectId);
                // Subscribers receive an AnalyticsData. If the snapshot value is null, parseData
                // still returns an object, with a null IBO id and no prospect info, and it is
                // posted all the same.
                EventBus.getDefault().post(analyticsData);
            }
		}

		// Observer errors are dropped: nothing is posted and nothing is retried.
		@Override
		public void onError(String s)
		{
		}
	};

	/**
	 * Reads the user's ids from preferences and fixes every section path for the life of this
	 * instance.
	 */
	public AnalyticsTracker(Context context) {
        this.context = context;
        // The build-config prefix is upper-cased here, so it must be non-null or construction
        // throws.
        prefix = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
        iboId = AppPreference.getValue(this.context, "ibo_id");
        String prospectId = AppPreference.getValue(this.context, "openfire_id");
        PrefixedIboId = (prefix + iboId);
        PrefixedIboId = PrefixedIboId.toUpperCase();
        // The prospect id is upper-cased to match the upper-cased IBO segment. When the preference
        // is missing it stays null.
        if(prospectId != null)
        {
            prospectId = prospectId.toUpperCase();
        }

        // isUserIBO reads this.context, which is why the context must be assigned first. IBO users
        // read across many prospects, so their base is the root, and getEvents adds the IBO and
        // prospect segments later.
        if(isUserIBO()) {
            baseURL = "Analytics";
        }
        else {
            // For example, with PrefixedIboId "AB7" and openfire_id "p42", baseURL becomes
            // "Analytics/AB7/P42/".
            baseURL = "Analytics/" + PrefixedIboId + "/" + prospectId + "/";
        }

        // Runs on every construction, including the fresh tracker that initialize builds.
        FirebaseTracker.getInstance(this.context).setUserPropertyValue();

        // For an IBO user these resolve to root-level children such as "Analyticsapp_opened/",
        // because baseURL "Analytics" has no trailing slash.
        appOpenedURl = baseURL + "app_opened/";
        loginUrl = baseURL + "login/";
        welcomeVideoURL = baseURL + "welcome_video/";
        welcomeAudioURL = baseURL + "welcome_audio/";
        successStoriesURl = baseURL + "success_stories/";
        discoverTabURL = baseURL + "other_discover/";
        infoSessionURL = baseURL + "info_sessions/";
        giftsURL = baseURL + "gifts/";
        discoverAudioURL = baseURL + "Audio/";
        discoverVideoURL = baseURL + "Video/";
        discoverDcoumentURL = baseURL + "Document/";
        discoverWeblinkURL = baseURL + "Weblink/";
        coursesURL = baseURL + "courses/";
    }


    /**
     * Writes the status string at Analytics/<prospectIBOId>/<PROSPECTID>/prospect_status/status/.
     * The path is independent of baseURL, so an IBO user can set any prospect's status. Callers
     * pass an already prefixed IBO id.
     */
    public void writeProspectStatus(String status, String prospectId, String prospectIBOId)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getProspectNodeStatusUrl(prospectId, prospectIBOId);
        prospectAnalyticsRemoteCall.writeData(prospectNodeURL,status);
    }


    /**
     * Writes the role string at the prospect's user_role/role node, which readUserRole reads back.
     */
    public void writeProspectRole(String role, String prospectId, String prospectIBOId)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getProspectNodeRoleUrl(prospectId, prospectIBOId);
        prospectAnalyticsRemoteCall.writeData(prospectNodeURL,role);
    }

    /**
     * The parameter order (prospectId, prospectIBOId, status, skuId) differs from
     * getContentStatusNodeUrl's (prospectId, prospectIBOId, contentId). The status lands at
     * content_played_state/<skuId>/played_status/.
     */
    public void writeContentStatus(String prospectId, String prospectIBOId, String status, String skuId)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getContentStatusNodeUrl(prospectId, prospectIBOId, skuId);
        prospectAnalyticsRemoteCall.writeData(prospectNodeURL,status);
    }


    /**
     * Makes a one-shot read of the prospect's role. If a value exists, it is stored in the
     * "user_role" preference and an app-opened event is logged through
     * DashboardNotificationsTracker. If the node is absent or the read fails, nothing is stored or
     * logged.
     */
    public void readUserRole(String prospectId, String prospectIBOId)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getProspectNodeRoleUrl(prospectId, prospectIBOId);
        prospectAnalyticsRemoteCall.readData(prospectNodeURL, new DataListener()
        {

            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null)
                {
                    // The cast assumes the stored role is text; any other stored type throws
                    // ClassCastException inside the callback.
                    String role = (String) snapshot.getValue();
                    // An empty stored role is saved as the prospect role's enum name.
                    // AppPreference.saveValue takes the value before the key.
                    if (role.isEmpty())
                        AppPreference.saveValue(context, ApplicationConstants.UserRole.prospect.name(), "user_role");
                    else
                        AppPreference.saveValue(context, role, "user_role");

                    // Runs only after the role has been saved, and only when the role node held a
                    // value.
                    DashboardNotificationsTracker.getInstance(ApplicationController.getAppContext()).logAppOpenedEvent();
                }
            }

            @Override
            public void onError(String s) {
            }
        });

    }

    /**
     * Reads the whole content_played_state node for the current user once. It posts a
     * List<AnalyticsContentStateInfo> on the EventBus, or an empty list when the node has no
     * value. A read error posts nothing.
     */
    public void readContentState() {

        // Re-reads the ids so the path follows the current preferences, not those at construction.
        // The openfire_id must be non-null, because getContentPlayedStateNode upper-cases it.
        prefix = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
        iboId = AppPreference.getValue(context, "ibo_id");
        String prospectId = AppPreference.getValue(context, "openfire_id");
        PrefixedIboId = (prefix + iboId);
        PrefixedIboId = PrefixedIboId.toUpperCase();

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getContentPlayedStateNode(prospectId, PrefixedIboId);
        prospectAnalyticsRemoteCall.readData(prospectNodeURL, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                Map snapShotObj = null;
                List<AnalyticsContentStateInfo> analyticsContentStateInfos = null;
               if (snapshot != null && snapshot.getValue() != null) {
                   snapShotObj = (Map) snapshot.getValue();
                   // Each child key becomes a content id paired with its played_status. See
                   // parseGiftStateData for the per-child casts.
                   analyticsContentStateInfos = parseGiftStateData(snapShotObj);
                   EventBus.getDefault().post(analyticsContentStateInfos);
               } else{
                   // An empty list rather than no post, so subscribers can tell "no states
                   // recorded" from a failed read.
                   EventBus.getDefault().post(new ArrayList<AnalyticsContentStateInfo>());
               }
            }
            @Override
            public void onError(String message)
            {

            }
        });
    }


    /**
     * Reports the stored status string to the listener. The literal "Error" stands in for both an
     * absent value and a read failure, so the listener is called on every outcome the client
     * reports.
     */
    public void readProspectStatusInApp(String prospectId, String prospectIBOId, final ProspectStatusListener listener)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getProspectNodeStatusUrl(prospectId, prospectIBOId);
        prospectAnalyticsRemoteCall.readData(prospectNodeURL, new DataListener()
        {

            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null)
                {
                    // A non-text stored status throws ClassCastException here instead of reaching
                    // the listener.
                    String status = (String) snapshot.getValue();
                    listener.onProspectStatusReceived(status);
                } else
                {
                    listener.onProspectStatusReceived("Error");
                }

            }

            @Override
            public void onError(String s)
            {
                listener.onProspectStatusReceived("Error");
            }
        });
    }

    /**
     * Decides whether the activity should log out. Only the exact, case-sensitive value "Inactive"
     * gives true. Any other value, or an absent node, gives false, and a read error makes no call
     * at all.
     */
    public void readProspectStatus(String prospectId, String prospectIBOId, final DefaultTabActivity listener)
    {

        FirebaseClient prospectAnalyticsRemoteCall = getAnalyticsAppInstance();
        String prospectNodeURL = getProspectNodeStatusUrl(prospectId, prospectIBOId);
        prospectAnalyticsRemoteCall.readData(prospectNodeURL, new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                if (snapshot != null && snapshot.getValue() != null) {
                    String status = (String) snapshot.getValue();
                    if (status.equals("Inactive"))
                        listener.logoutFromApp(true);
                    else
                        listener.logoutFromApp(false);
                } else {
                    listener.logoutFromApp(false);
                }
            }

            @Override
            public void onError(String s) {
            }
        });
    }

    /**
     * Only prospectId is upper-cased; the IBO segment is used as given, and a null prospectId
     * throws. For example, ("p42", "AB7") gives "Analytics/AB7/P42/prospect_status/status/".
     */
    public final String getProspectNodeStatusUrl(String prospectId, String prospectIBOId)
    {

        return "Analytics/" + prospectIBOId + "/"
                + prospectId.toUpperCase() +"/"
                + "prospect_status" +"/"
                + "status" +"/";
    }

    /**
     * For example, ("p42", "AB7", "SKU1") gives
     * "Analytics/AB7/P42/content_played_state/SKU1/played_status/".
     */
    public final String getContentStatusNodeUrl(String prospectId, String prospectIBOId, String contentId)
    {

        return "Analytics/" + prospectIBOId + "/"
                + prospectId.toUpperCase() +"/"
                + "content_played_state" +"/"
                + contentId +"/"
                + "played_status" +"/";
    }

    /**
     * Has no trailing slash. Its children are keyed by content id, each holding the played_status
     * written through getContentStatusNodeUrl; this is the map parseGiftStateData walks.
     */
    public final String getContentPlayedStateNode(String prospectId, String prospectIBOId)
    {

        return "Analytics/" + prospectIBOId + "/"
                + prospectId.toUpperCase() +"/"
                + "content_played_state";
    }

    /**
     * For example, ("p42", "AB7") gives "Analytics/AB7/P42/user_role/role/".
     */
    public final String getProspectNodeRoleUrl(String prospectId, String prospectIBOId)
    {

        return "Analytics/" + prospectIBOId + "/"
                + prospectId.toUpperCase() +"/"
                + "user_role" +"/"
                + "role" +"/";
    }

	/**
	 * A lazy singleton without synchronization. An existing instance keeps the paths it computed
	 * at construction, while its context is swapped for the caller's on every call.
	 */
	public static AnalyticsTracker getInstance(Context context)
	{
		if(instance == null)
		{
			instance = new AnalyticsTracker(context);
		}
		instance.context = context;
		
		return instance;
	}

    /**
     * Replaces the static instance with a fresh tracker built from current preferences. It then
     * authenticates this object's client using the stored JWT, under an app name built from the
     * market code. Success goes to notifyController; failure calls listener.onCancel.
     */
    public void initialize(IEventListner listener){
        AnalyticsTracker.instance = new AnalyticsTracker(AnalyticsTracker.this.context);

        // The token comes from the "firebase_auth_token_use_report" preference and is attached to
        // the client before authentication.
        String jwtToken = AppPreference.getValue(AnalyticsTracker.this.context, "firebase_auth_token_use_report");
        analyticsClient = getAnalyticsAppInstance().withJwtToken(jwtToken);

        // The name matches the one getAnalyticsAppInstance uses. For example, market code "US"
        // gives "analytics_app_prospectingUS", and an empty code gives just
        // "analytics_app_prospecting".
        analyticsClient.initializeAndAuthenticate("analytics_app_prospecting" + getMarketCode(), new InitializationListener() {
        @Override
        public String onInitializationSuccessful(String s) {
            AnalyticsTracker.this.notifyController(s, listener);
            // The callback's String return value is filled with null; no value is needed here.
            return null;
        }

        @Override
        public String onInitializationFailed(Exception e) {
            listener.onCancel();
            return null;
        }
        });
    }

	/**
	 * Saves this client's initialized flag, then calls onSuccess only if the chat and dashboard
	 * flags are also saved. So when this finishes before either of those flags is set, nothing is
	 * called from here.
	 */
	public final void notifyController(String s, IEventListner listner)
	{
        AppPreference.saveData(context, true, "firebase_usereport_initialized");
        if(AppPreference.getSavedData(context, "firebase_chat_initialized"))
        {
            if(AppPreference.getSavedData(context, "firebase_dashboard_initialized"))
            {
                if(AppPreference.getSavedData(context, "firebase_usereport_initialized"))
                    listner.onSuccess(s);
            }
        }
	}

	/**
	 * Tears down the singleton. Observers are removed and the user is logged out while the client
	 * is still referenced; only then are the listener, context, client and static instance
	 * cleared. Because destroyListeners fetches the client through getAnalyticsAppInstance, it is
	 * created first if it was null.
	 */
	public synchronized void destroyInstance()
	{
		destroyListeners();
		analyticsClient.logoutUser();
		dataListener = null;
		context = null;
		analyticsClient = null;
		AnalyticsTracker.instance = null;
	}

    /**
     * A case-insensitive match against "IBO"; a null user type counts as not IBO. The type is read
     * fresh from the current context on each call.
     */
    public final boolean isUserIBO() {
        String role = LPUtility.getCurrentUserType(this.context);
        if (role == null) {
            role = "";
        }

        return role.equalsIgnoreCase("IBO") ? true : false;
    }
	
	/**
	 * Stamps url + "last_time" with the server timestamp, then increments url + "count" from a
	 * read. For example, a stored 4 becomes 5, and an absent count is written as 1. The stored
	 * count must be a Long, or the cast throws inside the callback.
	 */
	public final void updateLastTimeAndCount(String url)
	{
		analyticsClient = getAnalyticsAppInstance();
		// The timestamp write is issued before the count read, so last_time is stamped even if the
		// read later fails.
		analyticsClient.writeData(url + "last_time",analyticsClient.getServerTimestamp());
		
        analyticsClient.readData(url + "count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "count", newCount);
                } else {
                    analyticsClient.writeData(url + "count", 1);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
	}

    /**
     * Applies the same read-then-write increment to the gift's "count" node, without a last_time
     * stamp. It uses analyticsClient directly; trackGiftEvents has already created it through
     * setPriorityForCurrentNode.
     */
    public final void updateGiftPlayedCount(String url)
    {

        analyticsClient.readData(url + "count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "count", newCount);
                } else {
                    analyticsClient.writeData(url + "count", 1);
                }
            }


            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Keeps the largest duration reported for a gift. With a stored 30, a report of 45 writes 45
     * and its humanTime, while a report of 20 or 30 writes nothing. Unboxing a null duration
     * argument would throw in the comparison.
     */
    public final void updateDuration(String url, Long duration, String humanTime)
    {

        analyticsClient.readData(url + "duration", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long prevDuration = (Long) snapshot.getValue();
                    if(duration > prevDuration) {
                        analyticsClient.writeData(url + "duration", duration);
                        analyticsClient.writeData(url + "human_time", humanTime);
                    }
                } else {
                    // When no duration is stored yet, the node is seeded with 1 and an empty
                    // human_time rather than the passed values. A later larger report then
                    // replaces them.
                    analyticsClient.writeData(url + "duration", 1);
                    analyticsClient.writeData(url + "human_time","");
                }
            }


            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Increments the gift's completed_count by read-then-write, starting at 1. It relies on
     * analyticsClient already being set.
     */
    public final void updateGiftCompletedCount(String url)
    {

        analyticsClient.readData(url + "completed_count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "completed_count", newCount);
                } else {
                    analyticsClient.writeData(url + "completed_count", 1);
                }
            }


            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Increments the gift's opened_count by read-then-write, starting at 1. It is reached through
     * preparePathAndUpdateGiftOpenCount, which sets the client first.
     */
    public final void updateGiftOpenedCount(String url)
    {

        analyticsClient.readData(url + "opened_count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "opened_count", newCount);
                } else {
                    analyticsClient.writeData(url + "opened_count", 1);
                }
            }


            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Stamps url + "last_time_opened" with the server timestamp. This field is separate from the
     * "last_time" used by the other sections and is the one parseCoursesData reads.
     */
    public final void updateLastTimeOpened(String url)
    {

        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.writeData(url + "last_time_opened",analyticsClient.getServerTimestamp());
    }

    /**
     * The course and step version of the opened counter. It fetches the client itself, so it can
     * run without a prior setup call.
     */
    public final void updateOpenedCount(String url)
    {
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.readData(url + "opened_count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "opened_count", newCount);
                } else {
                    analyticsClient.writeData(url + "opened_count", 1);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Increments the step's played_count, starting at 1, used by trackCourseStepPlayedEvent for
     * steps that already exist.
     */
    public final void updatePlayedCount(String url)
    {
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.readData(url + "played_count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "played_count", newCount);
                } else {
                    analyticsClient.writeData(url + "played_count", 1);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

    /**
     * Increments completed_count at url. It is used for both step nodes and course nodes,
     * depending on the path passed in.
     */
    public final void updateCompletedCount(String url)
    {
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.readData(url + "completed_count", new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot)
            {
                if (snapshot != null && snapshot.getValue() != null) {
                    Long count = (Long) snapshot.getValue();
                    Long newCount = count + 1;
                    analyticsClient.writeData(url + "completed_count", newCount);
                } else {
                    analyticsClient.writeData(url + "completed_count", 1);
                }
            }

            @Override
            public void onError(String message) {
            }
        });
    }

	/**
	 * Sets the priority and bumps last_time/count under app_opened, then logs the
	 * "applicationLaunched" event. For IBO users the stored write lands at the root-level
	 * app_opened path.
	 */
	public void logAppOpenedEvent()
	{
        setPriorityForCurrentNode(appOpenedURl);
        updateLastTimeAndCount(appOpenedURl);
        FirebaseTracker.getInstance(context).logEvent("General", "Application Launched", "applicationLaunched");

    }

    /**
     * Does the same stored writes as logAppOpenedEvent, adds a first_time server timestamp, and
     * saves the "first_time" preference as true. Unlike logAppOpenedEvent, it logs no
     * FirebaseTracker event.
     */
    public void logFirstTimeAppOpenedEvent()
	{
        setPriorityForCurrentNode(appOpenedURl);
        updateLastTimeAndCount(appOpenedURl);
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.writeData(appOpenedURl + "first_time",analyticsClient.getServerTimestamp());
        AppPreference.saveData(context, true, "first_time");
    }

	/**
	 * Only the stored last_time and count under login are touched; no FirebaseTracker event is
	 * logged.
	 */
	public void trackLoginEvent()
	{
        setPriorityForCurrentNode(loginUrl);
        updateLastTimeAndCount(loginUrl);
    }

	/**
	 * Non-IBO users get last_time and count under welcome_video/<cleaned title>/. The
	 * FirebaseTracker event is logged for every user type.
	 */
	public void trackWelcomeVideoEvent(String contentTitle, String contentId, String playMode)
	{
		
		if(!isUserIBO())
		{
			String contentName = removeInvalidCharacters(contentTitle);
			String url = welcomeVideoURL + "/"+ contentName + "/";
            setPriorityForCurrentNode(url);
			updateLastTimeAndCount(url);
		}
		int duration = CommonContentManager.getInstance().getMediaProgressState(contentId);
		// Integer division truncates: for example, 90500 ms becomes 90 s.
		duration = duration / 1000; //Converting into seconds from milliseconds
        boolean flag = CommonContentManager.getInstance().isContentPlaying(contentId);
        // A video already playing logs "welcomeVideoResumed" with its progress in seconds.
        // Otherwise "welcomeVideoPlayed" is logged with -1 in place of a duration.
        if(flag)
        {
            FirebaseTracker.getInstance(context).logNIDRelatedEvents("Welcome Video", contentTitle + " Played" ,"welcomeVideoResumed", contentTitle, contentId, playMode, duration);
        }
        else
            FirebaseTracker.getInstance(context).logNIDRelatedEvents("Welcome Video", contentTitle + " Played","welcomeVideoPlayed", contentTitle, contentId, playMode, -1);

    }

	/**
	 * Stores last_time and count under the path for the content type (non-IBO users only), then
	 * logs a discover event for everyone. The type is matched case-insensitively, so "video" and
	 * "Video" behave the same.
	 */
	public void trackDiscoverContentEvent(String contentType, String contentName, String contentId, String playMode)
	{

        if(!isUserIBO())
		{
            String url = buildURL(contentType, contentName);
            setPriorityForCurrentNode(url);
            updateLastTimeAndCount(url);
        }

        // Only Audio and Video have playback progress. Documents, web links and unknown types are
        // logged as opened or played with duration -1.
        if(contentType.equalsIgnoreCase("Audio") || contentType.equalsIgnoreCase("Video")) {
            int duration = CommonContentManager.getInstance().getMediaProgressState(contentId);
            duration = duration / 1000; //Converting into seconds from milliseconds
            boolean flag = CommonContentManager.getInstance().isContentPlaying(contentId);
            if(flag)
                logDiscoverContentResumeEvents(contentName, contentType, contentId, playMode, duration);
            else
                logDiscoverContentEvents(contentName, contentType, contentId, playMode, duration);
        }else {
            logDiscoverContentEvents(contentName, contentType, contentId, playMode, -1);
        }

    }

    /**
     * Composes the action as "<name>:<action>", for example "Talk:Audio Played", with the event
     * name taken from the type.
     */
    public final void logDiscoverContentEvents(String contentName, String contentType, String contentId, String playMode, int duration) {
        FirebaseTracker.getInstance(context).logDiscoverContentEvents("Discover Content", contentName + ":" + getActionForFirebaseAnalytics(contentType), getEventNameForFirebaseAnalytics(contentType), contentName, contentType, contentId, playMode, duration);
    }

    /**
     * Uses the resume mappings. The action text is identical to the played case, but the event
     * name ends in "Resumed", and unknown types give empty strings.
     */
    public final void logDiscoverContentResumeEvents(String contentName, String contentType, String contentId, String playMode, int duration) {
        FirebaseTracker.getInstance(context).logDiscoverContentEvents("Discover Content", contentName + ":" + getActionResumeForFirebaseAnalytics(contentType), getEventNameResumeForFirebaseAnalytics(contentType), contentName, contentType, contentId, playMode, duration);
    }

    /**
     * Maps a type to an "Opened" action, compared case-insensitively. Any other type gives "".
     */
    public final String getActionForSuccessStoryAnalytics(String contentType) {

        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "Audio Opened";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "Video Opened";
        }
        else if(contentType.equalsIgnoreCase("Document"))
        {
            return "Document Opened";
        }
        else if(contentType.equalsIgnoreCase("Weblink"))
        {
            return "Weblink Opened";
        }
        return "";
    }

    /**
     * Logs a completion under "Discover Content". The action is "<contentId>:Audio Completed" or
     * "<contentId>:Video Completed" (empty text after the colon for other types), with an empty
     * play mode and duration -1.
     */
    public void logDiscoverContentCompleteEvents(String contentId, String contentType, String contentName) {
        FirebaseTracker.getInstance(context).logDiscoverContentEvents("Discover Content", contentId + ":" + getDiscoverActionCompleteForFirebaseAnalytics(contentType), getDiscoverEventNameCompleteForFirebaseAnalytics(contentType), contentId, contentType, contentName, "", -1);
    }

    /**
     * The action is the name plus " Completed" for Audio and Video, and the name plus a trailing
     * space for any other type; the event name follows the same type split.
     */
    public void logWelcomeContentCompleteEvents(String contentId, String contentName, String contentType, String category) {
        FirebaseTracker.getInstance(context).logNIDRelatedEvents(category, contentName + " " + getWelcomeContentActionCompleteForFirebaseAnalytics(contentType), getWelcomeContentEventNameCompleteForFirebaseAnalytics(contentType), contentName, contentId, "" ,-1);
    }

    /**
     * The action is always "<name> Paused". The duration and play mode pass straight through, with
     * no unit conversion here.
     */
    public void logWelcomeContentPauseEvents(String contentId, String contentName, String contentType, String category, int duration, String playMode) {
        FirebaseTracker.getInstance(context).logNIDRelatedEvents(category, contentName + " Paused", getWelcomeContentEventNamePauseForFirebaseAnalytics(contentType), contentName, contentId, playMode, duration);
    }

    /**
     * Audio and Video map to "Played" and Document and Weblink to "Opened", compared
     * case-insensitively; anything else gives "".
     */
    public final String getActionForFirebaseAnalytics(String contentType) {

		if(contentType.equalsIgnoreCase("Audio"))
		{
			return "Audio Played";
		}
		else if(contentType.equalsIgnoreCase("Video"))
		{
			return "Video Played";
		}
		else if(contentType.equalsIgnoreCase("Document"))
		{
			return "Document Opened";
		}
		else if(contentType.equalsIgnoreCase("Weblink"))
		{
			return "Weblink Opened";
		}
		return "";
	}

    /**
     * Gives the event-name counterpart of getActionForFirebaseAnalytics for the same four types.
     */
    public final String getEventNameForFirebaseAnalytics(String contentType) {
        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "discoverContentAudioPlayed";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "discoverContentVideoPlayed";
        }
        else if(contentType.equalsIgnoreCase("Document"))
        {
            return "discoverContentDocumentOpened";
        }
        else if(contentType.equalsIgnoreCase("Weblink"))
        {
            return "discoverContentWeblinkOpened";
        }
        return "";
    }

    /**
     * The same action text as the played mapping, but only for Audio and Video.
     */
    public final String getActionResumeForFirebaseAnalytics(String contentType) {

        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "Audio Played";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "Video Played";
        }
        return "";
    }

    /**
     * Only media types can resume, so Document and Weblink fall through to "".
     */
    public final String getEventNameResumeForFirebaseAnalytics(String contentType) {
        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "discoverContentAudioResumed";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "discoverContentVideoResumed";
        }
        return "";
    }

    /**
     * Completion is defined only for Audio and Video.
     */
    public final String getDiscoverEventNameCompleteForFirebaseAnalytics(String contentType) {
        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "discoverContentAudioCompleted";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "discoverContentVideoCompleted";
        }
        return "";
    }

    /**
     * Completion action text for Audio and Video; any other type gives "".
     */
    public final String getDiscoverActionCompleteForFirebaseAnalytics(String contentType) {

        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "Audio Completed";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "Video Completed";
        }
        return "";
    }

    /**
     * Event names for welcome-content completion; non-media types give "".
     */
    public final String getWelcomeContentEventNameCompleteForFirebaseAnalytics(String contentType) {
        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "welcomeAudioCompleted";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "welcomeVideoCompleted";
        }
        return "";
    }

    /**
     * Event names for welcome-content pauses; non-media types give "".
     */
    public final String getWelcomeContentEventNamePauseForFirebaseAnalytics(String contentType) {
        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "welcomeAudioPaused";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "welcomeVideoPaused";
        }
        return "";
    }

    /**
     * Both media types give the same word; the branch only screens out other types.
     */
    public final String getWelcomeContentActionCompleteForFirebaseAnalytics(String contentType) {

        if(contentType.equalsIgnoreCase("Audio"))
        {
            return "Completed";
        }
        else if(contentType.equalsIgnoreCase("Video"))
        {
            return "Completed";
        }
        return "";
    }

    /**
     * Despite its name, the second argument is treated as a display name and cleaned. For example,
     * ("Video", "Intro.Part 1") gives discoverVideoURL + "/" + "Intro Part 1" + "/". An unmatched
     * type returns "".
     */
    public final String buildURL(String contentType, String contentId)
	{
		String url = "";
        String contentName = removeInvalidCharacters(contentId);
		if(contentType.equalsIgnoreCase("Audio"))
		{
			url = discoverAudioURL + "/"+ contentName + "/";
		}
		else if(contentType.equalsIgnoreCase("Video"))
		{
			url = discoverVideoURL + "/"+ contentName + "/";
		}
		else if(contentType.equalsIgnoreCase("Document"))
		{
			url = discoverDcoumentURL + "/"+ contentName + "/";
		}
		else if(contentType.equalsIgnoreCase("Weblink"))
		{
			url = discoverWeblinkURL + "/"+ contentName + "/";
		}
		return url;
	}
	/**
	 * Stores last_time and count under welcome_audio/<cleaned name>/ for non-IBO users, then logs
	 * for everyone. The action text uses contentId, not the name.
	 */
	public void trackWelcomeAudioEvent(String contentName, String contentId, String playMode)
	{
        if(!isUserIBO())
        {
            String cleanName = removeInvalidCharacters(contentName);
            String url = welcomeAudioURL + "/"+ cleanName + "/";
            setPriorityForCurrentNode(url);
            updateLastTimeAndCount(url);
        }

        boolean flag = CommonContentManager.getInstance().isContentPlaying(contentId);

        if(flag)
        {
            // Here the progress value is passed on exactly as getMediaProgressState returns it,
            // with no division by 1000.
            FirebaseTracker.getInstance(context).logNIDRelatedEvents("Welcome Audio", contentId + " Played","welcomeAudioResumed",contentName, contentId, playMode, CommonContentManager.getInstance().getMediaProgressState(contentId));
        }
        else
            FirebaseTracker.getInstance(context).logNIDRelatedEvents("Welcome Audio", contentId + " Audio Listened","welcomeAudioPlayed", contentName, contentId, playMode, -1);
    }

    /**
     * Maps a download status to its event name. Matching is exact and case-sensitive, and "Gift
     * Deleted" includes a space. Unmatched statuses log nothing, and a null status throws from the
     * string switch.
     */
    public void trackGiftDownloadingEvent(String giftName, String status, String sku){
        switch(status){
            case "DownloadStarted" :
                logGiftDownloadAndPlayEvent(giftName, status, sku, "giftsDownloadStarted");
                break;
            case "DownloadFinished" :
                logGiftDownloadAndPlayEvent(giftName, status, sku, "giftsDownloadFinished");
                break;
            case "DownloadFailed" :
                logGiftDownloadAndPlayEvent(giftName, status, sku, "giftsDownloadFailed");
                break;
            case "DownloadCancelled" :
                logGiftDownloadAndPlayEvent(giftName, status, sku, "giftsDownloadCancelled");
                break;
            case "Gift Deleted" :
                logGiftDownloadAndPlayEvent(giftName, status, sku, "giftsDownloadDeleted");
                break;
        }
    }

    /**
     * The course-step counterpart. It has no delete case, and unmatched statuses are ignored.
     */
    public void trackCourseStepDownloading(String stepTitle,String courseSku, String stepSku, String status){
        switch(status){
            case "DownloadStarted" :
                logCourseDownloadRelatedEvent(stepTitle, status, courseSku,"courseStepDownloadStarted", stepSku);
                break;
            case "DownloadFinished" :
                logCourseDownloadRelatedEvent(stepTitle, status, courseSku, "courseStepDownloadFinished", stepSku);
                break;
            case "DownloadFailed" :
                logCourseDownloadRelatedEvent(stepTitle, status, courseSku, "courseStepDownloadFailed", stepSku);
                break;
            case "DownloadCancelled" :
                logCourseDownloadRelatedEvent(stepTitle, status, courseSku, "courseStepDownloadCancelled", stepSku);
                break;
        }
    }

    /**
     * The action is "<name> <status>", for example "Intro Gift DownloadStarted", logged under the
     * "Gifts" category with the sku.
     */
    public final void logGiftDownloadAndPlayEvent( String contentName, String status, String sku, String eventName) {
        FirebaseTracker.getInstance(context).logGiftDownloadingEvents("Gifts", contentName + " " + status,eventName, sku, contentName);
    }

    /**
     * The action is "<stepTitle> <status>". The course sku, step sku and title are forwarded under
     * the "CourseStep" category.
     */
    public final void logCourseDownloadRelatedEvent(String stepTitle,String status, String courseSku, String eventName, String stepSku) {
        String action = stepTitle +" "+status;
        FirebaseTracker.getInstance(context).logCurseDownloadingEvents("CourseStep", action,eventName, courseSku, stepSku,stepTitle);
    }

    /**
     * counterName picks which gift counter is bumped. Any other value only refreshes the priority.
     * Opening also stamps last_time.
     */
    public void trackGiftEvents(String contentId, String counterName)
    {

        if(!isUserIBO())
        {
            // The cleaned id becomes the gift's path key, so a "." or "#" in it turns into a
            // space.
            contentId = removeInvalidCharacters(contentId);
            String url = giftsURL + "/"+ contentId + "/";
            // Besides setting the priority, this creates analyticsClient if needed. The gift
            // counter methods below depend on that, because they use the field directly.
            setPriorityForCurrentNode(url);

            switch (counterName)
            {
                case "count":
                    updateGiftPlayedCount(url);
                    break;
                case "completed_count":
                    updateGiftCompletedCount(url);
                    break;
                case "opened_count":
                    preparePathAndUpdateGiftOpenCount(url);
                    break;
            }

        }

    }

    /**
     * Stamps last_time before incrementing opened_count. Both run through the client fetched here.
     */
    public final void preparePathAndUpdateGiftOpenCount(String url)
    {
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.writeData(url + "last_time",analyticsClient.getServerTimestamp());
        updateGiftOpenedCount(url);
    }

    /**
     * Records the longest reported duration for a gift through updateDuration. IBO users record
     * nothing and no FirebaseTracker event is logged.
     */
    public void trackGiftDurationAndHumanTime(String contentId, String humanTime, Long duration)
    {

        if(!isUserIBO())
        {
            contentId = removeInvalidCharacters(contentId);
            String url = giftsURL + "/"+ contentId + "/";
            setPriorityForCurrentNode(url);
            updateDuration(url, duration, humanTime);
        }

    }

	/**
	 * Non-IBO users get last_time and count under other_discover/<cleaned tab>/, which
	 * parseDiscoverData later reads back per tab. The event is logged for everyone.
	 */
	public void trackDiscoverTabEvent(String tabName, String tabId)
	{

        if(!isUserIBO())
        {
            String cleanTabName = removeInvalidCharacters(tabName);
            String url = discoverTabURL + "/"+ cleanTabName + "/";
            setPriorityForCurrentNode(url);
            updateLastTimeAndCount(url);
        }
        FirebaseTracker.getInstance(context).logNIDRelatedEvents("Discover", tabName + " Tab Opened", "discoverTabOpened", tabName, tabId, "", -1);
    }

	/**
	 * Every info session shares one stored node, with no per-session key; the session name appears
	 * only in the logged event.
	 */
	public void trackInfoSessionEvent(String infoSessionName, String nid)
	{

        if(!isUserIBO())
        {
            String url = infoSessionURL;
            setPriorityForCurrentNode(url);
            updateLastTimeAndCount(url);
        }
        FirebaseTracker.getInstance(context).logNIDRelatedEvents("Info Sessions", infoSessionName + " Opened","infoSessionDetailOpened", infoSessionName, nid, "", -1);
    }

	/**
	 * Per-story last_time and count under success_stories/<cleaned name>/, read back by
	 * parseSuccessStoriesData. The event is logged for everyone.
	 */
	public void trackSuccessStoryOpenEvent(String successStoryName, String tabId)
	{

        if(!isUserIBO())
        {
            String cleanStoryName = removeInvalidCharacters(successStoryName);
            String url = successStoriesURl + "/"+ cleanStoryName + "/";
            setPriorityForCurrentNode(url);
            updateLastTimeAndCount(url);
        }
        FirebaseTracker.getInstance(context).logNIDRelatedEvents("Success Stories", successStoryName + " Opened","successStoryOpened", successStoryName, tabId,"", -1);

    }

    /**
     * Non-IBO users get last_time, the cleaned content name, and a per-type count under the story
     * node. A FirebaseTracker event follows for every user type.
     */
    public void trackSuccessStoryContentEvent(String successStoryName, String contentName, String contentType, String contentId, String playMode)
	{

        if(!isUserIBO())
        {
            // The parameter is replaced by its cleaned form, so the FirebaseTracker calls below
            // still use the original contentName, not this story name.
            successStoryName = removeInvalidCharacters(successStoryName);
            String url = successStoriesURl + "/"+ successStoryName + "/";
            setPriorityForCurrentNode(url);
            // The cleaned content name is stored as the name under the content type, and a per-type
            // count sits beside it.
            analyticsClient.writeData(url + "last_time",analyticsClient.getServerTimestamp());

            String name = removeInvalidCharacters(contentName);
            analyticsClient.writeData(url + contentType + "/" + "name", name);

            // The type is used as a path segment exactly as given and is not cleaned. The
            // increment happens in updateAnalyticsCount once the read returns.
            analyticsClient.readData(url + contentType + "/" + "count", new DataListener()
            {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    AnalyticsTracker.this.updateAnalyticsCount(snapshot, url, contentType);
                }

                @Override
                public void onError(String message) {
                }
            });
        }
        // Documents and web links are logged as opened, with no play mode and duration -1. Every
        // other type, including unknown ones, consults playback progress.
        if(contentType.equalsIgnoreCase("Document")){
            FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content", contentName + ":" + getActionForSuccessStoryAnalytics(contentType), "successStoriesContentOpened", contentName, contentType, contentId, "", -1);
        }else if(contentType.equalsIgnoreCase("Weblink")){
            FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content", contentName + ":" + getActionForSuccessStoryAnalytics(contentType), "successStoriesContentOpened", contentName, contentType, contentId, "", -1);
        }else {
            int duration = CommonContentManager.getInstance().getMediaProgressState(contentId);
            // Progress is truncated to whole seconds; for example, 5999 ms becomes 5.
            duration = duration / 1000; //Converting into seconds from milliseconds
            boolean flag = CommonContentManager.getInstance().isContentPlaying(contentId);
            if(flag)
            {
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content", contentName + ":" + getActionForSuccessStoryAnalytics(contentType), "successStoriesContentResumed", contentName, contentType, contentId, playMode, duration);
            }
            else
                FirebaseTracker.getInstance(context).logDiscoverContentEvents("Success Stories Content", contentName + ":" + getActionForSuccessStoryAnalytics(contentType), "successStoriesContentOpened", contentName, contentType, contentId, playMode, duration);
        }


    }
        /**
         * Only non-IBO users log opening a recommendation; the idKey is forwarded with the ids.
         */
        public void trackRecommendationOpenedEvent(String recommendationId, String contentId, String idKey){
            if(!isUserIBO())
                FirebaseTracker.getInstance(context).logRecommendationRelatedEvent("Recommendation", "Opened", "recommendationOpened",recommendationId,idKey,contentId);
        }

        /**
         * The viewed event is logged for non-IBO users only.
         */
        public void trackRecommendationsViewedEvent(){
            if(!isUserIBO())
                FirebaseTracker.getInstance(context).logEvent("Recommendation", "Viewed Recommendation", "recommendationViewed");
        }

        /**
         * The sorted-prospects view is logged for IBO users only.
         */
        public void trackSortedProspectsPageViewedEvent(){
            if(isUserIBO())
                FirebaseTracker.getInstance(context).logEvent("Recommendation", "Viewed Sorted Page", "recommendationViewedSortedPage");
        }

        /**
         * Sending a recommendation is logged for IBO users only.
         */
        public void trackSendRecommendationEvent(String prospectId,String recommendationId){
            if(isUserIBO())
                FirebaseTracker.getInstance(context).logRecommendationRelatedEvent("Recommendation", "Recommendation Sent", "recommendationSent",recommendationId,prospectId);
        }

    /**
     * Logged for every user type, with no stored write.
     */
    public void trackCoursesScreenOpenedEvent()
    {
        FirebaseTracker.getInstance(context).logEvent("GiftCourse", "Courses Viewed", "giftCourseViewed");
    }

    /**
     * Creates or updates the course node. If it exists, opened_count and last_time_opened are
     * bumped; otherwise it is seeded with opened_count 1, completed_count 0, the step total and
     * the title. The event is logged straight away, without waiting for the read.
     */
    public void trackCourseOpenedEvent(String courseName, String courseSKU, String title, int totalSteps)
    {
        if(!isUserIBO())
        {
            String courseKey = removeInvalidCharacters(courseSKU);
            // The course path has no extra "/" before the key, for example
            // "Analytics/AB7/P42/courses/SKU9/".
            String url = coursesURL + courseKey + "/";

            analyticsClient = getAnalyticsAppInstance();

            analyticsClient.readData(url, new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    if (snapshot != null && snapshot.getValue() != null)
                    {
                        updateOpenedCount(url);
                        updateLastTimeOpened(url);
                        setPriorityForCurrentNode(url);
                    }
                    else
                    {
                        // The seeded opened_count of 1 matters: parseCoursesData skips any course
                        // whose opened_count is null or 0.
                        Map<String, Object> courseAnalyticsMap = new HashMap<>();
                        courseAnalyticsMap.put("completed_count", 0);
                        courseAnalyticsMap.put("total_steps_count", totalSteps);
                        courseAnalyticsMap.put("opened_count", 1);
                        courseAnalyticsMap.put("last_time_opened", analyticsClient.getServerTimestamp());
                        courseAnalyticsMap.put("title", title);
                        analyticsClient.writeData(url, courseAnalyticsMap);
                        setPriorityForCurrentNode(url);
                    }
                }
                @Override
                public void onError(String message)
                {
                }
            });
            FirebaseTracker.getInstance(context).logCourseRelatedEvents("GiftCourse", "Course Opened", "giftCourseOpened", courseSKU, title);
        }
    }

    /**
     * Increments the course's completed_count and refreshes its priority.
     * trackCourseStepCompletedEvent calls it once it finds every step done.
     */
    public void trackCourseCompletedEvent(String courseSKU)
    {
        if(!isUserIBO())
        {
            courseSKU = removeInvalidCharacters(courseSKU);
            String url = coursesURL + courseSKU + "/";

            analyticsClient = getAnalyticsAppInstance();

            updateCompletedCount(url);
            setPriorityForCurrentNode(url);
        }
    }

    /**
     * Creates or updates the step node under course_steps, in the same way as the course node in
     * trackCourseOpenedEvent. New steps are seeded with the full set of fields that
     * parseCoursesData and trackCourseStepProgress later read.
     */
    public void trackCourseStepOpenedEvent(String title, String courseSKU, String stepSKU, String stepTitle, String stepType)
    {
        if(!isUserIBO())
        {
            String courseKey = removeInvalidCharacters(courseSKU);
            String stepKey = removeInvalidCharacters(stepSKU);

            String url = coursesURL + courseKey + "/course_steps/" + stepKey + "/";

            analyticsClient = getAnalyticsAppInstance();

            analyticsClient.readData(url, new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    if (snapshot != null && snapshot.getValue() != null)
                    {
                        updateOpenedCount(url);
                        updateLastTimeOpened(url);
                        setPriorityForCurrentNode(url);
                    }
                    else
                    {
                        // Seeding duration 0 gives trackCourseStepProgress a stored duration to
                        // compare against.
                        Map<String, Object> courseAnalyticsMap = new HashMap<>();
                        courseAnalyticsMap.put("completed_count", 0);
                        courseAnalyticsMap.put("played_count", 0);
                        courseAnalyticsMap.put("opened_count", 1);
                        courseAnalyticsMap.put("last_time_opened", analyticsClient.getServerTimestamp());
                        courseAnalyticsMap.put("title", stepTitle);
                        courseAnalyticsMap.put("duration", 0);
                        courseAnalyticsMap.put("human_time", "00:00:00");
                        courseAnalyticsMap.put("type", stepType);
                        analyticsClient.writeData(url, courseAnalyticsMap);
                        setPriorityForCurrentNode(url);
                    }
                }
                @Override
                public void onError(String message)
                {
                }
            });
            FirebaseTracker.getInstance(context).logCourseStepRelatedEvents("CourseStep", "Step Opened", "courseStepOpened", courseSKU, stepTitle, stepSKU);
        }
    }

    public void trackCourseStepCompletedEvent(String courseSKU, String stepSKU)
    {
        if(!isUserIBO())
        {
            String courseKey = removeInvalidCharacters(courseSKU);
            String stepKey = removeInvalidCharacters(stepSKU);

            String url = coursesURL + courseKey + "/course_steps/" + stepKey + "/";

            analyticsClient = getAnalyticsAppInstance();

            // The step's completed_count is incremented asynchronously, so the completion check
            // below counts the step that was just finished itself.
            updateCompletedCount(url);
            setPriorityForCurrentNode(url);
            // The path switches to the course node, with no trailing slash, so the read returns
            // the course together with its course_steps map.
            url = coursesURL + courseKey;
            analyticsClient.readData(url, new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    if (snapshot != null && snapshot.getValue() != null)
                    {
                        ProspectInfo info = new ProspectInfo();
                        Map dataMap = new HashMap<>();
                        Map dataMap1 = new HashMap<>();

                        Map courseMap = (Map) snapshot.getValue();
                        Map stepsMap = (Map) courseMap.get("course_steps");
                        // Cleaned step key is used for the lookup, matching the key the increment
                        // above wrote under.
                        Map stepMap = stepsMap != null ? (Map) stepsMap.get(stepKey) : null;
                        if (stepMap != null)
                        {
                            Object stepCompleted = stepMap.get("completed_count");
                            if (stepCompleted == null || ((Number) stepCompleted).longValue() == 0)
                                stepMap.put("completed_count", 1L);
                        }
                        // The course map is wrapped as {"courses": {courseSKU: courseMap}} so
                        // parseCoursesData can be reused. The childCount it returns is not needed
                        // here.
                        dataMap1.put(courseSKU, courseMap);
                        dataMap.put("courses", dataMap1);
                        parseCoursesData(dataMap, info, 1);
                        List<AnalyticsCourseInfo> courseInfo = info.getCourses();
                        // The list is empty when the course's opened_count is null or 0, because
                        // parseCoursesData skips such courses.
                        if(!courseInfo.isEmpty())
                        {
                            // A course that already has a positive completed_count returns here,
                            // so completion is counted and announced at most once per run of this
                            // check.
                            if(courseInfo.get(0).getCompleted() > 0)
                                return;
                            for(AnalyticsCourseInfo course : courseInfo)
                            {
                                long totalSteps = course.getTotalStepsCount();
                                List<CourseStepAnalytics> courseSteps = course.getCourseSteps();
                                int counter = 0;
                                // Counts the steps with a positive completed_count. For example,
                                // with a total of 3 and step counts [1, 0, 2], the counter is 2
                                // and nothing fires; after the third step it is 3 and completion
                                // fires.
                                for(CourseStepAnalytics step : courseSteps)
                                {
                                    if(step.getCompletedCount() > 0) counter++;
                                }
                                if(counter >= totalSteps)
                                {
                                    // Bumps the course's completed_count and notifies
                                    // DashboardNotificationsTracker.
                                    trackCourseCompletedEvent(courseSKU);
                                    DashboardNotificationsTracker.getInstance(CloudMobileClientApp.getContext()).trackCourseCompletedEvent(courseSKU);
                                }
                            }
                        }
                    }
                }
                @Override
                public void onError(String message)
                {
                }
            });
        }
    }

    /**
     * Creates or updates the step node for a media play. Existing steps bump played_count and
     * last_time_opened; new ones are seeded with played_count 1 and opened_count 0.
     */
    public void trackCourseStepPlayedEvent(String courseSKU, String stepSKU, String stepTitle, String stepType)
    {
        if(!isUserIBO())
        {
            String courseKey = removeInvalidCharacters(courseSKU);
            String stepKey = removeInvalidCharacters(stepSKU);

            String url = coursesURL + courseKey + "/course_steps/" + stepKey + "/";

            analyticsClient = getAnalyticsAppInstance();
            analyticsClient.readData(url, new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    if (snapshot != null && snapshot.getValue() != null)
                    {
                        updatePlayedCount(url);
                        updateLastTimeOpened(url);
                        setPriorityForCurrentNode(url);
                    }
                    else
                    {
                        // opened_count 0 with played_count 1 still passes parseCoursesData's step
                        // filter, which drops a step only when opened_count is null or both counts
                        // are 0.
                        Map<String, Object> courseAnalyticsMap = new HashMap<>();
                        courseAnalyticsMap.put("completed_count", 0);
                        courseAnalyticsMap.put("played_count", 1);
                        courseAnalyticsMap.put("opened_count", 0);
                        courseAnalyticsMap.put("last_time_opened", analyticsClient.getServerTimestamp());
                        courseAnalyticsMap.put("title", stepTitle);
                        courseAnalyticsMap.put("duration", 0);
                        courseAnalyticsMap.put("human_time", "00:00:00");
                        courseAnalyticsMap.put("type", stepType);
                        analyticsClient.writeData(url, courseAnalyticsMap);
                        setPriorityForCurrentNode(url);
                    }
                }
                @Override
                public void onError(String message)
                {
                }
            });
            FirebaseTracker.getInstance(context).logCourseStepRelatedEvents("CourseStep", "Step Media Played", "courseStepMediaPlayed", courseSKU, stepTitle, stepSKU);
        }
    }

    /**
     * Takes the step's progress in milliseconds and stores whole seconds when the new value is at
     * least the stored one. For example, a stored 40 and 45500 ms writes 45. The step node must
     * already exist with a duration, because the value is unboxed directly.
     */
    public void trackCourseStepProgress(String courseSKU, String stepSKU, long duration)
    {
        if(!isUserIBO())
        {
            courseSKU = removeInvalidCharacters(courseSKU);
            stepSKU = removeInvalidCharacters(stepSKU);

            String url = coursesURL + courseSKU + "/course_steps/" + stepSKU + "/";
            analyticsClient = getAnalyticsAppInstance();
            analyticsClient.readData(url, new DataListener() {
                @Override
                public void onDataRetrieved(Snapshot snapshot)
                {
                    HashMap snapShotObj = (HashMap) snapshot.getValue();
                    long durationSeconds = duration / 1000;
                    long durationOld = (Long) snapShotObj.get("duration");
                    if(durationOld <= durationSeconds)
                    {
                        analyticsClient.writeData(url + "duration", durationSeconds);
                        // The human-readable time is built from the millisecond value, while the
                        // stored duration is in seconds.
                        analyticsClient.writeData(url + "human_time", DateTimeUtils.convertTimeToHumanReadableDuration(duration));
                        setPriorityForCurrentNode(url);
                    }
                }
                @Override
                public void onError(String message)
                {
                }
            });
        }
    }

    /**
     * Sending a course is logged for IBO users only, with the prospect id and title.
     */
    public void trackSendCourseEvent(String prospectId, String courseSku, String courseTitle)
    {
        if(isUserIBO())
            FirebaseTracker.getInstance(context).logCourseRelatedEvents("GiftCourse", "Course Sent", "giftCourseSent", courseSku,prospectId, courseTitle);
    }

	/**
	 * Increments the per-type count under a success story, starting at 1. It writes through
	 * analyticsClient directly, which trackSuccessStoryContentEvent has already set.
	 */
	public final void updateAnalyticsCount(Snapshot snapshot, String url, String contentType)
	{

		if (snapshot != null && snapshot.getValue() != null)
        {
			Long count = (Long) snapshot.getValue();
			Long newCount = count + 1;
			analyticsClient.writeData(url + contentType + "/" + "count", newCount);
		} else {
			analyticsClient.writeData(url + contentType + "/" + "count", 1);
		}
	}

    /**
     * Stamps the node at url with the server time as its priority. It also creates analyticsClient
     * when needed, and several callers depend on that.
     */
    public final void setPriorityForCurrentNode(String url) {
        analyticsClient = getAnalyticsAppInstance();
        analyticsClient.setServerTimeAsPriority(url);
    }

	/**
	 * Replaces each of "#", ".", "$", "[" and "]" with a space so the text can serve as a path
	 * key. For example, "A.B#C" becomes "A B C". A null input throws.
	 */
	public final String removeInvalidCharacters(String string)
	{
		String name = string.replace("#", " ");
		name = name.replace(".", " ");
		name = name.replace("$", " ");
		name = name.replace("[", " ");
		name = name.replace("]", " ");

		return name;
	}

	/**
	 * Attaches the shared dataListener as a persistent observer. When an unprefixed IBO id is given,
	 * the prefix plus that id replaces the prefixed IBO id in the path. The observer stays attached until destroyListeners
	 * runs.
	 */
	public void getEvents(String prospectOpenFireId, String unprefixedIboId)
	{

		// Each call adds another observation with the same shared listener; destroyListeners
		// removes them all.
		analyticsClient = getAnalyticsAppInstance();
		// For example, "Analytics/AB7/" plus "P42" gives "Analytics/AB7/P42". With an unprefixed
		// id "7x", the segment is prefix + "7x", which is not upper-cased, unlike PrefixedIboId.
		String url = baseURL + "/" + PrefixedIboId + "/";
		if (unprefixedIboId != null)
			url = baseURL + "/" + prefix + unprefixedIboId + "/";

		analyticsClient.addValueObserver(url + prospectOpenFireId, dataListener);
	}

	/**
	 * Builds the client once, from the build config's API key, application id and database URL,
	 * under a name that carries the market code. A later change of market does not rename an
	 * existing client.
	 */
	public final synchronized FirebaseClient getAnalyticsAppInstance() {
		if(analyticsClient == null) {
            analyticsClient = new FirebaseClient(context, "analytics_app_prospecting"+ getMarketCode())
                    .withApiKey(BuildConfigFactory.getCurrentBuildConfig().getAnalyticsApiKey())
                    .withApplicationId(BuildConfigFactory.getCurrentBuildConfig().getAnalyticsAppId())
                    .withDatabaseUrl(BuildConfigFactory.getCurrentBuildConfig().getAnalyticsDatabaseUrl());
            analyticsClient.initialize("analytics_app_prospecting" + getMarketCode());
		}
		return analyticsClient;
	}

	/**
	 * Turns one prospect's snapshot map into a ProspectInfo. Each section present is parsed in a
	 * fixed order, and each parser adds 1 to childCount when its section is a non-null map. For
	 * example, a snapshot with app_opened, login and gifts yields a childCount of 3.
	 */
	public final AnalyticsData parseData(Object snapShotObj, String prospectId) {

        int childCount = 0;
        Map dataMap = (Map) snapShotObj;
        AnalyticsData analyticsData = new AnalyticsData();
        analyticsData.setIboId(null);
        ProspectInfo info = new ProspectInfo();
        // A null value returns an AnalyticsData with a null IBO id and no ProspectInfo.
        // Subscribers can use that to tell an empty node apart.
        if(dataMap == null)
        {
            analyticsData.setIboId(null);

            return analyticsData;
        }

        if(dataMap.containsKey("app_opened"))
        {
            childCount = parseAppOpenedData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("WebGift"))
        {
            childCount = parseWebGiftsData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("login"))
        {
            childCount = parseLoginData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("welcome_video"))
        {
            childCount = parseWelcomeVideoData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("courses"))
        {
            childCount = parseCoursesData(dataMap, info, childCount);
        }

        // Called for every snapshot. It checks success_stories and info_sessions itself.
        childCount = getDiscoverChildCount(dataMap, info, childCount);

        if(dataMap.containsKey("gifts"))
        {
            childCount = parseGiftsData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("other_discover"))
        {
            childCount = parseDiscoverData(dataMap, info, childCount);
        }

        info.setProspectId(prospectId);
        info.setChildCount(childCount);

        // The IBO id comes from this tracker's own PrefixedIboId, not from the snapshot.
        analyticsData.setIboId(PrefixedIboId);
		analyticsData.setProspectInfo(info);
        return analyticsData;
    }

    /**
     * Handles the success-stories and info-session sections, passing the running childCount
     * through both.
     */
    public final int getDiscoverChildCount(Map dataMap, ProspectInfo info, int childCount) {
        if(dataMap.containsKey("success_stories"))
        {
            childCount = parseSuccessStoriesData(dataMap, info, childCount);
        }

        if(dataMap.containsKey("info_sessions"))
        {
            childCount = parseInfoSessionData(dataMap, info, childCount);
        }
        return childCount;
    }

    /**
     * Builds one entry per tab from its count and last_time, then sorts them using
     * AnalyticsInfoObj as the comparator. Each child must be a HashMap, or the cast throws.
     */
    public final int parseDiscoverData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("other_discover");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsInfoObj> discover = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String successStoryName = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                // A missing last_time reads as 0, while a missing count stays null.
                Long lastTime = getLastTIme(actualData);
                Long count = (Long) actualData.get("count");
                AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
                infoObj.setCount(count);
                infoObj.setLastTime(lastTime);
                infoObj.setName(successStoryName);
                discover.add(infoObj);
            }
            Collections.sort(discover, new AnalyticsInfoObj());
            info.setOtherDiscovers(discover);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Builds one entry per gift. last_time is read twice: as lastTime, which defaults to 0, and as
     * lastPlayed, which stays null when absent. duration holds the human_time text.
     */
    public final int parseGiftsData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("gifts");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsInfoObj> giftsInfo = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String giftsName = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                Long lastTime = getLastTIme(actualData);
                Long completed = (Long) actualData.get("completed_count");
                Long count = (Long) actualData.get("count");
                Long opened = (Long) actualData.get("opened_count");
                String duration = (String) actualData.get("human_time");
                Long lastPlayed = (Long) actualData.get("last_time");
                AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
                infoObj.setCount(count);
                infoObj.setLastTime(lastTime);
                infoObj.setName(giftsName);
                infoObj.setOpened(opened);
                infoObj.setDuration(duration);
                infoObj.setCompleted(completed);
                infoObj.setLastPlayed(lastPlayed);
                giftsInfo.add(infoObj);
            }
            Collections.sort(giftsInfo, new AnalyticsInfoObj());
            info.setGifts(giftsInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Turns each child of the content_played_state map into a (content id, played_status) pair, in
     * the map's key order. Each child must be a HashMap, and a missing played_status gives a null
     * state.
     */
    public final List parseGiftStateData(Map dataMap)
    {
        Set keys = null;
        List<AnalyticsContentStateInfo> analyticsContentStateInfos = new ArrayList<>();
        keys = dataMap.keySet();
        for (Object key : keys) {
            String contentId = key.toString();
            HashMap actualData = (HashMap) dataMap.get(key);
            String contentState = (String) actualData.get("played_status");
            AnalyticsContentStateInfo info = new AnalyticsContentStateInfo(contentId,contentState);
            analyticsContentStateInfos.add(info);
        }

        return analyticsContentStateInfos;
    }

    /**
     * Builds course summaries and counts the section as present even if every course is skipped.
     * Both count and opened are set from opened_count.
     */
    public final int parseCoursesData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("courses");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsCourseInfo> coursesInfo = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String courseSKU = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                Long opened = (Long) actualData.get("opened_count");
                // Courses that have never been opened are left out, which is why the open and seed
                // paths write opened_count 1.
                if(opened == null || opened == 0)
                    continue;

                Long completed = (Long) actualData.get("completed_count");
                Long totalcount = (Long) actualData.get("total_steps_count");
                String title = (String) actualData.get("title");
                Long lastOpened = (Long) actualData.get("last_time_opened");

                HashMap courseStepsMapLocal = (HashMap) actualData.get("course_steps");
                List<CourseStepAnalytics> courseSteps = null;
                if(courseStepsMapLocal != null)
                {
                    courseSteps = new ArrayList<>();
                    for (Object key1 : courseStepsMapLocal.keySet())
                    {
                        HashMap courseStepAnalyticsMap = (HashMap) courseStepsMapLocal.get(key1);
                        Long stepOpened = (Long) courseStepAnalyticsMap.get("opened_count");
                        Long stepPlayed = (Long) courseStepAnalyticsMap.get("played_count");
                        // A step is kept when opened_count is non-null and opened_count and
                        // played_count are not both 0. For example, opened 0 with played 1 is
                        // kept, while a missing opened_count is dropped even if played is set.
                        if(stepOpened == null || (stepOpened == 0 && stepPlayed == 0))
                            continue;
                        String stepTitle = (String) courseStepAnalyticsMap.get("title");
                        String humanTime = (String) courseStepAnalyticsMap.get("human_time");
                        String type = (String) courseStepAnalyticsMap.get("type");
                        Long stepCompleted = (Long) courseStepAnalyticsMap.get("completed_count");
                        Long stepLastOpened = (Long) courseStepAnalyticsMap.get("last_time_opened");
                        Long stepDuration = (Long) courseStepAnalyticsMap.get("duration");
                        CourseStepAnalytics stepAnalytics = new CourseStepAnalytics();
                        stepAnalytics.setCompletedCount(stepCompleted);
                        stepAnalytics.setOpenedCount(stepOpened);
                        stepAnalytics.setPlayedCount(stepPlayed);
                        stepAnalytics.setLastTimeOpened(stepLastOpened);
                        stepAnalytics.setTitle(stepTitle);
                        stepAnalytics.setType(type);
                        stepAnalytics.setMaxDuration(stepDuration);
                        stepAnalytics.setMaxDurationToShow(humanTime);
                        courseSteps.add(stepAnalytics);
                    }
                }

                AnalyticsCourseInfo infoObj = new AnalyticsCourseInfo();
                infoObj.setCount(opened);
                infoObj.setCompleted(completed);
                infoObj.setOpened(opened);
                infoObj.setName(title);
                infoObj.setLastTime(lastOpened);
                infoObj.setTotalStepsCount(totalcount);
                infoObj.setSku(courseSKU);

                // Steps are attached only when at least one passed the filter; otherwise the
                // course keeps whatever default AnalyticsCourseInfo holds.
                if(courseSteps != null && !courseSteps.isEmpty())
                    infoObj.setCourseSteps(courseSteps);
                coursesInfo.add(infoObj);
            }


            info.setCourses(coursesInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Reads WebGift entries, whose field names differ from gifts: count is taken from
     * opened_count, played from played_count, and lastPlayed from last_time_opened. Unlike the
     * other lists, the result is not sorted.
     */
    public final int parseWebGiftsData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("WebGift");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsInfoObj> giftsInfo = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String giftsName = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                Long completed = (Long) actualData.get("completed_count");
                Long count = (Long) actualData.get("played_count");
                Long opened = (Long) actualData.get("opened_count");
                String duration = (String) actualData.get("human_time");
                Long lastPlayed = (Long) actualData.get("last_time_opened");
                AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
                infoObj.setCount(opened);
                infoObj.setCompleted(completed);
                infoObj.setDuration(duration);
                infoObj.setOpened(opened);
                infoObj.setPlayed(count);
                infoObj.setName(giftsName);
                infoObj.setLastPlayed(lastPlayed);
                giftsInfo.add(infoObj);
            }
            info.setWebGifts(giftsInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Produces a single entry with a localized label, matching the one shared node that
     * trackInfoSessionEvent writes.
     */
    public final int parseInfoSessionData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("info_sessions");
        if(snapShotObj != null)
        {
            Long count = (Long) snapShotObj.get("count");
            Long lastTime = getLastTIme(snapShotObj);
            String sessionName = context.getString(R.string.last_info_sessions_viewed);
            AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
            infoObj.setCount(count);
            infoObj.setLastTime(lastTime);
            infoObj.setName(sessionName);
            List<AnalyticsInfoObj> infoObjs = new ArrayList<>();
            infoObjs.add(infoObj);
            info.setInfoSession(infoObjs);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Builds one entry per story from its count and last_time, sorted with AnalyticsInfoObj as the
     * comparator.
     */
    public final int parseSuccessStoriesData(Map dataMap, ProspectInfo info, int childCount) {
        HashMap snapShotObj = (HashMap) dataMap.get("success_stories");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsInfoObj> successStories = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String successStoryName = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                Long lastTime = getLastTIme(actualData);
                Long count = (Long) actualData.get("count");
                AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
                infoObj.setCount(count);
                infoObj.setLastTime(lastTime);
                infoObj.setName(successStoryName);
                successStories.add(infoObj);
            }
            Collections.sort(successStories, new AnalyticsInfoObj());
            info.setSuccessStories(successStories);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Parses last_time through its text form, so any numeric type the snapshot returns is
     * accepted. An absent key gives 0; a key that is present but null throws.
     */
    public final Long getLastTIme(Map snapShotObj) {
        Long lastTime = 0L;
        if(snapShotObj.containsKey("last_time"))
        {
            lastTime = Long.parseLong(""+snapShotObj.get("last_time").toString());
        }
        return lastTime;
    }

    /**
     * Builds one entry per welcome video. A null last_time is skipped by the null check, and any
     * NullPointerException in that block is logged instead of aborting the parse.
     */
    public final int parseWelcomeVideoData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("welcome_video");
        Set keys = null;
        if(snapShotObj != null)
        {
            List<AnalyticsInfoObj> welcomeInfo = new ArrayList<>();
            keys = snapShotObj.keySet();
            for (Object key : keys)
            {
                String keyName = (String) key;
                HashMap actualData = (HashMap) snapShotObj.get(key);
                Long count = (Long) actualData.get("count");
                Long lastTime = 0L;
                 try {
                    if(actualData.get("last_time") != null)
                        lastTime = Long.parseLong(actualData.get("last_time").toString());
                 }catch (NullPointerException e)
                 {
                     DebugHelper.printException(e);
                 }

                AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
                infoObj.setCount(count);
                infoObj.setLastTime(lastTime);
                infoObj.setName(keyName);
                welcomeInfo.add(infoObj);
            }
            info.setWelcomeVideoInfo(welcomeInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Produces a single entry from login's count and last_time.
     */
    public final int parseLoginData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("login");
        if(snapShotObj != null)
        {
            Long data = (Long) snapShotObj.get("count");
            Long lastTime = getLastTIme(snapShotObj);
            AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
            infoObj.setCount(data);
            infoObj.setLastTime(lastTime);
            List<AnalyticsInfoObj> loginInfo = new ArrayList<>();
            loginInfo.add(infoObj);
            info.setLoginInfo(loginInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Produces a single entry with first_time as well. The raw first_time value is turned into
     * text and parsed, so an absent key gives "0" and then 0.
     */
    public final int parseAppOpenedData(Map dataMap, ProspectInfo info, int childCount)
    {
        HashMap snapShotObj = (HashMap) dataMap.get("app_opened");
        if(snapShotObj != null)
        {
            Long count = (Long) snapShotObj.get("count");
            Long lastTime = getLastTIme(snapShotObj);
            Long firstTime = Long.parseLong(""+getFirstTime(snapShotObj));
            AnalyticsInfoObj infoObj = new AnalyticsInfoObj();
            infoObj.setCount(count);
            infoObj.setLastTime(lastTime);
            infoObj.setFirstTime(firstTime);
            List<AnalyticsInfoObj> appInfo = new ArrayList<>();
            appInfo.add(infoObj);
            info.setAppInfo(appInfo);
            childCount += 1;
        }
        return childCount;
    }

    /**
     * Returns the stored value as it is, or an Integer 0 when the key is absent;
     * parseAppOpenedData converts it to a Long.
     */
    public final Object getFirstTime(Map snapShotObj) {
        Object firstTime = 0;
        if(snapShotObj.containsKey("first_time"))
        {
            firstTime = snapShotObj.get("first_time");
        }
        return firstTime;
	}

	/**
	 * Creates the client if it is null before removing observers, so this call itself never
	 * receives a null client.
	 */
	public synchronized void destroyListeners()
	{
		analyticsClient = getAnalyticsAppInstance();
		analyticsClient.removeAllObservers();
	}

    /**
     * Read from the application context, not this.context, with "" when unset. That leaves the
     * client name as just the base string.
     */
    public final String getMarketCode() {
        return AppPreference.getValue(ApplicationController.getAppContext(), "current_selected_market_code", "");
    }

    /**
     * Logs "prospectCreated" when isAdded is true and "prospectUpdated" otherwise, for IBO users
     * only.
     */
    public void trackCreateOrUpdateProspectEvent(String contentType, String prospectId, boolean isAdded) {
        if(isUserIBO())
        {
            String action = isAdded ? "Prospect Created" : "Prospect Updated";
            if(isAdded)
                FirebaseTracker.getInstance(context).logEventForProspectCreated("IBO Actions", action, "prospectCreated", prospectId);
            else
                FirebaseTracker.getInstance(context).logEventForProspectCreated("IBO Actions", action, "prospectUpdated", prospectId);
        }
    }

    /**
     * Joins the added prospects' pids with commas and passes the list on to be batched. A null or
     * empty holder returns before anything is logged.
     */
    public void logProspectsCreatedEvent(DataHolder dataHolder)
    {
        if(dataHolder == null || dataHolder.getAddedProspects() == null || dataHolder.getAddedProspects().isEmpty())
            return;
        LtdPAProspectInfo addedProspects;
        String listResponse = "";
        Iterator<LtdPAProspectInfo> iterator = dataHolder.getAddedProspects().iterator();
        while (iterator.hasNext())
        {
            addedProspects = iterator.next();
            listResponse = listResponse + addedProspects.getPid() + ",";
        }

        // Removes every trailing comma. For example, "A,B,C," becomes "A,B,C".
        listResponse = listResponse.replaceAll("(,)*$", "");
        // Goes through the singleton. The userId argument is taken from the current context.
        AnalyticsTracker.getInstance(context).trackCreateMultipleProspectsEvent(LPUtility.getCurrentUserId(context), listResponse);
    }

    /**
     * Batches and logs the ids only for IBO users.
     */
    public void trackCreateMultipleProspectsEvent(String userId, String prospectIdList)
    {
        if(isUserIBO()) {
            logMultipleProspectsCreateEvent(prospectIdList);
        }
    }

    /**
     * Sending a gift is logged for IBO users only.
     */
    public void trackGiftSendEvent(String prospectId, String giftSku, String giftTitle)
    {
        if(isUserIBO())
            FirebaseTracker.getInstance(context).logGiftSentEvent("Gifts", "Gift Sent", "giftsSent", giftSku, giftTitle, prospectId);
    }

    /**
     * Resending a gift is logged for IBO users only, under a separate event name.
     */
    public void trackGiftReSendEvent(String prospectId, String giftSku, String giftTitle)
    {
        if(isUserIBO())
            FirebaseTracker.getInstance(context).logGiftSentEvent("Gifts", "Gift Resent", "giftsResent", giftSku, giftTitle, prospectId);
    }

    /**
     * Logged for every user type, with the current and previous roles.
     */
    public void trackUserSwitchRoleEvent(String prospectId, String currentRole, String previousRole) {
        FirebaseTracker.getInstance(context).logSwitchRoleEvent("IBO Actions", "Switch Role", prospectId,currentRole, previousRole);
    }

    /**
     * Splits the comma-joined ids and logs them in batches of 8 per event. For example, 10 ids
     * give one event with ids 1–8 and one with "9,10", while 16 ids give exactly two events.
     */
    public final void logMultipleProspectsCreateEvent(String listResponse)
    {
        String[] splitArray = listResponse.split(",");
        StringBuilder prospectsIdsJoined = new StringBuilder();
        int count = 0;
        for (int i = 0; i < splitArray.length; i++)
        {
            count++;
            // Every eighth id closes a batch: it is appended with a comma, the comma is dropped,
            // the batch is logged, and the buffer is cleared.
            if(count % 8 == 0)
            {
                prospectsIdsJoined.append(splitArray[i]).append(",");
                prospectsIdsJoined.deleteCharAt(prospectsIdsJoined.length() - 1);
                FirebaseTracker.getInstance(context).logEventForMultipleProspectCreated("IBO Actions", "Multiple Prospects Created", "multipleProspectsCreated", prospectsIdsJoined.toString());
                prospectsIdsJoined.setLength(0);
            }
            else
            {
                prospectsIdsJoined.append(splitArray[i]).append(",");
            }
        }

        // Any leftover batch of 1–7 ids holds at least "x," and so is logged. An empty input
        // splits to [""], which leaves only "," in the buffer, so nothing is logged.
        if(prospectsIdsJoined.length() > 1)
        {
            prospectsIdsJoined.deleteCharAt(prospectsIdsJoined.length() - 1);
            FirebaseTracker.getInstance(context).logEventForMultipleProspectCreated("IBO Actions", "Multiple Prospects Created", "multipleProspectsCreated", prospectsIdsJoined.toString());
            prospectsIdsJoined.setLength(0);
        }

    }

    /**
     * Marks every listed prospect "Active" under its own IBO node through the singleton. Each
     * element must be an LtdPAProspectInfo, or the cast in the loop throws.
     */
    public void setProspectStatusIntoFirebase(List prospectInfos) {

        for (LtdPAProspectInfo prospectInfo : (List<LtdPAProspectInfo>) prospectInfos) {
            String prefixIboID = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
            // Only the prefix is upper-cased; the prospect's IBO id is appended as stored.
            prefixIboID = prefixIboID + prospectInfo.getIboId();
            AnalyticsTracker.getInstance(ApplicationController.getAppContext()).writeProspectStatus("Active", prospectInfo.getOpenfireId(), prefixIboID);
        }

    }

    /**
     * Refreshes the ids, then writes status under content_played_state/<skuId>/played_status for
     * the current user. The openfire_id must be set, because it is upper-cased here.
     */
    public void setProspectContentState(String skuId,String status) {

        prefix = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
        iboId = AppPreference.getValue(this.context, "ibo_id");
        String prospectId = AppPreference.getValue(this.context, "openfire_id");
        PrefixedIboId = (prefix + iboId);
        PrefixedIboId = PrefixedIboId.toUpperCase();

        AnalyticsTracker.getInstance(ApplicationController.getAppContext()).writeContentStatus(prospectId.toUpperCase(), PrefixedIboId, status, skuId);

    }

    /**
     * Writes the new state unless this content is already recorded as completed, so a completed
     * state is never overwritten. The client is created if needed.
     */
    public void updateContentPlayedStatus(String skuId, final String contentState) {
        prefix = BuildConfigFactory.getCurrentBuildConfig().getOpenFirePrefix().toUpperCase();
        iboId = AppPreference.getValue(this.context, "ibo_id");
        String prospectId = AppPreference.getValue(this.context, "openfire_id");
        PrefixedIboId = (prefix + iboId);
        PrefixedIboId = PrefixedIboId.toUpperCase();

        // Reads the whole content_played_state node once. A read error writes nothing.
        getAnalyticsAppInstance().readData(getContentPlayedStateNode(prospectId, PrefixedIboId), new DataListener() {
            @Override
            public void onDataRetrieved(Snapshot snapshot) {
                Map snapShotObj = null;
                List<AnalyticsContentStateInfo> analyticsContentStateInfos = null;
                Boolean entryInFirebase = Boolean.FALSE;
                if (snapshot != null && snapshot.getValue() != null)
                {
                    snapShotObj = (Map) snapshot.getValue();
                    analyticsContentStateInfos = parseGiftStateData(snapShotObj);

                   // Each entry matching skuId that is not in the completed state is rewritten
                   // through setProspectContentState.
                   for ( AnalyticsContentStateInfo info: analyticsContentStateInfos)
                   {
                       if(info.getContentId().equals(skuId))
                       {
                           entryInFirebase = Boolean.TRUE;
                           if(!info.getPlayedState().equals(BundleConstants.ContentPlayedStateConstants.CONTENT_PLAYED_STATE_COMPLETED.getValue()))
                                AnalyticsTracker.this.setProspectContentState(skuId, contentState);
                       }
                   }

                }

                // With no entry for skuId, including when the node is absent, the state is written
                // as a new entry.
                if(!entryInFirebase)
                    AnalyticsTracker.this.setProspectContentState(skuId, contentState);

            }
            @Override
            public void onError(String message)
            {

            }
        });
    }
}
