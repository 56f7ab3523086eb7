/*
 * Builds an ACTION_VIEW intent with an smsto: URI for the number and the text in the sms_body
 * extra, then starts it from the given activity.
 */
package com.rensatia.adv.util.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands a text message to the device's messaging app; nothing is sent until the user confirms
 * there.
 */
public final class SendMessageUtil {

    private SendMessageUtil() {
    }

    /**
     * Opens the messaging app addressed to the given number with the gift share text from the
     * send-gift response as the body.
     */
    public static void sendGiftShareViaText(String message, String mobileNumber, Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("smsto:" + mobileNumber));
        intent.putExtra("sms_body", message);
        // startActivity throws ActivityNotFoundException when no app handles the intent. That
        // exception is not caught here.
        activity.startActivity(intent);
    }
}
