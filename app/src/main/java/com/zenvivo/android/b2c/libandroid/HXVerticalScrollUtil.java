/*
 * Answers scroll questions about arbitrary views for code that sorts out nested scrolling: whether
 * a view can scroll up, down or sideways, which child really scrolls, and how much content still
 * lies past the top or bottom. Direction checks dispatch on type, so custom IVerticalScroller and
 * IHorizontalScroller views decide for themselves, and other views fall back to platform checks.
 * Scroll range, offset and extent come from ScrollingView when the view implements it, otherwise
 * from View's protected compute methods through reflection. Every member is static and the private
 * constructor blocks instances from outside.
 */
package com.zenvivo.android.b2c.libandroid;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

public class HXVerticalScrollUtil {
    private static final String LOG_TAG = "HXVerticalScrollUtil";
    /**
     * Shared output buffer for getDecoratedBoundsWithMargins in canRecyclerViewScroll; its
     * contents mean something only right after that call fills them.
     */
    private static final Rect SCRATCH_RECT = new Rect();

    private HXVerticalScrollUtil() {}

    /**
     * Direction -1 asks whether content can move toward its top; the boxed Boolean result is
     * unboxed on return.
     */
    public static boolean canScrollUp(View view) {
        return canScrollInDirection(view, -1);
    }

    public static boolean canScrollDown(View view) {
        return canScrollInDirection(view, 1);
    }

    /**
     * Order matters: an IVerticalScroller is asked first so a custom view overrides any list
     * behaviour, then AbsListView and RecyclerView get their own checks, and anything else uses
     * View.canScrollVertically. A null or GONE view never counts as scrollable.
     */
    public static Boolean canScrollInDirection(View child, int direction) {
        if (child == null) {
            return false;
        }
        if (child.getVisibility() == View.GONE) {
            return false;
        }
        if (child instanceof IVerticalScroller) {
            return ((IVerticalScroller) child).canScrollVertical(direction);
        } else if (child instanceof AbsListView) {
            return ((AbsListView) child).canScrollList(direction);
        } else if (child instanceof RecyclerView) {
            return canRecyclerViewScroll(direction, (RecyclerView) child);
        } else {
            return child.canScrollVertically(direction);
        }
    }

