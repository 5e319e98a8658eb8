// Stand-in for gson's renamed JsonReader: hands on to the gson JsonReader it holds.
package com.appsflyer.gson.stream;

import java.io.IOException;

public final class JsonReader {
    public final com.google.gson.stream.JsonReader reader;

    public JsonReader(com.google.gson.stream.JsonReader reader) {
        this.reader = reader;
    }

    public JsonToken c() throws IOException {
        return JsonToken.values()[reader.peek().ordinal()];
    }

    public void R() throws IOException {
        reader.nextNull();
    }

    public void e() throws IOException {
        reader.beginArray();
    }

    public boolean x() throws IOException {
        return reader.hasNext();
    }

    public void v() throws IOException {
        reader.endArray();
    }

    public void t() throws IOException {
        reader.beginObject();
    }

    public void w() throws IOException {
        reader.endObject();
    }
}
