/*
 * Parses two JSON samples with the shared JsonMapper into response model classes, checking the
 * common envelope and nested typed fields. The quoted "0" stays a String. 4.5 and 2.0 are compared
 * with zero tolerance, which holds because both are exact in binary.
 */
package response;

import static org.junit.Assert.assertEquals;

import com.appsflyer.JsonMapper;

import org.junit.Test;

public class ResponseModelsTest {

    @Test
    public void readsTheEnvelopeAndItsTypedData() {
        ItemListResponse items = JsonMapper.getInstance().fromJson("{\"code\":\"0\",\"message\":\"ok\",\"data\":{\"groupCode\":3,"
                + "\"items\":[{\"itemCode\":7,\"title\":\"t\",\"rating\":4.5}]}}", ItemListResponse.class);
        assertEquals("0", items.code);
        assertEquals(3, items.data.groupCode);
        assertEquals(7, items.data.items.get(0).itemCode);
        assertEquals(4.5f, items.data.items.get(0).rating, 0f);

        DetailsResponse details = JsonMapper.getInstance().fromJson("{\"data\":{\"wrapperTitle\":\"w\","
                + "\"content\":{\"summary\":\"s\",\"scale\":{\"factor\":2.0}}}}", DetailsResponse.class);
        assertEquals("w", details.data.wrapperTitle);
        assertEquals("s", details.data.content.summary);
        assertEquals(2.0f, details.data.content.scale.factor, 0f);
    }
}
