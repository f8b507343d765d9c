/*
 * Contract each chat row exposes: a view type number, a view built from an optional recycled view,
 * and a log description.
 */
package com.mivira.skysay.ui.activity.chat.view;

import android.view.LayoutInflater;
import android.view.View;

public interface MessageRow {
    int getViewType();

    View getView(LayoutInflater inflater, View convertView);

    /**
     * Short text for logs.
     */
    String describe();
}
