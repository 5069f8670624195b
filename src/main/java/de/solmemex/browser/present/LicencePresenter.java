package de.solmemex.browser.present;

import de.solmemex.browser.api.net.vo.LoginInfo;
import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.contract.GetFreeLicenceView;
import de.solmemex.browser.model.LicenceModel;
import de.solmemex.browser.utils.UserDataKt;

/**
 * Older MVP presenter of the licences: claims the free licence for the signed-in user.
 */
public class LicencePresenter extends BasePresenter<BaseView> {

    private final LicenceModel model = new LicenceModel();
    private BaseView view;

    public void attachView(BaseView view) {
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
    }

    /** The granted licence comes back with the user, which is stored before the view hears of it. */
    public void getFreeLicence() {
        model.getFreeLicence().subscribe(this::onFreeLicence, errorConsumer);
    }

    private void onFreeLicence(Result<LoginInfo> result) {
        if (result.getCode() != 1000) {
            handleResult(result);
            return;
        }
        if (result.getData() != null) {
            UserDataKt.saveUser(result.getData());
        }
        if (view instanceof GetFreeLicenceView) {
            ((GetFreeLicenceView) view).getFreeLicenceSuccess();
        }
    }
}
