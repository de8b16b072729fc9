/*
 * Extends ViewPager so that its pages are Components that get foreground and background calls as
 * the user swipes between them. init() must run first: it stores the page list and attaches a
 * page-change listener. When a swipe settles, that listener moves the previous page to the
 * background and the selected page to the foreground. Touch handling claims horizontal drags
 * longer than the paging slop unless a child has asked, during the current gesture, not to be
 * intercepted.
 */
package com.evtanix.android.component.hangqing.hkus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class BaseViewPager extends ViewPager implements Component {

    /**
     * 无效位置
     */
    public static final int INVALID = -1;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Mirrors the child's last requestDisallowInterceptTouchEvent value; it is cleared at each
     * DOWN or CANCEL, so it lasts only one gesture.
     */
    private boolean disallowIntercept;
    /**
     * Indexed by page position, so it must line up with the adapter's pages.
     */
    private List<Component> components;
    private float downX;
    private float downY;
    /**
     * Zero until onFinishInflate runs, so a pager built in code without inflation intercepts any
     * drag that is more horizontal than vertical.
     */
    private int touchSlop;
    /**
     * Page last reported by onPageSelected; INVALID until init sets it to 0.
     */
    private int currentPosition = INVALID;
    /**
     * Page most recently put in the foreground by the settle handler; compared against
     * currentPosition when the next swipe settles.
     */
    private int lastPosition = INVALID;

    public BaseViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23771, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Resetting before super dispatches the new gesture lets onInterceptTouchEvent judge it
        // from scratch.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL) {
            disallowIntercept = false;
        }
        return super.dispatchTouchEvent(event);
    }

    public void init(final List<Component> components) {
        if (PatchProxy.proxy(new Object[]{components}, this, changeQuickRedirect, false, 23766, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the caller's own list, so later changes to that list change which Component each
        // position reaches.
        this.components = components;
        addOnPageChangeListener(new OnPageChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrollStateChanged(int state) {
                if (PatchProxy.proxy(new Object[]{state}, this, changeQuickRedirect, false, 23773, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only after a swipe settles does the old page go to background and the new one to
                // foreground.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Example: on a swipe from page 0 to page 2, onPageSelected sets
                    // currentPosition to 2. When the scroll goes idle, component 0 gets
                    // onBackground, component 2 gets onForeground, and lastPosition becomes 2. A
                    // swipe that springs back to the same page backgrounds and then foregrounds
                    // that same component.
                    if (lastPosition != -1) {
                        components.get(lastPosition).onBackground();
                    }
                    if (currentPosition != -1) {
                        components.get(currentPosition).onForeground();
                        lastPosition = currentPosition;
                    }
                    ModuleProxy.setBackgroundMode(false);
                }
            }

            @Override
            public void onPageSelected(final int position) {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 23772, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Only records the target; the lifecycle switch waits for SCROLL_STATE_IDLE, so
                // pages do not flip while the finger is still dragging.
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
        // Page 0 starts as both current and last, but init does not call onForeground on it; the
        // host must do that through onForeground().
        currentPosition = 0;
        lastPosition = 0;
    }

    @Override
    public void onBackground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23767, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Forwards only to the visible page; calling this before init() would index a null list,
        // because init() replaces INVALID with 0.
        if (currentPosition != INVALID) {
            components.get(currentPosition).onBackground();
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23765, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Uses the density-scaled paging slop, the same threshold the platform uses to start a
        // page drag.
        touchSlop = vc.getScaledPagingTouchSlop();
    }

    @Override
    public void onForeground() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23768, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (currentPosition != INVALID) {
            components.get(currentPosition).onForeground();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 23769, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                float xx = event.getX();
                float yy = event.getY();
                float x = xx - downX;
                float y = yy - downY;
                // Example with touchSlop 16: a move of dx 20, dy 5 is intercepted; dx 20, dy 25 is
                // left to the child as vertical; dx 10 is under the slop.
                if (!disallowIntercept && Math.abs(x) > touchSlop && Math.abs(x) > Math.abs(y)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The DOWN still falls through to super below, so ViewPager also starts tracking
                // the gesture.
                downX = event.getX();
                downY = event.getY();
                break;
        }
        // An exception from ViewPager's own interception is logged and treated as not
        // intercepting, so the event keeps going to the child.
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (PatchProxy.proxy(new Object[]{new Byte(disallowIntercept ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23770, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Set after super so the horizontal-drag check stands down for the rest of the gesture;
        // dispatchTouchEvent clears it at the next DOWN or CANCEL.
        this.disallowIntercept = disallowIntercept;
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int OnNotifyProcess(String url) {
        return 0;
    }

    /**
     * This and the other Component callbacks below are not forwarded to pages; only onForeground
     * and onBackground reach them.
     */
    @Override
    public void lock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onRemove() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

    }

    @Override
    public void unlock() {

    }
}
