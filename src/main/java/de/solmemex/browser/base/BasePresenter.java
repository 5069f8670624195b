package de.solmemex.browser.base;

import de.solmemex.browser.iview.IBaseView;

/**
 * MVP base presenter. The view is bound by BaseOdinActivity / BaseOdinFragment once it is created
 * and unbound when it is destroyed, so presenters check it for null after asynchronous work.
 */
public abstract class BasePresenter<V extends IBaseView> {

    protected V view;

    public void bind(V view) {
        this.view = view;
    }

    public void unBind() {
        this.view = null;
    }
}
