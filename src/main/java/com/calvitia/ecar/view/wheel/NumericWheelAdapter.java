/*
 * Supplies wheel labels for a closed range of integers. The item count is max - min + 1, or zero
 * when max < min. Index i gives min + i as text, or null when i is out of range. Example: 1..12
 * gives 12 items, and index 0 is "1".
 */
package com.calvitia.ecar.view.wheel;

/**
 * WheelView 的数字数据：min 到 max（含），第 index 项为 min + index。
 */
public class NumericWheelAdapter {

    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }

    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return Integer.toString(minValue + index);
        }
        return null;
    }
}
