/*
 * RxJava retryWhen handler: for each upstream error it fails at once with NetworkErrorException
 * when no network is available, otherwise waits retryDelayMillis and resubscribes, up to
 * maxRetries times, then passes the error on.
 */
package de.solmemex.browser.api.net.base;

import android.accounts.NetworkErrorException;
import android.util.Log;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.utils.NetworkUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 网络不可用时直接报错；网络可用时按固定延迟重试，超过最大次数后抛出原错误
 */

public class RetryWithDelay implements Function<Observable<Throwable>,Observable<?>> {

    private final int maxRetries;
    private final int retryDelayMillis;
    /**
     * Counts errors over the life of the instance and is never reset, so one instance used by
     * several streams shares one limit.
     */
    private int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public Observable<?> apply(Observable<Throwable> observable) throws Exception {
        return observable.flatMap((Function<Throwable, Observable<?>>) e -> {
            if(!NetworkUtils.isNetWorkAvailable(OdinApplication.getInstance())){
                return Observable.error(new NetworkErrorException("网络不可用"));
            }
            // With maxRetries 3, errors one to three each get a timer and the fourth is rethrown.
            if (++retryCount <= maxRetries) {
                Log.e("get error", "it will try after " + retryDelayMillis
                        * retryCount + " millisecond, retry count " + retryCount);
                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
            }
            return Observable.error(e);
        });
    }
}
