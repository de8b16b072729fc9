/*
 * Chooses a gesture direction from velocity rather than distance. Every event goes into a
 * VelocityTracker, and each move computes pixels per second and latches vertical or horizontal
 * through setDirection. A latched vertical gesture then calls setDisallowIntercept(true).
 * ACTION_DOWN clears the request and returns state to idle, while UP and CANCEL release the
 * tracker. processEvent never consumes the event.
 */
package com.didi.hummer.component.scroller.touchprocess;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewGroup;

public class WebTouchProcess extends AbstractCustomTouchProcess {

    public WebTouchProcess(ViewGroup viewGroup) {
        super(viewGroup);
    }

    @Override
    public boolean processEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // 速度分发处理
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS);
                float velocityX = velocityTracker.getXVelocity();
                float velocityY = velocityTracker.getYVelocity();

                // A direction needs more than 300 px/s and strict dominance: vx 100 with vy 500 is
                // vertical, while vx 400 with vy 400 is neither. Because state latches, a gesture
                // already marked horizontal is not switched to vertical here.
                if (Math.abs(velocityY) > MIN_VELOCITY && Math.abs(velocityY) - Math.abs(velocityX) > 0) {
                    // 垂直滑动速度大于水平滑动速度
                    setDirection(TouchProcess.DIRECTION_VERTICAL);
                    if (isVertical()) {
                        setDisallowIntercept(true);
                    }
                    break;
                } else if (Math.abs(velocityX) > MIN_VELOCITY && Math.abs(velocityX) - Math.abs(velocityY) > 0) {
                    // 水平滑动速度大于垂直滑动速度
                    setDirection(TouchProcess.DIRECTION_HORIZONTAL);
                    break;
                }
                // else: 速度小于最小判定速度或不占优，当前方向不做操作
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    // Nulling the field after recycle makes the next event obtain a fresh tracker.
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                setDisallowIntercept(false);
                state = AbstractCustomTouchProcess.STATE_IDLE;
                break;
        }

        return false;
    }
}
