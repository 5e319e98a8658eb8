package app.events2;

import strings.String2;

public class IdentityStore {
    public static String getAppKey() {
        String result = AppUtils.getString4(AppContext.getContext(), String2.decode(new byte[]{}, ""), "");
        return result;
    }

    public static String getUserId() {
        String result = AppUtils.getString4(AppContext.getContext(), String2.decode(new byte[]{}, ""), "");
        return result;
    }

    public static long getFirstLaunchTime() {
        long result = AppUtils.getLong4(AppContext.getContext(), String2.decode(new byte[]{}, ""), -1L);
        return result;
    }
}
