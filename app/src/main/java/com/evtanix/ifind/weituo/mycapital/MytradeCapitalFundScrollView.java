/*
 * Scroll view for the fund screen that tells its parent frame when to show the pinned title bar,
 * and hands horizontal drags on the fund table to the table. onFinishInflate finds the table, and
 * initViewTops caches the table's top as the single threshold. The showTopView and dismissTopView
 * overrides then theme and toggle the parent's overlays. onInterceptTouchEvent keeps per-gesture
 * movement totals in fields that each down event resets.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.widget.AbsTopModeFrameLayout;
import com.evtanix.hexinuilib.widget.AbstractScrollView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MytradeCapitalFundScrollView extends AbstractScrollView {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * The fund table, found by id listtable. While it is null, its top is taken as 0.
     */
    private View tabLayoutView;
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Absolute movement summed per axis since the last ACTION_DOWN. Moves of (+10, +2) then (-6,
     * +3) give totals of 16 and 5.
     */
    private float totalDeltaX;
    private float totalDeltaY;

    public MytradeCapitalFundScrollView(Context context) {
        super(context);
    }

    public MytradeCapitalFundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MytradeCapitalFundScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Hit-tests the event against v's direct children, last child first. It returns true if any
     * visible or animating child under the point is a CapitalFundListTable. An empty v, or one
     * that is not a ViewGroup, gives false.
     */
    private boolean isTouchOnListTable(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 96562, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = event.getX();
        float y = event.getY();
        // Moves the point from this view's coordinates into v's by adding the scroll offset and
        // subtracting v's position. For example, y = 100 with scrollY = 300 and v at top 0 gives
        // 400.
        float x2 = x + ((float) (getScrollX() - v.getLeft()));
        float y2 = y + ((float) (getScrollY() - v.getTop()));
        Rect frame = new Rect();
        int x3 = (int) x2;
        int y3 = (int) y2;
        if (v instanceof ViewGroup) {
            ViewGroup ViewGroup = (ViewGroup) v;
            int count = ViewGroup.getChildCount();
            if (count == 0) {
                return false;
            }
            for (int i = count - 1; i >= 0; i--) {
                View child = ViewGroup.getChildAt(i);
                // A visibility of 0 is View.VISIBLE. Children that are hidden but still animating
                // are tested as well.
                if (child.getVisibility() == 0 || child.getAnimation() != null) {
                    child.getHitRect(frame);
                    // A hit on another kind of child does not end the loop, so a table drawn
                    // beneath it can still match.
                    if (frame.contains(x3, y3) && (child instanceof CapitalFundListTable)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private int getTopOfTabLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96566, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.tabLayoutView != null) {
            return this.tabLayoutView.getTop();
        }
        return 0;
    }

    /**
     * Hides the overlays for any AbsTopModeFrameLayout parent. The top argument is ignored.
     */
    @Override
    public void dismissTopView(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 96565, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getParent() instanceof AbsTopModeFrameLayout) {
            ((AbsTopModeFrameLayout) getParent()).showTopViewAndBt(false);
        }
    }

    @Override
    public int[] initViewTops() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96563, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Cached on the first call. The table's top at that moment, which is 0 before layout or
        // before onFinishInflate, is kept, and later moves of the table are not picked up here.
        if (this.viewTops == null) {
            this.viewTops = new int[1];
            this.viewTops[0] = getTopOfTabLayout();
        }
        return this.viewTops;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96560, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.tabLayoutView = findViewById(R.id.listtable);
    }

    // Mostly horizontal drags over the list table are left to the table.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 96561, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Masks off the pointer index.
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            this.totalDeltaX += Math.abs(x - this.lastX);
            this.totalDeltaY += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            // Returning false here skips the base class, so the table keeps the move. With totals
            // of 16 and 5 over the table the gesture passes on. Vertical-dominant moves, or moves
            // off the table, fall through to the base class.
            if (this.totalDeltaX > this.totalDeltaY && isTouchOnListTable(getChildAt(0), ev)) {
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // Starts a new gesture. The down point becomes the first reference and both totals
            // restart from zero.
            this.lastX = ev.getX();
            this.lastY = ev.getY();
            this.totalDeltaX = 0.0f;
            this.totalDeltaY = 0.0f;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void showTopView(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 96564, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only a MytradeCapitalFundFrameLayout parent gets shown, though dismissTopView hides any
        // AbsTopModeFrameLayout. The title bar is re-themed just before it appears.
        if (getParent() instanceof MytradeCapitalFundFrameLayout) {
            MytradeCapitalFundFrameLayout frameLayout = (MytradeCapitalFundFrameLayout) getParent();
            View topView = frameLayout.getTopView();
            if (topView instanceof MytradeFundListTitleBar) {
                ((MytradeFundListTitleBar) topView).initTheme();
            }
            frameLayout.showTopViewAndBt(true);
        }
    }
}
