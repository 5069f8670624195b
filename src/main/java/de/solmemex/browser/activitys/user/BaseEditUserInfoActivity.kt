/*
 * Base for user-info edit screens: it creates an EditUserInfoPresenter and registers the activity
 * itself as that presenter's view.
 */
package de.solmemex.browser.activitys.user

import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IEditUserInfoView
import de.solmemex.browser.present.EditUserInfoPresenter

abstract class BaseEditUserInfoActivity : BaseOdinActivity<IEditUserInfoView, EditUserInfoPresenter>(), IEditUserInfoView {

    override fun createPresenter(): EditUserInfoPresenter {
        return EditUserInfoPresenter()
    }

    override fun createView(): IEditUserInfoView {
        return this
    }

}
