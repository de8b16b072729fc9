/*
 * A ViewPager that, on each touch down, finds a ViewScroller in the root view by the
 * queue_scroller id and registers itself as that scroller's intercept-touch listener. It
 * unregisters on up or cancel. While registered, it always answers true to
 * isNeedInterceptTouchEvent. The scroller reference is cached once found.
 */
package com.evtanix.android.biz_hangqing.level2.mainforces;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.base_common_ui.IScrollPage;
import com.evtanix.android.base_common_ui.ViewScroller;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class FenshiTabViewPager extends ViewPager implements IScrollPage.InterceptTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isNeedInterceptTouchEvent(MotionEvent event) {
        // Returns true on every call, for as long as the scroller holds this listener.
        return true;
    }

    public FenshiTabViewPager(@NonNull Context context) {
        super(context);
    }

    public FenshiTabViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stays null while the root view has no view with this id, so the lookup is retried on each
     * later down.
     */
    ViewScroller scroller;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // When the patch proxy reports support, its value is returned and the register and
        // unregister steps below are skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 4453, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (scroller == null) {
                scroller = getRootView().findViewById(R.id.queue_scroller);
            }
            if (scroller != null) {
                scroller.addInterceptTouchListener(this);
            }
        }
        // Registration spans one gesture, from its down to the matching up or cancel; nothing is
        // removed if no scroller was found.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            if (scroller != null) {
                scroller.removeInterceptTouchListener(this);
            }
        }
        // Paging itself is still handled by the superclass whatever happened above.
        return super.onTouchEvent(ev);
    }
}
