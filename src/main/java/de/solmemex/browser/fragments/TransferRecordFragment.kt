/*
 * Lists transfer records. initView sets up the RecyclerView and an adapter that shows a shared
 * empty view. initData asks the presenter for the records, and the presenter delivers them through
 * setTransferRecordData.
 */
package de.solmemex.browser.fragments

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.adapter.TransferAdapter
import de.solmemex.browser.api.net.vo.Transfer
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.ITransferRecordView
import de.solmemex.browser.present.TransferRecordPresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_transfer_record.*

class TransferRecordFragment : BaseOdinFragment<ITransferRecordView, TransferRecordPresenter>(),ITransferRecordView {

    override fun initView(view: View) {
        rvTransfer.layoutManager = LinearLayoutManager(context)
        transferAdapter = TransferAdapter(R.layout.recycler_item_transfer_detail)
        // Gives the adapter a view to show in place of rows when it has no data.
        transferAdapter.setEmptyView(ViewUtil.emptyView(mContext))
        rvTransfer.adapter = transferAdapter
    }

    override fun initData() {
        presenter.transList()
    }

    override fun createPresenter(): TransferRecordPresenter {
        return TransferRecordPresenter()
    }

    override fun createView(): ITransferRecordView {
        return this
    }

    companion object {
        /**
         * A single fragment is created lazily under a lock, so every access across all hosts gets
         * the same object.
         */
        val instance: TransferRecordFragment by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = ::TransferRecordFragment)
    }

    private lateinit var transferAdapter: TransferAdapter

    // The list may be null, and it is passed to the adapter unchanged.
    override fun setTransferRecordData(mData: List<Transfer>?) {
        transferAdapter.setNewData(mData)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_transfer_record
    }

}
