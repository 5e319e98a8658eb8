/*
 * Collects an event's fields into one JSONObject that subclasses fill through put in their
 * constructors. toJson and getValue both return that same live object, not a copy, so later puts
 * show up in it.
 */
package params;

import org.json.JSONException;
import org.json.JSONObject;

/** The fields of one reported event, sent by the report queues as the event's value. */
public abstract class EventParams {
    private final JSONObject json = new JSONObject();

    /** Puts one field; a null value is left out, and so is a number JSON cannot hold (NaN, infinite). */
    protected final void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject toJson() {
        return json;
    }

    public Object getValue() {
        return toJson();
    }
}
