/*
 * Stores the event name and its label as the fields event and label.
 */
package xc;

import params.EventParams;

/** An event with a label. */
public class LabelEvent extends EventParams {
    public LabelEvent(String event, String label) {
        put("event", event);
        put("label", label);
    }
}
