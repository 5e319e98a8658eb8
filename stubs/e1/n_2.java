// Stand-in for gson's renamed internal JsonReaderInternalAccess: hands on to gson's.
package e1;

import java.io.IOException;

import com.appsflyer.gson.stream.JsonReader;
import com.google.gson.internal.JsonReaderInternalAccess;

public final class n_2 {
    public static final n_2 a_4 = new n_2();

    private n_2() {
    }

    public void a(JsonReader in) throws IOException {
        JsonReaderInternalAccess.INSTANCE.promoteNameToValue(in.reader);
    }
}
