/*
 * Requests go through LicenceModel or through a LicenceApiService built here, and every reply
 * passes the same gate. A code other than HTTP_OK goes to handleResult and stops there. Otherwise
 * the result reaches the screen only if the attached view implements the matching interface. A
 * single BaseView field serves all licence screens, so attachView must run before a request whose
 * reply should be shown. Network errors go to errorConsumer.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.api.net.LicenceApiService;
import de.solmemex.browser.api.net.base.ApiBuilder;
import de.solmemex.browser.api.net.vo.Licence;
import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.contract.GetFreeLicenceView;
import de.solmemex.browser.iview.ILicenceListView;
import de.solmemex.browser.iview.ITransferView;
import de.solmemex.browser.model.LicenceModel;
import de.solmemex.browser.rx.RxSchedulers;
import de.solmemex.browser.utils.UserDataKt;
import de.solmemex.browser.utils.Constants;

import java.util.List;

/**
 * Older MVP presenter of the licences: claims the free licence for the signed-in user, lists and
 * activates the inactive licences, and gives a number of them to another login name.
 */
public class LicencePresenter extends BasePresenter<BaseView> {

    private final LicenceModel model = new LicenceModel();
    /**
     * This is the single attached screen. Handlers test it with instanceof, so a screen gets only
     * the replies whose interface it implements.
     */
    private BaseView view;

    public void attachView(BaseView view) {
        this.view = view;
        setView(view);
    }

    @Override
    public void detachView() {
        // Cleared before the base detach, so a successful reply that arrives later reaches no
        // screen.
        view = null;
        super.detachView();
    }

    /**
     * Nothing loads on attach. Screens call getFreeLicence, loadLicences, activeLicence or
     * transfer themselves.
     */
    @Override
    public void loadData() {
    }

    /** The granted licence comes back with the user, which is stored before the view hears of it. */
    public void getFreeLicence() {
        model.getFreeLicence().subscribe(this::onFreeLicence, errorConsumer);
    }

    private void onFreeLicence(Result<LoginInfo> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        // A successful reply without a user saves nothing, but the view is still told of success.
        if (result.getData() != null) {
            UserDataKt.saveUser(result.getData());
        }
        if (view instanceof GetFreeLicenceView) {
            ((GetFreeLicenceView) view).getFreeLicenceSuccess();
        }
    }

    public void loadLicences() {
        model.getInactivatedLicences().subscribe(this::onLicences, errorConsumer);
    }

    private void onLicences(Result<List<Licence>> result) {
        if (result.getCode() != Constants.HTTP_OK) {
            handleResult(result);
            return;
        }
        if (view instanceof ILicenceListView) {
            ((ILicenceListView) view).setLicences(result.getData());
        }
    }

    public void activeLicence(String licenceId) {
        // The lambda captures this call's licenceId, so the view learns which licence was
        // activated even when several activations are pending.
        model.licenceActive(licenceId).subscribe(result -> {
            if (result.getCode() != Constants.HTTP_OK) {
                handleResult(result);
                return;
            }
            if (view instanceof ILicenceListView) {
                ((ILicenceListView) view).licenceActiveSuccess(licenceId);
            }
        }, errorConsumer);
    }

    /** Gives the count typed on the transfer screen to the login name typed there. */
    public void transfer() {
        // The attached view must implement ITransferView, or this cast throws ClassCastException
        // before any request is sent. The count and the login name are read now, when the request
        // is built.
        ITransferView transferView = (ITransferView) view;
        // The service is built here and RxSchedulers.ioMain is applied here, whereas the other
        // requests get their stream from LicenceModel.
        ApiBuilder.buildService(LicenceApiService.class)
                .licenceGives(transferView.getTransferNum(), transferView.getRecipientLoginName())
                .compose(RxSchedulers.ioMain())
                .subscribe(result -> {
                    if (result.getCode() != Constants.HTTP_OK) {
                        handleResult(result);
                        return;
                    }
                    // Checked again because the screen may have been detached or replaced while
                    // the request ran.
                    if (view instanceof ITransferView) {
                        ((ITransferView) view).setTransferSuccess();
                    }
                }, errorConsumer);
    }
}
