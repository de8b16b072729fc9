/*
 * Base tab page that shares vertical gestures between its own list and an outer scrolling parent.
 * A caller sets isParentOverScrolled once the parent has scrolled to its end. From then on,
 * onInterceptTouchEvent asks the parent not to intercept, so the list gets the gesture. When the
 * list reports its own overscroll through onListViewOverScrolled, the parent regains interception
 * and the flag clears, which restarts the cycle.
 */
package com.evtanix.ifind.istrategymodule.component.personalHome;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.component.listview.ScrollOverListView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

//个人主页中可滑动的 tab 页面的 基类

public class PersonalBaseTabPage extends LinearLayout implements ScrollOverListView.OnListViewOverScrollListener {

    public static final int WHAT_DID_LOAD_DATA = 0;
    public static final int WHAT_DID_REFRESH = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    //父视图是否滑到底部
    private boolean isParentOverScrolled = false;

    public PersonalBaseTabPage(Context context) {
        this(context, null);
    }

    public PersonalBaseTabPage(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 67390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Runs as the ScrollOverListView overscroll listener; it ignores the scroll values and only
     * hands control back to the parent.
     */
    @Override
    public void onListViewOverScrolled(int scrollRangeX, int scrollRangeY, boolean overscrollByX, boolean overscrollByY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollRangeX), new Integer(scrollRangeY), new Byte(overscrollByX ? (byte) 1 : (byte) 0), new Byte(overscrollByY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67393, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //当自己的listView 滑到底部时，让父视图重新获得事件的拦截权
        getParent().requestDisallowInterceptTouchEvent(false);
        isParentOverScrolled = false;
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollX), new Integer(scrollY), new Byte(clampedX ? (byte) 1 : (byte) 0), new Byte(clampedY ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 67391, new Class[]{Integer.TYPE, Integer.TYPE, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    public void setIsParentOverScrolled(boolean flag) {
        isParentOverScrolled = flag;
    }

    /**
     * This view itself intercepts only as LinearLayout does by default; the flag changes only what
     * the parent may do. The request is repeated on each intercept call because the platform
     * clears it at the start of every new gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 67392, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        //父视图已滑到底部时，禁止父视图拦截事件
        if(isParentOverScrolled){
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        return super.onInterceptTouchEvent(event);
    }
}
