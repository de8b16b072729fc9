/*
 * Scroll view for the settings page that auto-scrolls while a DragSortListView item is dragged
 * near the top or bottom of the screen. It also tells its parent MyTechSettingFrameLayout when to
 * show or hide the pinned header. dispatchTouchEvent records the finger's y position below the
 * status bar on every event. isNeedToScroll compares that position with one third and two thirds
 * of the screen height, and onDragScroll moves the content. initViewTops supplies the table head's
 * top as the only stored position, and showTopView and dismissTopView forward to the parent frame.
 */
package com.evtanix.android.biz_quote.core.component.tech;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.view.AbstractScrollView;
import com.evtanix.hexinuilib.component.sortview.DragSortListView;
import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.landevex.utils.UIFrameworkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MyTechSettingOutScrollView extends AbstractScrollView implements DragSortListView.OnDragScrollListener {

    public static final String TAG = "MyTechSettingOutScrollView";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 拖动时触发滚动的屏幕高度比例
     */
    private static final float scrollUpRatio = 0.33F;
    private static final float scrollDownRatio = 0.67F;
    /**
     * tableHeadUnit
     */
    private RelativeLayout tableHeadUnit;
    /**
     * touch屏幕时，触点的 y轴坐标
     */
    private float touchDeltaY = 0;
    /**
     * 屏幕高度
     */
    private int screenHeight = 0;
    /**
     * 状态栏高度
     */
    private int statusBarHeight = 0;


    public MyTechSettingOutScrollView(Context context) {
        super(context);
    }

    public MyTechSettingOutScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTechSettingOutScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns 0 when the layout has no tablehead_unit, or before onFinishInflate has run.
     */
    private int getTopOfTableHeadUnit() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12924, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (tableHeadUnit != null) {
            return tableHeadUnit.getTop();
        }
        return 0;
    }

    @Override
    public void dismissTopView(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12927, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The int argument is ignored. Nothing happens unless the direct parent is the frame
        // layout.
        if (getParent() instanceof MyTechSettingFrameLayout) {
            ((MyTechSettingFrameLayout) getParent()).showTopView(false);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 12928, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Updated on every event before dispatch to children, so drag callbacks during this event
        // compare the current finger position. Subtracting the status bar height puts it in the
        // same frame as the screen-height thresholds.
        touchDeltaY = motionEvent.getRawY() - statusBarHeight;
        return super.dispatchTouchEvent(motionEvent);
    }


    @Override
    public int[] initViewTops() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12925, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Computed once and kept. If this first runs before layout, getTop may still be 0, and
        // that value stays cached.
        if (viewTops == null) {
            viewTops = new int[1];
            viewTops[0] = getTopOfTableHeadUnit();
        }
        return viewTops;
    }

    // scrollDir 为 0 时向上滚动，为 1 时向下滚动
    @Override
    public boolean isNeedToScroll(int scrollDir, int times) {
        // Direction 0 is upward and 1 is downward; any other direction returns false, and times is
        // not used.
        return scrollDir == 0 && touchDeltaY < (screenHeight * scrollUpRatio) || scrollDir == 1 && touchDeltaY > (screenHeight * scrollDownRatio);
    }

    @Override
    public void onDragScroll(int scrollDir, int times) {
        if (PatchProxy.proxy(new Object[]{new Integer(scrollDir), new Integer(times)}, this, changeQuickRedirect, false, 12929, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // times sets the distance and the direction sets the sign. So scrollDir 1 with times -20
        // scrolls down 20 px, and scrollDir 0 with times 20 scrolls up 20 px.
        smoothScrollBy(0, scrollDir == 0 ? -Math.abs(times) : Math.abs(times));
        invalidate();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12923, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        tableHeadUnit = (RelativeLayout) findViewById(R.id.tablehead_unit);
        // Screen and status bar heights are read once here from the current activity. Until then
        // both are 0, and so are the scroll thresholds.
        screenHeight = UIFrameworkConfig.getWindowHeight(MiddlewareProxy.getCurrentActivity(), false);
        statusBarHeight = UIFrameworkConfig.getStatusBarHeightForActivity(HexinApplication.getApplication(), MiddlewareProxy.getCurrentActivity());
    }

    @Override
    public void showTopView(int i) {
        if (PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 12926, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Like dismissTopView, this ignores its argument and only acts on a
        // MyTechSettingFrameLayout parent.
        if (getParent() instanceof MyTechSettingFrameLayout) {
            ((MyTechSettingFrameLayout) getParent()).showTopView(true);
        }
    }
}
