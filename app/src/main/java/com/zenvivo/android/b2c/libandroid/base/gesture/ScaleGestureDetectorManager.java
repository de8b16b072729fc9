package com.zenvivo.android.b2c.libandroid.base.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.zenvivo.android.b2c.libandroid.base.util.HXImageUtil;

/**
 * Combines a scale detector with drag and fling detection.
 * <p/>
 * Scale, drag, fling, down and up events are passed to the
 * {@link OnGestureListener} attached to an instance of this class.
 */
public class ScaleGestureDetectorManager {

    /**
     * Sentinel meaning no pointer is tracked; the final index lookup falls back to pointer id 0
     * while it is set.
     */
    private static final int INVALID_POINTER_ID = -1;

    private final ScaleGestureDetector scaleDetector;
    private final OnGestureListener listener;

    // Pointer/touch event details
    private int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer within the current event, refreshed at the end of every handled
     * event.
     */
    private int activePointerIndex = 0;
    private float lastTouchX;
    private float lastTouchY;
    private VelocityTracker velocityTracker;
    /**
     * True once the finger has moved at least the touch slop since the last down; drags are
     * reported only after that.
     */
    private boolean inProgress;
    /**
     * Result of the listener's onDown, re-sent on every later event so the parent's intercept
     * state stays consistent through the gesture.
     */
    private boolean dragAllowed;
    private boolean scaling = false;
    /**
     * Set by a second finger going down; while set, move events produce no drag until the next
     * down, up or cancel.
     */
    private boolean pointerDown = false;


    // Configured values
    private final float touchSlop;
    private final float minFlingVelocity;

