/*
 * A table row that copies each incoming set of cell values into an array it keeps and reuses,
 * shortens the first cell when it is long, and passes that copy to the parent row's setValues.
 * Every other argument goes through unchanged, and the caller's array is never written to.
 */
package com.evtanix.android.component.simu;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItem;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class SimuDragableListViewItem extends DragableListViewItem {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimuDragableListViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimuDragableListViewItem(Context context) {
        super(context);
    }

    /**
     * This array is reused across calls and overwritten in full on each call.
     */
    private String[] cachedValues;

    @Override
    public void setValues(String[] values, int[] colors, String stockHexinCode, String stockcode, int columnWidth,
            int columnFixWidth, ArrayList<Integer> filterIndex, int stocktype) {
        // When the patch proxy reports a replacement as supported, the method returns at once and
        // nothing reaches the parent row.
        if (PatchProxy.proxy(new Object[] { values, colors, stockHexinCode, stockcode, columnWidth, columnFixWidth,
                filterIndex, stocktype }, this, changeQuickRedirect, false, 33057,
                new Class[] { String[].class, int[].class, String.class, String.class, int.class, int.class,
                        ArrayList.class, int.class }, void.class).isSupported) {
            return;
        }

        // values must be non-null and hold at least one element, and its first element must be
        // non-null, because index 0 is read below.
        int length = values.length;

        // The array is sized on the first call and again whenever a row's length differs.
        if (cachedValues == null || cachedValues.length != length) {
            cachedValues = new String[length];//第一次或长度变化时才new
        }

        for (int i = 0; i < length; i++) {
            cachedValues[i] = values[i];
        }

        // 首列超过8个字符时截断并加省略号
        if (cachedValues[0].length() > 8) {
            // For example, a 10-character name keeps its first 7 characters plus "...", giving 10
            // characters in all. A name of exactly 8 characters is left as it is.
            cachedValues[0] = cachedValues[0].substring(0, 7) + "...";
        }
        super.setValues(cachedValues, colors, stockHexinCode, stockcode, columnWidth, columnFixWidth, filterIndex, stocktype);
    }
}
