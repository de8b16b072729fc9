/*
 * Lays out rows from an HXListViewAdapter as direct children of a LinearLayout and turns taps on
 * them into item clicks. notifyAllDataChanged rebuilds or reuses the children from the adapter.
 * Every touch passes through dispatchTouchEvent into handleTouchEvent. On down it finds the
 * SlideView row under the finger and then forwards each event to that row. On a short up it posts
 * a click message, which the main-thread handler delivers to the listener with the row index.
 * Separately, onInterceptTouchEvent takes the gesture from the children once horizontal speed
 * exceeds 500 pixels per second.
 */
package com.evtanix.hexinuilib.widget.swipe;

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

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.interfacemoudle.proxy.callback.OnHXSlideOnItemClickListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 该页面内部的listview不是真正的listview，而是由LinearLayout逐个添加子view实现的列表
 */
public class HXSlideListView extends LinearLayout {
    public static final String TAG = "HXSlideListView";
    /**
     * The what value for click messages; ACTION_DOWN and ACTION_CANCEL remove pending ones, so an
     * undelivered click is dropped when a new touch starts or the gesture is cancelled.
     */
    private static final int CLICK_MESSAGE = 1;
    /**
     * Row found under a down, which receives forwarded events; it is replaced only when a down
     * hits a row, so forwarding is also gated on touchPosition.
     */
    private SlideView slideView;
    private OnHXSlideOnItemClickListener itemClickListener;//外部点击事件回掉
    private int touchPosition = -1;//当前点击事件的索引位
    private int downX = 0;
    private int downY = 0;
    private boolean hasInnerButton = false;
    private HXListViewAdapter adapter;
    private VelocityTracker velocityTracker = null;//速度追踪
    /**
     * Bound to the main looper, so onItemClick runs on the UI thread after the current touch event
     * finishes dispatching rather than inside it.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void handleMessage(Message msg) {
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 58662, new Class[]{Message.class}, Void.TYPE).isSupported) {
                return;
            }
            switch (msg.what) {
                case CLICK_MESSAGE:
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(msg.arg1);
                    }
                    break;
            }
        }
    };

    public static ChangeQuickRedirect changeQuickRedirect;

    public HXSlideListView(Context context) {
        super(context);
    }

    public HXSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HXSlideListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Client 需要给 listview设置Adapter
     */
    public void setAdapter(HXListViewAdapter adapter) {
        this.adapter = adapter;
    }

    public HXListViewAdapter getAdapter() {
        return adapter;
    }


