/*
 * A singleton whose toJson hands the value to JsonMapper's shared Gson, so report output follows
 * the same NameAlias naming; init only switches AppLog and does not read the Application.
 */
package com.appsflyer;

import android.app.Application;

/** The report JSON writer (lists of report items), over JsonMapper; its start turns logging on in a debuggable app. */
public final class ReportJsonWriter {
    private static final ReportJsonWriter instance = new ReportJsonWriter();

    private ReportJsonWriter() {
    }

    public static void init(Application application, boolean debuggable) {
        AppLog.setEnabled(debuggable);
    }

    public static ReportJsonWriter getInstance() {
        return instance;
    }

    public String toJson(Object value) {
        return JsonMapper.getInstance().toJson(value);
    }
}
