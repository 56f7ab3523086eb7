/*
 * Handles incoming push messages. Silent pushes and messages without a "body" are ignored. For the
 * rest, the JSON body's "ntype" sets preference flags, is posted on EventBus as a TabVisibility
 * event, and decides the notification's form: type 7 gets a custom RemoteViews notification and
 * any other type gets a standard one. getnType is called several times per message, and each call
 * re-parses the body and refreshes the shared fields alertMessage, androidText, contentId and
 * subNtype, which the intent and notification builders read afterwards. getContentIntent turns the
 * type into intent extras, and getLaunchIntent sends the tap to the splash, IBO or prospect
 * activity according to the stored user type.
 */
package com.rensatia.adv.listener;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import cloud.fenvomex.client.service.CPSGcmListenerService;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.activity.IBOMainTabActivity;
import com.rensatia.adv.activity.ProspectMainTabActivity;
import com.rensatia.adv.activity.SplashScreenActivity;
import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.model.TabVisibility;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.RecommendationsUtils;
import com.rensatia.adv.util.common.AppPreference;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.tchadv.ltddys.R;

import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonValidationsUtils;

public class PushListener extends CPSGcmListenerService {

    /**
     * Set by getnType from the body's "alert"; it becomes the notification text and is checked for
     * the gift phrase in getContentIntent.
     */
    public String alertMessage = "";

    public String androidText = "";

    public String contentId;

    /**
     * One generator supplies both PendingIntent request codes and notification ids, so each
     * notification usually gets a new id and does not replace an earlier one.
     */
    public Random random = new Random();

