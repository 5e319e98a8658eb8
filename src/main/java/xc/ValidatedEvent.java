/*
 * Same two fields as NamedEvent, event and value, under a type of its own.
 */
package xc;

import params.EventParams;

/** An event with a value that passed the event filter. */
public class ValidatedEvent extends EventParams {
    public ValidatedEvent(String event, String value) {
        put("event", event);
        put("value", value);
    }
}
