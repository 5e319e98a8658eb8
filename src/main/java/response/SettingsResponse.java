/*
 * Carries a settings payload whose data mixes plain display values (mode, sizes, paging numbers,
 * locale and region text) with nested structures. These are a CacheConfig, a
 * DetailsResponse.Content layout, a min/max range with a unit, and a block of boolean flags with
 * text. Several fields are typed Object or a string-to-object map, so their shape is left to
 * whoever reads them.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

import java.util.Map;

public class SettingsResponse extends GenericPayload<SettingsResponse.SettingsData> {

    public static class SettingsData {
        @NameAlias("")
        public String mode;
        @NameAlias("")
        public int level;

        @NameAlias("")
        public boolean active;

        @NameAlias("")
        public String tooltip;

        /**
         * Starts null, so a missing cache block can be told apart from one that is present;
         * CacheConfig.merge can fold such a block into an existing config.
         */
        @NameAlias("")
        public CacheResponse.CacheConfig cacheConfig = null;

        @NameAlias("")
        public String description = null;

        @NameAlias("")
        public int retries;

        @NameAlias("")
        public String format;
        @NameAlias("")
        public int width;
        @NameAlias("")
        public int height;
        @NameAlias("")
        public int limit;
        @NameAlias("")
        public int offset;
        @NameAlias("")
        public int padding;
        @NameAlias("")
        public String zone;
        @NameAlias("")
        public String locale;

        @NameAlias("")
        public String region;

        /**
         * Content is an inner class of DetailsResponse, so building a layout by hand needs an
         * enclosing DetailsResponse instance.
         */
        @NameAlias("")
        public DetailsResponse.Content layout;
        @NameAlias("")
        public String footer;
        @NameAlias("")
        public String caption;
        @NameAlias("")
        public String note;

        @NameAlias("")
        public SettingsRange range;
        @NameAlias("")
        public float scale;
        @NameAlias("")
        public SettingsFlags flags;

        /**
         * payload, override and fallback are untyped, so readers must check the runtime type
         * before casting.
         */
        @NameAlias("")
        public Object payload;
        @NameAlias("")
        public Object override;
        @NameAlias("")
        public Object fallback;
        @NameAlias("")
        public String source;

        @NameAlias("")
        public Map<String, Object> extraValues;
    }

    public static class SettingsRange {
        @NameAlias("")
        public int min;
        @NameAlias("")
        public int max;
        @NameAlias("")
        public String unit;
        @NameAlias("")
        public String name;
    }

    public static class SettingsFlags {
        @NameAlias("")
        public boolean enabled;
        @NameAlias("")
        public boolean visible;
        @NameAlias("")
        public boolean locked;

        @NameAlias("")
        public String title;
        @NameAlias("")
        public String subtitle;
        @NameAlias("")
        public String hint;
        @NameAlias("")
        public String tag;
        @NameAlias("")
        public String group;
    }
}
