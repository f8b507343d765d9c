/*
 * Maps each index to the decimal text of minValue plus that index.
 */
package com.mivira.skysay.ui.widget.wheelview;

/**
 * Items are the whole numbers from minValue to maxValue inclusive; index 0 is minValue.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemCount() {
        // For a range of 0 to 23 there are 24 items, and the max index is 23.
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            return Integer.toString(minValue + index);
        }
        // Indexes outside the range give null.
        return null;
    }

    @Override
    public int getMaxIndex() {
        return maxValue - minValue;
    }
}
