/*
 * Fetches one node's detail by id and spreads it over the INodeDetailView. The owner avatar and
 * name, creation time, member count and total contribution come from nodeInfo, and the pie and
 * line chart data come from the reply itself.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Node
import de.solmemex.browser.api.net.vo.NodeDetail
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INodeDetailView
import de.solmemex.browser.model.NodeModel

class NodeDetailPresenter : BasePresenter<INodeDetailView>() {

    private val nodeModel = NodeModel()

    fun nodeDetail(nodeId : String) {
        nodeModel.nodeDetail(nodeId)
                .subscribe(object : OdinObserver<NodeDetail>(view) {
                    override fun onSuccess(data: NodeDetail?) {
                        // A null reply or a missing view skips every setter, so none of the fields
                        // are updated from a partial state.
                        if (view != null && data != null) {
                            val node: Node = data.nodeInfo
                            view.setHead(node.ownerAvatar)
                            view.setCreateTime(node.createTime)
                            view.setNodeMembers(node.headcount)
                            view.setNodeOwner(node.ownerName)
                            view.setTotalHash(node.totalContribute)
                            view.setPieChart(data.pieChart)
                            view.setLineChart(data.lineChart)
                        }
                    }
                })
    }


}
