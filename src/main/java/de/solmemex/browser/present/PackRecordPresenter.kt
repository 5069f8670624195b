/*
 * Loads received and sent packet records through one shared PackModel and gives the view both the
 * list and a total amount. In both paths a missing total is shown as "0". The received path treats
 * the data as non-null and sets the list first. The sent path checks the data for null and sets
 * the total before the list.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.PacketRecord
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IPackRecordView
import de.solmemex.browser.model.PackModel

class PackRecordPresenter : BasePresenter<IPackRecordView>() {
    fun getRecivedPacks() {
        packModel.getRecivedPacks().subscribe(object : OdinObserver<PacketRecord>(view) {
            override fun onSuccess(data: PacketRecord) {
                if (view == null) {
                    return
                }
                view!!.setPacketList(data.list)
                // A null total becomes the string "0", so the view never receives null for the
                // amount.
                if (data.totalAmount == null) {
                    view!!.setTotalAmount("0")
                } else {
                    view!!.setTotalAmount(data.totalAmount)
                }
            }
        })
    }

    fun getSendPacks() {
        packModel.getSendPacks()
                .subscribe(object : OdinObserver<PacketRecord>() {
                    override fun onSuccess(data: PacketRecord?) {
                        // A null response is dropped here, and both the list and the total keep
                        // their previous values.
                        if (view == null || data == null) {
                            return
                        }
                        if (data.totalAmount == null) {
                            view!!.setTotalAmount("0")
                        } else {
                            view!!.setTotalAmount(data.totalAmount)
                        }
                        view!!.setPacketList(data.list)
                    }
                })
    }

    private val packModel = PackModel()
}
