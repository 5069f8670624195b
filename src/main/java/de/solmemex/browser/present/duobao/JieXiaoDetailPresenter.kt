/*
 * Loads three parts of an announced draw's detail screen for the id the view supplies: the draw
 * itself, its join records and its winner info. Each method sends its own request. Once that
 * request succeeds, the method pushes the result into the view through setters. The three calls
 * don't depend on each other, so they can run in any order.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IJieXiaoDetailView
import de.solmemex.browser.model.selectAnnounceInfo
import de.solmemex.browser.model.selectAnnounceUserInfo
import de.solmemex.browser.model.selectJoinList

class JieXiaoDetailPresenter : BasePresenter<IJieXiaoDetailView>() {
    fun detail() {
        selectAnnounceInfo(view!!.id).subscribe(object : OdinObserver<DuoBao>(view) {
            override fun onSuccess(data: DuoBao?) {
                if (data == null) return
                // imageInfo holds one or more image entries joined by commas. For example,
                // "a.png,b.png" gives two banner items, while a value with no comma becomes a
                // one-item list.
                val banner = when (data.imageInfo.contains(",")) {
                    true -> data.imageInfo.split(",")
                    false -> arrayListOf(data.imageInfo)
                }
                view?.setBanner(banner)
                view?.setTitle(data.title)
                view?.setXYHM(data.winNum)
                view?.setCYRS(data.joinNum.toString())
                view?.setKJSJ(data.announceTime)
                view.setZJMC(data.userName)
                view.setZJTX(data.avatar)
            }

        })
    }

    fun cyjl() {
        selectJoinList(view!!.id).subscribe(object : OdinObserver<List<CYJL>>(view) {
            override fun onSuccess(data: List<CYJL>?) {
                if (data == null) return
                // Only the first two join records are shown. A list of five keeps indices 0 and 1,
                // and a list of two or fewer passes through unchanged.
                if (data.size > 2) {
                    view?.setList(data.subList(0, 2))
                } else {
                    view.setList(data)
                }
            }
        })
    }

    fun zjxx() {
        selectAnnounceUserInfo(view!!.id).subscribe(object : OdinObserver<ZJXX>(view) {
            override fun onSuccess(data: ZJXX?) {
                if (data != null) {
                    view?.setZJXX(data)
                }
            }
        })
    }
}
