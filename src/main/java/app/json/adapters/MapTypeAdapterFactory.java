/*
 * Gson factory that serializes and deserializes any Map type. create resolves the key and value
 * types, picks an adapter for each and a constructor for the concrete map, then hands them to the
 * inner MapAdapter. Reading accepts either a JSON object or an array of [key, value] pairs.
 * Writing produces an object unless complexMapKeys is set and some key serializes to an array or
 * object, in which case it writes the pair array. The adapter reads that flag through the
 * enclosing factory instance.
 */
package app.json.adapters;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.GsonTypes;
import com.google.gson.internal.JsonReaderInternalAccess;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Streams;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import strings.StringDecoder;

/**
 * Adapt a Java map to a proper JSON types.
 */
public final class MapTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Builds the ObjectConstructor that creates a new empty map of each requested map type.
     */
    private final ConstructorConstructor constructorConstructor;
    /**
     * When false, keys are written with String.valueOf and never pass through the key adapter;
     * when true, every key is first turned into a JSON tree.
     */
    final boolean complexMapKeys;

    public MapTypeAdapterFactory(ConstructorConstructor constructorConstructor, boolean complexMapKeys) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeys = complexMapKeys;
    }

    @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
        Type type = typeToken.getType();
        // Returning null tells Gson this factory does not handle the type, so Gson asks the next
        // factory.
        if (!Map.class.isAssignableFrom(typeToken.getRawType())) {
            return null;
        }
        // For a raw Map the key and value types both come back as Object, so both adapters become
        // Object adapters.
        Type[] keyAndValueTypes = GsonTypes.getMapKeyAndValueTypes(type, GsonTypes.getRawType(type));
        TypeAdapter<?> keyAdapter = typeAdapterFor(gson, keyAndValueTypes[0]);
        // Values get no boolean special case; only keys need one, because they may end up as
        // object member names.
        TypeAdapter<?> valueAdapter = gson.getAdapter(TypeToken.get(keyAndValueTypes[1]));
        ObjectConstructor constructor = constructorConstructor.get(typeToken);
        return new MapAdapter(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
    }

    private TypeAdapter<?> typeAdapterFor(Gson context, Type pairType) {
        // Boolean keys use the adapter that writes a boolean as a JSON string, so a key tree is
        // the string "true" rather than a boolean primitive.
        return (pairType == Boolean.TYPE || pairType == Boolean.class) ? TypeAdapters.BOOLEAN_AS_STRING : context.getAdapter(TypeToken.get(pairType));
    }

    /**
     * The raw read and write entry points only delegate to the typed readMap and writeMap.
     */
    private final class MapAdapter<K, V> extends TypeAdapter {
        private final ObjectConstructor<? extends Map<K, V>> mapConstructor;
        private final TypeAdapter<K> keyAdapter;
        private final TypeAdapter<V> valueAdapter;

        public MapAdapter(Gson context, Type keyType, TypeAdapter<K> adapter, Type valueType, TypeAdapter<V> adapter2, ObjectConstructor<? extends Map<K, V>> mapConstructor) {
            // Both adapters are wrapped so that writing a key or value whose runtime class is more
            // specific than its declared type can switch to that class's adapter; reading goes
            // straight to the given adapter.
            this.keyAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, adapter, keyType);
            this.valueAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, adapter2, valueType);
            this.mapConstructor = mapConstructor;
        }

        @Override
        public Object read(JsonReader in) throws IOException {
            return readMap(in);
        }

        public Map<K, V> readMap(JsonReader in) throws IOException {
            JsonToken peek = in.peek();
            // A JSON null yields a null map, not an empty one, and the constructor is never
            // called.
            if (peek == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Map<K, V> map = this.mapConstructor.construct();
            // In the array form each element must itself be a two-element array [key, value], as
            // writeMap emits for complex keys, e.g. [[1,"a"],[2,"b"]].
            if (peek == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    in.beginArray();
                    K key = this.keyAdapter.read(in);
                    V replaced = this.valueAdapter.read(in);
                    // A repeated key is rejected only when put displaces a non-null earlier value;
                    // the exception message is decoded text followed by the key.
                    if (map.put(key, replaced) != null) {
                        throw new JsonSyntaxException(StringDecoder.decode(new byte[]{}, "") + key);
                    }
                    in.endArray();
                }
                in.endArray();
            } else {
                in.beginObject();
                while (in.hasNext()) {
                    // Turns the pending member name into a value token so the key adapter can read
                    // it, e.g. the name "5" read by an Integer adapter gives 5.
                    JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in);
                    K key2 = this.keyAdapter.read(in);
                    V replaced2 = this.valueAdapter.read(in);
                    if (map.put(key2, replaced2) != null) {
                        throw new JsonSyntaxException(StringDecoder.decode(new byte[]{}, "") + key2);
                    }
                }
                in.endObject();
            }
            return map;
        }

        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            writeMap(out, (Map) value);
        }

        public void writeMap(JsonWriter out, Map<K, V> map) throws IOException {
            if (map == null) {
                out.nullValue();
            } else if (MapTypeAdapterFactory.this.complexMapKeys) {
                List<JsonElement> keys = new ArrayList<>(map.size());
                List<V> values = new ArrayList<>(map.size());
                boolean hasComplexKeys = false;
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    JsonElement keyElement = this.keyAdapter.toJsonTree(entry.getKey());
                    keys.add(keyElement);
                    values.add(entry.getValue());
                    // A single array or object key anywhere switches the entire map to the
                    // pair-array form.
                    hasComplexKeys |= keyElement.isJsonArray() || keyElement.isJsonObject();
                }
                if (hasComplexKeys) {
                    // For example, a key serialized as {"x":1} with value "a" is written as
                    // [[{"x":1},"a"]].
                    out.beginArray();
                    for (int i = 0; i < keys.size(); i++) {
                        out.beginArray();
                        Streams.write(keys.get(i), out);
                        this.valueAdapter.write(out, values.get(i));
                        out.endArray();
                    }
                    out.endArray();
                    return;
                }
                // Every key tree here is a primitive or null, so keyToString can turn each one
                // into a member name.
                out.beginObject();
                for (int i2 = 0; i2 < keys.size(); i2++) {
                    out.name(keyToString(keys.get(i2)));
                    this.valueAdapter.write(out, values.get(i2));
                }
                out.endObject();
            } else {
                out.beginObject();
                for (Map.Entry<K, V> entry2 : map.entrySet()) {
                    // The key adapter is bypassed here: a null key becomes "null" and any other
                    // key its toString text.
                    out.name(String.valueOf(entry2.getKey()));
                    this.valueAdapter.write(out, entry2.getValue());
                }
                out.endObject();
            }
        }

        /**
         * Only called when no key is an array or object, so the AssertionError branches cover
         * states that writeMap already excludes.
         */
        private String keyToString(JsonElement keyElement) {
            if (keyElement.isJsonPrimitive()) {
                JsonPrimitive primitive = keyElement.getAsJsonPrimitive();
                if (primitive.isNumber()) {
                    // Numbers use the Number's own text, e.g. 3 gives "3" and 2.5 gives "2.5".
                    return String.valueOf(primitive.getAsNumber());
                }
                if (primitive.isBoolean()) {
                    return Boolean.toString(primitive.getAsBoolean());
                }
                if (primitive.isString()) {
                    return primitive.getAsString();
                }
                throw new AssertionError();
            } else if (keyElement.isJsonNull()) {
                // A key that serialized to JSON null is named with the text returned by
                // StringDecoder.decode.
                return StringDecoder.decode(new byte[]{}, "");
            } else {
                throw new AssertionError();
            }
        }
    }
}
