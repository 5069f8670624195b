/*
 * Base class for presenters. It holds one view and turns network errors and server result codes
 * into calls on that view. Subclasses use errorConsumer as the RxJava error callback and pass
 * server responses to handleResult. Once the view is detached or the login has expired, neither
 * path calls the view.
 */
package de.solmemex.browser.present;

import de.solmemex.browser.api.net.vo.Result;
import de.solmemex.browser.contract.BaseView;
import de.solmemex.browser.utils.Constants;

import io.reactivex.functions.Consumer;

abstract class BasePresenter<T extends BaseView> {
    /**
     * Built in the constructor, so every subclass shares the same error path through handleError.
     */
    Consumer errorConsumer;
    private BaseView view;

    BasePresenter() {
        errorConsumer = (Consumer<Throwable>) throwable -> BasePresenter.this.handleError(throwable);
    }

    public void setView(T view) {
        this.view = view;
    }

    void detachView() {
        view = null;
    }

    public abstract void loadData();

    /**
     * Logs the stack trace and drops any error without a message. Only the exact message "HTTP 404
     * ", including its trailing space, produces a fixed error text; any other error just hides the
     * loading indicator.
     */
    private void handleError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        String message = throwable.getMessage();
        if (message == null) {
            return;
        }
        switch (message) {
            case "HTTP 404 ":
                if (view != null) {
                    view.onError("接口不存在");
                }
                break;
            default:
                if (view != null) {
                    view.hideLoading();
                }
                break;
        }
    }

    /**
     * Code 1400 is ignored. An expired login calls tokenInvalid and then drops the view, so later
     * results reach no view until setView is called again. Any code not listed here shows the
     * result's own message.
     */
    synchronized void handleResult(Result result) {
        switch (result.getCode()) {
            case Constants.INPUT_DATA_ERROR:
                if (view != null) {
                    view.onError(result.getErrorMsg());
                }
                break;
            case 1400:
                break;
            case Constants.LOGIN_EXPIRED:
                if (view != null) {
                    view.tokenInvalid();
                    view = null;
                }
                break;
            case 1415:
                if (view != null) {
                    view.notEthUtr();
                }
                break;
            default:
                if (view != null) {
                    view.onError(result.getMsg());
                }
        }
    }
}