    /**
     * Returns true for every event, so this view claims any gesture that reaches its own
     * onTouchEvent, whether no child took the down or onInterceptTouchEvent took the gesture over.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58657, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                } else {
                    velocityTracker.clear();
                }
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
                // Units of 1000 give pixels per second. For example, about 30 px in 50 ms is about
                // 600 px/s, which is above 500, so the gesture is intercepted and the child that
                // had it receives ACTION_CANCEL.
                velocityTracker.computeCurrentVelocity(1000);
                float xV = velocityTracker.getXVelocity();
                if (Math.abs(xV) > 500) {
                    return true;
                }
                // When the move is slower than that threshold, the tracker keeps its samples for
                // the next move.
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public void onFinishInflate()
    {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58654, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    /**
     * Syncs children with the adapter by index. E.g. with 2 children and a count of 4, rows 0 and
     * 1 are passed back as convertView and rows 2 and 3 are appended. With 5 children and a count
     * of 3, rows 0 to 2 are reused and the last two are removed. A null adapter or a count of 0
     * clears all children.
     */
    public void notifyAllDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58655, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adapter != null) {
            int count = adapter.getCount();
            int childCount = getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View oldView = null;
                    if (childCount > i) {
                        oldView = getChildAt(i);
                    }
                    View newView = adapter.getView3(i, oldView);
                    // A null view leaves that index as it was: nothing is added or replaced there.
                    if (newView != null) {
                        if (childCount <= i) {
                            this.addView(newView);
                        } else {
                            // When the returned view has the same class as the existing child, it
                            // isn't attached and the existing child stays, so the adapter must
                            // update convertView in place for the change to show. A view of a
                            // different class replaces the child at the same index.
                            if (oldView == null || oldView.getClass().getName().equals(newView.getClass().getName())) {
                                Log.debug(TAG, "view is already exist! only update ui");
                            } else {
                                this.removeViewAt(i);
                                this.addView(newView, i);
                            }
                        }
                    }
                }
                if (childCount > 0) {
                    //如果老的views比数据源还大，那么可以把多余的给去掉
                    if (childCount > count) {
                        Log.info(TAG, "old content list count is large then new content count :datacount:" + count
                                + "contentchildCount:" + childCount);
                        this.removeViews(count, childCount - count);
                    }
                }
            } else {
                this.removeAllViews();
            }
        } else {
            this.removeAllViews();
        }
    }

    /**
     * Returns the index of the first child whose hit rect contains the point, counting only
     * SlideView children, or -1 when none does. Hidden children are skipped unless an animation is
     * attached to them.
     */
    private int pointToPosition(int x, int y) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(x), new Integer(y)}, this, changeQuickRedirect, false, 58656, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (proxy.isSupported) {
            return (Integer) proxy.result;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View frame = getChildAt(i);
            // The child's own scroll offset is added to the point before the point is tested
            // against the child's hit rect, which is in this view's coordinates.
            int frameX = x + frame.getScrollX();
            int frameY = y + frame.getScrollY();
            if (frame.getVisibility() != VISIBLE && frame.getAnimation() == null) {
                continue;
            }
            Rect frameRect = new Rect();
            frame.getHitRect(frameRect);
            if (frameRect.contains(frameX, frameY)) {
                if (frame instanceof SlideView) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void handleTouchEvent(final MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58658, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int actionMask = event.getAction() & MotionEvent.ACTION_MASK;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (actionMask) {
            case MotionEvent.ACTION_DOWN:
                handler.removeMessages(CLICK_MESSAGE);
                // The index is taken at down and reused on up, so the click reports the row where
                // the finger went down.
                touchPosition = pointToPosition(x, y);
                Log.debug(TAG, "postion=" + touchPosition);
                if (touchPosition != -1) {
                    View view = getChildAt(touchPosition);
                    if (view instanceof SlideView) {
                        slideView = (SlideView) view;
                    } else {
                        slideView = null;
                    }
                }
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.removeMessages(CLICK_MESSAGE);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a down and up no more than 20 px apart on each axis. E.g. down
                // (100,200) and up (112,215) qualifies, while up (125,200) does not. An opened
                // row, a miss, or a touch on an inner Button suppresses the click, and the Button
                // check runs last so the view-tree walk happens only when all else passes.
                int absX = Math.abs(x - downX);
                int absY = Math.abs(y - downY);
                boolean slidedAlready = new Boolean(slideView != null ? slideView.isOpened() : false);
                if (!slidedAlready && absX <= 20 && absY <= 20
                        && touchPosition != -1 && !isInnerButtonTouched(event)) {
                    Message msg = Message.obtain();
                    msg.what = CLICK_MESSAGE;
                    msg.arg1 = touchPosition;
                    handler.sendMessage(msg);
                    Log.debug(TAG, "onclick");
                }
                break;
        }
        // Each event of the gesture, from down through up or cancel, goes to the row found at down
        // when there is one.
        if (slideView == null || touchPosition == -1) {
        } else {
            slideView.onRequireTouchEvent(event);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 58659, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Handled before the normal dispatch, so click detection and row forwarding see each event
        // even when a child consumes it or the gesture is intercepted.
        handleTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public void setOnHXSlideOnItemClickListener(OnHXSlideOnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Gives a result only on ACTION_UP, since findTouchedView returns null for any other action; a
     * Button or any Button subclass under the point counts. The walk is skipped when
     * hasInnerButton is false.
     */
    private boolean isInnerButtonTouched(MotionEvent event) {
        Object result;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 58660, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        if (!hasInnerButton) {
            return false;
        }
        result = findTouchedView(this, event);
        return result instanceof Button;
    }

    public void setIsHasInnerButton(boolean hasInnerButton) {
        this.hasInnerButton = hasInnerButton;
    }

    /**
     * Finds the deepest view under the point. Children are walked from last to first so the one
     * drawn on top wins, and the walk descends into the first child hit. The event location is
     * rewritten into each child's coordinates while descending and restored before returning, so
     * the caller's event ends unchanged. An empty ViewGroup returns itself.
     */
    private Object findTouchedView(View root, MotionEvent event) {
        // 事件点，相对于控件原点
        Object touchView = null;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{root, event}, this, changeQuickRedirect, false, 58661, new Class[]{View.class, MotionEvent.class}, Object.class);
        if (proxy.isSupported) {
            return proxy.result;
        }
        int action = event.getAction();
        float origionX = event.getX();
        float origionY = event.getY();
        float localTouchX = origionX + root.getScrollX();
        float localTouchY = origionY + root.getScrollY();
        // 存放子控件，相对其父控件的累计位置
        Rect rect = new Rect();
        // 事件点，相对于子控件
        float childTouchX = 0;
        float childTouchY = 0;
        if (action == MotionEvent.ACTION_UP) {
            int targetX = (int) localTouchX;
            int targetY = (int) localTouchY;
            if (root instanceof ViewGroup) {
                ViewGroup touchedGroup = (ViewGroup) root;
                int childrenCount = touchedGroup.getChildCount();
                // 如果ViewGrp没有子控件，则返回ViewGrp本身
                if (childrenCount == 0) {
                    return touchedGroup;
                } else {
                    // 逆序遍历子控件，找到后返回
                    for (int i = childrenCount - 1; i >= 0; i--) {
                        View child = touchedGroup.getChildAt(i);
                        // 如果该子控件不可见，则遍历下一个控件
                        if (child.getVisibility() != VISIBLE && child.getAnimation() == null) {
                            continue;
                        }
                        child.getHitRect(rect);
                        // 如果事件点落在某一子控件内，则找到该子控件，方可跳出循环遍历
                        if (rect.contains(targetX, targetY)) {
                            // 得到事件点，相对于子控件的位置
                            childTouchX = localTouchX - child.getLeft();
                            childTouchY = localTouchY - child.getTop();
                            // 将事件坐标设置为子控件坐标
                            event.setLocation(childTouchX, childTouchY);
                            // 递归。在子孙children中，寻找最佳焦点控件
                            touchView = findTouchedView(child, event);
                            // 在子孙children中，没有找到合适控件，直接返回该控件
                            if (touchView == null) {
                                // 恢复事件的原始坐标
                                event.setLocation(origionX, origionY);
                                touchView = child;
                            }
                            break;
                        }
                    }
                }
            } else {
                // A leaf receives coordinates relative to itself, so its left and top are added
                // back to test against its hit rect in parent coordinates; e.g. left 10, top 40
                // and a local point (5,5) test (15,45).
                targetX += root.getLeft();
                targetY += root.getTop();
                // 获取root相对于Parent的累计区域，存储于rect中
                root.getHitRect(rect);
                if (rect.contains(targetX, targetY)) {
                    touchView = root;
                }
            }
        }
        // Restores the coordinates this level received, undoing any setLocation done for a child.
        event.setLocation(origionX, origionY);
        return touchView;
    }
}
