package com.rensatia.adv.util;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class DebugHelper {

    /***
     *  used to print all types of errors
     * @param error
     */
    public static void printError(Error error) {
        printErrorData("DebugHelper", "Error = " + error.toString());
        // An Error is only added as a log line in Crashlytics, not recorded as an exception.
        FirebaseCrashlytics.getInstance().log(String.format("%s: %s", "Error = ", error.toString()));
    }

    /***
     *  used to print any type of exception and also save all exceptions to firebase.
     * @param exception
     */
    public static void trackException(Exception exception) {
        // Logs locally first, then records the exception in Crashlytics as a non-fatal.
        print("DebugHelper",exception,true);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /***
     * used to print any type of exception and also save all exceptions to firebase.
     * @param tag used to sort the exceptions based on this
     * @param exception
     */
    public static void trackException( String tag,Exception exception) {
        print(tag,exception,true);
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    /**
     * allowInReleaseMode is not read, so every call logs at error level.
     */
    public static void print(String tag,Exception exception,boolean allowInReleaseMode){
        printErrorData(tag,"Exception = " + exception.toString());
    }

    /***
     *  used to print any type of exception.
     * @param exception
     */
    public static void printException(Exception exception) {
        print("DebugHelper",exception,false);
    }

    /***
     *  used to print error messages
     * @param tag used to sort the exceptions based on this
     * @param msg
     */
    public static void printErrorData(String tag, String msg) {
        // The "" prefix turns a null tag into "null" rather than passing null to Log.
        Log.e("" + tag, "Data = " + msg);
    }

    /***
     *  used to print debug messages
     * @param tag
     * @param msg
     */
    public static void printData(String tag, String msg) {
        Log.d("" + tag, "Data = " + msg);
    }

    /***
     *  used to save events to firebase to log custom data with exceptions
     * @param exception
     * @param customKeyValueMap
     */
    public static void printAndTrackExceptionWithCustomData(Exception exception, HashMap<?, ?> customKeyValueMap){
        printData("DebugHelper","EXCEPTION"+exception.toString());
        exception.printStackTrace();

        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        // customKeyValueMap must not be null, and every value must be non-null or toString throws.
        Set<? extends Map.Entry<?, ?>> set = customKeyValueMap.entrySet();
        Iterator<? extends Map.Entry<?, ?>> iterator = set.iterator();
        Map.Entry<?, ?> mapEntry;
        while (iterator.hasNext()) {
            mapEntry = iterator.next();
            // Entries become Crashlytics log lines only; the exception itself is not recorded
            // here.
            crashlytics.log(String.format("%s: %s", mapEntry.getKey(), mapEntry.getValue().toString()));

        }

    }
}
