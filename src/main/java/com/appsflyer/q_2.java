package com.appsflyer;

import android.app.Application;

/** The report JSON writer (lists of report items), over JsonMapper; its start turns logging on in a debuggable app. */
public final class q_2 {
    private static final q_2 instance = new q_2();

    private q_2() {
    }

    public static void a(Application application, boolean debuggable) {
        AppLog.setEnabled(debuggable);
    }

    public static q_2 a() {
        return instance;
    }

    public String b(Object value) {
        return JsonMapper.getInstance().toJson(value);
    }
}
