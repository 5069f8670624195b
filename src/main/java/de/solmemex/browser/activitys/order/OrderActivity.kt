/*
 * Hosts three order lists in one container and switches between them with a radio group, with no
 * presenter or view contract. initView first adds the shared LicenceOrderFragment.instance to
 * flOrder, and each later radio selection replaces the container's content through changeFragment.
 */
package de.solmemex.browser.activitys.order

import android.content.Context
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.HashOrderFragment
import de.solmemex.browser.fragments.LicenceOrderFragment
import de.solmemex.browser.fragments.RechargeOrderFragment
import de.solmemex.browser.iview.IBaseView

@Deprecated("功能已删除")
class OrderActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>(),View.OnClickListener {

    override fun getTitleText(): String {
        return getString(R.string.order)
    }

    override fun initView() {

        initToolbar(findViewById<Toolbar>(R.id.commToolBar),findViewById<TextView>(R.id.commTitle))
        supportFragmentManager.beginTransaction()
                .add(R.id.flOrder,LicenceOrderFragment.instance)
                .commit()

        // Each selection builds a new fragment, so the licence tab after a switch is a fresh
        // LicenceOrderFragment, not the shared instance added at start; ids other than the three
        // are ignored.
        findViewById<RadioGroup>(R.id.rgOrder).setOnCheckedChangeListener {
            _, checkedId ->
            when(checkedId){
                R.id.rbHashOrder -> changeFragment(HashOrderFragment())
                R.id.rbLicenceOrder -> changeFragment(LicenceOrderFragment())
                R.id.rbRechargeOrder -> changeFragment(RechargeOrderFragment())
            }
        }
    }

    /**
     * replace removes whatever sits in flOrder, the initial fragment included, before adding the
     * new one.
     */
    private fun changeFragment(fragment: Fragment){
        supportFragmentManager.beginTransaction()
                .replace(R.id.flOrder,fragment)
                .commit()
    }

    override fun onClick(v: View?) {

    }

    override fun initData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_order
    }

    companion object {
        /**
         * Needs no extras; the screen takes nothing from its intent.
         */
        fun startOrderActivity(context: Context) {
            val intent = Intent(context, OrderActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createView(): IBaseView? = null

    override fun createPresenter(): BasePresenter<IBaseView>? = null



}
