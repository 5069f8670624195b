/*
 * Mining requests, mostly keyed by address: ores, approvals, hash records and formats, power and
 * expansion info, steal lists and a licence status. Most calls forward to HTTP helpers and apply
 * the shared scheduler transform. The game status is cached per user in internal storage with no
 * expiry. A read serves the stored copy if one exists, and both the read and the set request
 * overwrite it on a successful result.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.util.LicenceHttpUtil;
import de.solmemex.browser.api.net.util.OtherHttpUtil;
import de.solmemex.browser.api.net.vo.AddressSuanli;
import de.solmemex.browser.api.net.vo.HaseValueSet;
import de.solmemex.browser.api.net.vo.HashFormat;
import de.solmemex.browser.api.net.vo.LockStatus;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.OdinOre;
import de.solmemex.browser.api.net.vo.RankList;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.api.net.vo.Steal;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.InternalStorageUtil;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.Constants;

import io.reactivex.Observable;

import java.util.List;

public class MiningModel extends BaseModel {

    public Observable<Result<List<LoginInfo>>> getHashRanking() {
        return OtherHttpUtil.getHashRanking().compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<OdinOre>>> getOdinOres(String address) {
        return OtherHttpUtil.getOdinOres(address)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<String>> getApprove(String address) {
        return OtherHttpUtil.getApprove(address)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<String>> setApprove(String address, String number) {
        return OtherHttpUtil.setApprove(address, number)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * Only the ore id is sent, so odinOre must be non-null; the rest of the object is not used.
     */
    public Observable<Result> gatherOre(OdinOre odinOre) {
        return OtherHttpUtil.gatherOre(odinOre.getOreId())
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<HaseValueSet>> getHashRecord(String address, int page) {
        return OtherHttpUtil.getHashRecord(address, page)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<HashFormat>>> getHashFormat() {
        return OtherHttpUtil.getHashFormat()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<AddressSuanli>> getPowerInfoByAddress(String address) {
        return OtherHttpUtil.getPowerInfoByAddress(address)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<RankList>> getExpansionInfo(String address) {
        return OtherHttpUtil.getExpansionInfo(address)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<String>> getApplyExpanSion(String address) {
        return OtherHttpUtil.getApplyExpanSion(address)
                .compose(RxSchedulers.ioMain());
    }

    /**
     * No scheduler transform is applied here, so threading is left to the helper's Observable and
     * the subscriber.
     */
    public Observable<Result<LoginInfo>> getLicenceStatus(String licenceId) {
        return LicenceHttpUtil.Companion.getLicenceStatus(licenceId);
    }

    public Observable<Result<List<Steal>>> getCanStealList() {
        return OtherHttpUtil.getCanStealList()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Steal>>> getOftenStealList() {
        return OtherHttpUtil.getOftenStealList()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<LockStatus>> getGameStatus() {
        // The key joins a fixed prefix with the current user id, so users on one device keep
        // separate statuses. Any stored copy is returned without an age check.
        LockStatus serializable = (LockStatus) InternalStorageUtil.getInstance()
                .getSerializable("gameStatus" + UserDataKt.getUserId());
        if (serializable != null) {
            return Observable.just(new Result("", Constants.HTTP_OK, serializable));
        }
        return OtherHttpUtil.getGameStatus()
                .map(result -> {
                    // Only successful results are stored, so a failed request never replaces a
                    // cached status.
                    if (result.getCode() == Constants.HTTP_OK) {
                        InternalStorageUtil.getInstance()
                                .save("gameStatus" + UserDataKt.getUserId(), result.getData());
                    }
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<LockStatus>> setGameStatus() {
        // Writes to the same key that getGameStatus reads. After a successful set, the next read
        // comes from storage and reflects the new status without a network call.
        return OtherHttpUtil.setGameStatus()
                .map(result -> {
                    if (result.getCode() == Constants.HTTP_OK) {
                        InternalStorageUtil.getInstance()
                                .save("gameStatus" + UserDataKt.getUserId(), result.getData());
                    }
                    return result;
                })
                .compose(RxSchedulers.ioMain());
    }
}
