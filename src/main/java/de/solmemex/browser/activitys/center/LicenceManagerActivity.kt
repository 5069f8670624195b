/*
 * Lists a user's licences and routes to related screens. In initData, LicenceManagerPresenter is
 * asked for inactivated licences, and it answers through setLicences, giftSuccess and
 * canCreatePool, while getLicenceId is read from the list adapter. Gifting goes through
 * LicenceGiftDialog, whose account is passed to the presenter; a successful gift shows a toast and
 * reloads the list. Other links open the licence request, hash, pool creation and gift record
 * screens.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.activitys.hash.ImproveHashActivity
import de.solmemex.browser.adapter.LicenceListAdapter
import de.solmemex.browser.api.net.vo.Licence
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.ILicenceManagerView
import de.solmemex.browser.present.LicenceManagerPresenter
import de.solmemex.browser.views.dialog.LicenceGiftDialog
import de.solmemex.browser.views.dialog.RuleDialog
import kotlinx.android.synthetic.main.activity_licence_manager.*

class LicenceManagerActivity : BaseOdinActivity<ILicenceManagerView, LicenceManagerPresenter>(), ILicenceManagerView {
    companion object {
        fun startLicenceManagerActivity(context: Context) {
            context.startActivity(Intent(context, LicenceManagerActivity::class.java))
        }
    }

    // Set up in initView, then used by setLicences, getLicenceId and the tvProxy click.
    private lateinit var licenceListAdapter: LicenceListAdapter

    override fun getTitleText(): String {
        return getString(R.string.licence_management)

    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        btnGift.setOnClickListener {
            LicenceGiftDialog(mContext, object : LicenceGiftDialog.OnGiftNowLisntener {
                override fun giftNow(account: String) {
                    presenter.licenceGift(account)
                }
            }).show()
        }
        tvProxy.setOnClickListener {
            // The number of licences currently listed is passed along, so an empty adapter sends
            // 0.
            RequestLicenceActivity.startRequestLicenceActivity(mContext,licenceListAdapter.itemCount)
        }
        tvImproveHash.setOnClickListener {
            ImproveHashActivity.startImproveHashActivity(mContext)
        }
        tvCreatePool.setOnClickListener {
            CreatePoolActivity.startCreatePoolActivity(mContext)
        }
        tvGiftRule.setOnClickListener {
            RuleDialog(mContext).setRuleTitle("规则说明").setRuleContent(getString(R.string.licenceManagerRule)).show()

        }
        rvLicenceList.layoutManager = LinearLayoutManager(mContext)
        licenceListAdapter = LicenceListAdapter(R.layout.item_licence_list)
        rvLicenceList.adapter = licenceListAdapter

    }

    override fun createPresenter(): LicenceManagerPresenter {
        return LicenceManagerPresenter()
    }

    override fun createView(): ILicenceManagerView {
        return this
    }

    override fun initData() {
        presenter.getInActivatedLicences()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_transaction, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any selected menu item opens the gift record screen, and the base handling still runs
        // afterwards.
        LicenceGiftRecordActivity.startLicenceGiftRecordActivity(mContext)
        return super.onOptionsItemSelected(item)
    }

    override fun setLicences(licences: List<Licence>) {
        // An empty result leaves the gift button's visibility and the adapter's current rows as
        // they were, so only a non-empty result makes the button visible here.
        if (licences.isEmpty()) {
            return
        }
        btnGift.visibility = View.VISIBLE
        licenceListAdapter.setNewData(licences)
    }


    override fun canCreatePool() {
        CreatePoolActivity.startCreatePoolActivity(mContext)
    }


    override fun giftSuccess() {
        showShortToast("转赠成功")
        // Reloading after a gift refreshes the list through setLicences.
        presenter.getInActivatedLicences()

    }

    override fun getLayout(): Int {
        return R.layout.activity_licence_manager
    }


    // InactivatedLicenceFragment reports its licence count here; this screen has no tabs to show it on.
    fun setTabCount(count: Int) {
    }

    override fun getLicenceId(): String {
        // Read from the adapter rather than stored on this screen.
        return licenceListAdapter.getLicenceId()
    }



}
