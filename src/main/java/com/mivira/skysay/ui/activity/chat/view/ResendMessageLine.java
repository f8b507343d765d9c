/*
 * Serializable holder that pairs a message line with a receipt id and a send count. It has plain
 * getters and setters with no checks. sendCount starts at 0 and changes only through setSendCount.
 */
package com.mivira.skysay.ui.activity.chat.view;

import java.io.Serializable;

public class ResendMessageLine implements Serializable {

    private static final long serialVersionUID = 5276366471906326466L;

    private String receiptId;

    private int sendCount;

    /**
     * This field is not transient, so serializing the holder also serializes the referenced
     * ViewMessageLine.
     */
    private ViewMessageLine viewMessageLine;

    public String getReceiptId() {
        return receiptId;
    }

    public void setReceiptId(String receiptId) {
        this.receiptId = receiptId;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }

    public ViewMessageLine getViewMessageLine() {
        return viewMessageLine;
    }

    public void setViewMessageLine(ViewMessageLine viewMessageLine) {
        this.viewMessageLine = viewMessageLine;
    }

}
