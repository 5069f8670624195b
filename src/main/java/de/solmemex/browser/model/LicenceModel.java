/*
 * Licence requests: listing unactivated licences, activating, gifting to a phone number, transfer
 * history, claiming a free licence, count and ranking. Each method forwards to the licence HTTP
 * companion and applies the shared scheduler transform. Only the listing call checks for a
 * logged-in user first.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.util.LicenceHttpUtil;
import de.solmemex.browser.api.net.vo.Licence;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.Rank;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.Transfer;
import de.solmemex.browser.api.net.vo.UseableCount;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.UserDataKt;

import io.reactivex.Observable;

import java.util.List;

public class LicenceModel extends BaseModel {


    public Observable<Result<List<Licence>>> getInactivatedLicences() {
        // Without a stored user no request is made; a Result with code -2 is emitted locally, so
        // subscribers still receive a single Result.
        if (UserDataKt.getUser() == null) {
            return Observable.just(new Result("数据异常", -2));
        }
        return LicenceHttpUtil.Companion.licences()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> licenceActive(String licenceId) {
        return LicenceHttpUtil.Companion.licenceActive(licenceId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Object>> licenceGift(String phone, String licenceId) {
        return LicenceHttpUtil.Companion.licenceGives(phone, licenceId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Transfer>>> transList() {
        return LicenceHttpUtil.Companion.transList()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<LoginInfo>> getFreeLicence() {
        return LicenceHttpUtil.Companion.getFreeLicence()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<UseableCount>> getLicenceCount() {
        return LicenceHttpUtil.Companion.getLicenceCount()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Rank>>> getLicenceRank() {
        return LicenceHttpUtil.Companion.getRank()
                .compose(RxSchedulers.ioMain());
    }
}
