// Stand-in for kotlin-stdlib's renamed CharsKt: hands on to kotlin.text.CharsKt.
package vb;

import kotlin.text.CharsKt;

public class e_2 {
    protected e_2() {
    }

    public static int c(char ch) {
        return CharsKt.digitToInt(ch);
    }
}
