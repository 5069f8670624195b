/*
 * Order and recharge requests: creating a hash order, paying one, listing and cancelling orders,
 * and recharge history, detail and address. Each call forwards to an HTTP helper with the shared
 * scheduler transform. Only payment transforms its input first.
 */
package de.solmemex.browser.model;

import de.solmemex.browser.api.net.util.OrderHttpUtil;
import de.solmemex.browser.api.net.util.OtherHttpUtil;
import de.solmemex.browser.api.net.util.UserHttpUtil;
import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.api.net.vo.RechargeInfo;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.MD5Util;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

public class OrderModel extends BaseModel {

    public Observable<Result<PayParam>> createHashOrder(int type, int num, BigDecimal unit
            , BigDecimal totalPrice, String poolName) {
        return OrderHttpUtil.createHashOrder(type, num, unit, totalPrice, poolName)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<PayParam>> odinPay(String oid, String payPwd) {
        // The pay password is sent as its MD5 digest computed over UTF-8 bytes, so the plain text
        // never reaches the request helper.
        return OrderHttpUtil.odinPay(oid, MD5Util.md5encode(payPwd, "UTF-8"))
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Order>>> getOrders(int page, int pageSize, int status) {
        return OrderHttpUtil.getOrders(page, pageSize, status)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result> cancelOrder(String orderId) {
        return OrderHttpUtil.cancelOrder(orderId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<List<Order>>> rechargeRecord() {
        return UserHttpUtil.rechargeRecord()
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<Order>> getRechargeDetail(String orderId) {
        return UserHttpUtil.getRechargeDetail(orderId)
                .compose(RxSchedulers.ioMain());
    }

    public Observable<Result<RechargeInfo>> getRechargeAddress() {
        return OtherHttpUtil.getRechargeAddress()
                .compose(RxSchedulers.ioMain());
    }
}
