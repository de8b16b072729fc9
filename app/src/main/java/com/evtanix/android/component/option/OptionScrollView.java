/*
 * A vertical scroll view that, on every scroll change, compares the screen position of an
 * in-scroll title (and optionally a following view) with its own top. From that it chooses between
 * showing the title itself or a floating copy kept outside the scroll, and it also claims
 * horizontal drags away from its parent. Every method except the constructors, setArrayList and
 * setViewNextInScroll first asks PatchProxy whether a replacement handles the call, and returns
 * early when isSupported is true. setFloatView, setViewNextInScroll, setArrayList and
 * visibleChildIndexes should be filled before scrolling, since the float logic reads them.
 */
package com.evtanix.android.component.option;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.hexinuilib.component.scrollview.MyScrollView;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class OptionScrollView extends MyScrollView  {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected View nextInScrollView;
    private ArrayList<View> childViews = null;
    /**
     * Holds Integer positions into childViews; showVisibleChildren casts each element to Integer.
     */
    protected Set visibleChildIndexes = new HashSet();
    /**
     * Touch-down coordinates kept from ACTION_DOWN for comparison on each ACTION_MOVE.
     */
    private float touchDownX = 0.0F;
    private float touchDownY = 0.0F;

    public OptionScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OptionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OptionScrollView(Context context) {
        super(context);
    }

    /**
     * Makes visible each child of childViews whose index is in visibleChildIndexes, skipping null
     * entries; it never hides anything.
     */
    private void showVisibleChildren() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27859, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Object[] indexes = this.visibleChildIndexes.toArray();

        for (int i = 0; i < indexes.length; ++i) {
            View child = this.childViews.get(((Integer)indexes[i]));
            if (child != null) {
                child.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void computeFloatIfNecessary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27858, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Returns only when both float views are missing; otherwise floatViewInScroll is read
        // below.
        if (floatViewInScroll == null && floatViewOutScroll == null) {
            return;
        } else {
            int[] windowLocation = new int[2];
            this.getLocationInWindow(windowLocation);
            int[] titleLocation = new int[2];
            floatViewInScroll.getLocationOnScreen(titleLocation);
            int[] nextLocation = new int[2];
            if (this.nextInScrollView != null) {
                this.nextInScrollView.getLocationOnScreen(nextLocation);
            }

            int aTop = windowLocation[1];
            int title_Top = titleLocation[1];
            int topNextTitle = nextLocation[1];
            // The title is at or above this view's top: with a view top of 200 and a title top of
            // 180, the title has scrolled under the edge, so the floating copy is shown while
            // floatViewInScroll keeps its visibility.
            if (titleLocation[1] <= windowLocation[1]) {
                //浮动栏
                floatViewOutScroll.setVisibility(VISIBLE);
                Log.debug("MyscrollView", "subtitile is visible1");
            } else {
                // The title is still below the top but the next view has reached it, so the
                // floating copy is hidden, the in-scroll title shown and the recorded children
                // revealed.
                if (this.nextInScrollView != null && topNextTitle <= windowLocation[1]) {
                    //显示子元素标题
                    floatViewOutScroll.setVisibility(GONE);
                    floatViewInScroll.setVisibility(VISIBLE);
                    this.showVisibleChildren();
                    Log.debug("MyscrollView", "subtitile is visible2");
                } else {

                    //显示浮动栏标题
                    floatViewOutScroll.setVisibility(GONE);
                    floatViewInScroll.setVisibility(VISIBLE);
                    Log.debug("MyscrollView", "titile is visible");
                    Log.debug("MyscrollView", "subtitile is visible3");
                }

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 27860, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean)result.result;
        } else {
            float moveX;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.touchDownX = event.getX();
                    this.touchDownY = event.getY();
                    // Blocks the parent from intercepting until the gesture's direction is known.
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    float moveY = event.getY();
                    // Horizontal movement wins only when strictly larger: dx 30 and dy 10 keeps
                    // the parent blocked, while dx 10 and dy 10 hands the gesture back to the
                    // parent.
                    if (Math.abs(moveX - this.touchDownX) > Math.abs(moveY - this.touchDownY)) {
                        this.getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        this.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.getParent().requestDisallowInterceptTouchEvent(false);
            }

            // Whether this view intercepts is left to the superclass; the switch only adjusts the
            // parent.
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        Object[] args = new Object[]{x, y, oldx, oldy};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE};
        if (PatchProxy.proxy(args, this, redirect, false, 27857, paramTypes, Void.TYPE).isSupported) {
            return;
        }

        // The float state is recomputed on every scroll offset change.
        this.computeFloatIfNecessary();
    }

    public void setArrayList(ArrayList<View> arrayList) {
        this.childViews = arrayList;
    }

    @Override
    public void setFloatView(View viewInScroll, View viewOutScroll) {
        if (PatchProxy.proxy(new Object[]{viewInScroll, viewOutScroll}, this, changeQuickRedirect, false, 27856, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        // Adds only the proxy check before the superclass handling.
        super.setFloatView(viewInScroll, viewOutScroll);
    }

    public void setViewNextInScroll(View viewNextInScroll) {
        this.nextInScrollView = viewNextInScroll;
    }
}
