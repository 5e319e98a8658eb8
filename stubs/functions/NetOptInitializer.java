// Stand-in for kotlin-stdlib's renamed Function1 (a suspend block taking its continuation): it is kotlin's Function1.
package functions;

import kotlin.jvm.functions.Function1;

public interface NetOptInitializer<P, R> extends Function1<P, R> {
}
