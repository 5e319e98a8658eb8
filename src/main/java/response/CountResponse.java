/*
 * Payload whose data carries a single integer count.
 */
package response;

import annotations2.NameAlias;

import app.protocol.GenericPayload;

public class CountResponse extends GenericPayload<CountResponse.CountData> {

    public static class CountData {
        @NameAlias("")
        public int count;

    }
}
