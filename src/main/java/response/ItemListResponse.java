/*
 * Payload for a group of items: a code and name for the group, plus a list of ItemInfo records.
 * Each record carries display text, links, a category, and numeric rating, count and weight.
 * DetailResponse reuses ItemInfo as its single detail item.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

import java.util.List;

public class ItemListResponse extends GenericPayload<ItemListResponse.ItemGroup> {

    public static class ItemGroup {
        @NameAlias("")
        public int groupCode;

        @NameAlias("")
        public String groupName;

        @NameAlias("")
        public List<ItemInfo> items;
    }

    public static class ItemInfo {
        @NameAlias("")
        public int itemCode;

        @NameAlias("")
        public String title;
        @NameAlias("")
        public String subtitle;

        @NameAlias("")
        public String description;

        @NameAlias("")
        public String category;

        @NameAlias("")
        public String url;

        @NameAlias("")
        public String imageUrl;

        @NameAlias("")
        public float rating;
        @NameAlias("")
        public int count;
        @NameAlias("")
        public float weight;
    }
}
