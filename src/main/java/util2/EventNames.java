/*
 * Holds a single event-name constant that is decoded once at class load.
 */
package util2;

import codec.StringDecoder;

public class EventNames {
    public static final String APP_LAUNCH_EVENT = StringDecoder.decode(new byte[]{}, "");
}
