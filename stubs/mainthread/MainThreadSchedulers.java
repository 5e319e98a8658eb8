// Stands in for RxAndroid's AndroidSchedulers (an AAR) under the app's renamed copy's name: an RxJava 2 scheduler on the main looper.
package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class MainThreadSchedulers {
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private MainThreadSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