    /**
     * Read from extra.sub_nType and saved under "SUB-TYPE" when the intent follows the gift
     * branch.
     */
    public int subNtype;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        super.onMessageReceived(from, data);
        Context context = ApplicationController.getAppContext();
        if (data != null) {
            int nType = 0;
            // A silent push still reaches the superclass handler but shows nothing and sets no
            // flags here.
            boolean isSilentNotification = data.getBoolean("isSilentPush", false);
            if (!isSilentNotification && data.containsKey("body")) {
                JSONObject json;
                try {
                    json = new JSONObject(data.getString("body"));
                    // A missing ntype counts as 0; for example, a body of "{}" gives type 0, sets
                    // no flags, posts TabVisibility(0) and shows a standard notification.
                    String intVal = json.has("ntype") ? json.getString("ntype") : "0";
                    nType = Integer.parseInt(intVal);
                } catch (JSONException e) {
                    DebugHelper.trackException(e);
                }

                // handleNtypeValue runs first and posts the custom notification for type 7;
                // showNotification then skips type 7, so that type gets only the custom one.
                handleNtypeValue(data, context, nType);
                EventBus.getDefault().post(new TabVisibility(nType));
                showNotification(data, context, nType);
            }
        }
    }

    public final void showNotification(Bundle data, Context context, int nType) {
        if (nType != 7) {
            showNotification(context, data);
        }
    }

    /**
     * Types 3, 4 and 5 store "1" under their preference keys; getContentIntent stores the same
     * values again when it builds the intent.
     */
    public final void handleNtypeValue(Bundle data, Context context, int nType) {
        if (nType == 3) {
            AppPreference.saveValue(context, "1", "info_session");
        } else if (nType == 4) {
            AppPreference.saveValue(context, "1", "register");
        } else if (nType == 5) {
            AppPreference.saveValue(context, "1", "discover_tab");
        } else if (nType == 7) {
            showCustomNotification(context, data);
        }
    }

    /**
     * Besides returning the type, each call overwrites the shared message fields. Because those
     * fields are instance state, a key missing from this body leaves the value from an earlier
     * message in place.
     */
    public final int getnType(Bundle data) {
        int nType = 0;
        if (data != null && data.containsKey("body")) {
            JSONObject json;
            try {
                json = new JSONObject(data.getString("body"));
                String intVal = json.has("ntype") ? json.getString("ntype") : "0";
                nType = Integer.parseInt(intVal);
                // "alert" is required: if it is absent, the JSONException skips the later fields,
                // but the type already parsed is still returned.
                alertMessage = json.getString("alert");
                // "android_text" is preferred and "actual_text" is the fallback; if neither
                // exists, the same exception path applies.
                if (json.has("android_text")) {
                    androidText = json.getString("android_text");
                } else {
                    androidText = json.getString("actual_text");
                }
                if (json.has("content_id")) {
                    contentId = json.getString("content_id");
                }

                // A JSON null for "extra" reads back as the string "null", so this check stops
                // getJSONObject from being called on it.
                if (json.has("extra") && !json.getString("extra").equalsIgnoreCase("null")) {
                    JSONObject extra = json.getJSONObject("extra");
                    if (extra.has("sub_nType")) {
                        subNtype = extra.getInt("sub_nType");
                    }
                }

            } catch (JSONException e) {
                DebugHelper.trackException(e);
            }
        }
        return nType;
    }

    public final void showNotification(Context context, Bundle data) {
        Intent intent = new Intent(context, SplashScreenActivity.class);
        intent.setAction(Intent.ACTION_MAIN);
        int nTyp = getnType(data);
        intent.putExtra("type", nTyp);
        // getContentIntent re-parses the body, refreshes alertMessage and returns the intent that
        // is actually launched.
        intent = getContentIntent(context, data);
        Intent helpIntent = getLaunchIntent(context, intent);
        startNotification(context, helpIntent);
    }


    public final void startNotification(Context context, Intent helpIntent) {
        // A random request code keeps each notification's extras apart from earlier pending
        // intents unless the codes collide.
        PendingIntent contentIntent = PendingIntent.getActivity(context, random.nextInt(),
                helpIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The standard notification shows the alertMessage that getnType filled in during
        // getContentIntent.
        sendNotification(context, contentIntent);
    }

    public final void showCustomNotification(Context context, Bundle data) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        int nTyp = getnType(data);
        intent.putExtra("type", nTyp);
        // The returned intent carries the type-specific extras; getLaunchIntent then sets its
        // target activity and flags.
        intent = getContentIntent(context, data);
        Intent launchIntent = getLaunchIntent(context, intent);
        startInvitationNotification(context, launchIntent);
    }


    public final void startInvitationNotification(Context context, Intent launchIntent) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent contentIntent = PendingIntent.getActivity(context, random.nextInt(),
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The label and the invite button's click target come from alertMessage and this
        // PendingIntent.
        RemoteViews remoteView = getRemoteView(context, contentIntent);
        NotificationCompat.Builder builder = getNotificationBuilder(context, remoteView, contentIntent);
        // A random id keeps this notification from replacing an earlier one, unless the ids
        // collide.
        mNotificationManager.notify(random.nextInt(), builder.build());
    }

    /**
     * Method to prepare the intent
     *
     * @return Intent
     */
    public Intent getContentIntent(Context context, Bundle data) {
        // Called first so that alertMessage, androidText, contentId and subNtype belong to this
        // message before the branches read them.
        int nTyp = getnType(data);
        Intent intent;
        intent = new Intent(Intent.ACTION_MAIN);
        // The "type" extra keeps the original number even when the gift check below changes the
        // branch.
        intent.putExtra("type", nTyp);

        // Any alert containing "A Gift from" takes the gift branch; for example, ntype 1 with such
        // an alert gives "type" 1 plus a GIFT extra, with no ALERT extra.
        if (!CommonValidationsUtils.isEmpty(alertMessage) && alertMessage.contains("A Gift from")) {
            nTyp = 2;
        }
        if (nTyp == 1) {
            intent.putExtra("ALERT", "TEST VALUE");
        } else if (nTyp == 2) {
            intent.putExtra("GIFT", "TEST VALUE");
            // Saves subNtype from the most recent body that held extra.sub_nType.
            AppPreference.saveInt(context, subNtype, "SUB-TYPE");
        } else if (nTyp == 3) {
            intent.putExtra("MORE", "TEST VALUE");
            AppPreference.saveValue(context, "1", "info_session");
            intent.putExtra("INFOSESSION", "TEST VALUE");
        } else if (nTyp == 4) {
            intent.putExtra("MORE", "TEST VALUE");
            AppPreference.saveValue(context, "1", "register");
            intent.putExtra("REGISTER", "TEST VALUE");
        } else if (nTyp == 5) {
            intent.putExtra("DISCOVER", "TEST VALUE");
            AppPreference.saveValue(context, "1", "discover_tab");
        } else if (nTyp == 6) {
            intent.putExtra("ANALYTICS", androidText);
            // Types 6 and 10 also set the intent's MIME type to the android text, in addition to
            // the ANALYTICS extra.
            intent.setType(this.androidText);
        } else if (nTyp == 7) {
            intent.putExtra("INVITATION", androidText);
        } else if (nTyp == 8) {
            DefaultTabActivity.setHasResumedAfterNotificationTap(Boolean.TRUE);
            String currentUserType = LPUtility.getCurrentUserType(context);
            // Recommendations are flagged pending only for a known user type other than "IBO", and
            // only when the build config enables the feature.
            if (currentUserType != null && !currentUserType.equalsIgnoreCase("IBO") && BuildConfigFactory.getCurrentBuildConfig()
                    .isRecommendationsFeatureEnabled()) {
                RecommendationsUtils.setRecommendationsPending(context, true);
            }
            intent.putExtra("RECOMMENDATIONS", "TEST VALUE");
        } else if (nTyp == 9) {
            intent.putExtra("ANALYTICS", androidText);
            intent.putExtra("CONTENT-ID", contentId);
        } else if (nTyp == 10) {
            intent.putExtra("ANALYTICS", androidText);
            intent.setType(this.androidText);
        } else if (nTyp == 11) {
            DefaultTabActivity.setHasResumedAfterNotificationTap(Boolean.TRUE);
            intent.putExtra("PROSPECT-SCORE", "TEST VALUE");
        } else if (nTyp == 12) {
            intent.putExtra("TICKETS", "TEST VALUE");
        } else if (nTyp == 13) {
            // Type 13 marks the prospect list as needing a refresh before the dashboard opens.
            DateTimeUtils.expireProspectListRefresh();
            intent.putExtra("DASHBOARD", "TEST VALUE");
        } else if (nTyp == 14) {
            intent.putExtra("DASHBOARD", "TEST VALUE");
        }
        return intent;
    }

    public final NotificationCompat.Builder getNotificationBuilder(Context context,
                                                              RemoteViews remoteViews,
                                                              PendingIntent contentIntent) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // On Android 8 and later, the notification is posted only if a channel with the id
        // "channel-1" exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-1");
        builder.setContent(remoteViews).setSmallIcon(R.drawable.icn_notify);
        builder.setAutoCancel(true);
        builder.setSound(soundUri);
        builder.setContentIntent(contentIntent);
        return builder;
    }

    public final void sendNotification(Context context, PendingIntent pendingIntent) {
        // The title is the app name and the body is alertMessage; DEFAULT_ALL turns on the default
        // sound, vibration and lights.
        CharSequence tickerText = context.getString(R.string.app_name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "channel-1");
        builder.setContentTitle(tickerText).setContentText(alertMessage)
                .setSmallIcon(R.drawable.icn_notify).setAutoCancel(true)
                .setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_ALL);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(random.nextInt(), builder.build());
    }

    public final RemoteViews getRemoteView(Context context, PendingIntent contentIntent) {
        // The custom layout hides the header and play/pause views and shows only the label and the
        // invite button.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                R.layout.ui_remote_notification_view);
        remoteViews
                .setOnClickPendingIntent(R.id.remote_notification_view_invite,
                        contentIntent);
        remoteViews
                .setTextViewText(R.id.remote_notification_view_label, this.alertMessage);
        remoteViews
                .setViewVisibility(R.id.remote_notification_view_header, View.GONE);
        remoteViews.setViewVisibility(R.id.remote_notification_view_play_pause,
                View.GONE);
        remoteViews.setViewVisibility(R.id.remote_notification_view_invite,
                View.VISIBLE);
        return remoteViews;
    }

    public final Intent getLaunchIntent(Context context, Intent contentIntent) {
        String userType = LPUtility.getCurrentUserType(context);
        // With no stored user type, a tap opens the splash screen; "IBO", in any letter case,
        // opens the IBO tabs, and any other type opens the prospect tabs.
        if (userType == null) {
            contentIntent.setClass(context, SplashScreenActivity.class);
        } else if (userType.equalsIgnoreCase("IBO")) {
            contentIntent.setClass(context, IBOMainTabActivity.class);
        } else {
            contentIntent.setClass(context, ProspectMainTabActivity.class);
        }
        // setFlags replaces any earlier flags. NEW_TASK allows the start from outside an activity,
        // and SINGLE_TOP with CLEAR_TOP reuses an existing instance of the target instead of
        // stacking a new one.
        contentIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        contentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return contentIntent;
    }

}
