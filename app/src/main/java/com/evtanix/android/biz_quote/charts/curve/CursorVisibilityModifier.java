/*
 * Lets a chart receive the root view that holds its cursor, and show or hide that cursor.
 */
package com.evtanix.android.biz_quote.charts.curve;

import android.view.View;

public interface CursorVisibilityModifier {
    void setCursorHolder(View root);

    void showCursor();

    void hideCursor();
}
