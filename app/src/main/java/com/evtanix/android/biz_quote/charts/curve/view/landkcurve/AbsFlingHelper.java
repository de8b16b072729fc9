/*
 * Turns horizontal touch events into a state machine that drives fling, over-scroll fling,
 * over-bounce and spring-back animations, and reports each frame's offset to listeners.
 * handleTouchEvent feeds a VelocityTracker and routes down, move, up and cancel events; on up or
 * cancel the current state decides whether FlingRunnable starts a fling, an over-bounce fling or a
 * spring-back. FlingRunnable then reposts itself about every 30 ms on a Handler bound to a private
 * HandlerThread, and each run picks one frame step from the shared state field. Subclasses supply
 * the gesture direction, the over-scroll checks and the over-fling step math. The fields state,
 * overOffset, lastDirection and touchOverDistance are read and written both by touch handling and
 * by those frame steps.
 */
package com.evtanix.android.biz_quote.charts.curve.view.landkcurve;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.evtanix.android.biz_frame.startup.HexinApplication;
import com.evtanix.android.biz_quote.charts.curve.view.CurveGraph;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 横向滑动的惯性、越界与回弹处理：
 * 以滑动状态作为标志位，由 FlingRunnable 在独立线程中逐帧驱动惯性、越界惯性和回弹。
 */
public abstract class AbsFlingHelper {
    /**
     * Also used as the name of the HandlerThread started in init.
     */
    public static final String TAG = "AbsFlingHelper";

    /**
     * Static redirect passed to every PatchProxy.proxy call in this class; when a call reports
     * isSupported, the method returns the proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * At 0.5 it doubles the friction of an over-scroll fling, because flingOver divides the
     * default friction by it. springBack also hands it to Utils.scaleDuration.
     */
    public static final float SCROLL_SCALE = 0.5f;

    /**
     * Milliseconds between animation frames posted through postNextFrame.
     */
    private final static int POST_DELAY = 30;

    /**
     * Multiplier on the default scroll friction for normal and over-bounce flings; 1.0 leaves the
     * friction unchanged.
     */
    private final static float FLING_FRICTION_SCALE = 1.0f;

    /**
     * Share of the remaining spline velocity kept when an over-bounce crosses the origin: for
     * example, 2000 px/s continues as a 1200 px/s fling.
     */
    private final static float REBOUND_VELOCITY_SCALE = 0.6f;

    /**
     * Passed to computeCurrentVelocity so that velocities come out in pixels per second.
     */
    private final static int VELOCITY_UNITS = 1000;

    protected static final int MAX_DISTANCE = 20000;

    /**
     * What-code handled by the handler: it runs onStopMessage and then afterStopMessage. stopFling
     * drops any pending copy.
     */
    protected static final int MSG_STOP = 11;

    private float viewWidth;

    /**
     * Holds one of INIT..OVERBL and starts at INIT (-1). Touch handlers move it forward, and
     * FlingRunnable.run chooses a frame step from it.
     */
    private int state = -1;

    /**
     * Obtained lazily in handleTouchEvent and recycled when run reaches its default branch.
     * onTouchUp and overFlingRunnable both compute velocity from it.
     */
    private VelocityTracker velocityTracker;

    /**
     * Maps accumulated raw finger over-scroll to a displayed offset; while it is null,
     * computeOffset yields 0 and a touch over-scroll leaves overOffset at 0.
     */
    private AbsOffsetCompute offsetCompute;

    /**
     * Truncated X of the previous down or move event; onTouchMove derives dx from it.
     */
    private int lastTouchX;

    /**
     * Scaled system thresholds in px/s: velocities at or below the minimum do not start a fling,
     * and tracked velocity is capped at the maximum.
     */
    private int minFlingVelocity;

    private int maxFlingVelocity;

    /**
     * Raw finger distance accumulated during the current touch over-scroll. It is the start of the
     * range handed to offsetCompute, and it is cleared on up from TOUCHOVER and by reset.
     */
    private int touchOverDistance;
    //惯性时的位移偏移偏移量
    private int overOffset;
    //手势结束的方向，惯性或者回弹要用
    private int lastDirection;

    /**
     * onOverScrollUpdate receives the total overOffset, while onFlingUpdate receives a per-frame
     * delta.
     */
    private FlingUpdateListener flingUpdateListener;

    private FlingListener flingListener;

    /**
     * Bound to handlerThread's looper, so every posted frame and every MSG_STOP runs on that
     * thread rather than on the thread that delivered the touch event.
     */
    private Handler handler;

    private HandlerThread handlerThread;

    /**
     * A single instance reused for all animation modes; each start method reconfigures its
     * scroller, lastX and state.
     */
    public FlingRunnable flingRunnable = new FlingRunnable();

    /**
     * Set while an over-scroll fling, over-bounce or spring-back is running, and cleared by touch
     * handling and by most stop paths.
     */
    private boolean locked = false;

