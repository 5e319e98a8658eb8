// Stand-in for kotlin-stdlib's renamed StringsKt (collection-like part): hands on to kotlin.text.StringsKt.
package vb;

import kotlin.text.StringsKt;

public class e0_2 {
    protected e0_2() {
    }

    public static String f(String self, int n) {
        return StringsKt.drop(self, n);
    }

    public static String g(String self, int n) {
        return StringsKt.dropLast(self, n);
    }

    public static String h(String self, int length) {
        return StringsKt.take(self, length);
    }

    public static char q(CharSequence self) {
        return StringsKt.last(self);
    }
}
