// Stand-in for RxAndroid (served only as an AAR): the main-thread scheduler posts to the main looper.
package io.reactivex.android.schedulers;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxAndroid (served only as an aar): the main-thread scheduler posts to the main looper. */
public final class AndroidSchedulers {
    private static Scheduler main;

    private AndroidSchedulers() {
    }

    public static synchronized Scheduler mainThread() {
        if (main == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            main = Schedulers.from(handler::post);
        }
        return main;
    }
}
