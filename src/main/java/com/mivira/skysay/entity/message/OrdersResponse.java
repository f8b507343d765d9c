/*
 * Reply of the order list service: an error code, a counts value and the orders. counts is taken
 * from the reply as given and is not derived from the list size here.
 */
package com.mivira.skysay.entity.message;

import com.mivira.skysay.entity.Order;

import java.util.List;

/** Reply of the order list service. */
public class OrdersResponse {

    private int errorCode;
    private int counts;
    private List<Order> orders;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCounts() {
        return counts;
    }

    public List<Order> getOrders() {
        return orders;
    }

    public void setOrders(List<Order> orders) {
        this.orders = orders;
    }
}
