/*
 * loadData fetches the licence price, keeps it in a field and shows it. createOrder then sends an
 * order of type 3 built from the view's pay mode and amount and the stored price's browser id, and
 * hands the returned pay parameters to the view. The price must have arrived before createOrder
 * runs, since it is read without a check. Both requests apply RxSchedulers.ioMain to a service
 * built on the spot, and errors go to errorConsumer.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.api.net.LicenceApiService;
import de.solmemex.browser.api.net.OrderApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.LicencePrice;
import de.solmemex.browser.api.net.vo.PayParam;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.iview.ITurnView;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.Constants;

/** Older MVP presenter of the licence purchase: reads the licence price and creates the licence order. */
public class PayPresenter extends BasePresenter<BaseView> {

    private ITurnView view;
    /**
     * Set only by a successful price reply. It stays null until then and keeps its value after
     * detachView.
     */
    private LicencePrice price;

    public <V extends BaseView & ITurnView> void attachView(V view) {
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
        getLicencePrice();
    }

    public void getLicencePrice() {
        ApiBuilder.buildService(LicenceApiService.class).getLicencePrice()
                .compose(RxSchedulers.<Result<LicencePrice>>ioMain()).subscribe(this::onLicencePrice, errorConsumer);
    }

    private void onLicencePrice(Result<LicencePrice> result) {
        // A null price counts as a failure too, so a reply never sets price to null.
        if (result.getCode() != Constants.HTTP_OK || result.getData() == null) {
            handleResult(result);
            return;
        }
        price = result.getData();
        if (view != null) {
            view.setLicencePrice(price);
        }
    }

    public void createOrder() {
        // Taken from BigDecimal.toString and sent as both amount arguments. For example, 12.50 is
        // sent as "12.50".
        String amount = view.getAmount().toString();
        ApiBuilder.buildService(OrderApiService.class)
                .crateOrder("3", view.getPayMode(), 1, amount, amount, price.getBrowserId(), "", "", "")
                .compose(RxSchedulers.<Result<PayParam>>ioMain()).subscribe(this::onOrderCreated, errorConsumer);
    }

    private void onOrderCreated(Result<PayParam> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        if (view != null) {
            view.createOrderSuccess(result.getData());
        }
    }
}
