/*
 * Requests the node list through a NodeModel created per call and passes the result to the
 * INodeListView through setSuperNodeList.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Node
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INodeListView
import de.solmemex.browser.model.NodeModel

class NodeListPresenter : BasePresenter<INodeListView>() {

    fun getNodeList() {
        val nodeModel = NodeModel()
        nodeModel.getNodeList().subscribe(object : OdinObserver<List<Node>>(view) {
            override fun onSuccess(data: List<Node>?) {
                // The list is passed on even when it is null, so the view receives a null list as
                // is.
                if (view != null) {
                    view.setSuperNodeList(data)
                }
            }
        })
    }
}
