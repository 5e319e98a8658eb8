/*
 * Stores the event name and its value as the fields event and value.
 */
package xc;

import params.EventParams;

/** A named event with its value. */
public class NamedEvent extends EventParams {
    public NamedEvent(String event, String value) {
        put("event", event);
        put("value", value);
    }
}
