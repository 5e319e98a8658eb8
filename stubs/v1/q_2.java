// Stand-in for okio's renamed Okio file openers: hands on to okio.Okio.
package v1;

import java.io.File;
import java.io.FileNotFoundException;

import okio.Okio;

public final class q_2 {
    private q_2() {
    }

    public static b0_2 a(File file) throws FileNotFoundException {
        return new b0_2(Okio.sink(file));
    }

    public static w_2 b(File file) throws FileNotFoundException {
        return new w_2(Okio.source(file));
    }

    public static b0_2 c(File file) throws FileNotFoundException {
        return new b0_2(Okio.appendingSink(file));
    }
}
