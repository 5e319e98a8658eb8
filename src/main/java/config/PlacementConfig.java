/*
 * A mutable bean for one placement, with plain getters and setters and no validation. Its items
 * keep their list order.
 */
package config;

import java.util.List;

/** One ad placement of the placement engine (PlacementManager): its caps and its ad units, in order. */
public class PlacementConfig {
    private String name;
    /**
     * No range is enforced: zero or negative caps are stored as they are, and zero is what an
     * unset field reads.
     */
    private int impressionLimit;
    private int intervalSeconds;
    /**
     * Null until setItems runs. The list is stored as given, not copied, so changing it afterwards
     * changes this config.
     */
    private List<ItemConfig> items;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImpressionLimit() {
        return impressionLimit;
    }

    public void setImpressionLimit(int impressionLimit) {
        this.impressionLimit = impressionLimit;
    }

    public int getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(int intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public List<ItemConfig> getItems() {
        return items;
    }

    public void setItems(List<ItemConfig> items) {
        this.items = items;
    }

    /** One ad unit of a placement: its network type, unit id and caps. */
    public static class ItemConfig {
        private String type;
        private String adUnitId;
        private int impressionLimit;
        private int sessionLimit;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public void setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public int getImpressionLimit() {
            return impressionLimit;
        }

        public void setImpressionLimit(int impressionLimit) {
            this.impressionLimit = impressionLimit;
        }

        public int getSessionLimit() {
            return sessionLimit;
        }

        public void setSessionLimit(int sessionLimit) {
            this.sessionLimit = sessionLimit;
        }
    }
}
