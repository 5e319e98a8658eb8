// Stands in for RxJava 2's Single under the app's renamed copy's name: hands each step on to io.reactivex.Single.
package reactive;

import functions.Mapper;
import functions.ValueConsumer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public final class Task<T> implements TaskSource<T> {
    private final Single<T> single;

    private Task(Single<T> single) {
        this.single = single;
    }

    public static <T> Task<T> create(TaskOnSubscribe<T> source) {
        return new Task<>(Single.create((SingleEmitter<T> e) -> source.subscribe(new TaskEmitter<T>() {
            @Override
            public boolean isDisposed() {
                return e.isDisposed();
            }

            @Override
            public void onSuccess(T value) {
                e.onSuccess(value);
            }

            @Override
            public void onError(Throwable error) {
                e.onError(error);
            }
        })));
    }

    public static <T> Task<T> error(Throwable error) {
        return new Task<>(Single.error(error));
    }

    public Task<T> subscribeOn(Scheduler scheduler) {
        return new Task<>(single.subscribeOn(scheduler));
    }

    public Task<T> observeOn(Scheduler scheduler) {
        return new Task<>(single.observeOn(scheduler));
    }

    public <R> Task<R> map(Mapper<? super T, ? extends R> mapper) {
        return new Task<>(single.map(mapper));
    }

    public <R> Task<R> flatMap(Mapper<? super T, ? extends TaskSource<? extends R>> mapper) {
        return new Task<>(single.flatMap(mapper));
    }

    public Disposable subscribe(ValueConsumer<? super T> onSuccess, ValueConsumer<? super Throwable> onError) {
        return single.subscribe(onSuccess, onError);
    }

    @Override
    public void subscribe(SingleObserver<? super T> observer) {
        single.subscribe(observer);
    }
}
