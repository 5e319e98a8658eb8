/*
 * Payload whose data is a single item with exactly the fields of ItemListResponse.ItemInfo.
 */
package response;

import app.protocol.GenericPayload;

public class DetailResponse extends GenericPayload<DetailResponse.DetailItem> {

    public static class DetailItem extends ItemListResponse.ItemInfo {

    }
}
