/*
 * LinearLayout of slide rows that builds its children from an HXListViewAdapter and turns taps
 * into item clicks. Every touch first goes through dispatchTouchEvent into handleTouchEvent.
 * There, onTouchDown finds the row under the finger and closes the previously opened row. The
 * event is then forwarded to that HXMoniSlideView so it can be dragged open, and onTouchUp posts a
 * click to the main-thread handler if the gesture stayed a tap. touchPosition, openedSlideView and
 * downX/downY carry state from the down to the up, so the down must be handled before the later
 * events. onInterceptTouchEvent takes fast horizontal flings away from children.
 */
package com.evtanix.ifind.weituo.moni;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.evtanix.hexinuilib.widget.swipe.HXListViewAdapter;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.OnHXSlideOnItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HXMoniSlideListView extends LinearLayout {
    /**
     * Upper bound on the rows built by notifyAllDataChanged. Adapter counts above it are cut to
     * this value.
     */
    public static final int MAX_ITEM_NUM = 100;
    public static final String TAG = "HXMoniSlideListView";
    private static final int MSG_ITEM_CLICK = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    private HXListViewAdapter adapter;
    private OnHXSlideOnItemClickListener itemClickListener;
    /**
     * Clicks arrive as what=1 messages on the main looper, with the row index in arg1. Because
     * they are queued, a pending click can be dropped by removeMessages on a new down or a cancel.
     */
    private Handler clickHandler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message message) {
            if (PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 95336, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            if (message.what == 1 && HXMoniSlideListView.this.itemClickListener != null) {
                HXMoniSlideListView.this.itemClickListener.onItemClick(message.arg1);
            }
        }
    };
    /**
     * Index of the row under the last down, or -1 when no openable slide row was hit.
     */
    private int touchPosition = -1;
    /**
     * Row that receives forwarded touch events. It stays set after a down that hits no row, but
     * forwarding is then skipped because touchPosition is -1.
     */
    private HXMoniSlideView openedSlideView;
    private int downX = 0;
    private int downY = 0;
    /**
     * When true, a tap that ends on a Button inside a row does not fire the item click.
     */
    private boolean hasInnerButton = false;
    private VelocityTracker velocityTracker = null;

    public HXMoniSlideListView(Context context) {
        super(context);
    }

    /**
     * Returns the deepest visible view under an ACTION_UP, searching children from last (drawn on
     * top) to first; for any other action it returns null. The event location is shifted into each
     * child's coordinates for the recursion and restored afterwards, because the same event object
     * continues through normal dispatch.
     */
    private Object findTouchedView(View view, MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, motionEvent}, this, changeQuickRedirect, false, 95335, new Class[]{View.class, MotionEvent.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        int action = motionEvent.getAction();
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float scrollX = x + view.getScrollX();
        float scrollY = y + view.getScrollY();
        Rect rect = new Rect();
        View touchedView = null;
        if (action == MotionEvent.ACTION_UP) {
            int touchX = (int) scrollX;
            int touchY = (int) scrollY;
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();
                // A ViewGroup with no children counts as the touched view itself.
                if (childCount == 0) {
                    return viewGroup;
                }
                for (int index = childCount - 1; index >= 0; index--) {
                    View childAt = viewGroup.getChildAt(index);
                    // Only visible children, or children that are still animating, can be hit.
                    if (childAt.getVisibility() == 0 || childAt.getAnimation() != null) {
                        childAt.getHitRect(rect);
                        if (rect.contains(touchX, touchY)) {
                            motionEvent.setLocation(scrollX - childAt.getLeft(), scrollY - childAt.getTop());
                            Object found = findTouchedView(childAt, motionEvent);
                            // If nothing deeper matched, the child itself is the hit.
                            if (found == null) {
                                motionEvent.setLocation(x, y);
                                return childAt;
                            }
                            motionEvent.setLocation(x, y);
                            return found;
                        }
                    }
                }
            } else {
                int left = touchX + view.getLeft();
                int top = touchY + view.getTop();
                view.getHitRect(rect);
                if (rect.contains(left, top)) {
                    touchedView = view;
                }
            }
        }
        motionEvent.setLocation(x, y);
        return touchedView;
    }

    /**
     * Maps list coordinates to the index of the first visible HXMoniSlideView whose hit rect
     * contains the point and that can be opened. Other children, and points that miss, give -1.
     */
    private int findItemPosition(int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 95328, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int childCount = getChildCount();
        for (int position = 0; position < childCount; position++) {
            View childAt = getChildAt(position);
            int scrollX = childAt.getScrollX() + x;
            int scrollY = childAt.getScrollY() + y;
            if (childAt.getVisibility() == 0 || childAt.getAnimation() != null) {
                Rect rect = new Rect();
                childAt.getHitRect(rect);
                if (rect.contains(scrollX, scrollY) && (childAt instanceof HXMoniSlideView)
                        && ((HXMoniSlideView) childAt).isCanOpened()) {
                    return position;
                }
            }
        }
        return -1;
    }

    private void handleTouchEvent(MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95330, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Masking drops the pointer-index bits, so multi-touch actions compare as their base
        // action.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchDown(x, y);
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchUp(x, y, motionEvent);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled gesture drops any click that is already queued but not yet handled.
            this.clickHandler.removeMessages(1);
        }
        // Forwarding happens after onTouchDown has chosen the row, so the row also sees the down
        // that selected it.
        if (this.openedSlideView != null && this.touchPosition != -1) {
            this.openedSlideView.onRequireTouchEvent(motionEvent);
        }
    }

    private boolean isTouchOnInnerButton(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95334, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (!this.hasInnerButton || !(findTouchedView(this, motionEvent) instanceof Button)) {
            return false;
        } else {
            return true;
        }
    }

    private void onTouchDown(int x, int y) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 95332, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A new press cancels a click from the previous tap that has not run yet.
        this.clickHandler.removeMessages(1);
        this.touchPosition = findItemPosition(x, y);
        Log.debug("HXMoniSlideListView", "postion=" + this.touchPosition);
        // The row opened by an earlier gesture starts animating closed, so a new touch anywhere
        // closes it.
        if (this.openedSlideView != null && this.openedSlideView.isOpened()) {
            this.openedSlideView.reset();
        }
        if (this.touchPosition != -1) {
            View childAt = getChildAt(this.touchPosition);
            if (childAt instanceof HXMoniSlideView) {
                this.openedSlideView = (HXMoniSlideView) childAt;
            } else {
                this.openedSlideView = null;
            }
        }
        this.downX = x;
        this.downY = y;
    }

    private void onTouchUp(int x, int y, MotionEvent motionEvent) {
        if (PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y), motionEvent}, this, changeQuickRedirect, false, 95333, new Class[]{Integer.TYPE, Integer.TYPE, MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int deltaX = x - this.downX;
        int deltaY = y - this.downY;
        // The tap is rejected if the current row is open, the finger moved more than 20 px on
        // either axis since the down, no row was hit, or the tap ended on an inner Button. For
        // example, a down at (100, 50) and an up at (115, 62) is a click, but an up at (125, 50)
        // is not.
        if (((this.openedSlideView != null) && this.openedSlideView.isOpened()) || Math.abs(deltaX) > 20 || Math.abs(deltaY) > 20 || this.touchPosition == -1 || isTouchOnInnerButton(motionEvent)) {
            return;
        }
        // The click is posted rather than called directly, so a later down or cancel can still
        // remove it.
        Message obtain = Message.obtain();
        obtain.what = 1;
        obtain.arg1 = this.touchPosition;
        this.clickHandler.sendMessage(obtain);
        Log.debug("HXMoniSlideListView", "onclick");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95331, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Runs before normal dispatch, so row selection and sliding see every event, including
        // events a child consumes.
        handleTouchEvent(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    public HXListViewAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Rebuilds rows from the adapter, passing any existing child at the same index to getView3. A
     * view returned for a new index is appended, while one returned for an existing index is not
     * swapped in. For example, 5 children with an adapter count of 3 keep rows 0-2 and remove the
     * last 2, and a count of 150 builds 100 rows.
     */
    public void notifyAllDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95327, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A missing adapter, or one with a count of 0, empties the list.
        if (this.adapter != null) {
            int count = this.adapter.getCount();
            if (count > 100) {
                count = 100;
            }
            int childCount = getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View view = childCount > i ? getChildAt(i) : null;
                    View view2 = this.adapter.getView3(i, view);
                    if (view2 != null) {
                        if (childCount <= i) {
                            addView(view2);
                        } else {
                            Log.debug(TAG, "view is already exist! only update ui");
                        }
                    }
                }
                if (childCount > 0 && childCount > count) {
                    Log.info(TAG, "old content list count is large then new content count :datacount:" + count + "contentchildCount:" + childCount);
                    removeViews(count, childCount - count);
                }
            } else {
                removeAllViews();
            }
        } else {
            removeAllViews();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{motionEvent}, this, changeQuickRedirect, false, 95329, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Velocity is collected from the down onward. A move faster than 500 px/s horizontally
        // makes the list intercept the rest of the gesture, which its children then receive as a
        // cancel.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                } else {
                    this.velocityTracker.clear();
                }
                this.velocityTracker.addMovement(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                this.velocityTracker.addMovement(motionEvent);
                // Passing 1000 gives velocity in pixels per second, which is what the 500
                // threshold is compared against.
                this.velocityTracker.computeCurrentVelocity(1000);
                if (Math.abs(this.velocityTracker.getXVelocity()) > 500.0f) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The tracker is released on up and cancel, then recreated on the next down or
                // move.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Claiming every event keeps the gesture coming to this view after a down that no child
        // handled.
        return true;
    }

    public void setAdapter(HXListViewAdapter hXListViewAdapter) {
        this.adapter = hXListViewAdapter;
    }

    public void setIsHasInnerButton(boolean isHasInnerButton) {
        this.hasInnerButton = isHasInnerButton;
    }

    public void setOnHXSlideOnItemClickListener(OnHXSlideOnItemClickListener onHXSlideOnItemClickListener) {
        this.itemClickListener = onHXSlideOnItemClickListener;
    }

    public HXMoniSlideListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
