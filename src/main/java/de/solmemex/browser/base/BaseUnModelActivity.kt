/*
 * Activity base with no MVP: both factories return null, so no presenter or view is supplied.
 */
package de.solmemex.browser.base

import de.solmemex.browser.iview.IBaseView

/**
 * des: 无mvp架构基类
 */
abstract class BaseUnModelActivity : BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>() {
    override fun createPresenter():BasePresenter<IBaseView>?{
        return null
    }
    override fun createView(): IBaseView? {
        return null
    }

}
