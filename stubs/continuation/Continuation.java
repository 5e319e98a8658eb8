// Stand-in for kotlin-stdlib's renamed Continuation: it is kotlin's Continuation.
package continuation;

public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
