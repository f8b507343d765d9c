/*
 * Implements the view-recycling path shared by every chat row. getView inflates and binds a fresh
 * holder only when no view is given. Otherwise it reuses the holder kept in the view's tag. In
 * both cases it ends with bindData on the row's line. Subclasses supply the layout, the holder
 * type, how views are located and how data is applied.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.LayoutInflater;
import android.view.View;

public abstract class MessageLineItem<T> implements MessageRow {
    private T line;

    public MessageLineItem(T item) {
        line = item;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView) {
        ItemHolder holder;
        View view;
        if (convertView == null) {
            // The order matters: the holder must be created and its views found before it is
            // tagged and bound.
            view = inflater.inflate(getLayoutId(), null);
            holder = createHolder(view);
            bindHolderViews(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            // The tag set when this view was first inflated; a holder of another row type is
            // passed on, and each subclass's bindData ignores it.
            holder = (ItemHolder) view.getTag();
        }
        bindData(holder, getLine());
        return view;
    }

    public T getLine() {
        return line;
    }

    @Override
    public String describe() {
        return getClass().getSimpleName() + " " + line;
    }

    protected abstract int getLayoutId();

    protected abstract ItemHolder createHolder(View rawView);

    protected abstract void bindHolderViews(ItemHolder holder, View rawView);

    protected abstract void bindData(ItemHolder holder, T item);
}
