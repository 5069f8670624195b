/*
 * Builds a reusable transformer that lets through only the first item in each 3-second window.
 * Work is subscribed on the IO scheduler and results are delivered on the Android main thread.
 */
package de.solmemex.browser.rx;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class RxSchedulers {

    public static <T> ObservableTransformer<T, T> ioMain() {
        return observable -> observable
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
