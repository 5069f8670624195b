/*
 * Serves three screens by keeping one field for each. The attachView overload chosen by the view's
 * type fills its own field and registers the view with the base class. loadData asks for recharge
 * records when a record view is attached, and otherwise for a page of licence orders. loadDetail
 * asks for the recharge with the detail view's order id. Replies with a code other than HTTP_OK go
 * to handleResult; other replies are copied into the matching view while it is still attached.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.iview.IOrderListView;
import de.solmemex.browser.iview.IRechargeDetailView;
import de.solmemex.browser.iview.IRechargeRecordView;
import de.solmemex.browser.model.OrderModel;
import de.solmemex.browser.utils.Constants;

import java.util.List;

/** Older MVP presenter of the licence order list (order type 3), the recharge records and a recharge's detail. */
public class OrderPresenter extends BasePresenter<BaseView> {

    private final OrderModel model = new OrderModel();
    private IOrderListView view;
    private IRechargeRecordView recordView;
    private IRechargeDetailView detailView;

    /**
     * The intersection bounds make the compiler pick the overload that matches the interfaces of
     * the argument's static type.
     */
    public <V extends BaseView & IOrderListView> void attachView(V view) {
        this.view = view;
        setView(view);
    }

    public <V extends IRechargeRecordView & BaseView> void attachView(V view) {
        this.recordView = view;
        setView(view);
    }

    public <V extends IRechargeDetailView & BaseView> void attachView(V view) {
        this.detailView = view;
        setView(view);
    }

    @Override
    public void detachView() {
        // All three fields are cleared, whichever one was attached, so pending replies find no
        // screen.
        view = null;
        recordView = null;
        detailView = null;
        super.detachView();
    }

    @Override
    public void loadData() {
        // recordView takes precedence: while it is set, the order list is never loaded. On the
        // other path, view must be attached, since getPageNum is called on it without a check.
        if (recordView != null) {
            model.rechargeRecord().subscribe(this::onRechargeRecord, errorConsumer);
            return;
        }
        model.getOrders(3, 0, view.getPageNum()).subscribe(this::onOrders, errorConsumer);
    }

    public void loadDetail() {
        // detailView must be attached. Its order id is read when the request is made, not when the
        // reply arrives.
        model.getRechargeDetail(detailView.getOrderId()).subscribe(this::onDetail, errorConsumer);
    }

    private void onRechargeRecord(Result<List<Order>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        if (recordView != null && result.getData() != null) {
            recordView.setRechargeRecord(result.getData());
        }
    }

    /** Only status 1 has arrived in full; the fee is not charged. */
    private void onDetail(Result<Order> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        Order order = result.getData();
        if (detailView == null || order == null) {
            return;
        }
        detailView.setRechargeAmount(order.getOrderAmount());
        detailView.setRechargeId(order.getOrderId());
        detailView.setTransactionId(order.getTxHash());
        detailView.setArrivald(order.getToAddr());
        detailView.setTime(order.getOrderTime());
        // Example: status 1 with amount 10.0000 shows 10.0000 as arrived; any other status shows
        // 0.0000 whatever the amount.
        detailView.actualArrival(order.getOrderStatus() == 1 ? order.getOrderAmount() : "0.0000");
        detailView.handlingFee("0");
        detailView.setRechargeStatus(order.getOrderStatus(), order.getRemark());
    }

    private void onOrders(Result<List<Order>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        if (view != null) {
            // A null list in a successful reply is passed on as null here, unlike the record and
            // detail handlers, which skip null data.
            view.setOrders(result.getData());
        }
    }
}
