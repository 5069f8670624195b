/*
 * Loads one packet's details by the view's packet id. It fills the view with the packet's amount,
 * avatar, location, description and user name, plus the list of records.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.PacketDetail
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IPacketDetailView
import de.solmemex.browser.model.PackModel

class PacketDetailPresenter : BasePresenter<IPacketDetailView?>() {
    fun packetDetails() {
        PackModel().details(view!!.getPacketId())
                .subscribe(object : OdinObserver<PacketDetail>(view) {
                    override fun onSuccess(data: PacketDetail?) {
                        if (view == null || data == null) {
                            return
                        }
                        val packet = data.packet
                        view!!.setAmount(packet.packetAmount)
                        view!!.setHead(packet.avatar)
                        view!!.setLocal(packet.packetLocation)
                        view!!.setDesc(packet.description)
                        view!!.setName(packet.userName)
                        // setRecord takes an ArrayList, so the list must be an ArrayList at
                        // runtime or this cast throws.
                        view!!.setRecord(data.list as ArrayList<PacketDetail.ListEntity>)
                    }
                })
    }
}
