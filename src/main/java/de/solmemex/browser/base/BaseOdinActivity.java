/*
 * Sets up screens of the MVP pattern: onCreate sets the layout, creates the presenter and view and
 * binds them, then calls initView and initData in that order. Subclasses supply the five abstract
 * hooks, and the other getters give defaults they may override. It also implements IBaseView for
 * all subclasses with a lazily created loading dialog, toasts for errors and empty token and
 * address handlers. onDestroy hides the dialog and unbinds the presenter before the activity is
 * torn down.
 */
package de.solmemex.browser.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import de.solmemex.browser.R;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.views.dialog.LoadingDialog;

/**
 * MVP base activity: sets getLayout() as the content view, creates and binds the presenter, then
 * calls initView() and initData(). The twin of BaseOdinFragment.
 */
public abstract class BaseOdinActivity<V extends IBaseView, P extends BasePresenter<V>> extends AppCompatActivity implements IBaseView {

    /**
     * Set to this activity in onCreate, so it is null before that.
     */
    protected Context mContext;
    protected P presenter;
    private V view;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout is set before initView runs, so subclasses can look up their views there.
        setContentView(getLayout());
        presenter = createPresenter();
        view = createView();
        // A screen that supplies no presenter or no view is never bound.
        if (presenter != null && view != null) {
            // Binding comes before initView and initData, so both can already use a bound
            // presenter.
            presenter.bind(view);
        }
        initView();
        initData();
    }

    protected abstract int getLayout();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract P createPresenter();

    protected abstract V createView();

    public P getPresenter() {
        return presenter;
    }

    public V getView() {
        return view;
    }

    /**
     * The default title is empty; subclasses override it to name the screen.
     */
    public String getTitleText() {
        return "";
    }

    public int getBackIcon() {
        return R.drawable.icon_back;
    }

    /**
     * Returns true by default; nothing in this class reads it, so subclasses and callers decide
     * what it controls.
     */
    public boolean showBindEth() {
        return true;
    }

    /**
     * Shows getTitleText() in the title view (or the toolbar itself when title is null) and makes
     * the navigation icon close the screen.
     */
    public void initToolbar(Toolbar toolbar, TextView title) {
        // The toolbar title is cleared before it becomes the action bar, so the activity label is
        // not shown next to the custom title view.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        if (title != null) {
            title.setText(getTitleText());
        } else {
            toolbar.setTitle(getTitleText());
        }
        toolbar.setNavigationIcon(getBackIcon());
        // The navigation icon closes the screen with finish(), not through the back stack.
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    public void showShortToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token of the given view picks the window whose keyboard is closed.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void showLoading() {
        // No dialog is shown on a finishing activity, whose window is going away.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(mContext);
        }
        // The message is set on every call, so a dialog that is already showing gets the new text
        // without a second show().
        loadingDialog.setMessage(getLoadingText());
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    protected String getLoadingText() {
        return getString(R.string.loading);
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onError(int message) {
        showShortToast(getString(message));
    }

    @Override
    public void onError(String msg) {
        // Null or empty messages show no toast.
        if (msg != null && !msg.isEmpty()) {
            showShortToast(msg);
        }
    }

    @Override
    public void tokenInvalid() {
    }

    @Override
    public void notEthUrl() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy, while the window still exists.
        hideLoading();
        // unBind runs only when createPresenter returned a presenter.
        if (presenter != null) {
            presenter.unBind();
        }
        super.onDestroy();
    }
}
