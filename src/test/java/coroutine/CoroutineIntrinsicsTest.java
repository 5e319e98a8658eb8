/*
 * Checks CoroutineIntrinsics against a Completion that only records each result it receives. A
 * created coroutine does not run until resumed, and a body that finishes hands its value to the
 * completion. A body that returns the suspended marker completes only when the continuation it was
 * given is resumed later.
 */
package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class CoroutineIntrinsicsTest {

    private static final class Completion implements Continuation<Object> {
        final List<Object> results = new ArrayList<>();

        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    }

    @Test
    public void aCreatedCoroutineRunsOnResumeAndHandsItsResultOn() {
        Completion completion = new Completion();
        List<Continuation<?>> seen = new ArrayList<>();
        Continuation<Unit> coroutine = CoroutineIntrinsics.createCoroutine(c -> {
            seen.add(c);
            return "done";
        }, completion);
        assertEquals(0, seen.size());
        coroutine.resumeWith(Unit.INSTANCE);
        assertEquals(List.of("done"), completion.results);

        Completion waiting = new Completion();
        CoroutineIntrinsics.createCoroutineWithReceiver((String r, Continuation<? super Object> c) -> {
            seen.add(c);
            return CoroutineIntrinsics.getCoroutineSuspended();
        }, "receiver", waiting).resumeWith(Unit.INSTANCE);
        assertEquals(0, waiting.results.size());
        seen.get(1).resumeWith("later");
        assertEquals(List.of("later"), waiting.results);
        // The completion's context is EmptyCoroutineContext, which holds no interceptor, so
        // intercept gives back the same continuation.
        assertSame(completion, CoroutineIntrinsics.intercept(completion));
    }
}
