/*
 * Contract for a row with a scrollable view, reporting how far it can scroll and how its columns
 * are laid out.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.view.View;

public interface EQGirdScrollableListItem {
    View getScrollableView();

    int availableToScroll();

    int totalToScroll();

    int getFixCount();

    int getColumnCount();

    int getColumnWidth();

    int getScrollColumnCount();

    boolean isCanScrollAble();
}
