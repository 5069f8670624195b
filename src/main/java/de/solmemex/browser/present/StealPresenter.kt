/*
 * Loads two lists of steal targets, those currently stealable and those often stolen, and shows
 * either one through the same setStealData call. Both methods return at once when no user is
 * logged in.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Steal
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IStealView
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.utils.isLogined

class StealPresenter:BasePresenter<IStealView>(){
    private val miningModel :MiningModel = MiningModel()

    fun getCanStealList(){

        // Without a login no request is sent and the view keeps whatever it showed before.
        if (!isLogined()){
            return
        }
        miningModel.getCanStealList().subscribe(object : OdinObserver<List<Steal>>(view){
            override fun onSuccess(data: List<Steal>) {
                if (view!=null){
                    view.setStealData(data)
                }
            }
        })
    }

    fun getOftenStealList(){

        if (!isLogined()){
            return
        }
        // Both lists go to the same view method, so the view cannot tell which of the two it
        // received.
        miningModel.getOftenStealList().subscribe(object : OdinObserver<List<Steal>>(){
            override fun onSuccess(data: List<Steal>?) {
                if (view!=null&&data!=null){
                    view.setStealData(data)
                }
            }
        })
    }
}
