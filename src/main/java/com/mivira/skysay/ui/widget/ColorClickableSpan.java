/*
 * Renders a clickable run of text in a chosen colour, always underlined, with no shadow and a
 * transparent background, and hands each click to an optional SpanClickListener together with the
 * span itself.
 */
package com.mivira.skysay.ui.widget;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 自定义颜色的可点击跨度
 * 
 * @see android.text.style.ClickableSpan
 * 
 */
public class ColorClickableSpan extends ClickableSpan {

	private int color;
	private SpanClickListener<ColorClickableSpan> listener;

	public ColorClickableSpan(int color, SpanClickListener<ColorClickableSpan> listener) {
		this.color = color;
		this.listener = listener;
	}

	@Override
	public void updateDrawState(@NonNull final TextPaint ds) {
		super.updateDrawState(ds);
		// A colour of -206 makes the span take the paint's linkColor instead of a fixed colour.
		if (color == -206) {
			ds.setColor(ds.linkColor);
		} else {
			ds.setColor(color);
		}

		ds.clearShadowLayer();
		ds.setUnderlineText(true);
		ds.bgColor = Color.TRANSPARENT;
	}

	@Override
	public void onClick(View widget) {
		// With no listener, a click is ignored.
		if (listener != null) {
			listener.onSpanClick(widget, this);
		}
	}

}
