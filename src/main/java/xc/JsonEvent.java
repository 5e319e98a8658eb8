/*
 * Stores the event name and the given JSONObject under params; a null params leaves that key out.
 */
package xc;

import params.EventParams;

import org.json.JSONObject;

/** An event with its parameters as a JSON object. */
public class JsonEvent extends EventParams {
    public JsonEvent(String event, JSONObject params) {
        put("event", event);
        put("params", params);
    }
}
