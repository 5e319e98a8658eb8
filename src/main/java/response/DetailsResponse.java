/*
 * Describes a detailed content payload: a wrapper with a title and a Content object. Content
 * bundles a summary, a scale, paired left and right lists, and per-key maps of timings, stats,
 * tags and labels. It also holds loose object maps and a list of sections with badges. The nested
 * classes only hold fields and have no behaviour of their own.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

import java.util.List;
import java.util.Map;

public class DetailsResponse extends GenericPayload<DetailsResponse.Wrapper> {

    public static class Wrapper {
        @NameAlias("")
        public Content content = null;

        @NameAlias("")
        public String wrapperTitle = null;
    }

    /**
     * Content is an inner class, so creating one needs an enclosing DetailsResponse instance. The
     * same holds for Scale, Stat, Tag, Timing, Section and Badge, unlike the static Wrapper, Lists
     * and Pair; Timing and Content are also used by ListingResponse and SettingsResponse.
     */
    public class Content {
        @NameAlias("")
        public String summary;

        @NameAlias("")
        public Scale scale;

        @NameAlias("")
        public Lists lists;

        /**
         * All maps are keyed by string, and stats are grouped three ways (plain, by group and by
         * kind) with the same Stat element type.
         */
        @NameAlias("")
        public Map<String, Timing> timings;

        @NameAlias("")
        public Map<String, Object> extras;

        @NameAlias("")
        public Map<String, List<Stat>> stats;

        @NameAlias("")
        public Map<String, List<Stat>> statsByGroup;
        @NameAlias("")
        public Map<String, List<Stat>> statsByKind;
        @NameAlias("")
        public Map<String, List<Tag>> tagsByGroup;

        /**
         * Labels form a two-level string map: outer key to inner key to text.
         */
        @NameAlias("")
        public Map<String, Map<String, String>> labels = null;
        @NameAlias("")
        public Map<String, Object> settings = null;
        @NameAlias("")
        public Map<String, Object> options = null;
        @NameAlias("")
        public Map<String, Object> metadata = null;
        @NameAlias("")
        public Map<String, Object> attributes = null;

        @NameAlias("")
        public List<Section> sections = null;
    }

    public class Scale {
        @NameAlias("")
        public float factor = 0.0f;
    }

    public class Stat {
        @NameAlias("")
        public String statKey;
        @NameAlias("")
        public int statCount;
        @NameAlias("")
        public int statTotal;
    }

    public static class Lists {
        @NameAlias("")
        public List<Pair> left;
        @NameAlias("")
        public List<Pair> right;
    }

    /**
     * Pair holds two strings, and Lists keeps separate left and right sequences of them.
     */
    public static class Pair {
        @NameAlias("")
        public String first;
        @NameAlias("")
        public String second;
    }

    public class Tag {
        @NameAlias("")
        public String tagName;
        @NameAlias("")
        public int weight;

        @NameAlias("")
        public int score;
    }

    public class Timing {
        @NameAlias("")
        public int start;

        @NameAlias("")
        public long duration;
    }

    public class Section {
        @NameAlias("")
        public int index;

        @NameAlias("")
        public String sectionTitle;

        @NameAlias("")
        public List<Badge> badges;

        @NameAlias("")
        public int span;
    }

    public class Badge {
        @NameAlias("")
        public String label;

        @NameAlias("")
        public int level;

        @NameAlias("")
        public String color;

        @NameAlias("")
        public int width;
    }
}
