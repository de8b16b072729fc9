/*
 * Listener that reports a new selected id, or a selection given as two ints.
 */
package com.evtanix.ifind.weituo.component;

public interface OnSelectedChangeListener {
    void onSelectedIdChange(int selectID);

    void onSelectionChanged(int x, int y);
}
