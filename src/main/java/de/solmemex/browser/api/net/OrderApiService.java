/*
 * Declares order endpoints as form-encoded POSTs: create an order, page through orders by type and
 * status, pay one by trade number and password, and cancel one. Each returns an RxJava Observable
 * of a Result wrapper, typed with the payload where one is read.
 */
package de.solmemex.browser.api.net;

import de.solmemex.browser.api.net.base.BaseUrl;
import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.api.net.vo.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Some wire field names differ from the Java names: crateOrder sends its subject parameter as
 * shopName, and paging sends page_num and page_size, where the page number and the number of items
 * requested are plain ints.
 */
@BaseUrl("https://api.service.example/v3/order/")
public interface OrderApiService {

    /**
     * Description:创建订单
     */
    @FormUrlEncoded
    @POST("create")
    Observable<Result<PayParam>> crateOrder(@Field("order_type") String orderType, @Field("pay_way") int payWay,
                                            @Field("count") int count, @Field("price") String price,
                                            @Field("amount") String amount, @Field("id") String id,
                                            @Field("tradeNo") String tradeNo, @Field("shopName") String subject,
                                            @Field("notifyUrl") String notifyUrl);

    /**
     * Description:获取订单列表 type 订单类型，status 订单状态，page_num 页码，page_size 请求数量
     */
    @FormUrlEncoded
    @POST("query_order")
    Observable<Result<List<Order>>> getOrders(@Field("type") int type, @Field("status") int status,
                                              @Field("page_num") int page_num, @Field("page_size") int page_size);


    /**
     * Description:应用内支付
     */
    @FormUrlEncoded
    @POST("confirm_pay")
    Observable<Result<PayParam>> odinPay(@Field("trade_no") String trade_no, @Field("password") String password);

    /**
     * Description:取消订单
     */
    @FormUrlEncoded
    @POST("cancel_order")
    Observable<Result> cancelOrder(@Field("trade_no") String trade_no);

}
