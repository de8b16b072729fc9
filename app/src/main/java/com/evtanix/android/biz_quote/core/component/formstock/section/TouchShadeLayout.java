/*
 * A draggable shaded window over a K-line chart, whose left and right margins set where its edges
 * sit. Each of the two handle views records anchor positions when pressed. On each move it hands a
 * ShadeMoveAction the anchored margins, the travel since the anchor and the travel since the
 * previous event. updateBoundary stores the resulting margins, point indices and total, and
 * applies the margins as layout params. While both handles are held, canMoveBoundary keeps the
 * span of points between 5 and 120. A blocked move can flash the background through doTwinkle. The
 * two touch listeners share the margin, anchor and dragging fields, so each handle re-anchors the
 * other when it is pressed or released.
 */
package com.evtanix.android.biz_quote.core.component.formstock.section;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.util.HexinCBASUtil;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchShadeLayout extends RelativeLayout
        implements FormSectionKlineUnit.KlineGraphSettled, ICurveClickable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * May be null; then drags only change the handle highlight and no move, touch or zoom event is
     * passed on.
     */
    private ShadeMoveAction shadeMoveAction;

    private View touchBackground;

    private LinearLayout leftSelect;

    private LinearLayout rightSelect;

    /**
     * Raw screen x that the current left drag is measured from; reset on press and whenever a
     * limit blocks a move.
     */
    private float leftAnchorX;

    private float rightAnchorX;

    /**
     * Raw x of the previous event on that handle; gives the per-event delta and becomes the other
     * handle's anchor when that handle is pressed or released.
     */
    private float lastLeftTouchX;

    private float lastRightTouchX;

    /**
     * Snapshot of the margins taken at anchor time, so move offsets are applied to a fixed base
     * rather than compounded.
     */
    private float anchorLeftMargin;

    private float anchorRightMargin;

    /**
     * Last margins stored by updateBoundary or the setters; these are what each new anchor copies.
     */
    private float leftMargin;

    private float rightMargin;

    /**
     * Point indices of the window edges; rightPoint - leftPoint is the span checked against 5 and
     * 120.
     */
    private int leftPoint;

    private int rightPoint;

    /**
     * Stored as the updateBoundary argument plus one and passed on unchanged in onZoomChange.
     */
    private int totalPoints;

    /**
     * True while a finger is down on that handle; both true means both edges are held at once,
     * which is the only case where canMoveBoundary limits a move.
     */
    private boolean leftDragging;

    private boolean rightDragging;

    private int bgColor;

    private int twinkleColor;

    private ValueAnimator twinkleAnimator;

    /**
     * doTwinkle does nothing while this is false.
     */
    private boolean twinkleEnabled = false;

    private EQBasicStockInfo stockInfo;

    public TouchShadeLayout(Context context) {
        super(context);
    }

    public TouchShadeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchShadeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12519, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // bgColor is both the flash's starting color and the color the background is reset to when
        // the flash ends.
        bgColor = getResources().getColor(R.color.formstock_section_bg);
        twinkleColor = getResources().getColor(com.fennevex.R.color.red_E93030);
        touchBackground = findViewById(R.id.touch_background);
        leftSelect = ((LinearLayout) findViewById(R.id.left_select));
        rightSelect = ((LinearLayout) findViewById(R.id.right_select));
        leftSelect.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event},
                        this, changeQuickRedirect, false, 12526,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Press anchors this handle at the finger, snapshots both margins, and
                        // anchors the right handle at its last x so a move already under way there
                        // keeps a consistent base.
                        leftAnchorX = event.getRawX();
                        leftDragging = true;
                        anchorLeftMargin = leftMargin;
                        anchorRightMargin = rightMargin;
                        rightAnchorX = lastRightTouchX;
                        leftSelect.setBackgroundColor(getResources().getColor(R.color.formstock_section_bg_pressed));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        leftDragging = false;
                        leftSelect.setBackgroundColor(Color.TRANSPARENT);
                        // When the left finger lifts, the right handle re-anchors to its current
                        // position and margin. If it is still held, its next delta then starts
                        // from here and not from before the left drag.
                        rightAnchorX = lastRightTouchX;
                        anchorRightMargin = rightMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Total travel since the anchor; the per-event travel is worked out
                        // separately from lastLeftTouchX.
                        float moveX = event.getRawX() - leftAnchorX;
                        if (shadeMoveAction != null) {
                            HexinCBASUtil.sendOperateCbas(1, "zoleft", stockInfo);
                            // With only this handle held the move always goes through and any
                            // limit is left to the listener.
                            if (!rightDragging) {
                                // Passes the anchored left margin with the current right margin,
                                // which may have changed if the right edge is moving too.
                                shadeMoveAction.onLeftMove(anchorLeftMargin, rightMargin, moveX, event.getRawX() - lastLeftTouchX);
                            } else if (canMoveBoundary(rightPoint - leftPoint, -moveX)) {
                                shadeMoveAction.onLeftMove(anchorLeftMargin, rightMargin, moveX, event.getRawX() - lastLeftTouchX);
                            } else {
                                // zoom limit reached: flash and restart the drag from here
                                doTwinkle();
                                // Re-anchoring here measures later travel from the blocked
                                // position, so the finger does not have to return past the limit
                                // before the window responds.
                                leftAnchorX = event.getRawX();
                                anchorLeftMargin = leftMargin;
                                rightAnchorX = lastRightTouchX;
                                anchorRightMargin = rightMargin;
                            }
                        }
                        break;
                }
                // Saved after the switch for every action, so during a move the delta above still
                // uses the previous event.
                lastLeftTouchX = event.getRawX();
                if (shadeMoveAction != null) {
                    // Every event is also forwarded raw, whatever its action and whether or not a
                    // move was blocked.
                    shadeMoveAction.onTouch(event);
                }
                // Consuming only ACTION_DOWN is what lets this handle keep receiving the rest of
                // the gesture.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });

        rightSelect.setOnTouchListener(new View.OnTouchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, event},
                        this, changeQuickRedirect, false, 12527,
                        new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (proxy.isSupported) {
                    return ((Boolean) proxy.result).booleanValue();
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        rightAnchorX = event.getRawX();
                        rightDragging = true;
                        anchorLeftMargin = leftMargin;
                        anchorRightMargin = rightMargin;
                        leftAnchorX = lastLeftTouchX;
                        rightSelect.setBackgroundColor(getResources().getColor(R.color.formstock_section_bg_pressed));
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        rightDragging = false;
                        rightSelect.setBackgroundColor(Color.TRANSPARENT);
                        // Mirrors the left handle: when the right finger lifts, a still-held left
                        // handle re-anchors here.
                        leftAnchorX = lastLeftTouchX;
                        anchorLeftMargin = leftMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Not negated, since moving the right edge right widens the span. At span
                        // 120 only a leftward move, with a negative moveX, passes.
                        float moveX = event.getRawX() - rightAnchorX;
                        if (shadeMoveAction != null) {
                            HexinCBASUtil.sendOperateCbas(1, "zoright", stockInfo);
                            if (!leftDragging) {
                                // Passes the current left margin with the anchored right margin.
                                shadeMoveAction.onRightMove(leftMargin, anchorRightMargin, moveX, event.getRawX() - lastRightTouchX);
                            } else if (canMoveBoundary(rightPoint - leftPoint, moveX)) {
                                shadeMoveAction.onRightMove(leftMargin, anchorRightMargin, moveX, event.getRawX() - lastRightTouchX);
                            } else {
                                // zoom limit reached: flash and restart the drag from here
                                doTwinkle();
                                // Same re-anchoring as on the left, so after a blocked move the
                                // travel restarts from zero.
                                anchorRightMargin = rightMargin;
                                rightAnchorX = event.getRawX();
                                leftAnchorX = lastLeftTouchX;
                                anchorLeftMargin = leftMargin;
                            }
                        }
                        break;
                }
                lastRightTouchX = event.getRawX();
                if (shadeMoveAction != null) {
                    shadeMoveAction.onTouch(event);
                }
                // As on the left handle, only the press is reported as consumed.
                return event.getAction() == MotionEvent.ACTION_DOWN;
            }
        });
    }

    // free inside the 5..120 point range; at a limit only moving away from it is allowed
    private boolean canMoveBoundary(int boundaryDistance, float distance) {
        // At span 60 any move passes. At span 5 only a positive distance, which widens, passes. At
        // span 120 only a negative distance, which narrows, passes, so 3 is refused and -3
        // allowed.
        return boundaryDistance > 5 && boundaryDistance < 120
                || boundaryDistance <= 5 && distance > 0
                || boundaryDistance >= 120 && distance < 0;
    }

    /**
     * No patch check and no layout change; the listener is only read when touch or settle events
     * arrive.
     */
    public void setShadeMoveAction(ShadeMoveAction shadeMoveAction) {
        this.shadeMoveAction = shadeMoveAction;
    }

    public void updateBoundary(int leftMargin, int rightMargin, int leftPoint, int rightPoint,
                               int totalPoints, boolean zoomDown) {
        if (PatchProxy.proxy(new Object[]{leftMargin, rightMargin, leftPoint, rightPoint,
                totalPoints, zoomDown ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false,
                12520, new Class[]{int.class, int.class, int.class, int.class,
                        int.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.debug("TouchShadeLayout", "updateBoundary left=" + leftMargin + " right=" + rightMargin + " leftPoint=" + leftPoint + " rightPoint=" + rightPoint + " zoomdown=" + zoomDown);
        // An exact span of 5 flashes only when zooming down, and exactly 120 only when not. Any
        // other span stops a running flash.
        if (rightPoint - leftPoint == 5) {
            if (zoomDown) {
                doTwinkle();
            }
        } else if (rightPoint - leftPoint == 120) {
            if (!zoomDown) {
                doTwinkle();
            }
        } else {
            cancelTwinkle();
        }

        // The total is stored one higher than given, and that adjusted value is what onZoomChange
        // later receives.
        this.totalPoints = totalPoints + 1;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
        this.leftPoint = leftPoint;
        this.rightPoint = rightPoint;
        // Only this method pushes stored margins into layout; the float setters below just change
        // fields.
        applyMargins((int) leftMargin, (int) rightMargin);
    }

    public void cancelTwinkle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12524, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // cancel() also calls onAnimationEnd on the listener, which restores bgColor. The end()
        // that follows leaves the animator no longer started.
        if (twinkleAnimator != null && twinkleAnimator.isStarted()) {
            twinkleAnimator.cancel();
            twinkleAnimator.end();
        }
    }

    public void doTwinkle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12525, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!twinkleEnabled) {
            return;
        }
        // An animator that is still going is left alone, so repeated blocked moves do not restart
        // or stack flashes.
        if (twinkleAnimator != null && (twinkleAnimator.isStarted() || twinkleAnimator.isRunning())) {
            return;
        }

        // Three 100 ms passes, 300 ms in all: bgColor to twinkleColor, back, and to twinkleColor
        // again.
        twinkleAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), bgColor, twinkleColor);
        twinkleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        twinkleAnimator.setRepeatCount(2);
        twinkleAnimator.setDuration(100);
        twinkleAnimator.removeAllUpdateListeners();
        twinkleAnimator.removeAllListeners();
        twinkleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (PatchProxy.proxy(new Object[]{valueAnimator}, this, changeQuickRedirect, false, 12528, new Class[]{ValueAnimator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // ArgbEvaluator returns the blended color as a packed ARGB Integer.
                int color = (int) valueAnimator.getAnimatedValue();
                touchBackground.setBackgroundColor(color);
            }
        });
        twinkleAnimator.addListener(new Animator.AnimatorListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 12529, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Needed because with REVERSE and an odd number of passes the animation stops on
                // twinkleColor.
                touchBackground.setBackgroundColor(bgColor);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        twinkleAnimator.start();
    }

    @Override
    public void onKlineGraphSettled(int srcId, int leftIndex, float stoneWidth) {
        if (PatchProxy.proxy(new Object[]{srcId, leftIndex, stoneWidth}, this, changeQuickRedirect, false, 12522, new Class[]{int.class, int.class, float.class}, Void.TYPE).isSupported) {
            return;
        }
        // Source id 3 reports a zoom down and 4 a zoom up, each with the stored points and total.
        // Any other id is ignored, as are the index and width arguments.
        switch (srcId) {
            case 3:
                if (shadeMoveAction != null) {
                    shadeMoveAction.onZoomChange(leftPoint, rightPoint, totalPoints, true);
                }
                break;
            case 4:
                if (shadeMoveAction != null) {
                    shadeMoveAction.onZoomChange(leftPoint, rightPoint, totalPoints, false);
                }
                break;
        }
    }

    private void applyMargins(int leftMargin, int rightMargin) {
        if (PatchProxy.proxy(new Object[]{leftMargin, rightMargin}, this, changeQuickRedirect, false, 12523, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes the parent is a RelativeLayout; any other parent would throw
        // ClassCastException here.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
        params.leftMargin = leftMargin;
        params.rightMargin = rightMargin;
        // Setting the params again is what triggers a new layout with the new margins.
        setLayoutParams(params);
    }

    public float getLeftMargin() {
        return leftMargin;
    }

    /**
     * Changes only the stored value, which the next press or limit re-anchor will snapshot; the
     * view does not move until updateBoundary.
     */
    public void setLeftMargin(float leftMargin) {
        this.leftMargin = leftMargin;
    }

    public float getRightMargin() {
        return rightMargin;
    }

    public void setRightMargin(float rightMargin) {
        this.rightMargin = rightMargin;
    }

    public int getLeftPoint() {
        return leftPoint;
    }

    public void setLeftPoint(int leftPoint) {
        this.leftPoint = leftPoint;
    }

    public int getRightPoint() {
        return rightPoint;
    }

    public void setRightPoint(int rightPoint) {
        this.rightPoint = rightPoint;
    }

    public ShadeMoveAction getShadeMoveAction() {
        return shadeMoveAction;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }

    public void setMargins(float left, float right) {
    }

    @Override
    public void onCurveClickable(boolean clickable) {
        if (PatchProxy.proxy(new Object[]{clickable ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 12521, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // GONE hides both handles along with the shade and frees its layout space, so no drags can
        // start while curves are not clickable.
        if (clickable) {
            setVisibility(View.VISIBLE);
            setFocusable(true);
            setFocusableInTouchMode(true);
        } else {
            setVisibility(View.GONE);
            setFocusable(false);
            setFocusableInTouchMode(false);
        }
    }

    /**
     * Callback that turns handle drags into new boundaries and receives zoom changes and every raw
     * touch on either handle.
     */
    public interface ShadeMoveAction {
        /**
         * Receives the base left and right margins, the raw-x travel since the anchor and the
         * travel since the previous event.
         */
        void onLeftMove(float anchorLeftMargin, float anchorRightMargin,
                        float rawXDistance, float pastXDistance);

        void onRightMove(float anchorLeftMargin, float anchorRightMargin,
                         float rawXDistance, float pastXDistance);

        /**
         * isZoomDown is true for settle source 3 and false for 4; totalPoints is the value already
         * raised by one in updateBoundary.
         */
        void onZoomChange(int leftPoint, int rightPoint, int totalPoints, boolean isZoomDown);

        void onTouch(MotionEvent event);
    }
}
