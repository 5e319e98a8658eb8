// Stands in for RxJava 2's SingleEmitter under the app's renamed copy's name.
package reactive;

public interface TaskEmitter<T> {
    boolean isDisposed();

    void onSuccess(T value);

    void onError(Throwable error);
}
