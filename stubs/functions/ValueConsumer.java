// Stands in for RxJava 2's Consumer under the app's renamed copy's name; it is one.
package functions;

import io.reactivex.functions.Consumer;

public interface ValueConsumer<T> extends Consumer<T> {
    @Override
    void accept(T value);
}
