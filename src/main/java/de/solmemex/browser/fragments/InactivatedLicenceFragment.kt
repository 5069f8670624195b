/*
 * Shows a list of licences and lets the user activate one after confirming in a dialog. initView
 * sets up the RecyclerView and adapter. lazyLoad then creates a LicencePresenter, attaches this
 * view and requests the licences. The presenter answers through setLicences, which replaces the
 * adapter data and passes the item count to the host activity's tab. After a successful
 * activation, the status is updated and the list is loaded again.
 */
package de.solmemex.browser.fragments

import android.content.DialogInterface
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.center.LicenceManagerActivity
import de.solmemex.browser.adapter.LicenceListAdapter
import de.solmemex.browser.api.net.vo.Licence
import de.solmemex.browser.iview.ILicenceListView
import de.solmemex.browser.helper.AlertDialogHelper
import de.solmemex.browser.util.LicenceStatus
import de.solmemex.browser.present.LicencePresenter

/**
 * des : 未激活
 */

class InactivatedLicenceFragment : BaseFragment(), ILicenceListView {

    lateinit var mRvInactivateLicence: RecyclerView

    lateinit var licenceAdapter: LicenceListAdapter

    lateinit var licencePresenter: LicencePresenter

    companion object {
        /**
         * Creates the fragment once, under a lock, on the first read of instance; every later read
         * returns that same object.
         */
        private val instanceDelegate = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            InactivatedLicenceFragment()
        }

        val instance: InactivatedLicenceFragment by instanceDelegate
    }

    override fun initView(view: View?) {

        this.mRvInactivateLicence = view!!.findViewById(R.id.rvInactivateLicence)
        this.mRvInactivateLicence.layoutManager = LinearLayoutManager(context)

        this.licenceAdapter = LicenceListAdapter(R.layout.recycler_item_licence_manage)
        this.licenceAdapter.emptyView = emptyView
        this.mRvInactivateLicence.adapter = this.licenceAdapter

        licenceAdapter.setItemListener(object : LicenceListAdapter.LicenceItemListener {
            override fun onEdit(licenceId: String?, aliseName: String?) {

            }

            override fun onActive(licenceId: String?) {
                // The positive button closes the dialog first and then asks the presenter to
                // activate; the result comes back through licenceActiveSuccess.
                val alertDialogBuilder = AlertDialogHelper.createActiveLicenceDialog(context, DialogInterface.OnClickListener { dialog, which ->
                    dialog?.dismiss()
                    licencePresenter.activeLicence(licenceId)
                })
                alertDialogBuilder.show()
            }
        })
    }

    override fun lazyLoad() {
        // The presenter exists only after lazyLoad has run, so the dialog confirmation in onActive
        // depends on this having happened.
        licencePresenter = LicencePresenter()
        licencePresenter.attachView(this)
        refreshData()
    }

    fun refreshData() {
        licencePresenter.loadLicences()
    }

    fun getDataSize(): Int {
        return this.licenceAdapter.data.size
    }

    override fun setLicences(list: MutableList<Licence>?) {
        // The count is read after setNewData, so the tab shows the size of the new list; the cast
        // requires the host to be LicenceManagerActivity.
        this.licenceAdapter.setNewData(list)
        (activity as LicenceManagerActivity).setTabCount(getDataSize())
    }

    override fun licenceActiveSuccess(licenceId: String?) {
        LicenceStatus.setStatus(3)
        // Reloading refreshes both the list and the tab count after activation.
        refreshData()
    }

    override fun editAliseSuccess(aliseName: String?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_inactivated_licence
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
