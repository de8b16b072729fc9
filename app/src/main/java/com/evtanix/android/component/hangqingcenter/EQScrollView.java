/*
 * ScrollView that stores one vertical offset through setScrollPosition and scrolls smoothly back
 * to it in scrollToLastPosition. The horizontal offset always goes to 0. The stored offset starts
 * at 0, so scrolling before any set returns to the top.
 */
package com.evtanix.android.component.hangqingcenter;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EQScrollView extends HXScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int scrollPosition;


    public EQScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void scrollToLastPosition() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 24539, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 24539, new Class[0], Void.TYPE);
            return;
        }
        smoothScrollTo(0, scrollPosition);
    }

    public void setScrollPosition(int scrollPosition) {
        this.scrollPosition = scrollPosition;
    }
}