    /**
     * Default constructor.
     *
     * @param context  the application's context
     * @param listener the
     *                 {@link OnGestureListener} to notify
     */
    public ScaleGestureDetectorManager(final Context context, final OnGestureListener listener) {

        final ViewConfiguration config = ViewConfiguration.get(context);
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.touchSlop = config.getScaledTouchSlop();

        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector
                .OnScaleGestureListener() {

            // Focus from the previous scale callback, so each onScale can report the focus
            // movement since then.
            private float prevFocusX = 0f;
            private float prevFocusY = 0f;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                ScaleGestureDetectorManager.this.scaling = true;
                this.prevFocusX = detector.getFocusX();
                this.prevFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {

                final float factor = detector.getScaleFactor();
                // A NaN or infinite factor is dropped and reported as unconsumed so the listener
                // never gets a broken scale.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                // The factor is squared before it is passed on, so a detector factor of 1.1
                // reaches the listener as 1.21.
                if (factor >= 0) {

                    // Pass on the scale and focus amounts
                    ScaleGestureDetectorManager.this.listener.onScale(factor * factor,
                            detector.getFocusX(), detector.getFocusY(),
                            detector.getFocusX() - this.prevFocusX, detector.getFocusY() - this.prevFocusY);
                    // Updated only after the listener call, so the deltas passed on are relative
                    // to the previous callback.
                    this.prevFocusX = detector.getFocusX();
                    this.prevFocusY = detector.getFocusY();

                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                ScaleGestureDetectorManager.this.scaling = false;
            }
        };

        this.scaleDetector = new ScaleGestureDetector(context, mScaleListener);
    }

    /**
     * Gets the x coordinate of the active pointer.
     *
     * @param event :MotionEvent to get x value.
     * @return :if event.getX was executed without error, returns its, else event.getX() is returned.
     */
    private float getPointerX(MotionEvent event) {
        // The stored index can be stale for this event; any failure falls back to the first
        // pointer instead of throwing.
        try {
            return event.getX(this.activePointerIndex);
        } catch (Exception e) {
            // Fall back to the first pointer
            return event.getX();
        }
    }

    /**
     * Gets the y coordinate of the active pointer.
     *
     * @param event :MotionEvent to get y value.
     * @return :if event.getY was executed without error, returns its, else event.getY() is returned.
     */
    private float getPointerY(MotionEvent event) {
        try {
            return event.getY(this.activePointerIndex);
        } catch (Exception e) {
            // Fall back to the first pointer
            return event.getY();
        }
    }

    /**
     * Check whether a drag/pan gesture is in progress.
     *
     * @return true if a drag is in progress, false otherwise
     */
    public boolean isDragging() {
        return this.inProgress;
    }

    /**
     * Check whether a scale gesture is in progress.
     *
     * @return true if the scale detector reports a gesture in progress
     */
    public boolean isScaling() {
        return this.scaleDetector.isInProgress();
    }

    /**
     * Always returns true so the view keeps getting the rest of the gesture.
     */
    private boolean handleTouchEvent(final MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                this.pointerDown=true;
                break;
            case MotionEvent.ACTION_DOWN:
                this.pointerDown=false;
                this.activePointerId = event.getPointerId(0);
                // Reset velocity tracker
                this.velocityTracker = VelocityTracker.obtain();
                if (null != this.velocityTracker) {
                    this.velocityTracker.addMovement(event);
                }

                // Remember where we started
                this.lastTouchX = getPointerX(event);
                this.lastTouchY = getPointerY(event);
                // The listener's answer decides whether the parent is asked not to intercept for
                // this whole gesture.
                dragAllowed = this.listener.onDown(this.lastTouchX, this.lastTouchY);
                this.listener.requestDisallowInterceptTouchEvent(dragAllowed);
                this.inProgress = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                this.listener.requestDisallowInterceptTouchEvent(dragAllowed);
                // While scaling or after a second finger, the move is consumed but no drag is
                // reported and the last touch point is not updated.
                if (this.scaling || this.pointerDown) {
                    return true;
                }

                final float x = getPointerX(event);
                final float y = getPointerY(event);

                final float dx = x - this.lastTouchX;
                final float dy = y - this.lastTouchY;

                if (!this.inProgress) {
                    // Once the slop is crossed, dragging stays on until the next down; e.g. with a
                    // slop of 8, a move of (6, 6) gives about 8.49 and starts the drag.
                    this.inProgress = Math.sqrt(dx * dx + dy * dy) >= this.touchSlop;
                }

                if (this.inProgress) {

                    // Pass on the pan parameters
                    this.listener.onDrag(dx, dy, x, y);

                    // Remember our 'last' coordinates
                    this.lastTouchX = x;
                    this.lastTouchY = y;

                    // Also register a new velocity event
                    if (null != this.velocityTracker) {
                        this.velocityTracker.addMovement(event);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                this.listener.requestDisallowInterceptTouchEvent(dragAllowed);
                this.pointerDown=false;
                this.activePointerId = -1;

                if (this.inProgress) {

                    if (null != this.velocityTracker) {
                        // Compute velocity and see if we have a fling
                        this.lastTouchX = getPointerX(event);
                        this.lastTouchY = getPointerY(event);
                        this.velocityTracker.addMovement(event);
                        // Units of 1000 give velocity in pixels per second, the same units as the
                        // minimum fling velocity.
                        this.velocityTracker.computeCurrentVelocity(1000);

                        final float vX = this.velocityTracker.getXVelocity();
                        final float vY = this.velocityTracker.getYVelocity();

                        if (java.lang.Math.max(java.lang.Math.abs(vX), java.lang.Math.abs(vY)) >=
                                this.minFlingVelocity) {
                            // Velocities are negated before being passed on, so the listener gets
                            // the opposite of the finger's direction.
                            this.listener.onFling(this.lastTouchX, this.lastTouchY, -vX, -vY);
                        }
                    }
                }

                // Always cancel the velocity tracker
                if (null != this.velocityTracker) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }

                // onUp is sent whether or not a drag or fling happened, using the last recorded
                // point.
                this.listener.onUp(this.lastTouchX, this.lastTouchY);
                break;
            }

            case MotionEvent.ACTION_CANCEL:
                this.listener.requestDisallowInterceptTouchEvent(dragAllowed);
                this.pointerDown=false;
                this.activePointerId = -1;

                // Return to "resting" state
                if (null != this.velocityTracker) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP: {
                // Let go of active pointer
                final int pointerIndex = HXImageUtil.getPointerIndex(event.getAction());

                // Only the loss of the tracked pointer needs a hand-over; other pointers going up
                // are ignored.
                if (event.getPointerId(pointerIndex) != this.activePointerId) {
                    break;
                }

                // Pick a new pointer to pick up the slack
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                this.activePointerId = event.getPointerId(newPointerIndex);
                // Resetting the last point to the new pointer prevents a jump in the next drag
                // delta.
                this.lastTouchX = event.getX(newPointerIndex);
                this.lastTouchY = event.getY(newPointerIndex);
                break;
            }

            default:
                break;
        }


        // Recomputed after every event so the next event reads coordinates from the right pointer.
        this.activePointerIndex =
                event.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);

        return true;
    }

    /**
     * Handle MotionEvent in sequence with the relevant listener methods.
     *
     * @param motionEvent MotionEvent to process
     * @return true by default
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        try {
            // The scale detector sees every event first, so its scaling flag is set before move
            // handling checks it.
            this.scaleDetector.onTouchEvent(motionEvent);
            return handleTouchEvent(motionEvent);
        } catch (IllegalArgumentException ignored) {
        }
        return true;
    }
}
