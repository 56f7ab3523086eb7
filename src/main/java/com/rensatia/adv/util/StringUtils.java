/*
 * Small string helpers that capitalize the first character, substitute defaults for null or empty
 * values, and unescape Java escape sequences.
 */
package com.rensatia.adv.util;

import org.apache.commons.lang3.StringEscapeUtils;

public abstract class StringUtils {

    public static String capitalizeFirstLetterOfString(String s) {
        // An empty string throws StringIndexOutOfBoundsException.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    public static String setDefaultValueIfNullOrEmpty(String value) {
        // Both null and empty become "0".
        return (value == null || value.isEmpty()) ? "0" : value;
    }
    public static String decodeString(String text){
        return StringEscapeUtils.unescapeJava(text);
    }
    public static String setDefaultValueIfEmpty(String value) {
        return (value == null) ? "" : value;
    }
}
