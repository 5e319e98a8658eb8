// Stand-in for kotlin-stdlib's renamed Function2 (a suspend block with a receiver): it is kotlin's Function2.
package functions;

import kotlin.jvm.functions.Function2;

public interface ReceiverFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
