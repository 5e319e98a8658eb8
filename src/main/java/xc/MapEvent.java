/*
 * Copies the map into a new JSONObject under params, so later changes to the caller's map do not
 * reach the event. A null map adds no params key at all.
 */
package xc;

import params.EventParams;

import java.util.Map;

import org.json.JSONObject;

/** An event with its parameters as a map (none when null). */
public class MapEvent extends EventParams {
    public MapEvent(String event, Map<String, Object> params) {
        put("event", event);
        if (params != null) {
            put("params", new JSONObject(params));
        }
    }
}
