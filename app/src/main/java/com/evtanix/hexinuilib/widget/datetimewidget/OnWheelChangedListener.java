package com.evtanix.hexinuilib.widget.datetimewidget;

/**
 * Told when the current row of a {@link WheelView} changes.
 */
public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
