/*
 * Sends a join request for the given node id and calls joinNodeSuccess if the view is still
 * attached when the request succeeds.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IJoinNodeView
import de.solmemex.browser.model.NodeModel

class JoinNodePresenter : BasePresenter<IJoinNodeView>() {
    fun joinNode(nodeId: String) {
        NodeModel().joinNode(nodeId).subscribe(object : OdinObserver<Any?>(view) {
            override fun onSuccess(data: Any?) {
                if (view != null) {
                    view!!.joinNodeSuccess()
                }
            }
        })
    }
}
