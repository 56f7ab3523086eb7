package com.rensatia.adv.util;

import android.content.Context;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.util.common.AppPreference;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateTimeUtils {

    /***
     * This method generates date in format MM-dd-yyyy used for sorting in browse info sessions
     * @param cal
     * @return
     */
    public static String formatDateForBrowseInfoSessionSorting(Calendar cal){
        // Uses the device locale, so digits follow the device language settings.
        DateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.getDefault());
        return dateFormat.format(cal.getTime());
    }

    /***
     * This method generate date in format MM/dd/yyyy used for sorting in gifts
     * @param cal
     * @return
     */
    public static String formatDateForGiftsSorting(Calendar cal){
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        return dateFormat.format(cal.getTime());
    }

    /***
     * Compare current time with last saved time to check for a version update
     * @param context
     * @return TRUE if the last saved check time has crossed the 24hour time else return FALSE
     */
    public static boolean allowToCheckVersionUpdate(Context context) {
        // This preference key holds the last check time; renaming it makes the next check pass.
        return checkIf24HoursPassed(context, "Last App Update check Time");
    }

    /***
     * Compare current time with last saved time to refresh push subscriptions
     * @param context
     * @return true if last saved time is more than 24hour, else false
     */
    public static boolean isPushSubscriptionRefreshNeeded(Context context) {
        return checkIf24HoursPassedForSubscription(context, "key_last_subscription_time");
    }

    public static boolean allowToCheckProspectListRefresh(Context context) {
        return checkIf24HoursPassed(context, "key_last_prospect_list_refresh_time");
    }

    /**
     * -1 matches the "never saved" default, so the next allowToCheckProspectListRefresh call
     * returns true and saves a new time.
     */
    public static void expireProspectListRefresh() {
            ApplicationController.getAppWidePreferences().edit().
                    putLong("key_last_prospect_list_refresh_time", -1).commit();
    }


    /***
     * @param context
     * @return TRUE if the last saved time has crossed the 1hour time else return FALSE
     */
    public static boolean allowToFetchRecommendations(Context context) {
        return checkIf1HourPassed(context, "Last Recommendations Update Time");
    }

    /***
     * @param context
     * @return TRUE if the last saved time has crossed the 24hour time else return FALSE
     */
    public static boolean allowToFetchDisclaimer(Context context) {
        return checkIf24HoursPassedForDisclaimer(context, "Last Disclaimer Update Time");
    }

    /***
     * Compare current time with last saved time
     * @param context
     * @param key the value of the key in preference
     * @return TRUE if the last saved time has crossed the 24hour time else return FALSE
     */
     public static boolean checkIf24HoursPassed(Context context, String key) {

        // -1 means no time saved yet; that case falls through, saves the current time and returns
        // true.
        long lastSavedTime = ApplicationController.getAppWidePreferences().getLong(key, -1);

        if (lastSavedTime != -1) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(lastSavedTime);

            Calendar cal = Calendar.getInstance();
            // A saved time in the future, e.g. after the device clock moved back, skips the window
            // check and counts as passed.
            if (cal2.before(cal)) {


                long different = cal.getTimeInMillis() - cal2.getTimeInMillis();

                long seconds = TimeUnit.MILLISECONDS.toSeconds(different);


                //If not more than 24 hours passed
                if (seconds <= 86400) {
                    return false;
                }
            }
        }

        // update the last updated time to now.
        ApplicationController.getAppWidePreferences().edit().
                putLong(key, Calendar.getInstance().getTimeInMillis()).commit();
        return true;
    }

     /**
      * Unlike checkIf24HoursPassed, this never saves the time, so it keeps returning true until
      * the caller stores key_last_subscription_time.
      */
     public static boolean checkIf24HoursPassedForSubscription(Context context, String key) {

        long lastPushSubscription = ApplicationController.getAppWidePreferences().getLong(key, -1);

        if (lastPushSubscription != -1) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(lastPushSubscription);

            Calendar cal = Calendar.getInstance();
            if (cal2.before(cal)) {


                long different = cal.getTimeInMillis() - cal2.getTimeInMillis();

                long seconds = TimeUnit.MILLISECONDS.toSeconds(different);


                //If not more than 24 hours passed
                if (seconds <= 86400) {
                    return false;
                }
            }
        }

        return true;
    }

    /***
     * Compare current time with last saved time
     * @param context
     * @param key the value of the key in preference
     * @return TRUE if the last saved time has crossed the 1hour time else return FALSE
     */
    public static boolean checkIf1HourPassed(Context context, String key) {

        long lastUpdateCheck = AppPreference.getLong(context, key);

        // -1 is treated as never saved and returns true; nothing is written back here.
        if (lastUpdateCheck != -1) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(lastUpdateCheck);

            Calendar cal = Calendar.getInstance();
            if (cal2.before(cal)) {


                long different = cal.getTimeInMillis() - cal2.getTimeInMillis();

                // toHours truncates, so 59 minutes gives 0 and false, while 60 minutes gives 1 and
                // true.
                long hours = TimeUnit.MILLISECONDS.toHours(different);
                //If less than 1 hour passed
                if (hours < 1) {
                    return false;
                }
            }
        }

        return true;
    }

    public static boolean checkIf24HoursPassedForDisclaimer(Context context, String key) {
        long lastUpdateCheck = AppPreference.getLong(context, key);

        if (lastUpdateCheck != -1) {
            Calendar cal2 = Calendar.getInstance();
            cal2.setTimeInMillis(lastUpdateCheck);

            Calendar cal = Calendar.getInstance();
            if (cal2.before(cal)) {


                long different = cal.getTimeInMillis() - cal2.getTimeInMillis();

                // Truncation means 23 hours 59 minutes still gives 23 and false.
                long hours = TimeUnit.MILLISECONDS.toHours(different);
                //If less than 24 hours passed
                if (hours < 24) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A null string returns ""; text that isn't a number makes Long.parseLong throw
     * NumberFormatException.
     */
    public static String convertTimeToDate(String timeStampStr) {
        String date = "";
        if (timeStampStr != null) {
            long timeStamp = Long.parseLong(timeStampStr);
            Date _Date = new Date(timeStamp);
            // hh with a gives a 12 hour clock with an AM/PM marker in English.
            DateFormat df = new SimpleDateFormat("MM-dd-yyyy hh:mm a", Locale.ENGLISH);
            date = df.format(_Date);
        }
        return date;

    }

    public static String convertTimeToHumanReadableDuration(long timeInMillis) {
        // Prints hours, minutes and seconds of the duration, so 3723000 ms prints "01:02:03".
        return String.format(Locale.getDefault(), "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMillis),
                TimeUnit.MILLISECONDS.toMinutes(timeInMillis) % 60,
                TimeUnit.MILLISECONDS.toSeconds(timeInMillis) % 60);
    }

    public static String convertTimeToDate(Long timestamp, String format) {
        String date = "";
        // A null timestamp becomes the text "null" here, and parseLong throws.
        long timeStamp = Long.parseLong(timestamp + "");
        Date _Date = new Date(timeStamp);
        DateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
        date = df.format(_Date);
        return date;

    }

    /***
     Get the current date of device with minus 30 days
     @return Date
     */
    public static Long getLast30DaysTimeInMilis() {
        Calendar cal = Calendar.getInstance();
        // Adding -30 to DAY_OF_MONTH rolls back across month and year boundaries.
        cal.add(Calendar.DAY_OF_MONTH, -30);
        return cal.getTimeInMillis();

    }
}
