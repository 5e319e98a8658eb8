// Stands in for RxAndroid's AndroidSchedulers (io.reactivex.android.schedulers.AndroidSchedulers, an AAR): an RxJava 2 scheduler on the main looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class AndroidSchedulers {
    /**
     * Delays run off RxJava's timer, not RxAndroid's postDelayed.
     */
    private static final Scheduler MAIN = Schedulers.from(command -> new Handler(Looper.getMainLooper()).post(command));

    private AndroidSchedulers() {
    }

    public static Scheduler mainThread() {
        return MAIN;
    }
}
