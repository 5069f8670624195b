/*
 * Base for the app's fragments: it inflates the layout named by getLayoutId, passes the root to
 * the subclass's initView, and forwards the BaseView callbacks (loading, errors, invalid token,
 * version) to the host, which must be a BaseActivity. It also gates a one-time lazyLoad behind
 * three conditions: the view exists, the fragment has been shown, and a load is pending or forced.
 * Visibility arrives either from a ViewPager through setUserVisibleHint or from show/hide
 * transactions through onHiddenChanged. Both feed onShow and onHide, and each path that can
 * complete the conditions calls tryLoad.
 */
package de.solmemex.browser.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.solmemex.browser.R;
import de.solmemex.browser.activitys.BaseActivity;
import de.solmemex.browser.api.net.vo.Version;
import de.solmemex.browser.contract.BaseView;

/**
 * fragment的基类
 */

public abstract class BaseFragment extends Fragment implements BaseView {

    protected Context activity;
    private Toolbar toolbar;

    private boolean viewCreated;//视图是否已经初始化
    private boolean userVisible;//fragment是否可见
    private boolean loadPending = true;
    private boolean forceLoad = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached host activity; subclasses use it as a Context and cast it to their concrete
        // activity type.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Reset on every view creation, so a fragment whose view is destroyed and rebuilt loads
        // again.
        loadPending = true;
        View contentView = inflater.inflate(getLayoutId(), container, false);
        viewCreated = true;
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initToolbar dereferences toolbar, so it runs only when one is held.
        if (toolbar != null) {
            initToolbar();
        }
        initView(view);
        // Covers a fragment that became visible before its view existed. This runs after
        // initView, so lazyLoad sees the views already bound.
        tryLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; onShow then only records visibility, and
        // onViewCreated performs the load later.
        if (getUserVisibleHint()) {
            onShow();
        } else {
            onHide();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onShow();
        } else {
            onHide();
        }
    }

    protected void onShow() {
        userVisible = true;
        tryLoad();
    }

    /**
     * Hiding leaves loadPending untouched, so showing again does not reload unless
     * setForceLoad(true) was called in between.
     */
    protected void onHide() {
        userVisible = false;
    }

    protected void initToolbar() {
        setHasOptionsMenu(true);
        toolbar.setNavigationIcon(R.drawable.icon_back_white_theme);
    }

    /**
     * 初始化View
     */
    protected abstract void initView(View rootView);

    /**
     * 显示进度框
     */
    @Override
    public void showLoading() {
        ((BaseActivity) getActivity()).showLoading();
    }


    /**
     * 隐藏进度框
     */
    @Override
    public void hideLoading() {
        // Callbacks can arrive after detach, when getActivity returns null; the call is then
        // dropped.
        if (getActivity() == null) {
            return;
        }
        ((BaseActivity) getActivity()).hideLoading();
    }


    /**
     * 获取布局文件ID
     */
    protected abstract int getLayoutId();

    /**
     * 数据请求失败
     */
    @Override
    public void onError(String message) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onError(message);
        }
    }

    @Override
    public void onError(int errcode) {
        if (getActivity() != null) {
            ((BaseActivity) getActivity()).onError(errcode);
        }
    }

    @Override
    public void tokenInvalid() {
        ((BaseActivity) getActivity()).tokenInvalid();
    }

    /**
     * 不是eth utr格式
     */
    @Override
    public void notEthUtr() {
        ((BaseActivity) getActivity()).notEthUtr();
    }

    /**
     * 获取空数据占位图
     */
    protected View getEmptyView() {
        // The cast throws ClassCastException if the host is not a BaseActivity.
        return ((BaseActivity) getActivity()).emptyView();
    }

    /**
     * 刷新页面
     */
    public void refresh() {
    }

    @Override
    public void updateVersion(Version version) {
    }

    /**
     * 尝试加载内容
     */
    protected void tryLoad() {
        // Example: view built, visible, already loaded (pending false, force false) gives no load;
        // after setForceLoad(true), the next onShow runs lazyLoad and clears both flags.
        if (isViewCreated() && isUserVisible() && (forceLoad || isLoadPending())) {
            // Flags are cleared before lazyLoad, so a tryLoad triggered from inside it cannot load
            // a second time.
            forceLoad = false;
            loadPending = false;
            lazyLoad();
        }
    }

    public boolean isViewCreated() {
        return viewCreated;
    }

    public boolean isUserVisible() {
        return userVisible;
    }

    public boolean isLoadPending() {
        return loadPending;
    }

    public void setForceLoad(boolean forceLoad) {
        this.forceLoad = forceLoad;
    }

    /**
     * 懒加载的内容，子Fragment自己实现具体内容
     */
    protected void lazyLoad() {

    }
}
