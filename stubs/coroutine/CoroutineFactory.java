// Stand-in for kotlin-stdlib's renamed coroutine intrinsics (JVM part): hands on to kotlin.coroutines.intrinsics.
package coroutine;

import continuation.Continuation;
import functions.NetOptInitializer;
import functions.ReceiverFunction;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

@SuppressWarnings({"unchecked", "rawtypes"})
final class CoroutineFactory {
    private CoroutineFactory() {
    }

    static <T> Continuation<Unit> createUnintercepted(NetOptInitializer<? super Continuation<? super T>, ?> block,
                                                       Continuation<? super T> completion) {
        kotlin.jvm.functions.Function1 body = c -> ((NetOptInitializer) block).invoke(wrap((kotlin.coroutines.Continuation) c));
        return wrap(IntrinsicsKt.createCoroutineUnintercepted(body, completion));
    }

    static <R, T> Continuation<Unit> createUninterceptedWithReceiver(
            ReceiverFunction<? super R, ? super Continuation<? super T>, ?> block, R receiver, Continuation<? super T> completion) {
        kotlin.jvm.functions.Function2 body = (r, c) -> ((ReceiverFunction) block).invoke(r, wrap((kotlin.coroutines.Continuation) c));
        return wrap(IntrinsicsKt.createCoroutineUnintercepted(body, receiver, completion));
    }

    static <T> Continuation<T> intercepted(Continuation<? super T> continuation) {
        return wrap(IntrinsicsKt.intercepted(continuation));
    }

    private static <T> Continuation<T> wrap(kotlin.coroutines.Continuation<T> c) {
        if (c instanceof Continuation) {
            return (Continuation<T>) c;
        }
        return new Continuation<T>() {
            @Override
            public CoroutineContext getContext() {
                return c.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                c.resumeWith(result);
            }
        };
    }
}
