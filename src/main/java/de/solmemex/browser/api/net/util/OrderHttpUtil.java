package de.solmemex.browser.api.net.util;

import de.solmemex.browser.api.net.OrderApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.api.net.vo.Result;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.List;

public class OrderHttpUtil {

    private static OrderApiService orderApiService = ApiBuilder.buildService(OrderApiService.class);

    /**
     * 创建一个使用hash值的订单
     * @param orderType
     * @param tradeType
     * @param buyNumber
     * @param price
     * @param remark 备注信息
     * @return
     */
    public static Observable<Result<PayParam>> createHashOrder(int orderType, int tradeType, BigDecimal buyNumber, BigDecimal price, String remark) {
        return orderApiService.crateOrder("2",orderType,tradeType,buyNumber.toString(),price.toString(),remark,"","","");
    }

    /**
     * 发起支付
     * @param orderNo
     * @param password
     * @return
     */
    public static Observable<Result<PayParam>> odinPay(String orderNo, String password) {
        return orderApiService.odinPay(orderNo,password);
    }

    /**
     * 取消订单
     * @param orderNo
     * @return
     */
    public static Observable<Result> cancelOrder(String orderNo) {
        return orderApiService.cancelOrder(orderNo);
    }

    /**
     * 获取订单
     * @param page
     * @param tradeType
     * @param orderType
     * @return
     */
    public static Observable<Result<List<Order>>> getOrders(int page, int tradeType, int orderType) {
        return orderApiService.getOrders(page,tradeType,orderType,100);
    }
}
