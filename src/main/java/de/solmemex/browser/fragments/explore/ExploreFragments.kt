/*
 * Explore screen. Each time it resumes, it checks whether a wallet address is bound. If none is,
 * it offers to create or import one; otherwise it asks ExplorePresenters for the countdown and
 * logs in if needed. The presenter reports back through the IExploreViews callbacks. Two of them
 * fill the power text views, setTime stores the start and end timestamps, and the others do
 * nothing.
 */
package de.solmemex.browser.fragments.explore

import android.text.Html
import android.view.View
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.ImportWalletActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IExploreViews
import de.solmemex.browser.present.explore.ExplorePresenters
import de.solmemex.browser.utils.isLogin
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.views.dialog.CreateOrImportDialog
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog

class ExploreFragments : BaseOdinFragment<IExploreViews, ExplorePresenters>(), IExploreViews {


    companion object {
        val instance: ExploreFragments by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExploreFragments()
        }
    }


    /**
     * Hold the latest timestamps handed over by setTime.
     */
    var startTimes: String = ""
    var endTime: String = ""


    override fun getLayout(): Int = R.layout.fragment_explore_fragments
    override fun initView(view: View) {
    }

    override fun initData() {

    }

    /**
     * Copy of moneyAddress, refreshed on every onResume.
     */
    private var bindMoneyAddress = ""

    override fun onResume() {
        super.onResume()
        bindMoneyAddress = moneyAddress
        // Because this check runs on every resume, the dialog comes back each time the screen
        // returns while the address is still empty.
        if (bindMoneyAddress == "") {
            CreateOrImportDialog(mContext).setSelectListener {
                // A selection of 0 opens the import screen and 1 opens the agreement dialog; any
                // other value is ignored.
                if (it == 0) {
                    ImportWalletActivity.startImportWalletActivity(mContext)
                } else if (it == 1) {
                    OcWalletAgreementDialog(mContext).show()
                }
            }.show()
        } else {
            // The countdown is requested before the login check, so it is fetched whether or not
            // the user is already logged in.
            presenter.getCountDown()
            if (!isLogin) {
                presenter.login()
            }
        }
    }

    override fun setCountDown(time: String) {
    }

    override fun createPresenter(): ExplorePresenters = ExplorePresenters()

    override fun createView(): IExploreViews = this
    override fun setMinePower(power: String) {

    }

    override fun setSurplusPoser(surplusPower: String) {
        // The number is placed straight into the HTML, followed by a 算力 label shrunk by two nested
        // small tags.
        view!!.findViewById<TextView>(R.id.sumPower).text = Html.fromHtml("$surplusPower <font><small><small>算力</small></small></font>")
    }

    override fun setPoserSum(power: String) {
        view!!.findViewById<TextView>(R.id.txtPower).text = "销毁算力：$power"
    }

    // 时间戳
    override fun setTime(startTime: String, end: String) {
        startTimes = startTime
        endTime = end

    }


}
