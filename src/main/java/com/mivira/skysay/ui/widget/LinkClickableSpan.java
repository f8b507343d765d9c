/*
 * A ColorClickableSpan subtype that passes both arguments straight through and adds no behaviour
 * of its own.
 */
package com.mivira.skysay.ui.widget;

/**
 * 链接可点击跨度
 */
public class LinkClickableSpan extends ColorClickableSpan{

    public LinkClickableSpan(int color, SpanClickListener<ColorClickableSpan> spanListener) {
        super(color, spanListener);
    }

}
