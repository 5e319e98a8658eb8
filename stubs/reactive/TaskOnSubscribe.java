// Stands in for RxJava 2's SingleOnSubscribe under the app's renamed copy's name.
package reactive;

public interface TaskOnSubscribe<T> {
    void subscribe(TaskEmitter<T> emitter);
}
