/*
 * Payload for one page of a listing: the page number and its sections. Each section has a
 * position, rows of title, subtitle and URL, and a timing taken from DetailsResponse.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

import java.util.List;

public class ListingResponse extends GenericPayload<ListingResponse.ListingPage> {

    public static class ListingPage {
        @NameAlias("")
        public int pageNumber;

        @NameAlias("")
        public List<ListingSection> sections;
    }

    public static class ListingSection {
        @NameAlias("")
        public int position;

        @NameAlias("")
        public List<ListingEntry> rows;

        /**
         * Timing is an inner class of DetailsResponse, so creating one needs an enclosing
         * DetailsResponse instance.
         */
        @NameAlias("")
        public DetailsResponse.Timing timing;
    }

    public static class ListingEntry {
        @NameAlias("")
        public String entryTitle;
        @NameAlias("")
        public String entrySubtitle;
        @NameAlias("")
        public String entryUrl;
    }
}
