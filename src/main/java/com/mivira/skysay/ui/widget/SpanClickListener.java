package com.mivira.skysay.ui.widget;

import android.view.View;

/**
 * 点击事件监听器
 */
public interface SpanClickListener<T extends ColorClickableSpan> {

    /**
     * 点击事件回调
     *
     * @param v    被点击的视图
     * @param span 被点击的可点击跨度对象
     */
    void onSpanClick(View v, T span);

}
