/*
 * Loads the join requests for the node id the view supplies and passes the list, possibly null,
 * straight to the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.JoinApp
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IRequestJoinView
import de.solmemex.browser.model.NodeModel

class RequestJoinPresenter :BasePresenter<IRequestJoinView>(){

    fun requestJoinList(){
        // getNodeId() is read before subscribing and without the null check the callback uses, so
        // the view must be attached here.
        NodeModel().requestJoinList(view.getNodeId()).subscribe(object :OdinObserver<List<JoinApp>>(view){
            override fun onSuccess(data: List<JoinApp>?) {
                if (view!=null){
                    view.setJoinAppList(data)
                }
            }
        })
    }
}
