package com.solnedex.android.widget;

/**
 * The gravities a table cell takes: 1 left, 2 right, 3 centre, 4 and 5 a text block centred in the
 * column and aligned left or right inside it.
 */
public final class TableGravity {

    private TableGravity() {
    }

    public static boolean isValid(int gravity) {
        return gravity >= 1 && gravity <= 5;
    }
}
