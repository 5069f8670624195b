/*
 * Fetches packets for the view's location and reopens a chosen packet through PackModel,
 * forwarding non-null results to the attached IGetPacksView.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.PacketMark
import de.solmemex.browser.api.net.vo.PacketStatus
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IGetPacksView
import de.solmemex.browser.model.PackModel

class GetPacksPresenter : BasePresenter<IGetPacksView>() {

    private val packModel = PackModel()

    /**
     * The location from the view and the given token are sent together, so a view must be attached
     * when this starts.
     */
    fun getPackets1(token: String) {
        packModel.getPackets1(view!!.getLocal(), token)
                .subscribe(object : OdinObserver<PacketMark>(view) {
                    override fun onSuccess(data: PacketMark?) {
                        if (view != null && data != null)
                            view!!.setPacket(data)
                    }
                })
    }

    fun rePacket(packId: Int) {
        packModel.rePacket(packId).subscribe(object : OdinObserver<PacketStatus>(view) {
            override fun onSuccess(data: PacketStatus?) {
                if (view != null && data != null)
                    // packId comes from this method's own argument; the status response supplies
                    // only the URL and amount.
                    view!!.openPacket(packId, data.assistanceUrl, data.amount)
            }
        })
    }
}
