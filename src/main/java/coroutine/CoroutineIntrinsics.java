/*
 * Exposes Kotlin's coroutine intrinsics to Java callers as static methods that forward straight to
 * IntrinsicsKt. A typical sequence builds a coroutine with one of the create methods and passes it
 * through intercept, so that resumption goes through the context's dispatcher. It then resumes the
 * coroutine with Unit. The suspended marker lets Java code tell a suspension apart from a real
 * result.
 */
package coroutine;

import annotations.NotNull;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.SinceKotlin;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class CoroutineIntrinsics {
    private CoroutineIntrinsics() {
    }

    @NotNull
    public static Object getCoroutineSuspended() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<Unit> createCoroutine(@NotNull Function1<? super Continuation<? super T>, ? extends Object> block,
                                                         @NotNull Continuation<? super T> completion) {
        // The returned continuation is not intercepted, so resuming it directly runs block on the
        // resuming thread until its first suspension.
        return IntrinsicsKt.createCoroutineUnintercepted(block, completion);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <R, T> Continuation<Unit> createCoroutineWithReceiver(@NotNull Function2<? super R, ? super Continuation<? super T>,
            ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<T> intercept(@NotNull Continuation<? super T> continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }
}
