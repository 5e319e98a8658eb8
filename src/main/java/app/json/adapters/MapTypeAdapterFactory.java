package app.json.adapters;

import com.appsflyer.gson.Gson;
import com.appsflyer.gson.JsonElement;
import com.appsflyer.gson.JsonPrimitive;
import com.appsflyer.gson.JsonSyntaxException;
import com.appsflyer.gson.TypeAdapter;
import com.appsflyer.gson.TypeAdapterFactory;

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
    private final e1.g_2 constructorConstructor;
    final boolean complexMapKeys;

    public MapTypeAdapterFactory(e1.g_2 constructorConstructor, boolean complexMapKeys) {
        this.constructorConstructor = constructorConstructor;
        this.complexMapKeys = complexMapKeys;
    }

    @Override public <T> TypeAdapter<T> create(Gson gson, x8.a<T> typeToken) {
        Type type = typeToken.b();
        if (!Map.class.isAssignableFrom(typeToken.a())) {
            return null;
        }
        Type[] keyAndValueTypes = e1.b.b(type, e1.b.e(type));
        TypeAdapter<?> keyAdapter = typeAdapterFor(gson, keyAndValueTypes[0]);
        TypeAdapter<?> valueAdapter = gson.getAdapter(x8.a.c(keyAndValueTypes[1]));
        e1.f_2 constructor = constructorConstructor.a(typeToken);
        return new MapAdapter(gson, keyAndValueTypes[0], keyAdapter, keyAndValueTypes[1], valueAdapter, constructor);
    }

    private TypeAdapter<?> typeAdapterFor(Gson context, Type pairType) {
        return (pairType == Boolean.TYPE || pairType == Boolean.class) ? qd.d_2.f : context.getAdapter(x8.a.c(pairType));
    }

    private final class MapAdapter<K, V> extends TypeAdapter {
        private final e1.f_2<? extends Map<K, V>> mapConstructor;
        private final TypeAdapter<K> keyAdapter;
        private final TypeAdapter<V> valueAdapter;

        public MapAdapter(Gson context, Type keyType, TypeAdapter<K> adapter, Type valueType, TypeAdapter<V> adapter2, e1.f_2<? extends Map<K, V>> mapConstructor) {
            this.keyAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, adapter, keyType);
            this.valueAdapter = new TypeAdapterRuntimeTypeWrapper<>(context, adapter2, valueType);
            this.mapConstructor = mapConstructor;
        }

        @Override
        public Object read(com.appsflyer.gson.stream.JsonReader in) throws IOException {
            return readMap(in);
        }

        public Map<K, V> readMap(com.appsflyer.gson.stream.JsonReader in) throws IOException {
            com.appsflyer.gson.stream.JsonToken peek = in.c();
            if (peek == com.appsflyer.gson.stream.JsonToken.j) {
                in.R();
                return null;
            }
            Map<K, V> map = this.mapConstructor.construct();
            if (peek == com.appsflyer.gson.stream.JsonToken.b) {
                in.e();
                while (in.x()) {
                    in.e();
                    K key = this.keyAdapter.read(in);
                    V replaced = this.valueAdapter.read(in);
                    if (map.put(key, replaced) != null) {
                        throw new JsonSyntaxException(StringDecoder.decode(new byte[]{}, "") + key);
                    }
                    in.v();
                }
                in.v();
            } else {
                in.t();
                while (in.x()) {
                    e1.n_2.a_4.a(in);
                    K key2 = this.keyAdapter.read(in);
                    V replaced2 = this.valueAdapter.read(in);
                    if (map.put(key2, replaced2) != null) {
                        throw new JsonSyntaxException(StringDecoder.decode(new byte[]{}, "") + key2);
                    }
                }
                in.w();
            }
            return map;
        }

        @Override
        public void write(com.appsflyer.gson.stream.JsonWriter out, Object value) throws IOException {
            writeMap(out, (Map) value);
        }

        public void writeMap(com.appsflyer.gson.stream.JsonWriter out, Map<K, V> map) throws IOException {
            if (map == null) {
                out.y();
            } else if (MapTypeAdapterFactory.this.complexMapKeys) {
                List<JsonElement> keys = new ArrayList<>(map.size());
                List<V> values = new ArrayList<>(map.size());
                boolean hasComplexKeys = false;
                for (Map.Entry<K, V> entry : map.entrySet()) {
                    JsonElement keyElement = this.keyAdapter.a(entry.getKey());
                    keys.add(keyElement);
                    values.add(entry.getValue());
                    hasComplexKeys |= keyElement.B() || keyElement.D();
                }
                if (hasComplexKeys) {
                    out.u();
                    for (int i = 0; i < keys.size(); i++) {
                        out.u();
                        e1.d_2.a(keys.get(i), out);
                        this.valueAdapter.write(out, values.get(i));
                        out.e();
                    }
                    out.e();
                    return;
                }
                out.c();
                for (int i2 = 0; i2 < keys.size(); i2++) {
                    out.e(keyToString(keys.get(i2)));
                    this.valueAdapter.write(out, values.get(i2));
                }
                out.t();
            } else {
                out.c();
                for (Map.Entry<K, V> entry2 : map.entrySet()) {
                    out.e(String.valueOf(entry2.getKey()));
                    this.valueAdapter.write(out, entry2.getValue());
                }
                out.t();
            }
        }

        private String keyToString(JsonElement keyElement) {
            if (keyElement.E()) {
                JsonPrimitive primitive = keyElement.G();
                if (primitive.J()) {
                    return String.valueOf(primitive.s());
                }
                if (primitive.I()) {
                    return Boolean.toString(primitive.l());
                }
                if (primitive.K()) {
                    return primitive.A();
                }
                throw new AssertionError();
            } else if (keyElement.C()) {
                return StringDecoder.decode(new byte[]{}, "");
            } else {
                throw new AssertionError();
            }
        }
    }
}
