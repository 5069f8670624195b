/*
 * Loads the members of the node whose id the INodeMembersView supplies and hands the list back to
 * the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Member
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INodeMembersView
import de.solmemex.browser.model.NodeModel

class NodeMemberPresenter : BasePresenter<INodeMembersView>() {

    fun members() {
        val nodeModel = NodeModel()
        // The node id is read from the view when the request starts. A null member list is passed
        // through unchanged.
        nodeModel.members(view.getNodeId()).subscribe(object : OdinObserver<List<Member>>(view) {
            override fun onSuccess(data: List<Member>?) {
                if (view != null) {
                  view.setMembers(data)
                }
            }
        })
    }

}
