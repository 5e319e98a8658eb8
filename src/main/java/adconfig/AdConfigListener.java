/*
 * Receives the config map once AdConfigManager has set every manager's unit id from it.
 */
package adconfig;

import java.util.Map;

/** Told the ad unit config each time it is applied. */
public interface AdConfigListener {
    void onConfigApplied(Map<String, String> config);
}
