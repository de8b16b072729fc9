/*
 * Abstract list view that lets a pluggable touch handler take part in its touch handling.
 * Subclasses set touchProcess; while it is null every event goes straight to the base list
 * behaviour. The handler sees each intercept check without changing the intercept decision. Touch
 * events the handler reports as consumed skip the list's own handling, and each over-scroll tells
 * the handler that the parent may not scroll.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evtanix.android.biz_quote.core.component.fenshitab.touch.TouchProcess;
import com.evtanix.hexinuilib.component.listview.HexinAbsListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class CompactListView extends HexinAbsListView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CompactListView(Context context) {
        super(context);
    }

    public CompactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompactListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Never assigned in this class; stays null unless a subclass sets it.
     */
    protected TouchProcess touchProcess;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11302, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // The handler only observes the event here; the return value still comes from the base
        // list.
        if (touchProcess != null) {
            touchProcess.handleInterceptTouch(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{scrollX, scrollY, (byte) (clampedX ? 1 : 0), (byte) (clampedY ? 1 : 0)}, this, changeQuickRedirect, false, 11304, new Class[]{int.class, int.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Runs after the base class has applied the over-scroll, on every call whatever the clamp
        // flags are.
        if (touchProcess != null) {
            touchProcess.setParentScrollable(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 11303, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        // Returning true here means the base list never sees the event.
        if (touchProcess != null && touchProcess.processTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

}
