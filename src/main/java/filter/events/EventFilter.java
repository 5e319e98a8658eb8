/*
 * A stateless singleton whose two checks answer true for any event, value or params, null
 * included, so a caller that gates on them never drops an event.
 */
package filter.events;

import java.util.Map;

/**
 * The gate of the events the game sends through SdkFacade (the SDK's own events bypass it). Nothing in the app
 * gives it a rule, so every event passes.
 */
public final class EventFilter {
    private static final EventFilter instance = new EventFilter();

    private EventFilter() {
    }

    public static EventFilter getInstance() {
        return instance;
    }

    public boolean isAllowedRecord(String event, String value) {
        return true;
    }

    public boolean isAllowedWithParams(String event, Map<String, Object> params) {
        return true;
    }
}
