/*
 * Groups a Node record with two lists, lineChart and pieChart, which are stored and returned by
 * reference; any field left unset is null, so callers check before iterating.
 */
package de.solmemex.browser.api.net.vo;

import java.util.List;

public class NodeDetail {
    private Node nodeInfo;
    private List<Line> lineChart;
    private List<Pie> pieChart;

    public Node getNodeInfo() {
        return nodeInfo;
    }

    public void setNodeInfo(Node nodeInfo) {
        this.nodeInfo = nodeInfo;
    }

    public List<Line> getLineChart() {
        return lineChart;
    }

    public void setLineChart(List<Line> lineChart) {
        this.lineChart = lineChart;
    }

    public List<Pie> getPieChart() {
        return pieChart;
    }

    public void setPieChart(List<Pie> pieChart) {
        this.pieChart = pieChart;
    }
}
