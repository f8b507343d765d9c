/*
 * Model of one order: number, shop, state, commit time and its lines. Only state has a setter; the
 * other fields have getters only.
 */
package com.mivira.skysay.entity;

import java.util.List;

/** An order of the order service (commitTime "yyyy-MM-dd HH:mm:ss"). */
public class Order {

    private String orderNo;
    private String shopName;
    private String state;
    /**
     * Kept as text in the form yyyy-MM-dd HH:mm:ss; nothing here parses it.
     */
    private String commitTime;
    private List<OrderDetail> details;

    public String getOrderNo() {
        return orderNo;
    }

    public String getShopName() {
        return shopName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCommitTime() {
        return commitTime;
    }

    public List<OrderDetail> getDetails() {
        return details;
    }
}