    /**
     * Visible height of the scrolled content. On a reflection failure the error is logged and the
     * view's height is used instead.
     */
    private static int getVerticalScrollExtent(View view) {
        if (view == null) {
            return 0;
        }
        int dh;
        if (view instanceof ScrollingView) {
            dh = ((ScrollingView) view).computeVerticalScrollExtent();
        } else {
            try {
                Method computeScrollDy = View.class.getDeclaredMethod("computeVerticalScrollExtent");
                //设置access的标志.如果为true,则指示反射对象在使用时应该取消Java访问检查
                computeScrollDy.setAccessible(true);
                // The reflective call returns a boxed Integer, which is unboxed here.
                dh = (Integer) computeScrollDy.invoke(view);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {
                Log.e(LOG_TAG, Objects.requireNonNull(e.getMessage()));
                dh = view.getHeight();
            }
        }
        return dh;
    }

    /**
     * Current scroll position; on a reflection failure it falls back to getScrollY.
     */
    private static int getVerticalScrollOffset(View view) {
        if (view == null) {
            return 0;
        }
        int dy;
        if (view instanceof ScrollingView) {
            dy = ((ScrollingView) view).computeVerticalScrollOffset();
        } else {
            try {
                Method computeScrollDy = View.class.getDeclaredMethod("computeVerticalScrollOffset");
                //设置access的标志.如果为true,则指示反射对象在使用时应该取消Java访问检查
                computeScrollDy.setAccessible(true);
                dy = (Integer) computeScrollDy.invoke(view);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {
                Log.e(LOG_TAG, Objects.requireNonNull(e.getMessage()));
                dy = view.getScrollY();
            }
        }
        return dy;
    }

    /**
     * Total scrollable content height; on a reflection failure it falls back to the view's height,
     * which leaves nothing to scroll past the extent.
     */
    private static int getVerticalScrollRange(View view) {
        if (view == null) {
            return 0;
        }
        int dh;
        if (view instanceof ScrollingView) {
            dh = ((ScrollingView) view).computeVerticalScrollRange();
        } else {
            try {
                Method computeScrollDy = View.class.getDeclaredMethod("computeVerticalScrollRange");
                //设置access的标志.如果为true,则指示反射对象在使用时应该取消Java访问检查
                computeScrollDy.setAccessible(true);
                dh = (Integer) computeScrollDy.invoke(view);
            } catch (NoSuchMethodException | SecurityException | IllegalAccessException | InvocationTargetException e) {
                Log.e(LOG_TAG, Objects.requireNonNull(e.getMessage()));
                dh = view.getHeight();
            }
        }
        return dh;
    }

    /**
     * Only a visible IHorizontalScroller can report true; every other view is treated as not
     * horizontally scrollable.
     */
    public static Boolean canScrollHorizontally(View child) {
        if (child == null) {
            return false;
        }
        if (child.getVisibility() == View.GONE) {
            return false;
        }
        if (child instanceof IHorizontalScroller) {
            return ((IHorizontalScroller) child).isHorizontallyScrollable();
        } else {
            return false;
        }
    }

    /**
     * Unwraps a FrameLayout with exactly one child. If that child, or the view itself when not
     * unwrapped, is a VISIBLE IVerticalScroller, its chosen scrolling child is returned; otherwise
     * the original view comes back, not the unwrapped child.
     */
    public static View getVerticalScrollTarget(View view) {
        if (view == null) {
            return null;
        }
        View child = view;
        if (view instanceof FrameLayout){
            FrameLayout frameLayout = (FrameLayout)view;
            if (frameLayout.getChildCount() == 1){
                child = ((FrameLayout)view).getChildAt(0);
            }
        }
        if (child instanceof IVerticalScroller && child.getVisibility() == View.VISIBLE) {
            return ((IVerticalScroller) child).getCanVerticalScrollChildView();
        } else {
            return view;
        }
    }

    /**
     * Remaining downward distance, never negative. While the view can scroll down, this is range
     * minus offset minus extent, e.g. 2000 - 500 - 800 = 700. Otherwise it is how far the view's
     * bottom hangs below parentBottom, e.g. bottom 1200 and parentBottom 1000 give 200.
     */
    public static int getBottomScrollDistance(View view, int parentBottom) {
        if (view == null) {
            return 0;
        }
        if (canScrollDown(view)) {
            return Math.max(getVerticalScrollRange(view)
                    - getVerticalScrollOffset(view)
                    - getVerticalScrollExtent(view), 0);
        } else {
            return Math.max(view.getBottom() - parentBottom, 0);
        }
    }

    /**
     * Mirror of getBottomScrollDistance, with the result always zero or negative. When scrolling
     * up is possible it is minus the offset, e.g. offset 300 gives -300; otherwise view top minus
     * parentTop, capped at 0, e.g. top 50 and parentTop 120 give -70.
     */
    public static int getTopScrollDistance(View view, int parentTop) {
        if (view == null) {
            return 0;
        }
        if (canScrollUp(view)) {
            return Math.min(-getVerticalScrollOffset(view), 0);
        } else {
            return Math.min(-(parentTop - view.getTop()), 0);
        }
    }

    private static Boolean canRecyclerViewScroll(int direction, RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean isHorizontal = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
        // A missing layout manager or adapter, a horizontal LinearLayoutManager or an empty
        // adapter all mean no vertical scroll.
        if (layoutManager == null || isHorizontal || adapter == null || adapter.getItemCount() <= 0) {
            return false;
        }
        // If the edge item in the asked direction (last item for down, first for up) has no
        // laid-out view, it is off screen, so there is more to scroll toward it.
        if (layoutManager.findViewByPosition(direction > 0 ? adapter.getItemCount() - 1 : 0) == null) {
            return true;
        }
        // Managers other than LinearLayoutManager fall back to the view's own vertical check.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return recyclerView.canScrollVertically(direction);
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int totalItem = linearLayoutManager.getItemCount();
        if (direction > 0) {
            int lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            // -1 means no item is fully visible, for example one item taller than the list. The
            // last child's decorated edge is then compared with the padded bound.
            if (lastVisibleItem == -1) {
                View lastChild = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                recyclerView.getDecoratedBoundsWithMargins(lastChild, SCRATCH_RECT);
                return SCRATCH_RECT.bottom > recyclerView.getHeight() - recyclerView.getPaddingBottom();
            } else {
                // Scrolling down stays possible until the last adapter item is fully visible, e.g.
                // with 20 items it is false only when position 19 is fully shown.
                return lastVisibleItem != totalItem - 1;
            }
        } else {
            int firstVisibleItem = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItem == -1) {
                View firstChild = recyclerView.getChildAt(0);
                recyclerView.getDecoratedBoundsWithMargins(firstChild, SCRATCH_RECT);
                // Content can still move up while the first child's decorated top sits above the
                // top padding line.
                return SCRATCH_RECT.top < recyclerView.getPaddingTop();
            } else {
                return firstVisibleItem != 0;
            }
        }
    }
}
