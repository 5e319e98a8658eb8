/*
 * Reads the app key, user id and first launch time from stored settings through AppUtils, with an
 * empty string or -1 as the defaults.
 */
package app.events2;

import strings.String2;

public class IdentityStore {
    public static String getAppKey() {
        return AppUtils.getString(AppContext.getContext(), String2.decode(new byte[]{}, ""), "");
    }

    public static String getUserId() {
        return AppUtils.getString(AppContext.getContext(), String2.decode(new byte[]{}, ""), "");
    }

    public static long getFirstLaunchTime() {
        return AppUtils.getLong(AppContext.getContext(), String2.decode(new byte[]{}, ""), -1L);
    }
}
