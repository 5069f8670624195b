/*
 * Builds a screen with a banner, a winner message and a list of DuoBao items. initView wires the
 * back and rules buttons and the banner's image loader. initData requests the message and the
 * banners once, while onResume requests the list each time the screen becomes visible. Every list
 * delivery builds a new adapter. That adapter's EndTimeCallback asks for the list again, so when a
 * countdown ends the list is refreshed and the adapter is replaced.
 */
package de.solmemex.browser.fragments.duobao

import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.DuoBaoDetailActivity
import de.solmemex.browser.activitys.duobao.DuoBaoWanFaGuiZeActivity
import de.solmemex.browser.adapter.DuoBaoAdapter
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.duobao.IDuoBaoHomeView
import de.solmemex.browser.present.duobao.DuoBaoHomePresenter
import de.solmemex.browser.units.GlideImageLoader
import de.solmemex.browser.utils.EndTimeCallback
import kotlinx.android.synthetic.main.fragment_duo_bao_home.*

class DuoBaoHomeFragment : BaseOdinFragment<IDuoBaoHomeView, DuoBaoHomePresenter>(), IDuoBaoHomeView {
    override fun createPresenter(): DuoBaoHomePresenter {
        return DuoBaoHomePresenter()
    }

    override fun createView(): IDuoBaoHomeView {
        return this
    }

    override fun setBanners(list: List<de.solmemex.browser.api.net.vo.duobao.Banner>) {
        // The images only show once start is called after setImages.
        duobaoBanner.setImages(list)
        duobaoBanner.start()
    }
    override fun setDuoBaoMsg(address: String) {
        // The address is placed inside a fixed message text.
        var msg = "恭喜钱包地址结尾为" + address + "的用户中得大奖"
        duobaoMsg.text = msg
    }

    override fun setDuoBaoList(list: List<DuoBao>?) {
        // A fresh adapter is made on each delivery, so the previous adapter and its callbacks are
        // dropped.
        duoBaoAdapter = DuoBaoAdapter(object : EndTimeCallback{
            override fun callback() {
                presenter.getList()
            }
        })
        duobaoliebiao.adapter = duoBaoAdapter
        duoBaoAdapter.setOnItemClickListener { _, _, position ->
            var item = duoBaoAdapter.getItem(position)
            // Throws if getItem returns null for the tapped position. The id is passed as a string
            // together with phaseNum.
            DuoBaoDetailActivity.startDuoBaoDetailActivity(mContext,item!!.id.toString(),item.phaseNum)
        }
        duoBaoAdapter.setNewData(list)
    }

    private lateinit var duoBaoAdapter: DuoBaoAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_duo_bao_home
    }

    override fun initView(view: View) {
        back.setOnClickListener {
            // Finishes the whole hosting activity.
            activity?.finish()
        }
        // Set here so the loader is already in place when setBanners calls start.
        duobaoBanner.setImageLoader(GlideImageLoader())
        wfgz.setOnClickListener {
            DuoBaoWanFaGuiZeActivity.startDuoBaoWanFaGuiZeActivity(mContext)
        }
    }
    override fun initData() {
        presenter.getNewMsg()
        presenter.getBanner()
    }

    override fun onResume() {
        super.onResume()
        presenter.getList()
    }

    companion object {
        /**
         * A new fragment on each call, so every hosting screen adds its own.
         */
        val instance: DuoBaoHomeFragment get() = DuoBaoHomeFragment()
    }

}
