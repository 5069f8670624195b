/*
 * Loads the prize shipment for the view's id and fills the logistics screen. It sets the
 * recipient, full address, prize image, tracking number, tracking entries and carrier name.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.JiangPin
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IWuLiuView
import de.solmemex.browser.model.wuliu

class IWuLiuPresenter : BasePresenter<IWuLiuView>() {
    fun getWuLiu(){
        wuliu(view!!.id)
                .subscribe(object :OdinObserver<JiangPin?>(view){
                    override fun onSuccess(data: JiangPin?) {
                        data?.run {
                            view?.setSHR(data.name)
                            // The shown address joins address and addressInfo with nothing between
                            // them.
                            view?.setAddress("${data.address}${data.addressInfo}")
                            view?.setJPTP(data.logisticsImage)
                            view?.setDanHao(data.logisticsNumber)
                            view?.setWuLiu(data.list)
                            view?.setWuLiuMC(data.expName)
                        }
                    }
                })
    }
}
