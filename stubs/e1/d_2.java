// Stand-in for gson's renamed internal Streams: hands on to com.google.gson.internal.Streams.
package e1;

import java.io.IOException;

import com.appsflyer.gson.JsonElement;
import com.appsflyer.gson.stream.JsonWriter;
import com.google.gson.internal.Streams;

public final class d_2 {
    private d_2() {
    }

    public static void a(JsonElement element, JsonWriter writer) throws IOException {
        Streams.write(element.element, writer.writer);
    }
}
