/*
 * Forms the shared base for order tabs: one DuoBaoOrderPresenter, the fragment_order layout, and
 * the fragment as the presenter's view. There are two adapters: setProcessList fills duoBaoAdapter
 * and setList fills duoBaoOrderAdapter. A subclass must create, in initView, whichever adapter its
 * presenter call feeds, or the callback throws on the lateinit field.
 */
package de.solmemex.browser.fragments.duobao

import de.solmemex.browser.R
import de.solmemex.browser.adapter.DuoBaoAdapter
import de.solmemex.browser.adapter.DuoBaoJieXiaoOrderAdapter
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.duobao.IDuoBaoOrderView
import de.solmemex.browser.present.duobao.DuoBaoOrderPresenter

abstract class OrderFragment : BaseOdinFragment<IDuoBaoOrderView, DuoBaoOrderPresenter>(), IDuoBaoOrderView {
    override fun setProcessList(list: List<DuoBao>) {
        duoBaoAdapter.setNewData(list)
    }

    override fun createPresenter(): DuoBaoOrderPresenter {
        return DuoBaoOrderPresenter()
    }

    /**
     * Left unassigned here; setProcessList throws unless a subclass sets it first.
     */
    lateinit var duoBaoAdapter: DuoBaoAdapter
    lateinit var duoBaoOrderAdapter: DuoBaoJieXiaoOrderAdapter
    override fun createView(): IDuoBaoOrderView? {
        return this
    }

    override fun setList(list: List<DuoBaoOrder>) {
        duoBaoOrderAdapter.setNewData(list)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_order
    }


}
