// Stand-in for kotlin-stdlib's renamed CharsKt (JVM part): hands on to kotlin.text.CharsKt.
package vb;

import kotlin.text.CharsKt;

public class d_2 {
    protected d_2() {
    }

    public static int a(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
