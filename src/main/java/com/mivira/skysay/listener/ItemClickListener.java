package com.mivira.skysay.listener;

import android.view.View;

/**
 * A click on a view inside a list row, with the row position.
 */
public interface ItemClickListener {

    void onItemClick(View view, int position);
}
