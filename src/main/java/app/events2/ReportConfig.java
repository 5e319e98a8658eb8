/*
 * Holds static settings for event reporting: request paths joined to a base address, a protocol
 * version, and a current id that can be compared with a default id. The static blocks run when the
 * class loads and overwrite the field initializers for the paths, the default id and the key.
 */
package app.events2;

import android.text.TextUtils;

import strings.StringDecoder;

/**
 * 上报服务器相关的config参数
 */
public class ReportConfig {
    private static String currentId = "";

    // 上报服务器版本, 目前为1
    public static final int REPORT_VERSION = 1;

    public static String REPORT_EVENTS_PATH = "/report_client_events";
    public static String MSGID_PATH = "/get_report_msgid";
    public static String USER_MSGID_PATH = "/api/v1/user-msgid";
    public static String USER_REPORT_PATH = "/api/v1/user-report";
    public static String defaultId = "";
    static {
        REPORT_EVENTS_PATH = StringDecoder.decode(new byte[]{}, "");
        MSGID_PATH = StringDecoder.decode(new byte[]{}, "");
        USER_MSGID_PATH = StringDecoder.decode(new byte[]{}, "");
        USER_REPORT_PATH = StringDecoder.decode(new byte[]{}, "");
        defaultId = StringDecoder.decode(new byte[]{}, "");
    }

    public static void setCurrentId(String currentId) {
        ReportConfig.currentId = currentId;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null current id counts as the default when
     * defaultId is also null.
     */
    public static boolean isDefaultId() {
        return TextUtils.equals(currentId, defaultId);
    }

    public static String getCurrentId() {
        return currentId;
    }

    /**
     * This is assigned by its own static block, which runs after the earlier static block because
     * static initializers run in text order.
     */
    public static String DEFAULT_KEY = "";
    static {
        DEFAULT_KEY = StringDecoder.decode(new byte[]{}, "");
    }
}
