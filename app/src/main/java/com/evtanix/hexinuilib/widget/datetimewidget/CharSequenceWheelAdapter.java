/*
 * Serves a fixed array of texts as wheel rows and keeps the array reference as given.
 */
package com.evtanix.hexinuilib.widget.datetimewidget;

import android.content.Context;

/**
 * The given texts, one row each.
 */
public class CharSequenceWheelAdapter extends AbstractWheelTextAdapter {
    private final CharSequence[] items;

    public CharSequenceWheelAdapter(Context context, CharSequence[] items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items != null ? items.length : 0;
    }

    @Override
    public CharSequence getItemText(int index) {
        // A null array or an index outside it yields null, which WheelView skips when drawing.
        if (items == null || index < 0 || index >= items.length) {
            return null;
        }
        return items[index];
    }
}
