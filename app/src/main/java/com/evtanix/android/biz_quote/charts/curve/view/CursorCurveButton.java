/*
 * A CurveButton whose hit test is enlarged on every side by a quarter of its width, so touches
 * just outside the drawn button still count.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 游标模式下的横屏按钮
 */
public class CursorCurveButton extends CurveButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    public CursorCurveButton() {
        super();
    }

    @Override
    public boolean contain(float x, float y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{Float.valueOf(x), Float.valueOf(y)}, this, changeQuickRedirect, false, 7869, new Class[]{Float.TYPE, Float.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Example: width 40 and left 100 give extra 10, so x from 90 up to the right edge plus 10
        // is accepted; the vertical margin also uses the width.
        float extra = mWidth * 0.25f;
        return (x >= mLeft - extra)
                && x <= getRightOfCanvas() + extra
                && y >= mTop - extra
                && y <= getBottomOfCanvas() + extra;
    }
}
