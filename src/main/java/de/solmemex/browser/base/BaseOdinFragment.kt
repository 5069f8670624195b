/*
 * A generic base fragment that inflates the layout id from getLayout(), then on view creation
 * calls initView, initMvp and initData in that order. Subclasses can therefore touch views before
 * the presenter exists, and use the presenter when loading data. initMvp builds the presenter and
 * view once through the abstract factories and binds them, and onDestroyView unbinds them. Loading
 * and error calls are passed on to the host activity, which must implement IBaseView.
 */
package de.solmemex.browser.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.support.v4.app.Fragment
import de.solmemex.browser.activitys.oc.ImportWalletActivity
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.views.dialog.CreateOrImportDialog
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog

abstract class BaseOdinFragment<V : IBaseView, P : BasePresenter<V>> : Fragment(), IBaseView {
    /**
     * 上下文度向
     */
    lateinit var mContext: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Taken from the host activity in onCreate, so every later callback can use it; the !!
        // throws if the fragment is not attached yet.
        mContext = activity!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayout(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initMvp()
        initData()
    }

    fun initView(view: View, savedInstanceState: Bundle?) {
        // The Bundle is dropped, so subclasses only implement the one-argument initView.
        initView(view)
    }

    /**
     * 初始化MVP
     */
    open fun initMvp() {
        // The factories only run while the fields are null, so a recreated view on the same
        // fragment instance rebinds the existing presenter and view.
        if (mPresenter == null) {
            mPresenter = createPresenter()
        }
        if (boundView == null) {
            boundView = createView()
        }
        val presenter = this.mPresenter
        val mvpView = boundView
        // If either factory returns null, nothing is bound, and presenter or getPresenter() will
        // throw.
        if (presenter != null && mvpView != null) {
            presenter.bind(mvpView)
        }
    }

    private var mPresenter: P? = null
    private var boundView: V? = null

    val presenter: P
        /**
         * Renamed on the JVM so this getter does not clash with the getPresenter() function below;
         * both throw if called before initMvp or when createPresenter returned null.
         */
        @JvmName("requirePresenter") get() = mPresenter!!

    /**
     * 初始化View
     *
     * @param view
     */
    abstract fun initView(view: View)

    abstract fun createPresenter(): P?
    abstract fun createView(): V?
    abstract fun getLayout(): Int

    override fun notEthUrl() {}
    fun getPresenter(): P {
        return mPresenter!!
    }

    open fun showBindEth(): Boolean {
        return true
    }

    /**
     * 执行初始化数据方法
     */
    abstract fun initData()

    /**
     * The cast throws ClassCastException if the host activity does not implement IBaseView.
     */
    override fun showLoading() {
        // The host screen shows it: a BaseOdinActivity, or the earlier BaseActivity (HashOrderActivity).
        if (activity != null) (activity as IBaseView).showLoading()
    }

    override fun hideLoading() {
        if (activity != null) (activity as IBaseView).hideLoading()
    }

    override fun onError(errorMsg: String?) {
        if (activity != null) (activity as IBaseView).onError(errorMsg)
    }

    override fun onError(errorMsgId: Int) {
        if (activity != null) (activity as IBaseView).onError(errorMsgId)
    }

    override fun tokenInvalid() {
        val activity = this.activity
    }

    open fun onNewIntent() {}

    fun showLoginDialog(){
        CreateOrImportDialog(mContext).apply { setSelectListener { mylastLocation ->
            val i:Int =mylastLocation
            // Choice 0 opens the import-wallet screen and 1 shows the agreement dialog; any other
            // value does nothing.
            when(i){
                0->ImportWalletActivity.startImportWalletActivity(mContext)
                1->OcWalletAgreementDialog(mContext).show() } }.show()

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        val presenter = this.mPresenter
        val mvpView = boundView
        // The presenter field is kept after unbinding, so the next onViewCreated binds the same
        // presenter again.
        if (presenter != null && mvpView != null) {
            presenter.unBind()
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }
}
