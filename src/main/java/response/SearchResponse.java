/*
 * Payload for one search result: its rank, keyword, hit count and display label.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

public class SearchResponse extends GenericPayload<SearchResponse.SearchEntry> {

    public static class SearchEntry {
        @NameAlias("")
        public int rank;
        @NameAlias("")
        public String keyword;

        @NameAlias("")
        public int hits;

        @NameAlias("")
        public String label;
    }
}
