/*
 * One order line: an item count and a total fee, with the fee kept as text rather than as a
 * number.
 */
package com.mivira.skysay.entity;

/** One line of an order. */
public class OrderDetail {

    private int count;
    private String totalFee;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTotalFee() {
        return totalFee;
    }
}
