/*
 * Follows one touch gesture and asks the parent view to stop intercepting touches once the finger
 * moves clearly sideways. This keeps a horizontally scrolling child inside a list in charge of the
 * gesture. The start point is stored between calls, so each event of a gesture has to be passed in
 * order, beginning with ACTION_DOWN.
 */
package com.evtanix.android.component.hotresolution.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HorizontalScrollListHelp {

    private int startX = 0;
    private int startY = 0;
    /**
     * Smallest move in pixels that counts as a drag, as scaled by the system view configuration
     * for this context.
     */
    private int touchSlop;
    public static ChangeQuickRedirect changeQuickRedirect;

    public HorizontalScrollListHelp(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 分发viewGroup事件,解决listview横向滑动
     */
    public void handleTouchEvent(MotionEvent event, ViewParent parent){
        if (PatchProxy.proxy(new Object[]{event, parent}, this, changeQuickRedirect, false, 25964, new Class[]{MotionEvent.class, ViewParent.class}, Void.TYPE).isSupported) {
            return;
        }
        int action = event.getAction();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                // Adds 0.5 before truncating, which rounds to the nearest pixel: 10.6 becomes 11.
                startX = (int)(event.getX() + 0.5);
                startY = (int)(event.getY() + 0.5);
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = event.getX();
                float endY = event.getY();
                float distanceX = startX - endX;
                float distanceY = startY - endY;
                // Claims the gesture only when the sideways move passes the slop and is more than
                // twice the vertical move. With a slop of 16, moving 40 sideways and 15 down
                // claims it (40 > 30), but 40 sideways and 25 down does not (40 < 50).
                if (Math.abs(distanceX) > touchSlop && Math.abs(distanceX) > Math.abs(distanceY) * 2){
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hands interception back to the parent when the gesture ends, so later vertical
                // scrolls reach the list again.
                parent.requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
    }

}
