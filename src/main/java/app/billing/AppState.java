/*
 * Static activity, listener and app key shared by billing classes.
 */
package app.billing;

import android.app.Activity;

public class AppState {
    public static Activity activity;
    public static Listener listener;
    public static String appKey = "";
}
