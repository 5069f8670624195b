package de.solmemex.browser.present;

import de.solmemex.browser.api.net.vo.Order;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.iview.IOrderListView;
import de.solmemex.browser.model.OrderModel;

import java.util.List;

/** Older MVP presenter of the licence order list (order type 3). */
public class OrderPresenter extends BasePresenter<BaseView> {

    private final OrderModel model = new OrderModel();
    private IOrderListView view;

    public <V extends BaseView & IOrderListView> void attachView(V view) {
        this.view = view;
        setView(view);
    }

    @Override
    public void detachView() {
        view = null;
        super.detachView();
    }

    @Override
    public void loadData() {
        model.getOrders(3, 0, view.getPageNum()).subscribe(this::onOrders, errorConsumer);
    }

    private void onOrders(Result<List<Order>> result) {
        if (result.getCode() != 1000) {
            handleResult(result);
            return;
        }
        if (view != null) {
            view.setOrders(result.getData());
        }
    }
}
