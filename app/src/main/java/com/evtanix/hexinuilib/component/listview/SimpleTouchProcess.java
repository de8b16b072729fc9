/*
 * Decides, for a ViewGroup through the TouchProcess base, whether a drag that is mostly horizontal
 * should go to the parent. Each event is fed into a lazily obtained VelocityTracker. On MOVE,
 * unless judgeXScroll is set, it compares horizontal and vertical speed, and if horizontal wins it
 * calls setParentScrollable(true) and reports the event as handled. Every other case returns
 * false.
 */
package com.evtanix.hexinuilib.component.listview;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

import com.evtanix.hexinuilib.component.webview.TouchProcess;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SimpleTouchProcess extends TouchProcess {

    public static final String TAG = "SimpleTouchProcess";
    public static ChangeQuickRedirect changeQuickRedirect;
    public SimpleTouchProcess(ViewGroup viewGroup){
        super(viewGroup);
    }

    @Override
    public boolean processTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 54820, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // The tracker is reused across gestures and released only on CANCEL; after a release,
            // the next event obtains a fresh one.
            if (this.velocityTracker == null) {
                this.velocityTracker = VelocityTracker.obtain();
            }
            this.velocityTracker.addMovement(event);
            Log.debug("TouchScroll","Simple processTouchEvent_1");
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = event.getX();
                this.downY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Units of 1000 give pixels per second. Example: xV -800 and yV 300 give 800-300 =
                // 500 > 0, so the parent takes over; xV 200 and yV -600 give -400, and the method
                // returns false.
                this.velocityTracker.computeCurrentVelocity(1000);
                float xV = this.velocityTracker.getXVelocity();
                float yV = this.velocityTracker.getYVelocity();
                Log.debug("TouchScroll","Simple processTouchEvent_2");
                // When judgeXScroll is set, the horizontal check below is skipped and MOVE always
                // returns false.
                if(!judgeXScroll){
                    Log.debug("TouchScroll","Simple processTouchEvent_3");
                    // Horizontal movement dominates: let the parent handle scrolling
                    if(Math.abs(xV) - Math.abs(yV) > 0){
                        Log.debug("TouchScroll","Simple processTouchEvent_4");
                        android.util.Log.d("TouchProcess", "simpleTouchPrecess setParentScrollAble(true)");
                        setParentScrollable(true);
                        return true;
                    }
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
            }

            return false;
        }
    }

}
