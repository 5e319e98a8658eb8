/*
 * Holds the event-name constants, each decoded once when the class is initialized.
 */
package app.launcher;

import strings.StringDecoder;

/**
 * Analytics event names for the launcher's app and frame steps.
 */
public class LauncherEvents {

    /**
     * These are computed at run time, not compile-time constants, so readers always get the
     * decoded value through this class.
     */
    public static final String appStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String frameStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String frameSocketStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String frameSocketConnectedEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String frameLoginStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String frameLoginSucceedEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String appGameStartEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String emptyEvent = StringDecoder.decode(new byte[]{}, "");
    public static final String stepEvent = StringDecoder.decode(new byte[]{}, "");
}
