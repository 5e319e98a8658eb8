/*
 * A stateless singleton that maps each call onto one RemoteConfigManager call on its single
 * instance. It adds no checks, threading or state, so null, failure and retry handling all belong
 * to RemoteConfigManager.
 */
package app.monitor;

import app.attribution.RemoteConfigManager;

import java.util.List;
import java.util.Map;

/** The new SDK's server client: hands on to the one {@link RemoteConfigManager}. */
public class ResponseHandler {
    private static final ResponseHandler instance = new ResponseHandler();

    private ResponseHandler() {
    }

    public static ResponseHandler getInstance() {
        return instance;
    }

    public void requestSync() {
        RemoteConfigManager.getInstance().fetchConfig();
    }

    /**
     * The argument goes to refresh unchanged, and no parsing happens here.
     */
    public void sendParsedRequest(String userId) {
        RemoteConfigManager.getInstance().refresh(userId);
    }

    public void handleListJson(String json) {
        RemoteConfigManager.getInstance().applySession(json);
    }

    public void requestByIds(List<Integer> ids) {
        RemoteConfigManager.getInstance().fetchItems(ids);
    }

    /**
     * The type and map pass through unchanged; the map is neither copied nor checked for null.
     */
    public void sendEventWithParams(int eventType, Map<String, String> params) {
        RemoteConfigManager.getInstance().sendStatus(eventType, params);
    }

    public void sendEventWithValue(int eventType, String value) {
        RemoteConfigManager.getInstance().sendValue(eventType, value);
    }
}
