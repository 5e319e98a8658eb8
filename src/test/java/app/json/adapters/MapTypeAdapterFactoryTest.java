/*
 * Round-trips maps through Gson with only MapTypeAdapterFactory added, once with complex map keys
 * off and once with them on. Simple keys are written as a JSON object either way. Complex keys are
 * written as an array of key-value pairs only when the flag is on. A repeated key is rejected in
 * both forms.
 */
package app.json.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

public class MapTypeAdapterFactoryTest {

    /**
     * Each call builds a fresh Gson around a new factory, so the two flag settings never share
     * cached adapters.
     */
    private static Gson gson(boolean complexMapKeys) {
        return new GsonBuilder().registerTypeAdapterFactory(new MapTypeAdapterFactory(
                new ConstructorConstructor(Collections.emptyMap(), true, Collections.emptyList()), complexMapKeys)).create();
    }

    @Test
    public void simpleKeysRoundTripAsAnObject() {
        Type type = new TypeToken<Map<Integer, Object>>() {}.getType();
        Map<Integer, Object> map = new LinkedHashMap<>();
        map.put(1, "one");
        map.put(2, 2.5);
        map.put(3, null);
        for (boolean complex : new boolean[]{false, true}) {
            // The null value for key 3 is omitted because Gson skips nulls by default, so the
            // entry is removed before the map is compared with the parsed one.
            String json = gson(complex).toJson(map, type);
            assertEquals("{\"1\":\"one\",\"2\":2.5}", json);
            map.remove(3);
            assertEquals(map, gson(complex).fromJson(json, type));
            // Restored so the second loop pass serializes the same three entries.
            map.put(3, null);
        }
        // An empty object parses to a LinkedHashMap.
        assertEquals(LinkedHashMap.class, gson(false).fromJson("{}", type).getClass());
        assertEquals(null, gson(false).fromJson("null", type));
    }

    @Test
    public void complexKeysRoundTripAsPairs() {
        Type type = new TypeToken<Map<List<Integer>, String>>() {}.getType();
        Map<List<Integer>, String> map = new LinkedHashMap<>();
        map.put(Arrays.asList(1, 2), "a");
        map.put(Arrays.asList(3), "b");
        String json = gson(true).toJson(map, type);
        // With complex keys on, each entry becomes a [key, value] pair and the list keys stay
        // arrays.
        assertEquals("[[[1,2],\"a\"],[[3],\"b\"]]", json);
        assertEquals(map, gson(true).fromJson(json, type));
        // With the flag off, the list keys are written as their toString text, "[1, 2]" and "[3]".
        assertEquals("{\"[1, 2]\":\"a\",\"[3]\":\"b\"}", gson(false).toJson(map, type));
    }

    @Test
    public void aRepeatedKeyIsRefused() {
        Type type = new TypeToken<Map<String, Integer>>() {}.getType();
        // The same repeated key "k" throws whether it arrives as object members or as pair arrays.
        assertThrows(JsonSyntaxException.class, () -> gson(false).fromJson("{\"k\":1,\"k\":2}", type));
        assertThrows(JsonSyntaxException.class, () -> gson(true).fromJson("[[\"k\",1],[\"k\",2]]", type));
    }
}
