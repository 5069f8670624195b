/*
 * Feeds the home screen through three separate requests: banners, the latest message and the item
 * list. They can be called in any order, and each updates only its own part of the view.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.Banner
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoMsg
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IDuoBaoHomeView
import de.solmemex.browser.model.getDuoBaoList
import de.solmemex.browser.model.getDuoBaoMsg
import de.solmemex.browser.model.selectHomeCarousel

class DuoBaoHomePresenter : BasePresenter<IDuoBaoHomeView>() {

    fun getBanner(){
        selectHomeCarousel()
                .subscribe(object :OdinObserver<List<Banner>?>(view){
                    override fun onSuccess(data: List<Banner>?) {
                        data?.run {
                            view?.setBanners(this)
                        }
                    }
                })
    }

    fun getNewMsg(){
        getDuoBaoMsg()
                .subscribe(object :OdinObserver<DuoBaoMsg?>(view){
                    override fun onSuccess(data: DuoBaoMsg?) {
                        data?.run {
                            // An empty address is skipped. Otherwise the eight characters that end
                            // one before the last are shown. For a 20-character address,
                            // substring(11, 19) takes indices 11 to 18.
                            if (address.isEmpty()){
                               return
                            }
                            val s = address.substring(address.length - 9,address.length-1)
                            view?.setDuoBaoMsg(s)
                        }
                    }
                })
    }

    fun getList(){
        getDuoBaoList()
                .subscribe(object :OdinObserver<List<DuoBao>?>(view){
                    override fun onSuccess(data: List<DuoBao>?) {
                        // Unlike the other two calls, this one forwards a null list to the view as
                        // it is.
                        view?.setDuoBaoList(data)
                    }
                })
    }
}
