/*
 * A row view holding two child LinearLayouts: a fixed part added first, then a scrollable part
 * that getScrollableView returns. Scroll extents compare a width given through SetTotalWidht with
 * the scrollable part's laid-out width and current horizontal scroll. SetTotalWidht must therefore
 * be called, and the row laid out, before the extents mean anything. The column and scroll-ability
 * queries return constants.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EQGridItemView extends LinearLayout implements EQGirdScrollableListItem {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so callers can add cells directly; fixLinearLayout is added first, so it sits before
     * otherLinearLayout in the row.
     */
    public LinearLayout fixLinearLayout;
    public LinearLayout otherLinearLayout;
    /**
     * Full content width of the scrollable part, compared against View widths; it stays 0 until
     * SetTotalWidht is called.
     */
    private int totalWidth;

    /**
     * Unlike the one-argument constructor, this one leaves the children's layout params and
     * orientation at LinearLayout defaults.
     */
    public EQGridItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        fixLinearLayout = new LinearLayout(context);
        otherLinearLayout = new LinearLayout(context);
        addView(fixLinearLayout);
        addView(otherLinearLayout);
    }

    public EQGridItemView(Context context) {
        super(context);
        fixLinearLayout = new LinearLayout(context);
        otherLinearLayout = new LinearLayout(context);
        fixLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        otherLinearLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));
        fixLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        otherLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(fixLinearLayout);
        addView(otherLinearLayout);
    }

    public void SetTotalWidht(int nWidth) {
        totalWidth = nWidth;
    }

    /**
     * Remaining scroll is totalWidth minus visible width minus scroll offset, e.g. 1000 - 600 -
     * 100 = 300. It is not clamped, so it goes negative when totalWidth is smaller than width plus
     * offset.
     */
    @Override
    public int availableToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54555, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        return totalWidth - otherLinearLayout.getWidth() - otherLinearLayout.getScrollX();
    }

    /**
     * Maximum scroll offset is totalWidth minus visible width, clamped at 0: 1000 - 600 gives 400,
     * while 500 - 600 gives 0.
     */
    @Override
    public int totalToScroll() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 54556, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int maxToScroll = 0;
        if (otherLinearLayout != null) {
            maxToScroll = totalWidth - otherLinearLayout.getWidth();
        }
        return maxToScroll >= 0 ? maxToScroll : 0;
    }

    /**
     * For this row type the column queries all return 0 and isCanScrollAble returns false.
     */
    @Override
    public int getFixCount() {
        return 0;
    }

    @Override
    public int getColumnCount() {
        return 0;
    }

    @Override
    public int getColumnWidth() {
        return 0;
    }

    @Override
    public int getScrollColumnCount() {
        return 0;
    }

    @Override
    public boolean isCanScrollAble() {
        return false;
    }

    @Override
    public View getScrollableView() {
        return otherLinearLayout;
    }

}
