/*
 * Validates the input for sending a pack on the device and calls PackHttpUtil only once every
 * check passes. Each failed check returns at once as an Observable of a single Result that names a
 * string resource. The other methods forward to PackHttpUtil. Most of them apply
 * RxSchedulers.ioMain, so the request runs on the IO scheduler and its result arrives on the main
 * thread. getPackets and getPacketStatus return PackHttpUtil's Observable untouched.
 */
package de.solmemex.browser.model;

import android.text.TextUtils;

import de.solmemex.browser.R;
import de.solmemex.browser.api.net.util.PackHttpUtil;
import de.solmemex.browser.api.net.vo.PacketDetail;
import de.solmemex.browser.api.net.vo.PacketMark;
import de.solmemex.browser.api.net.vo.PacketRecord;
import de.solmemex.browser.api.net.vo.PacketStatus;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.rx.RxSchedulers;

import io.reactivex.Observable;

import java.util.List;

public class PackModel extends BaseModel {

    /**
     * The checks run in a fixed order and the first failure wins. Amount and count must each parse
     * as an int greater than zero; text such as "abc" or "1.5" gives the error result.
     */
    public Observable<Result> sendPack(boolean outsideInspectResult, String desc, String imgUrl, String amount, String account, String resultUrl,
                                       String currency) {
        if (TextUtils.isEmpty(amount))
            return Observable.just(new Result(R.string.pack_amount_empty));

        int amountV;
        try {
            amountV = Integer.valueOf(amount);
        } catch (NumberFormatException e) {
            return Observable.just(new Result(R.string.pack_amount_error));
        }
        if (amountV <= 0)
            return Observable.just(new Result(R.string.pack_amount_error));

        if (TextUtils.isEmpty(account))
            return Observable.just(new Result(R.string.pack_count_empty));

        int accountV;
        try {
            accountV = Integer.valueOf(account);
        } catch (NumberFormatException e) {
            return Observable.just(new Result(R.string.pack_count_error));
        }
        if (accountV <= 0)
            return Observable.just(new Result(R.string.pack_count_error));

        // The count may be at most half the amount, using integer division. An amount of 5 gives a
        // limit of 2, so a count of 3 is rejected and a count of 2 passes.
        if (accountV > (amountV / 2))
            return Observable.just(new Result(R.string.pack_count_account));

        if (TextUtils.isEmpty(desc))
            return Observable.just(new Result(R.string.desc_empty));

        if (TextUtils.isEmpty(imgUrl))
            return Observable.just(new Result(R.string.img_url_empty));

        if (TextUtils.isEmpty(currency))
            return Observable.just(new Result(R.string.pack_location_empty));

        // When the inspection flag is false, nothing is sent. A Result with a fixed message and
        // code 1001 is returned instead.
        if (!outsideInspectResult)
            return Observable.just(new Result("内容检查完毕", 1001));

        // resultUrl is not checked and is passed on as given. The parsed ints are sent, not the
        // raw strings.
        return PackHttpUtil.sendPack(desc, imgUrl, amountV, accountV, resultUrl, currency)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<PacketRecord>> getRecivedPacks() {
        return PackHttpUtil.getRecivedPacks()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<PacketRecord>> getSendPacks() {
        return PackHttpUtil.getSendPacks()
                .compose(RxSchedulers.ioMain());
    }

    /**
     * There is no ioMain here, so the subscriber decides which threads the request and its result
     * use.
     */
    public Observable<Result<List<PacketMark>>> getPackets(String userLatitude) {
        return PackHttpUtil.getPackets(userLatitude);
    }

    public Observable<Result<PacketMark>> getPackets1(String userLatitude, String userLongitutde) {
        // Puts the user id from the base model ahead of the two coordinates.
        return PackHttpUtil.getPackets1(getUserId(), userLatitude, userLongitutde)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<PacketStatus>> getPacketStatus(int packetId) {
        return PackHttpUtil.getPacketStatus(packetId);
    }

    public Observable<Result<PacketStatus>> rePacket(int packetId) {
        return PackHttpUtil.rePacket(packetId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<PacketDetail>> details(int packetId) {
        return PackHttpUtil.details(packetId)
                .compose(RxSchedulers.ioMain());
    }
}
