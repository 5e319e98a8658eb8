/*
 * Payload that pairs one CacheResponse.CacheEntry, used here as the link record, with an integer
 * link type.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

public class LinkResponse extends GenericPayload<LinkResponse.LinkData> {

    public static class LinkData {
        @NameAlias("")
        public CacheResponse.CacheEntry link;
        @NameAlias("")
        public int linkType;
    }
}
