// Stand-in for gson's renamed JsonWriter: hands on to the gson JsonWriter it holds.
package com.appsflyer.gson.stream;

import java.io.IOException;

public final class JsonWriter {
    public final com.google.gson.stream.JsonWriter writer;

    public JsonWriter(com.google.gson.stream.JsonWriter writer) {
        this.writer = writer;
    }

    public void y() throws IOException {
        writer.nullValue();
    }

    public void u() throws IOException {
        writer.beginArray();
    }

    public void e() throws IOException {
        writer.endArray();
    }

    public void c() throws IOException {
        writer.beginObject();
    }

    public void e(String name) throws IOException {
        writer.name(name);
    }

    public void t() throws IOException {
        writer.endObject();
    }
}
