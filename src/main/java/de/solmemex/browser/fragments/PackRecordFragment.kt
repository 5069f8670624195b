/*
 * Shows either the received or the sent red packets, chosen by the integer "status" argument.
 * initView stores that status and sets up the list, the header label and click handling. initData
 * reads the stored status, so it must run after initView; it then loads the avatar and asks the
 * presenter for the matching list. The presenter answers through setTotalAmount and setPacketList,
 * which update the total and the adapter.
 */
package de.solmemex.browser.fragments

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.hash.RedPacketDetailActivity
import de.solmemex.browser.adapter.PackAdapter
import de.solmemex.browser.api.net.vo.Packet
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IPackRecordView
import de.solmemex.browser.present.PackRecordPresenter
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.utils.userHead
import kotlinx.android.synthetic.main.fragment_receive_pack.*

/**
 *
 * desc   : 红包Fragment
 *
 */
class PackRecordFragment : BaseOdinFragment<IPackRecordView, PackRecordPresenter>(), IPackRecordView {

    override fun setTotalAmount(amount: String) {
        tvAmount.text = "$amount ODIN"
    }

    override fun setPacketList(list: List<Packet>?) {
        packAdapter.setNewData(list)
    }

    private lateinit var packAdapter: PackAdapter
    // 0 means received and 1 means sent; any other value leaves the label unset, loads nothing and
    // ignores clicks.
    private var status = 0

    override fun initView(view: View) {
        // getInt yields 0 when the key is missing, so a bundle without status shows received
        // packets; a null bundle throws here.
        status = arguments!!.getInt("status")
        rvPack.layoutManager = LinearLayoutManager(context)
        packAdapter = PackAdapter(R.layout.recycler_item_receive_pack, status)
        rvPack.adapter = packAdapter
        packAdapter.emptyView = ViewUtil.emptyView(mContext)
        packAdapter.setOnItemClickListener { adapter, _, position ->
            // only sent packets open the detail page
            if (status == 1) {
                val packet = adapter.getItem(position) as Packet
                RedPacketDetailActivity.startPacketDetailActivity(mContext, packet.packetId)
            }
        }
        when (status) {
            0 -> tvPackStatus.text = "共收到红包"
            1 -> tvPackStatus.text = "共发出红包"
        }
    }

    override fun initData() {
        OdinGlideModule.loadWithCropAndCircle(mContext, userHead, imgPackHead, R.drawable.icon_head)
        when (status) {
            0 -> presenter.getRecivedPacks()
            1 -> presenter.getSendPacks()
        }
    }

    override fun createPresenter(): PackRecordPresenter = PackRecordPresenter()

    override fun createView(): IPackRecordView? = this

    override fun getLayout(): Int = R.layout.fragment_receive_pack

}
