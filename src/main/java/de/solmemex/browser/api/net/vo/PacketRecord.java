/*
 * Pairs a totalAmount string with a list of Packet entries; the list is stored and returned by
 * reference.
 */
package de.solmemex.browser.api.net.vo;

import java.util.List;

public class PacketRecord {

    private String totalAmount;
    private List<Packet> list;

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<Packet> getList() {
        return list;
    }

    public void setList(List<Packet> list) {
        this.list = list;
    }

    /**
     * Labels the output Packet and prints the list through its own toString; totalAmount "5" with
     * no list gives Packet{totalAmount='5', list=null}.
     */
    @Override
    public String toString() {
        return "Packet{" +
                "totalAmount='" + totalAmount + '\'' +
                ", list=" + list +
                '}';
    }
}
