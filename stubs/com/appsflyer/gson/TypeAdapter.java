// Stand-in for gson's renamed TypeAdapter: a gson TypeAdapter whose renamed stream forms hand on to gson's.
package com.appsflyer.gson;

import java.io.IOException;

import com.appsflyer.gson.stream.JsonReader;
import com.appsflyer.gson.stream.JsonWriter;

public abstract class TypeAdapter<T> extends com.google.gson.TypeAdapter<T> {
    public abstract T read(JsonReader in) throws IOException;

    public abstract void write(JsonWriter out, T value) throws IOException;

    @Override
    public final T read(com.google.gson.stream.JsonReader in) throws IOException {
        return read(new JsonReader(in));
    }

    @Override
    public final void write(com.google.gson.stream.JsonWriter out, T value) throws IOException {
        write(new JsonWriter(out), value);
    }

    public final JsonElement a(T value) {
        return new JsonElement(toJsonTree(value));
    }

    /** One of gson's own adapters under the renamed type. */
    public static class Delegate<T> extends TypeAdapter<T> {
        private final com.google.gson.TypeAdapter<T> adapter;

        public Delegate(com.google.gson.TypeAdapter<T> adapter) {
            this.adapter = adapter;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            return adapter.read(in.reader);
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            adapter.write(out.writer, value);
        }
    }
}
