/*
 * Withdrawal, notice, advert and weather requests, layered on the inherited licence requests. The
 * withdraw calls validate their inputs first and, on a blank field, emit a ready-made Result
 * without touching the network. Notices and weather use a two-part cache: the data is serialized
 * to internal storage and its save time is kept in shared preferences. The stored copy is served
 * while it is younger than the one-hour window.
 */
package de.solmemex.browser.model;

import android.text.TextUtils;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.util.OtherHttpUtil;
import de.solmemex.browser.api.net.vo.AdSet;
import de.solmemex.browser.api.net.vo.Notice;
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.Weather;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.InternalStorageUtil;
import de.solmemex.browser.utils.SPUtilKt;
import de.solmemex.browser.utils.Constants;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.List;

public class CenterModel extends LicenceModel {

    @Deprecated
    public Observable<Result> withdrawGetSmsCode(String number, String ethUrl, String phone) {
        // Checks run in order (amount, then address, then phone), so when several fields are blank
        // only the first one found is reported. Each failure is a single locally built Result.
        if (TextUtils.isEmpty(number)) {
            return Observable.just(new Result(R.string.withdraw_amount_enpty));
        }
        if (TextUtils.isEmpty(ethUrl)) {
            return Observable.just(new Result("", 1415));
        }
        if (TextUtils.isEmpty(phone)) {
            return Observable.just(new Result("", 102));
        }
        // Only the phone reaches the request; number and ethUrl serve just as presence checks.
        return OtherHttpUtil.getSmsCode(phone, 2, "")
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> withdraw(String number, String smsCode) {
        // The amount is checked before the code. A blank value in either yields a local Result
        // naming the missing input through a string resource.
        if (TextUtils.isEmpty(number)) {
            return Observable.just(new Result(R.string.withdraw_amount_enpty));
        }
        if (TextUtils.isEmpty(smsCode)) {
            return Observable.just(new Result(R.string.input_sms_code));
        }
        return OtherHttpUtil.withdraw(number, smsCode)
                .compose(RxSchedulers.ioMain());
    }


    public Observable<Result<List<OdinWithdrawRecord>>> getWithdrawRecord() {
        return OtherHttpUtil.getWithdrawRecord()
                .compose(RxSchedulers.ioMain());
    }


    public Observable<Result<List<Notice>>> getNotice() {
        final String cacheTimeKey = "noticeCacheTime";
        long saveTime = SPUtilKt.getLong(cacheTimeKey, 0);
        // A missing timestamp defaults to 0, so the difference is huge and the first call always
        // goes to the network.
        if (System.currentTimeMillis() - saveTime < TIMEDIFFERENCE) {
            @SuppressWarnings("unchecked")
            List<Notice> notices = (List<Notice>) InternalStorageUtil.getInstance()
                    .getSerializable("notice");
            // A fresh timestamp with no stored list (null) still falls through to the network
            // instead of emitting empty data.
            if (notices != null) {
                return Observable.just(new Result("", Constants.HTTP_OK, notices));
            }
        }
        return OtherHttpUtil.getNotice()
                .map(result -> {
                    InternalStorageUtil.getInstance()
                            .save("notice", (Serializable) result.getData());
                    SPUtilKt.put(cacheTimeKey, System.currentTimeMillis());
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<AdSet>> getAds() {
        return OtherHttpUtil.getAds()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> noticeRead(String id) {
        return OtherHttpUtil.noticeRead(id)
                .compose(RxSchedulers.ioMain());
    }


    public Observable<Result<Weather>> getWeather(String city) {
        // Both the timestamp key and the storage key include the city, so each city has its own
        // one-hour cache. Two cities cached a minute apart therefore expire a minute apart.
        final String cacheTimeKey = "weatherCacheTime" + city;
        long saveTime = SPUtilKt.getLong(cacheTimeKey, 0);
        if (System.currentTimeMillis() - saveTime < TIMEDIFFERENCE) {
            Weather serializable = (Weather) InternalStorageUtil.getInstance()
                    .getSerializable("weather" + city);
            if (serializable != null) {
                return Observable.just(new Result("", Constants.HTTP_OK, serializable));
            }
        }
        // On a miss, the fetched Weather is saved and timestamped in the same map step as the
        // notices.
        return OtherHttpUtil.getWeather(city)
                .map(result -> {
                    InternalStorageUtil.getInstance()
                            .save("weather" + city, result.getData());
                    SPUtilKt.put(cacheTimeKey, System.currentTimeMillis());
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }

}
