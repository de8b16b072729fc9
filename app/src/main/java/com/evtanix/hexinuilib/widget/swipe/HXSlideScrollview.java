/*
 * Keeps a vertical scroll container from taking horizontal swipes over a slide list, so the list's
 * rows can be swiped. Each down resets the last point and the accumulated movement, and each move
 * adds the absolute x and y changes. Once the horizontal total is larger and the point lies over a
 * non-empty, visible HXSlideListView that is a direct child of the content view, interception is
 * refused. Other cases go to the superclass, and the vertical over-scroll allowance passed on is
 * 0.
 */
package com.evtanix.hexinuilib.widget.swipe;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.scrollview.HXScrollView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXSlideScrollview extends HXScrollView{


    public static ChangeQuickRedirect changeQuickRedirect;
    // 用于记录上一次触摸点的坐标
    private float lastX = 0;
    private float lastY = 0;
    //记录滑动过程中累计的偏移量
    private float totalDeltaX;
    private float totalDeltaY;

    public HXSlideScrollview(Context context) {
        super(context);
    }

    public HXSlideScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXSlideScrollview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //判断点击的是不是滑动listview
    private boolean isTouchOnSlideList(View root, MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root, ev}, this, changeQuickRedirect, false, 58664, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        float x = ev.getX();
        float y = ev.getY();
        // The event is in this scroll view's coordinates, so adding the scroll offset gives a
        // point in the content's coordinates, which the children's hit rects use.
        float targetX = x + getScrollX();
        float targetY = y + getScrollY();
        // 存放其中一个子控件，相对其父控件的位置
        Rect rect = new Rect();
        if (root instanceof ViewGroup) {
            ViewGroup touchedGroup = (ViewGroup) root;
            int childrenCount = touchedGroup.getChildCount();
            // 如果ViewGrp没有子控件，则不在滑动列表上
            if (childrenCount == 0) {
                return false;
            }
            // 逆序遍历子控件，找到后返回
            for (int i = childrenCount - 1; i >= 0; i--) {
                View child = touchedGroup.getChildAt(i);
                // Only direct children of root are checked, so a slide list nested deeper is not
                // found.
                if (child instanceof HXSlideListView) {
                    // An empty slide list is skipped, and the search goes on to any list below it.
                    if (((HXSlideListView) child).getChildCount() == 0) {
                        continue;
                    }
                    // 如果事件点落在某一子控件内，则找到该子控件，方可跳出循环遍历
                    child.getHitRect(rect);
                    if (rect.contains((int)targetX, (int)targetY)){
                        // Visibility is checked after the hit test, and an invisible list still
                        // counts while an animation is attached.
                        if (child.getVisibility() == VISIBLE || child.getAnimation() != null) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;

    }


    /**
     * 横向滑动且落在滑动列表范围内时不拦截，其余情况直接调用父类处理
     * */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58663, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                float x = ev.getX();
                float y = ev.getY();
                totalDeltaX +=  Math.abs(x - lastX);
                totalDeltaY +=  Math.abs(y - lastY);
                lastX = x;
                lastY = y;
                // Example: after moves of (8,2) and (6,-3) the totals are 14 and 5, so the gesture
                // counts as horizontal and the slide list check runs.
                if (totalDeltaX > totalDeltaY){
                    // Child 0 is taken as the content view; if there is none, the null fails the
                    // ViewGroup test and the check returns false.
                    View content = (this).getChildAt(0);
                    if (isTouchOnSlideList(content, ev)) {
                        return false;
                    }
                }
                break;
            // Down resets the tracking and is still passed to the superclass.
            case MotionEvent.ACTION_DOWN:
                // 保留点击的点
                lastX = ev.getX();
                lastY = ev.getY();
                totalDeltaY = 0;
                totalDeltaX = 0;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX,
                                   int scrollY, int scrollRangeX, int scrollRangeY,
                                   int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(deltaX), new Integer(deltaY), new Integer(scrollX), new Integer(scrollY), new Integer(scrollRangeX), new Integer(scrollRangeY), new Integer(maxOverScrollX), new Integer(maxOverScrollY), new Byte(isTouchEvent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 58665, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // maxOverScrollY is replaced by 0, so the vertical over-scroll allowance handed on is
        // always 0, while the horizontal one passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX,
                scrollRangeY, maxOverScrollX, 0, isTouchEvent);
    }
}