    public AbsFlingHelper() {
        // Each helper starts its own HandlerThread here, and only release quits it.
        init();
    }

    public int getFlingDirection() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9726, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // getDirection also updates lastDirection as a side effect.
        int direction = getDirection();
        // When the gesture direction is rejected, the sign of overOffset decides instead: 25 gives
        // 10, -25 gives 9, 0 gives 0.
        if (!Utils.isSpecialDirection(direction)) {
            direction = getDirectionByDistance(this.overOffset);
        }
        return direction;
    }

    /**
     * 根据总偏移量的正负判断方向
     *
     * @return 10、9，无偏移时为0
     */
    public int getDirectionByDistance(int totalDistance) {
        if (totalDistance > 0) {
            return 10;
        }
        if (totalDistance < 0) {
            return 9;
        }
        return 0;
    }

    /**
     * 根据单次位移的正负判断方向
     *
     * @return 10、9，无位移时为0
     */
    public int getDirectionByDelta(int delta) {
        if (delta > 0) {
            return 10;
        }
        if (delta < 0) {
            return 9;
        }
        return 0;
    }

    /**
     * 滑动状态
     */
    protected final static int INIT = -1;

    /**
     * Entered from INIT on a down event.
     */
    protected final static int TOUCH = 0;

    /**
     * Finger scrolling within range; on up, the tracked velocity decides between a fling and a
     * return to INIT.
     */
    protected final static int MOVE = 1;

    public final static int FLING = 2;

    /**
     * Finger dragging past the edge; overOffset is built by handleTouchOverScroll.
     */
    protected final static int TOUCHOVER = 3;

    /**
     * An over-scroll fling started after a normal fling reached the edge; a cancel leaves it
     * running.
     */
    protected final static int FLINGOVER = 4;

    /**
     * A fling launched from an over-scrolled position back toward the origin; if it crosses zero,
     * it continues as a normal fling.
     */
    protected final static int OVERBF = 5;

    /**
     * A spring-back of overOffset toward zero is running.
     */
    protected final static int OVERBL = 6;

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Runs once from the constructor and reads the fling thresholds through the application
     * context.
     */
    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9704, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ViewConfiguration vc = ViewConfiguration.get(HexinApplication.getApplication());
        this.minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        this.handlerThread = new HandlerThread(TAG);
        // getLooper returns null unless the thread is alive, so the thread must be started before
        // the handler is built.
        this.handlerThread.start();
        // 惯性逐帧计算在独立线程中执行
        this.handler = new Handler(this.handlerThread.getLooper()) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 9727, new Class[]{Message.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Other what-codes are ignored; both hooks are empty here and run on the handler
                // thread.
                if (msg.what == MSG_STOP) {
                    AbsFlingHelper.this.onStopMessage();
                    AbsFlingHelper.this.afterStopMessage();
                }
            }
        };
    }

    /**
     * Nulling the field makes the next handleTouchEvent obtain a fresh tracker, so the previous
     * gesture's samples are not reused.
     */
    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9711, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * override方法
     */
    public void onStopMessage() {

    }

    public void setViewWidth(float viewWidth) {
        this.viewWidth = viewWidth;
    }


    /**
     * Every caller passes the result through Utils.isSpecialDirection and substitutes a fallback
     * when it is rejected.
     */
    public abstract int getGestureDirection();

    /**
     * 判断手指移动时是否处于越界状态
     */
    public abstract boolean checkOverScroll(int direction, int distance);

    /**
     * 判断越界惯性的这一步是否生效
     *
     * @param flingDeta 本次越界步长
     * @param tempY     已移动的距离
     * @param dy        越界惯性的总长度
     * @return true 生效
     */
    public abstract boolean canOverFling(int flingDeta,
                              int tempY, int dy);

    /**
     * 计算越界惯性的本次步长
     */
    public abstract int computeOverFlingStep(int delta, int total);

    /**
     * 计算惯性的偏移，无效时返回 Integer.MIN_VALUE
     */
    public abstract int computeFlingOffset(int beginValue, int offset);

    /**
     * Returning false makes doFlingOver drop the over-scroll to zero instead of continuing it or
     * springing back.
     */
    public boolean allowOverScroll(int direction, int offset) {
        return true;
    }

    /**
     * 回弹的目标偏移，优先取第一个
     */
    private int getRestoreOffset() {
        // Gives the offset a touch-up or cancel springs back from when there is no overOffset.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9709, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int offset = this.getFirstRestoreOffset();
        int direction = this.getSecondRestoreOffset();
        // The first non-zero value wins: first 0 and second -40 give -40; both 0 gives 0, which
        // callers read as nothing to restore.
        if (offset != 0) {
            return offset;
        } else if (direction != 0) {
            return direction;
        } else {
            return 0;
        }
    }

    /**
     * Both defaults are 0, so the base class never springs back unless an overOffset exists.
     */
    public int getFirstRestoreOffset() {
        return 0;
    }

    public int getSecondRestoreOffset() {
        return 0;
    }

    public int getOverOffset() {
        return this.overOffset;
    }

    public int getState() {
        return state;
    }

    public float getViewWidth() {
        return viewWidth;
    }

    public AbsOffsetCompute getOffsetCompute() {
        return offsetCompute;
    }

    public void setOffsetCompute(AbsOffsetCompute absOffsetCompute) {
        this.offsetCompute = absOffsetCompute;
    }

    public FlingListener getFlingListener() {
        return flingListener;
    }

    public void setFlingListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public FlingUpdateListener getFlingUpdateListener() {
        return flingUpdateListener;
    }

    public void setFlingUpdateListener(FlingUpdateListener updateListener) {
        flingUpdateListener = updateListener;
    }

    /**
     * 当前手势方向，无效时沿用上一次的方向
     *
     * @return 方向
     */
    public int getDirection() {
        // Gives the current gesture direction; when the gesture direction is rejected, it falls
        // back on the previous direction.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9714, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        // A valid gesture direction replaces lastDirection; a rejected one repeats the stored
        // value, so repeated calls stay stable.
        int direction = getGestureDirection();
        if (!Utils.isSpecialDirection(direction)) {
            direction = lastDirection;
        }
        lastDirection = direction;
        return direction;
    }

    private void handleTouchOverScroll(int direction, int distance) {
        // Turns one touch move past the edge into an update of overOffset and notifies the
        // listener with the new total.
        if (PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(distance)}, this, changeQuickRedirect, false, 9712, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flingListener != null) {
            flingListener.onTouchOverScroll();
        }
        // Uses the old touchOverDistance as the start, so it must run before the sum is updated.
        // For example, an accumulated 100 and a move of 20 ask offsetCompute for the range
        // 100..120.
        int delta = computeOffset(touchOverDistance, touchOverDistance + distance);
        touchOverDistance += distance;
        overOffset += delta;
        state = TOUCHOVER;
        notifyOverScroll(direction, overOffset);
    }

    /**
     * Delegates to offsetCompute; without one, touch over-scroll produces no offset.
     */
    private int computeOffset(int start, int end) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(start), new Integer(end)}, this, changeQuickRedirect, false, 9715, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        if (offsetCompute != null) {
            return offsetCompute.computeOffset(start, end);
        }
        return 0;
    }

    /**
     * When true, handleRubberEdge keeps the current overOffset instead of snapping it to the
     * rubber edge.
     */
    public boolean shouldKeepOverOffset(int distance) {
        return false;
    }

    /**
     * Gates both onEdgeReached callbacks in doFlingOver and handleRubberEdge.
     */
    public boolean shouldNotifyEdge() {
        return false;
    }

    /**
     * Both rubber-edge checks require this, and it defaults to false.
     */
    public boolean isRubberEnabled() {
        return false;
    }

    private boolean isAtRubberEdge(int direction, int totalOverDistance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(totalOverDistance)}, this, changeQuickRedirect, false, 9713, new Class[]{Integer.TYPE, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // True only for direction 9 with rubber enabled and a total inside
        // [-LOGO_SKIP_MARGIN_DOUBLE, 0]; a positive total, or one below that bound, is false.
        return direction == 9 && (totalOverDistance <= 0) && ((totalOverDistance >= -CurveGraph.LOGO_SKIP_MARGIN_DOUBLE) && isRubberEnabled());
    }

    public void setLocked(boolean lock) {
        locked = lock;
    }

    /**
     * 收到停止消息后回调，子类重写
     */
    public void afterStopMessage() {
    }

    /**
     * Hook called with 10 when a down interrupts a fling, and with 9 on an in-range scroll, on up
     * and on cancel.
     */
    public void onGestureDirection(int direction) {
    }

    /**
     * A down in any state other than FLING or INIT leaves the state unchanged, so a running
     * over-fling, over-bounce or spring-back keeps animating under the finger.
     */
    private void onTouchDown(MotionEvent ev) {
        if (PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 9706, new Class[]{MotionEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        int x = (int) ev.getX();
        if (state == FLING) {
            onGestureDirection(10);
            // stop sets INIT, and MOVE is set right after it, so the INIT check below does not
            // apply. An up without movement then measures a low velocity and returns to INIT.
            flingRunnable.stop();
            state = MOVE;
        }
        if (state == INIT) {
            state = TOUCH;
        }
        lastTouchX = x;
    }

    private void onTouchMove(MotionEvent ev, boolean isScroll) {
        if (PatchProxy.proxy(new Object[]{ev, new Byte(isScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9707, new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int x = (int) ev.getX();
        // Positive when the finger moved toward larger X since the last event.
        int dx = x - lastTouchX;//delta
        int startY = getGestureDirection();

        // Falls back on the finger delta: dx > 0 gives 9, and dx <= 0, zero included, gives 10.
        if (!Utils.isSpecialDirection(startY)) {
            if (dx > 0) {
                startY = 9;
            } else {
                startY = 10;
            }
        }
        final boolean shouldKeepX = startY == lastDirection;
        // The subclass receives the content distance, which is opposite to the finger delta.
        final boolean overScroll = checkOverScroll(startY, -dx);
        // True only when an over-scroll offset exists but this move no longer over-scrolls.
        final boolean allowBounceBack = (overScroll || overOffset == 0) == false;
        Log.verbose(TAG, "onTouchMove overScroll is " + overScroll);
        // 已有越界偏移但不再越界且方向未变时，越界偏移归零
        if (allowBounceBack && shouldKeepX) {
            // Reports zero and clears overOffset and touchOverDistance. The state and
            // lastDirection stay unchanged, and lastTouchX still advances.
            notifyOverScroll(startY, 0);
            flingRunnable.reset();
        } else {
            setLocked(false);
            // When isScroll is false, the move only unlocks and updates lastTouchX.
            if (isScroll) {
                if (overScroll) {
                    // lastDirection is set here so that getDirection has a fallback that matches
                    // this over-scroll.
                    lastDirection = startY;
                    state = TOUCHOVER;
                    handleTouchOverScroll(startY, dx);
                } else {
                    // MOVE makes the following up measure velocity for a normal fling.
                    state = MOVE;
                    onGestureDirection(9);
                }
            }
        }
        lastTouchX = x;
    }

    /**
     * Does nothing while no update listener is set.
     */
    private void notifyOverScroll(int direction, int distance) {
        if (PatchProxy.proxy(new Object[]{new Integer(direction), new Integer(distance)}, this, changeQuickRedirect, false, 9725, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (flingUpdateListener != null) {
            flingUpdateListener.onOverScrollUpdate(direction, distance);
        }
    }

    /**
     * 手指抬起：普通滑动进入惯性，越界时进入越界惯性或回弹
     */
    private void onTouchUp() {
        // Turns the finger lift into one of three follow-ups, chosen by the state the gesture
        // ended in.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9708, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onGestureDirection(9);
        setLocked(false);
        int mState = state;
        switch (mState) {
            case MOVE:
                flingRunnable.reset();
                // Velocity in px/s, capped at maxFlingVelocity. It is negated for the fling
                // because content moves against the finger.
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, maxFlingVelocity);
                int initialVelocity1 = (int) (velocityTracker.getXVelocity());
                // With a minimum of 50, a velocity of -800 starts fling(800), while 30 returns to
                // INIT.
                if (Math.abs(initialVelocity1) > minFlingVelocity) {
                    flingRunnable.fling(-initialVelocity1);
                } else {
                    //在原地不动
                    state = INIT;
                    flingRunnable.reset();
                    flingRunnable.stop();
                }
                break;
            case TOUCHOVER:
                touchOverDistance = 0;
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, maxFlingVelocity);
                int initialVelocity = (int) (velocityTracker.getXVelocity());
                // Over-bounce needs the velocity to share overOffset's sign and the projected
                // fling distance to exceed the offset. With overOffset 60, velocity 1500 and a
                // projected distance of 300, this calls overBounceFling(60, -1500).
                if (Math.abs(Utils.getFlingDistance(-initialVelocity)) > Math.abs(overOffset)
                        && initialVelocity * overOffset > 0) {
                    flingRunnable.overBounceFling(overOffset, -initialVelocity);
                } else if (overOffset != 0) {
                    flingRunnable.springBack(overOffset);
                } else {
                    // An over-scroll that produced no offset falls back on the subclass restore
                    // offset.
                    int direction = getRestoreOffset();
                    if (direction != 0) {
                        flingRunnable.springBack(direction);
                    } else {
                        state = INIT;
                    }
                }
                break;
            default:
                // Covers INIT, TOUCH and the running animation states. Setting INIT here while a
                // frame is queued makes that frame take run's default teardown.
                int restoreOffset = getRestoreOffset();
                if (restoreOffset != 0) {
                    flingRunnable.springBack(restoreOffset);
                } else {
                    state = INIT;
                    flingRunnable.reset();
                }
                break;
        }
    }

    /**
     * 手势取消：越界时回弹，越界惯性中不处理
     */
    private void onTouchCancel() {
        // Resolves a cancelled gesture much like a lift, except that it measures no velocity and
        // starts no fling.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9710, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        onGestureDirection(9);
        setLocked(false);
        int mState = state;
        switch (mState) {
            case TOUCHOVER:
                if (overOffset != 0) {
                    flingRunnable.springBack(overOffset);
                } else {
                    state = INIT;
                }
                break;
            // A running over-scroll fling is left to finish on its own.
            case FLINGOVER:
                break;
            default:
                int direction = getRestoreOffset();
                if (direction != 0) {
                    flingRunnable.springBack(direction);
                } else {
                    state = INIT;
                    flingRunnable.reset();
                }
                break;
        }
    }

    /**
     * Called before the listener's onEdgeReached, and only when shouldNotifyEdge is true.
     */
    public void onEdgeReached() {
    }

    // 是否处于无惯性的触摸状态
    public boolean isTouchState() {
        // FLING, TOUCHOVER and all animation states return false.
        return (this.state == AbsFlingHelper.INIT) || (this.state == AbsFlingHelper.TOUCH) || (this.state == AbsFlingHelper.MOVE);
    }

    /**
     * 手动停止惯性
     *
     * @return 停止前是否有越界偏移
     */
    public boolean stopFling() {
        // Cancels any animation in progress and returns the helper to INIT.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9723, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // A pending MSG_STOP is dropped first so that its hooks do not run after the stop.
        removeMessages(MSG_STOP);
        if (this.flingRunnable != null) {
            // Captured before reset clears overOffset.
            boolean isTransient = overOffset != 0;
            handler.removeCallbacks(this.flingRunnable);
            state = -1;
            this.flingRunnable.reset();
            // Also removes overFlingRunnable and reboundRunnable, so a queued hand-off cannot
            // restart an animation.
            this.flingRunnable.removeAllCallbacks();
            setLocked(false);
            return isTransient;
        }
        return false;
    }

    public boolean hasOverOffset() {
        return (overOffset != 0);
    }

    /**
     * 结束处理线程
     */
    public void release() {
        // Shuts down the handler thread.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9724, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.handlerThread != null) {
            // quit stops the looper, and the field is nulled. The handler field is kept and its
            // queue is cleared below.
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 分发触摸事件
     */
    public void handleTouchEvent(MotionEvent event, boolean isScroll) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(isScroll ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9705, new Class[]{MotionEvent.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every event, down and up included, is added before dispatch, so the velocity read on up
        // covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        final int action = event.getAction();
        // ACTION_MASK strips the pointer index. Other actions, such as secondary pointer events,
        // are tracked but not dispatched.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event, isScroll);
                break;
            case MotionEvent.ACTION_CANCEL:
                onTouchCancel();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp();
                break;
        }
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (PatchProxy.proxy(new Object[]{runnable, new Long(delay)}, this, changeQuickRedirect, false, 9718, new Class[]{Runnable.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Used by none of the animation steps here; they post through postNextFrame or post.
        handler.postDelayed(runnable, delay);
    }

    public void postNextFrame(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 9717, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each animation frame is posted with the fixed 30 ms delay.
        handler.postDelayed(runnable, POST_DELAY);
    }

    public void post(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 9716, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs on the handler thread with no delay; doFling uses it to hand off to
        // overFlingRunnable at once.
        handler.post(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        if (PatchProxy.proxy(new Object[]{runnable}, this, changeQuickRedirect, false, 9722, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
            return;
        }
        handler.removeCallbacks(runnable);
    }

    public void removeMessages(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 9721, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Skipped once no handler exists.
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void sendEmptyMessage(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 9719, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // The handler routes MSG_STOP to onStopMessage and afterStopMessage.
            handler.sendEmptyMessage(what);
        }

    }

    public void sendEmptyMessageDelayed(int what, int delay) {
        if (PatchProxy.proxy(new Object[]{new Integer(what), new Integer(delay)}, this, changeQuickRedirect, false, 9720, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (handler != null) {
            // Delay in milliseconds, handled like sendEmptyMessage.
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    public interface FlingUpdateListener {

        /**
         * offset is the running total, and 0 means the over-scroll has been cleared.
         */
        void onOverScrollUpdate(int direction, int offset);

        /**
         * offset is the step for one frame, or the subclass-adjusted step on the frame that
         * reaches the edge.
         */
        void onFlingUpdate(int offset);

    }

    /**
     * Each callback runs on the thread of the step that fires it: touch handling for starts
     * triggered on up, and the handler thread for steps run from frames.
     */
    public interface FlingListener {

        void onOverBounceStart();

        void onSpringBackEnd();

        void onFlingStart();

        void onFlingOverStart();

        void onSpringBackStart();

        void onFlingEnd();

        void onTouchOverScroll();

        void onEdgeReached();
    }


    /**
     * 按当前状态逐帧驱动惯性、越界惯性和回弹
     */
    public class FlingRunnable implements Runnable {
        /**
         * Redirect checked by this inner class's methods, in the same way as the outer one.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Scroller X from the previous frame; each frame derives its delta from it, and each start
         * method seeds it.
         */
        private int lastX;

        /**
         * 越界惯性越过原点后，以剩余速度继续普通惯性
         */
        private Runnable reboundRunnable = new Runnable() {
            // Runs on the handler thread one frame after an over-bounce crosses zero.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9741, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                AbsFlingHelper.this.setLocked(false);
                // If the scaled velocity does not exceed minFlingVelocity, nothing further is
                // posted.
                int initialVelocity = (int) (Utils.getSplineVelocity(scroller) * REBOUND_VELOCITY_SCALE);
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    fling(initialVelocity);
                }
            }
        };
        // 惯性进入越界时，以手势速度开始越界惯性
        private Runnable overFlingRunnable = new Runnable() {
            // Posted by doFling when a fling reaches the edge.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9742, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Recomputes velocity from the tracker's samples of the last gesture.
                velocityTracker.computeCurrentVelocity(VELOCITY_UNITS, maxFlingVelocity);
                int initialVelocity = (int) (velocityTracker.getXVelocity());
                // Passes 0 as the starting overOffset, so the over-scroll grows from zero.
                flingOver(0, -initialVelocity);
            }
        };

        /**
         * Shared by every mode; each start method sets the friction again before starting.
         */
        private final OverScroller scroller;

        FlingRunnable() {
            scroller = new OverScroller(HexinApplication.getApplication());
        }

        /**
         * Does not clear overOffset or touchOverDistance; callers pair it with reset where that is
         * needed.
         */
        void stop() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9732, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            state = INIT;
            removeCallbacks(this);
            scroller.abortAnimation();
            setLocked(false);
        }

        void fling(int initialVelocity) {
            if (PatchProxy.proxy(new Object[]{new Integer(initialVelocity)}, this, changeQuickRedirect, false, 9728, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A negative velocity starts at Integer.MAX_VALUE and a positive one at 0, so the
            // scroller never hits its 0..MAX_VALUE bounds. Only per-frame differences are used
            // afterwards.
            int startX = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            // Negative velocity maps to 9 and positive to 10, which is the direction a later
            // rejected gesture direction falls back on.
            lastDirection = initialVelocity < 0 ? 9 : 10;
            lastX = startX;
            scroller.setFriction(ViewConfiguration.getScrollFriction() * FLING_FRICTION_SCALE);
            // The Y bounds are 0..MAX_VALUE with Y velocity 0, so the scroller moves only along X.
            scroller.fling(startX, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            state = FLING;
            postNextFrame(this);
            if (flingListener != null) {
                flingListener.onFlingStart();
            }
        }

        /**
         * startX is the initial overOffset; the scroller start uses the same MAX_VALUE/0 scheme as
         * fling.
         */
        void flingOver(int startX, int initialVelocity) {
            if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(initialVelocity)}, this, changeQuickRedirect, false, 9730, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            AbsFlingHelper.this.setLocked(true);
            int startY = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            // Dividing by 0.5 doubles the friction, so an over-scroll fling stops in a shorter
            // distance than a normal one.
            scroller.setFriction(ViewConfiguration.getScrollFriction() / SCROLL_SCALE);
            scroller.fling(startY, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, 0);
            lastX = startY;
            overOffset = startX;
            state = FLINGOVER;
            postNextFrame(this);
            if (flingListener != null) {
                flingListener.onFlingOverStart();
            }
        }

        /**
         * Like fling, but it keeps the existing overOffset, enters OVERBF and locks.
         */
        void overBounceFling(int startX, int initialVelocity) {
            if (PatchProxy.proxy(new Object[]{new Integer(startX), new Integer(initialVelocity)}, this, changeQuickRedirect, false, 9731, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            int startY = initialVelocity < 0 ? Integer.MAX_VALUE : 0;
            lastX = startY;
            overOffset = startX;
            scroller.setFriction(ViewConfiguration.getScrollFriction() * FLING_FRICTION_SCALE);
            scroller.fling(startY, 0, initialVelocity, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE);
            state = OVERBF;
            AbsFlingHelper.this.setLocked(true);
            postNextFrame(this);
            if (flingListener != null) {
                flingListener.onOverBounceStart();
            }
        }

        /**
         * Animates overOffset from offset back to zero.
         */
        void springBack(int offset) {
            if (PatchProxy.proxy(new Object[]{new Integer(offset)}, this, changeQuickRedirect, false, 9729, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            //需要归正的偏移
            overOffset = offset;
            scroller.abortAnimation();
            scroller.setFriction(ViewConfiguration.getScrollFriction());
            // With both X bounds at 0, the spring-back animates from offset to 0. It returns false
            // when offset is already 0, which ends in INIT unlocked.
            if (scroller.springBack(offset, 0, 0, 0, 0, 0)) {
                Utils.scaleDuration(scroller, SCROLL_SCALE);
                state = OVERBL;
                // Seeding lastX with offset makes the first delta the distance travelled toward
                // zero: offset 80 and a next x of 60 give delta 20 and a remaining overOffset of
                // 60.
                lastX = offset;
                postNextFrame(this);
                AbsFlingHelper.this.setLocked(true);
                if (flingListener != null) {
                    flingListener.onSpringBackStart();
                }
            } else {
                state = INIT;
                AbsFlingHelper.this.setLocked(false);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9738, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            switch (state) {
                // No repost; once the scroller is finished, only the offsets are cleared.
                case MOVE:
                    if (scroller.isFinished()) {
                        reset();
                    }
                    return;
                case FLING:
                    doFling();
                    return;
                case FLINGOVER:
                    doFlingOver();
                    return;
                case OVERBL:
                    doSpringBack();
                    return;
                case OVERBF:
                    doOverBounce();
                    return;
                // Touch over-scroll is driven by move events, not by frames.
                case TOUCHOVER:
                    return;
                // INIT and TOUCH mean no animation is running; the runnable is torn down and the
                // tracker recycled.
                default:
                    stop();
                    reset();
                    recycleVelocityTracker();
                    setLocked(false);
                    return;
            }
        }

        public void removeAllCallbacks() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9740, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Removes the hand-off runnables as well as this one.
            removeCallbacks(overFlingRunnable);
            removeCallbacks(reboundRunnable);
            removeCallbacks(this);
        }

        /**
         * 惯性滚动完后统一
         */
        public void reset() {
            // Clears overOffset, touchOverDistance and lastX together.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9739, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Leaves the state and the scroller untouched.
            overOffset = 0;
            touchOverDistance = 0;
            lastX = 0;
        }

        /**
         * 普通惯性的一帧
         */
        private void doFling() {
            // Advances a normal fling by one frame and switches to an over-scroll fling if the
            // step reaches the edge.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9733, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            OverScroller overScroller = scroller;
            boolean more = overScroller.computeScrollOffset();
            int x = overScroller.getCurrX();
            // With a negative velocity, x falls from MAX_VALUE, so each offset is negative.
            final int offset = x - lastX;
            lastX = x;
            // A result other than Integer.MIN_VALUE on a non-zero step is taken to mean the fling
            // reached the edge; deta is delivered and overFlingRunnable takes over.
            final int deta = computeFlingOffset(
                    getDirectionByDelta(offset), offset);
            final boolean isVad = deta != Integer.MIN_VALUE && offset != 0;
            // 惯性越界时转为越界惯性
            if (isVad) {
                // When the scroller also finished on this frame, the step returns without an
                // update or a new post.
                if (more) {
                    if (flingUpdateListener != null) {
                        flingUpdateListener.onFlingUpdate(deta);
                    }
                    // Posted without delay; flingOver then replaces the scroller run and the
                    // state.
                    post(overFlingRunnable);
                }
                return;
            }
            if (more) {
                if (flingUpdateListener != null) {
                    flingUpdateListener.onFlingUpdate(offset);
                }
                postNextFrame(this);
            } else {
                // The end of the fling stops, clears the offsets and then notifies.
                stop();
                reset();
                if (flingListener != null) {
                    flingListener.onFlingEnd();
                }
            }
        }

        /**
         * 越界惯性的一帧
         */
        private void doFlingOver() {
            // Advances an over-scroll fling by one frame; when it finishes or a step is rejected,
            // it springs back or clears the offset.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9734, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                // tot is the whole scroller travel, offset is the signed distance covered so far,
                // and delta is this frame's step.
                int tot = Math.abs(scroller.getStartX() - scroller.getFinalX());
                int offset = x - scroller.getStartX();
                final int delta = x - lastX;
                // The subclass turns the raw step into an over-scroll step relative to the total
                // travel.
                final int dy = computeOverFlingStep(delta, tot);
                if (canOverFling(dy, offset, tot)) {
                    overOffset += dy;
                    final int direction = getFlingDirection();
                    // Reaching the rubber edge clamps overOffset to -LOGO_SKIP_MARGIN_DOUBLE,
                    // stops the scroller and posts no further frame.
                    if (isAtRubberEdge(direction, overOffset)) {
                        overOffset = -CurveGraph.LOGO_SKIP_MARGIN_DOUBLE;
                        notifyOverScroll(direction, overOffset);
                        scroller.abortAnimation();
                        if (shouldNotifyEdge()) {
                            onEdgeReached();
                            if (flingListener != null) {
                                flingListener.onEdgeReached();
                            }
                        }
                    } else if (allowOverScroll(direction, overOffset)) {
                        notifyOverScroll(direction, overOffset);
                        // lastX advances only on this path, which continues the over-scroll fling.
                        lastX = x;
                        postNextFrame(this);
                    } else {
                        // A disallowed over-scroll reports zero, clears the offsets and ends in
                        // INIT.
                        notifyOverScroll(direction, 0);
                        state = INIT;
                        scroller.abortAnimation();
                        reset();
                    }
                    return;
                }
            }
            // Reached when the scroller has finished or canOverFling rejected the step.
            scroller.abortAnimation();
            //惯性时的位移偏移偏移量
            int offset = overOffset;
            int direction = getDirection();
            if (allowOverScroll(direction, offset)) {
                // springBack ends in INIT at once when the accumulated offset is 0.
                springBack(offset);
            } else {
                state = INIT;
                setLocked(false);
                reset();
            }
        }

        /**
         * 越界后反向惯性的一帧
         */
        private void doOverBounce() {
            // Advances an over-bounce fling by one frame and hands off to a normal fling if the
            // offset crosses zero.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9735, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int x;
            boolean more = scroller.computeScrollOffset();
            x = scroller.getCurrX();
            // Uses the old-minus-new sign. With overOffset 60 and a negative velocity, a drop of
            // 40 gives delta 40 and a remaining offset of 20; a later delta of 30 gives 20 × -10 <
            // 0, which is a crossing.
            final int delta = lastX - x;
            lastX = x;
            final int direction = getDirectionByDelta(delta);
            final boolean metricXY = overOffset * (overOffset - delta) < 0;
            // 越过原点时偏移归零，再以剩余速度继续普通惯性
            if (metricXY) {
                overOffset = 0;
                if (flingUpdateListener != null) {
                    flingUpdateListener.onOverScrollUpdate(direction, overOffset);
                }
                // The rebound fling is posted only while the scroller still has motion.
                if (more) {
                    postNextFrame(reboundRunnable);
                }
                return;
            }

            if (more) {
                overOffset -= delta;
                if (flingUpdateListener != null) {
                    flingUpdateListener.onOverScrollUpdate(direction, overOffset);
                }

                postNextFrame(this);
            } else {
                // An over-bounce that ends without crossing springs back from whatever offset
                // remains.
                int offset = overOffset;
                if (offset != 0) {
                    springBack(offset);
                }
            }
        }

        /**
         * 回弹的一帧
         */
        private void doSpringBack() {
            // Advances a spring-back by one frame and reports the end when the scroller finishes.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9736, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            int x;
            if (scroller.computeScrollOffset()) {
                x = scroller.getCurrX();
                // Positive while the spring-back approaches zero from above; handleRubberEdge
                // applies it to overOffset or stops at an edge.
                final int delta = lastX - x;
                lastX = x;
                // When the rubber edge stops the spring-back, no frame is posted and nothing more
                // is notified here.
                if (!handleRubberEdge(delta)) {
                    int direction = getDirection();
                    notifyOverScroll(direction, overOffset);
                    postNextFrame(this);
                }
                return;
            } else {
                // The lock is released only when overOffset had already reached 0; otherwise zero
                // is reported and the lock stays set.
                boolean hasCompleteScroll = true;
                //复位回弹
                final int offset = overOffset;
                if (offset != 0) {
                    final int direction = getDirection();
                    notifyOverScroll(direction, 0);
                    hasCompleteScroll = false;
                }
                state = INIT;
                if (hasCompleteScroll) {
                    setLocked(false);
                }
                reset();
                if (flingListener != null) {
                    flingListener.onSpringBackEnd();
                }
            }
        }

        /**
         * 回弹到边界时停在边界
         *
         * @param delta 本次回弹位移
         * @return true 已停在边界
         */
        private boolean handleRubberEdge(final int delta) {
            // Checks whether this spring-back step reaches a rubber edge and, if it does, stops
            // there.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(delta)}, this, changeQuickRedirect, false, 9737, new Class[]{Integer.TYPE}, Boolean.TYPE);
            if (result.isSupported) {
                return ((Boolean) result.result).booleanValue();
            }
            boolean nearLef;
            boolean nearRi;
            int direction = getDirection();
            // nearRi means this step lifts overOffset from -LOGO_SKIP_MARGIN_DOUBLE or below to
            // that bound or above; for example, 10 below the bound with delta -15 ends 5 above it.
            nearRi = overOffset <= -CurveGraph.LOGO_SKIP_MARGIN_DOUBLE &&
                    overOffset - delta >= -CurveGraph.LOGO_SKIP_MARGIN_DOUBLE;
            // nearLef means the step lifts a non-positive overOffset to 0 or above.
            nearLef = overOffset <= 0 &&
                    overOffset - delta >= 0;
            boolean hasLimit = shouldNotifyEdge();
            boolean needOpenRubber = isRubberEnabled();
            // Only direction 9 with rubber enabled stops at an edge; the near edge at
            // -LOGO_SKIP_MARGIN_DOUBLE takes priority over 0.
            if (direction == 9 && needOpenRubber && (nearLef || nearRi)) {
                int from = nearRi ? -CurveGraph.LOGO_SKIP_MARGIN_DOUBLE : 0;
                // Snaps to the edge unless overOffset is already there or the subclass keeps the
                // current value; in those two cases it unlocks instead.
                if (overOffset != from && !shouldKeepOverOffset(overOffset)) {
                    overOffset = from;
                    notifyOverScroll(direction, overOffset);
                } else {
                    setLocked(false);
                }
                scroller.abortAnimation();
                if (hasLimit) {
                    onEdgeReached();
                    if (flingListener != null) {
                        flingListener.onEdgeReached();
                    }
                }
                return true;
            } else {
                // No edge was reached, so the step is applied as a normal spring-back step.
                overOffset -= delta;
                return false;
            }
        }

    }


}
