/*
 * Stores category and action as two text fields; either is left out when null.
 */
package xc;

import params.EventParams;

/** An event given as a category and an action. */
public class KeyValueEvent extends EventParams {
    public KeyValueEvent(String category, String action) {
        put("category", category);
        put("action", action);
    }
}
