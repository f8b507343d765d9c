package com.mivira.skysay.ui.widget.wheelview;

/**
 * Supplies the items shown by the wheel view
 */
public interface WheelAdapter {
	
    /**
     * Number of items the wheel scrolls through; the non-cyclic fling range is derived from it.
     */
    int getItemCount();

    String getItem(int index);

    int getMaxIndex();
}
