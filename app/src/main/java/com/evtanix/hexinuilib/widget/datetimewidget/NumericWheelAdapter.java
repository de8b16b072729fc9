/*
 * Maps row index i to the number minValue + i, formatted with the default locale.
 */
package com.evtanix.hexinuilib.widget.datetimewidget;

import android.content.Context;

import java.util.Locale;

/**
 * The numbers min..max, each written with format (e.g. "%02d"), or plainly when format is null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        // Both ends are counted, so 1..12 gives 12 rows; a max below min gives no rows.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With min 0 and format "%02d", index 5 gives "05".
        return format != null ? String.format(Locale.getDefault(), format, value) : Integer.toString(value);
    }
}
