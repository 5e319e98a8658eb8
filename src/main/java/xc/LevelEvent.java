/*
 * Stores the action as text and the level as a number field.
 */
package xc;

import params.EventParams;

/** An action reached at a level. */
public class LevelEvent extends EventParams {
    public LevelEvent(String action, int level) {
        put("action", action);
        put("level", level);
    }
}
