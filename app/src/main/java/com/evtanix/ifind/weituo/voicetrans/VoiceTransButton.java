/*
 * Turns raw touch events on an image view into three callbacks: a tap, a long press, and the
 * release after a long press. ACTION_DOWN resets the three state flags, dims the view and posts
 * longPressRunnable after the system long-press timeout. ACTION_MOVE marks the gesture as moved
 * once the finger leaves a 200 by 100 pixel box around the down point. ACTION_UP or ACTION_CANCEL
 * removes the pending runnable, restores alpha and reports through notifyPressAction. The touch
 * handler and the runnable share the released, moved and longPressed flags, so a long press fires
 * only if neither release nor movement came first.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class VoiceTransButton extends AppCompatImageView {
    private static final float NORMAL_ALPHA = 1.0f;
    private static final float PRESSED_ALPHA = 0.7f;
    /**
     * Allowed horizontal drift in raw screen pixels before a press stops counting as a long press;
     * with a down at x=500, a move to x=701 sets moved but x=700 does not.
     */
    private static final int LONG_PRESS_RANGE_X = 200;
    /**
     * Vertical drift limit, tested the same way; a down at y=800 followed by a move to y=901 sets
     * moved.
     */
    private static final int LONG_PRESS_RANGE_Y = 100;
    public static ChangeQuickRedirect changeQuickRedirect;


    private int downX;
    private int downY;
    private OnPressListener pressListener;
    private boolean longPressed;
    private boolean moved;
    private boolean released;
    /**
     * Runs after the long-press timeout and sets longPressed only while the finger is still down
     * and has not left the box, which later makes the release report onLongPressRelease instead of
     * onClick.
     */
    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            // When PatchProxy reports the call as supported, its result replaces this body; the
            // same check opens each method in this class.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98488, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (!released && !moved) {
                longPressed = true;
                if (pressListener != null) {
                    pressListener.onLongPress();
                }
            }
        }
    };

    public VoiceTransButton(Context context) {
        super(context);
    }

    public VoiceTransButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VoiceTransButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 98486, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Raw coordinates measure distance on screen, independent of where this view sits inside
        // its parent.
        int curX = (int) event.getRawX();
        int curY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps the parent, such as a scrolling container, from taking over the gesture
                // until the finger lifts; the flag is cleared again on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                released = false;
                longPressed = false;
                moved = false;

                downX = curX;
                downY = curY;
                setAlpha(PRESSED_ALPHA);
                //长按检测
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Once moved is set it stays set for the rest of the gesture, even if the finger
                // returns inside the box.
                if (moved || Math.abs(downX - curX) > LONG_PRESS_RANGE_X || Math.abs(downY - curY) > LONG_PRESS_RANGE_Y) {
                    if (!moved) {
                        //移动超出范围后不再触发长按
                        moved = true;
                    }
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //松开或取消时回调按压结果
                released = true;
                // Cancels a long press whose timeout has not elapsed yet, so a short tap never
                // reaches onLongPress.
                removeCallbacks(longPressRunnable);
                getParent().requestDisallowInterceptTouchEvent(false);
                setAlpha(NORMAL_ALPHA);
                // A cancel is reported exactly like an up, as either onClick or
                // onLongPressRelease.
                notifyPressAction();
                break;
            default:
                break;
        }
        // Returning true for every action, including the default case, keeps the MOVE and UP
        // events of this gesture coming to this view.
        return true;
    }

    /**
     * 回调按钮点击事件
     */
    private void notifyPressAction() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 98487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (pressListener != null) {
            // longPressed is true only when longPressRunnable fired during the current gesture.
            if (longPressed) {
                pressListener.onLongPressRelease();
            } else {
                pressListener.onClick();
            }
        }
    }

    /**
     * Null is allowed; each callback site checks pressListener before calling it.
     */
    public void setOnPressListener(OnPressListener pressListener) {
        this.pressListener = pressListener;
    }


    public interface OnPressListener {
        void onClick();

        void onLongPress();

        void onLongPressRelease();
    }
}
