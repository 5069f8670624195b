/*
 * Fetches one node's status by id and pushes its fields onto the attached view, one setter per
 * field. The success handler stops early when the view is gone, the response is null or it has no
 * node info, so in those cases the view gets no fields at all.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.NodeStatus
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INodeStatusView
import de.solmemex.browser.model.NodeModel

class NodeStatusPresenter : BasePresenter<INodeStatusView>() {
    fun nodeStatus(nodeId: String) {
        NodeModel().nodeStatus(nodeId)
                .subscribe(object : OdinObserver<NodeStatus>(view) {
                    override fun onSuccess(data: NodeStatus?) {
                        view?:return
                        if (data == null) {
                            return
                        }
                        // The progress list comes from the top-level response, not from the node
                        // info, yet it is still skipped when node info is missing.
                        val info = data.nodeInfo ?: return
                        view!!.setNodeName(info.nodeName)
                        // Headcount is placed into the label, so a headcount of 12 becomes 人数(12).
                        view!!.setNodeMembers("人数(%s)".format(info.headcount))
                        view!!.setNodeOwner(info.ownerName)
                        view!!.setOwnerId(info.creatBy)
                        view!!.setCreateTime(info.createTime)
                        view!!.setTotalHash(info.totalContribute)
                        view!!.setNodeProgress(data.applyFormatList)
                        view!!.setNodeDesc(info.remake)
                        view!!.setHead(info.ownerAvatar)
                    }
                })
    }
}
