/*
 * Pairs a Node record with a list of NodeProgress entries named applyFormatList; both are null
 * until set, and the list is stored and returned by reference.
 */
package de.solmemex.browser.api.net.vo;

import java.util.List;

public class NodeStatus {
    private Node nodeInfo;
    private List<NodeProgress> applyFormatList;

    public Node getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(Node nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public List<NodeProgress> getApplyFormatList() {
        return applyFormatList;
    }

    public void setApplyFormatList(List<NodeProgress> applyFormatList) {
        this.applyFormatList = applyFormatList;
    }
}
