// Stand-in for kotlin-stdlib's renamed Function1: it is kotlin's Function1.
package ib;

import kotlin.jvm.functions.Function1;

public interface l_2<P, R> extends Function1<P, R> {
}
