/*
 * Builds the user's profile page for this section: name, phone, eth address, round avatar and an
 * ODIN balance, plus links to orders, prizes, shipping address and customer service. It has
 * neither a presenter nor an MVP view, so createPresenter and createView both return null. All the
 * data comes from getUser and getUserName when initData runs. The balance is handled by a
 * BalanceTask started with the user's eth address.
 */
package de.solmemex.browser.fragments.duobao

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.AddressActivity
import de.solmemex.browser.activitys.duobao.DuoBaoJiangPinActivity
import de.solmemex.browser.activitys.duobao.OrderRecordActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.getUserName
import de.solmemex.browser.utils.web3j.BalanceTask

class DuoBaoWoFragment : BaseOdinFragment<IBaseView, BasePresenter<IBaseView>>() {

    override fun initView(view: View) {
        view!!.findViewById<TextView>(R.id.duobaoOrders).setOnClickListener {
            OrderRecordActivity.startOrderRecordActivity(mContext)
        }
        view!!.findViewById<TextView>(R.id.jiangPin).setOnClickListener {
            DuoBaoJiangPinActivity.startDuoBaoJiangPinActivity(mContext)
        }
        view!!.findViewById<TextView>(R.id.shouhuoAddress).setOnClickListener {
            AddressActivity.startAddressActivity(mContext)
        }
        view!!.findViewById<TextView>(R.id.lxkf).setOnClickListener {
            // Passes the hosting context's class name to UnicornUtil along with the context.
            UnicornUtil.openServiceActivity(mContext, mContext.javaClass.name)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        // Null presenter: this page loads nothing through the presenter layer.
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.fragment_duo_bao_wo;
    }

    override fun initData() {
        // getUser() is called again for each field; with no user, the ?. yields null, which a
        // TextView shows as empty text.
        view!!.findViewById<TextView>(R.id.woUserName).text = getUserName()
        view!!.findViewById<TextView>(R.id.woPhone).text = getUser()?.phone
        view!!.findViewById<TextView>(R.id.woAddress).text = getUser()?.eth_address
        // The avatar URL may be null when there is no user; icon_head is the drawable passed along
        // with it.
        OdinGlideModule.loadWithCropAndCircle(mContext, getUser()?.headUrl, view!!.findViewById<ImageView>(R.id.woHead), R.drawable.icon_head)
        view!!.findViewById<TextView>(R.id.odin).run {
            // Inside run, this is the odin TextView, not the fragment; the task gets that view and
            // the "ODIN" symbol, and executes with the eth address, which is null when there is no
            // user.
            BalanceTask(this, "ODIN").execute(getUser()?.eth_address)
        }

    }

    companion object {
        /**
         * A new fragment on each call, so every hosting screen adds its own.
         */
        val instance get() = DuoBaoWoFragment()
    }
}
