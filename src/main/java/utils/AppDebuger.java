/*
 * Lazily creates one shared instance on the first init call and returns that same instance
 * afterwards.
 */
package utils;

public class AppDebuger {
    public static AppDebuger appDebuger;

    public static AppDebuger init() {
        if (appDebuger == null) {
            appDebuger = new AppDebuger();
        }
        return appDebuger;
    }
}
