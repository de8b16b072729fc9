/*
 * Scroll view for the holdings screen that tells its parent frame when to show the sticky list
 * header, and leaves horizontal drags over the holdings list to the list. The list, found in
 * onFinishInflate, supplies the single top offset that initViewTops caches. showTopView re-themes
 * the header and shows the parent's overlays, and dismissTopView hides them. Movement totals for
 * the current gesture live in fields that each ACTION_DOWN resets and each ACTION_MOVE adds to.
 */
package com.evtanix.ifind.weituo.mycapital;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.table.dragabletable.DragableListViewItemExt;
import com.evtanix.hexinuilib.widget.AbsTopModeFrameLayout;
import com.evtanix.hexinuilib.widget.AbstractScrollView;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class MytradeCapitalScrollView extends AbstractScrollView {
    /**
     * Each PatchProxy.proxy check in this class passes this hook. A result reporting isSupported
     * replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    /**
     * Holdings list found by id listtable. While it is null, getTopOfTabLayout returns 0.
     */
    private View tabLayoutView;
    /**
     * Coordinates of the previous event in the gesture, used as the reference for each move's
     * distance.
     */
    private float lastX = 0.0f;
    private float lastY = 0.0f;
    /**
     * Per-axis sums of absolute movement since ACTION_DOWN. A zigzag of (+8, +1) then (-8, +1)
     * sums to 16 and 2, even though x ends where it began.
     */
    private float totalDeltaX;
    private float totalDeltaY;

    public MytradeCapitalScrollView(Context context) {
        super(context);
    }

    public MytradeCapitalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MytradeCapitalScrollView( Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns true only when some visible or animating direct child of v contains the point and is
     * a ZCChiCangList, searching from the last child back. An empty v, or one that is not a
     * ViewGroup, gives false.
     */
    private boolean isTouchOnChiCangList(View v, MotionEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 96569, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        float x = event.getX();
        float y = event.getY();
        // Shifts the point into v's coordinates. For example, x = 50 with scrollX = 0 and
        // v.getLeft() = 20 gives 30.
        float x2 = x + ((float) (getScrollX() - v.getLeft()));
        float y2 = y + ((float) (getScrollY() - v.getTop()));
        Rect frame = new Rect();
        int x3 = (int) x2;
        int y3 = (int) y2;
        if (v instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) v;
            int count = viewGroup.getChildCount();
            if (count == 0) {
                return false;
            }
            for (int i = count - 1; i >= 0; i--) {
                View child = viewGroup.getChildAt(i);
                if (child.getVisibility() == 0 || child.getAnimation() != null) {
                    child.getHitRect(frame);
                    // A covering child of another type does not stop the search, so a list beneath
                    // it is still found.
                    if (frame.contains(x3, y3) && (child instanceof ZCChiCangList)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    private int getTopOfTabLayout() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96573, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        if (this.tabLayoutView != null) {
            return this.tabLayoutView.getTop();
        }
        return 0;
    }

    @Override
    public void dismissTopView(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 96572, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (getParent() instanceof AbsTopModeFrameLayout) {
            ((AbsTopModeFrameLayout) getParent()).showTopViewAndBt(false);
        }
    }

    @Override
    public int[] initViewTops() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96570, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Only the list's top acts as a threshold. It is read once, so a value read before layout
        // or before onFinishInflate, which is 0, stays cached.
        if (this.viewTops == null) {
            this.viewTops = new int[1];
            this.viewTops[0] = getTopOfTabLayout();
        }
        return this.viewTops;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96567, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Looked up after the base class's own step. A missing view leaves the field null.
        this.tabLayoutView = findViewById(R.id.listtable);
    }

    // Mostly horizontal drags over the holdings list are left to the list.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 96568, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_MOVE) {
            float x = ev.getX();
            float y = ev.getY();
            this.totalDeltaX += Math.abs(x - this.lastX);
            this.totalDeltaY += Math.abs(y - this.lastY);
            this.lastX = x;
            this.lastY = y;
            // The zigzag above, made over the list, keeps returning false, so the list receives
            // the moves. A vertical-dominant or off-list gesture goes to the base class instead.
            if (this.totalDeltaX > this.totalDeltaY && isTouchOnChiCangList(getChildAt(0), ev)) {
                return false;
            }
        } else if (action == MotionEvent.ACTION_DOWN) {
            // Resetting here keeps an earlier gesture's movement from tipping this one toward
            // horizontal.
            this.lastX = ev.getX();
            this.lastY = ev.getY();
            this.totalDeltaX = 0.0f;
            this.totalDeltaY = 0.0f;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void showTopView(int top) {
        if (PatchProxy.proxy(new Object[]{new Integer(top)}, this, changeQuickRedirect, false, 96571, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Shows only under a MytradeCapitalFrameLayout parent, while dismissTopView hides under
        // any AbsTopModeFrameLayout. The top argument is unused in both.
        if (getParent() instanceof MytradeCapitalFrameLayout) {
            MytradeCapitalFrameLayout frameLayout = (MytradeCapitalFrameLayout) getParent();
            View topView = frameLayout.getTopView();
            if (topView instanceof DragableListViewItemExt) {
                ((DragableListViewItemExt) topView).initTheme();
            }
            frameLayout.showTopViewAndBt(true);
        }
    }
}
