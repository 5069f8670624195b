/*
 * Lists the transfer records for the address and currency code passed as the "address" and "cn"
 * arguments, page by page from 1. initData calls getTransferRecord when the code is "ODIN" and
 * getTransferRecordOC(cn) for any other code. The presenter reads getAddress and getPageNum and
 * returns results through setTransfers. Tapping an item whose flag is not "air" opens its detail
 * screen.
 */
package de.solmemex.browser.fragments

import android.os.Bundle
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.TransferDetailActivity
import de.solmemex.browser.adapter.OcTransferAdapters
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IOcWalletView
import de.solmemex.browser.present.OcWalletPresenter
import kotlinx.android.synthetic.main.fragment_base_oc.*

abstract class BaseOcFragment<T, U> : BaseOdinFragment<IOcWalletView, OcWalletPresenter>(), IOcWalletView {
    private lateinit var transferAdapters: OcTransferAdapters
    var page = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The instance survives configuration changes, but its views are rebuilt, so initView
        // resets page to 1 and makes a new adapter.
        setRetainInstance(true);
    }

    override fun initView(view: View) {
        page = 1
        transferAdapters = OcTransferAdapters()
        ocRvTransfer.adapter = transferAdapters
        transferAdapters.setOnItemClickListener { _, _, position ->
            val item = transferAdapters.getItem(position)

            if (item != null) {
                if (item.flag != "air")
                    TransferDetailActivity.startTransferDetailActivity(mContext, item,cn)
            }
        }

    }

    override fun initData() {
        if(cn=="ODIN"){
            getPresenter().getTransferRecord()
        }else{
            getPresenter().getTransferRecordOC(cn)
        }
    }

    override fun createPresenter(): OcWalletPresenter {
        return OcWalletPresenter()
    }

    override fun createView(): IOcWalletView {
        return this
    }

    override fun getAddress(): String {
        // Throws if the fragment was created without arguments.
        return arguments!!.getString("address")
    }

    private val cn: String
        get() = arguments!!.getString("cn")

    override fun getPageNum(): Int {
        return page
    }

    override fun setTransfers(transfers: List<OcTransfer>) {
        // An empty result shows the ocWLEV placeholder in place of the list.
        if (transfers.isEmpty()) {
            ocWLEV.visibility = View.VISIBLE
            ocRvTransfer.visibility = View.GONE
        } else {
            ocWLEV.visibility = View.GONE
            ocRvTransfer.visibility = View.VISIBLE
        }
        // Page 1 replaces the adapter data, and later pages append to it.
        if (getPageNum() == 1) {
            transferAdapters.setNewData(transfers)
        } else {
            transferAdapters.addData(transfers)
        }
        // A page with fewer than 20 items ends loading. A full page increments page and requests
        // the next one at once; for example, 20 items on page 1 fetch page 2, and 5 items there
        // stop the chain.
        if (transfers.size < 20)
            transferAdapters.loadMoreEnd()
        else {
            transferAdapters.setAutoLoadMoreSize(page++)
            initData()
            transferAdapters.loadMoreComplete()
        }
    }

    override fun getLayout(): Int {
        return R.layout.fragment_base_oc;
    }

    override fun showBindEth(): Boolean {
        return true
    }

}
