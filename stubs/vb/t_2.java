// Stand-in for kotlin-stdlib's renamed StringsKt (Appendable part): hands on to kotlin.text.StringsKt.
package vb;

import kotlin.text.StringsKt;

public class t_2 {
    protected t_2() {
    }

    public static <T> void a(Appendable self, T obj, ib.l_2<? super T, ? extends CharSequence> transform) {
        StringsKt.appendElement(self, obj, transform);
    }
}
