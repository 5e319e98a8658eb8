// Stands in for RxJava 2's SingleSource under the app's renamed copy's name; it is one.
package reactive;

import io.reactivex.SingleSource;

public interface TaskSource<T> extends SingleSource<T> {
}
