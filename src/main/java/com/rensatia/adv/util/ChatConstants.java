/*
 * Builds a chat id by joining a user name, "@" and a domain read from app preferences under
 * "openfire_domain"; the prospect variant reuses this with an email.
 */
package com.rensatia.adv.util;

import android.content.Context;
import android.util.Log;

import com.rensatia.adv.util.common.AppPreference;

public abstract class ChatConstants {

    public static String createOpenFireId(String userName, Context context) {
        String openFireDomain = AppPreference.getValue(context, "openfire_domain");
        Log.d("CHATCONSTANTS", "domain " + openFireDomain);
        // For example, user name "u1" and stored domain "d" give "u1@d".
        return userName.concat("@".concat(openFireDomain));

    }

    /**
     * Create openfire id for Prospect.
     */
    public static String createOpenFireIdProspect(String emailId, Context context) {
        // The whole email becomes the user-name part, unchanged.
        return createOpenFireId(emailId, context);
    }

}
