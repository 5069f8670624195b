/*
 * Sends node creation and node description edits through NodeModel, reading input from the
 * attached ICreateNodeView and reporting success back to it; a result is dropped if the view
 * detached meanwhile.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Node
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ICreateNodeView
import de.solmemex.browser.model.NodeModel

class CreateNodePresenter : BasePresenter<ICreateNodeView>() {

    private val nodeModel = NodeModel()

    /**
     * Name and description are read from the view when the call starts, so a view must be attached
     * then; on success only the new node's id is passed on, and a null response is ignored.
     */
    fun createNode() {
        nodeModel.createNode(view!!.getNodeName(), view!!.getNodeDesc())
                .subscribe(object : OdinObserver<Node>(view) {
                    override fun onSuccess(data: Node?) {
                        if (view != null && data !=null)
                            view!!.createSuccess(data.nodeId)
                    }
                })
    }

    fun updateNodeDesc(nodeId:String) {
        nodeModel.updateNodeDesc(nodeId, view!!.getNodeDesc())
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null)
                            view!!.updateSuccess()
                    }
                })

    }
}
