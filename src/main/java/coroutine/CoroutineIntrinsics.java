package coroutine;

import annotations.NotNull;

import continuation.Continuation;

import functions.NetOptInitializer;
import functions.ReceiverFunction;

import kotlin.SinceKotlin;
import kotlin.Unit;

public final class CoroutineIntrinsics extends RequestTask {
    private CoroutineIntrinsics() {
    }

    @NotNull
    public static Object getCoroutineSuspended() {
        return RequestTask.getSuspendedMarker();
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<Unit> createCoroutine(@NotNull NetOptInitializer<? super Continuation<? super T>, ? extends Object> block,
                                                         @NotNull Continuation<? super T> completion) {
        return CoroutineFactory.createUnintercepted(block, completion);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <R, T> Continuation<Unit> createCoroutineWithReceiver(@NotNull ReceiverFunction<? super R, ? super Continuation<? super T>,
            ? extends Object> block, R receiver, @NotNull Continuation<? super T> completion) {
        return CoroutineFactory.createUninterceptedWithReceiver(block, receiver, completion);
    }

    @SinceKotlin(version = "1.3")
    @NotNull
    public static <T> Continuation<T> intercept(@NotNull Continuation<? super T> continuation) {
        return CoroutineFactory.intercepted(continuation);
    }
}
