// Stands in for RxJava 2's Function under the app's renamed copy's name; it is one.
package functions;

import io.reactivex.functions.Function;

public interface Mapper<T, R> extends Function<T, R> {
    @Override
    R apply(T value);
}
