/*
 * Computes layout numbers for a table header and its cells: how many columns to show first, each
 * column's horizontal padding and width, and the gravity and padding of title views. Phones get
 * the caller's default column count, while large screens and expanded foldables derive the count
 * from the window width. The padding and width rules treat the first visible column and the last
 * column as edges that get the larger value. Every static method first defers to a Robust patch
 * when one is loaded.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;

import com.evtanix.android.ui.ScreenFoldConfigure;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.landevex.res.DimensHelper;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.zenvivo.android.b2c.libandroid.view.title.TitleItemWithSortView;

public final class HXTableUtil {
    private static final String TAG = "HXTableUtil";
    public static ChangeQuickRedirect changeQuickRedirect;

    private HXTableUtil() {
    }

    /**
     * Applies the same rule as getPaddingLR but reads through DimensHelper, so no Context is
     * needed. With columnCount 6 and firstVisibleColumnNum 3, positions 0, 3 and 5 get dp_16, and
     * positions 1, 2 and 4 get dp_8.
     */
    public static int getDimenPaddingLR(int position, int columnCount, int firstVisibleColumnNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), new Integer(columnCount), new Integer(firstVisibleColumnNum)}, null, changeQuickRedirect, true, 40267, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (position == firstVisibleColumnNum || position == columnCount - 1 || position == 0) {
            return DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_16);
        }
        return DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_8);
    }

    public static int getFirstVisibleColumnNum(Context context, int columnCount, int defaultVisibleColumnNum, int columnWidth) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(columnCount), new Integer(defaultVisibleColumnNum), new Integer(columnWidth)}, null, changeQuickRedirect, true, 40264, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (columnCount == 0) {
            return 0;
        }
        // On a phone, meaning neither an expanded foldable nor a large screen, the caller's
        // default is returned unchanged, even if it exceeds columnCount.
        if (!ScreenFoldConfigure.isExpand() && !isPad(context)) {
            HXLog.parallelLogger().d(TAG, "is phone");
            return defaultVisibleColumnNum;
        }
        HXLog.parallelLogger().d(TAG, "is pad or Fold");
        int dimenPixelSize = DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_130);
        int windowWidth = context.getResources().getDisplayMetrics().widthPixels;
        HXLog.parallelLogger().d(TAG, "windowWidth= " + windowWidth);
        // Takes the window width left after reserving dp_130 and divides it by the column width,
        // truncating to an integer. columnWidth must be non-zero, or this throws
        // ArithmeticException. For example, a 1600px window, dp_130 resolving to 260px and 200px
        // columns give 1340 / 200 = 6.
        int visibleCount = (windowWidth - dimenPixelSize) / columnWidth;
        // The count is clamped to at least the default and at most columnCount - 1. With 5
        // columns, the example's 6 becomes 4.
        if (visibleCount < defaultVisibleColumnNum) {
            return defaultVisibleColumnNum;
        }
        int lastColumn = columnCount - 1;
        if (visibleCount > lastColumn) {
            return lastColumn;
        }
        return visibleCount;
    }

    /**
     * Edge columns (the first visible one, the last one and column 0) get dp_16 and all others get
     * dp_8, read from the Context's resources; setViewPadding uses this value.
     */
    public static int getPaddingLR(Context context, int position, int columnCount, int firstVisibleColumnNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, new Integer(position), new Integer(columnCount), new Integer(firstVisibleColumnNum)}, null, changeQuickRedirect, true, 40266, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (position == firstVisibleColumnNum || position == columnCount - 1 || position == 0) {
            return context.getResources().getDimensionPixelOffset(R.dimen.dp_16);
        }
        return context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
    }

    public static int getWTColumnWidth(int columnPosition, int columnCount, int firstVisibleColumnNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(columnPosition), new Integer(columnCount), new Integer(firstVisibleColumnNum)}, null, changeQuickRedirect, true, 40268, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Unlike the padding rules, column 0 is not an edge here: only the first visible column
        // and the last column get dp_95, and every other column gets dp_87.
        if (columnPosition == firstVisibleColumnNum || columnPosition == columnCount - 1) {
            return DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_95);
        }
        return DimensHelper.Companion.getDimensionPixelSize(R.dimen.dp_87);
    }

    public static boolean isPad(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 40265, new Class[]{Context.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The screenLayout size values are ordered small, normal, large, xlarge, so both large and
        // xlarge screens count as pads.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static void setViewPadding(Context context, TitleItemWithSortView titleItemWithSortView, int columnPosition, int columnCount, int firstVisibleColumnNum) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, titleItemWithSortView, new Integer(columnPosition), new Integer(columnCount), new Integer(firstVisibleColumnNum)}, null, changeQuickRedirect, true, 40269, new Class[]{Context.class, TitleItemWithSortView.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        if (proxy.isSupported) {
            return;
        }
        // Column 0 text aligns to the start and all other columns align to the end, always
        // centered vertically.
        int gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        if (columnPosition == 0) {
            gravity = Gravity.START | Gravity.CENTER_VERTICAL;
        }
        titleItemWithSortView.mTextView.setGravity(gravity);
        int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.dp_8);
        int paddingLR = getPaddingLR(context, columnPosition, columnCount, firstVisibleColumnNum);
        // Column 0 gets getPaddingLR (dp_16, since position 0 is an edge) on the left and dp_8 on
        // the right. Other columns get padding only on the right, and their left padding is reset
        // to 0.
        if (columnPosition == 0) {
            titleItemWithSortView.setPadding(paddingLR, 0, dimensionPixelOffset, 0);
        } else {
            titleItemWithSortView.setPadding(0, 0, paddingLR, 0);
        }
    }

}
