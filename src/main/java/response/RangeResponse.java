/*
 * Payload holding a list of integer ranges, each given by a start and an end value.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

import java.util.List;

public class RangeResponse extends GenericPayload<RangeResponse.RangeList> {

    public static class RangeList {
        @NameAlias("")
        public List<Range> ranges;
    }

    public static class Range {
        @NameAlias("")
        public int start;

        @NameAlias("")
        public int end;
    }
}
