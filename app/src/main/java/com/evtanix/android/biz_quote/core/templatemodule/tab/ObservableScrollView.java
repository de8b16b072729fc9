/*
 * A ScrollView that posts a scroll-end event on the BusAnno bus each time a scroll leaves its last
 * child's bottom exactly flush with the bottom of the viewport.
 */
package com.evtanix.android.biz_quote.core.templatemodule.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.evtanix.android.biz_quote.core.templatemodule.curve.generated.anno.EventsDefineAsQuoteScrollEvent;
import com.evtanix.busannocore.BusAnno;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ObservableScrollView extends ScrollView {
    /**
     * Robust patch redirect that PatchProxy consults; when a patch reports the call as supported,
     * the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // A supporting patch has already run in place of this body, so nothing else happens, not
        // even the super call.
        if(PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 14044, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
        // Expects at least one child; the last child is taken as the end of the content.
        View view = getChildAt(getChildCount() - 1);
        // Gap between the content bottom and the viewport bottom: child bottom 2000, height 800
        // and scrollY 1200 give 0; scrollY 1100 gives 100.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        // Only an exact zero counts, so any remaining gap posts nothing; the posted payload is an
        // empty string.
        if (diff == 0) {
            BusAnno.Companion.getInstance().createEventProxy(EventsDefineAsQuoteScrollEvent.class).scrollEndObservable().post("");
        }
    }
}
