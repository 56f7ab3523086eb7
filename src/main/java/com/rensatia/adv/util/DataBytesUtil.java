/*
 * Formats a raw byte count as a short size string in either decimal or binary units.
 */
package com.rensatia.adv.util;

public abstract class DataBytesUtil {


    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        // The exponent picks the prefix letter: 1536 in binary units gives exp 1 and prints "1.5
        // KIB".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre.toUpperCase());
    }

}
