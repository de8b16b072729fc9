/*
 * ImageView that turns raw touch events into a long-press start signal and a release signal.
 * Pressing posts a delayed runnable that calls onLongPress after longPressTime milliseconds.
 * Moving more than TOUCH_SLOP pixels on either axis cancels that runnable. Lifting or cancelling
 * the touch removes the runnable and calls onLongPressRelease, whether or not the long press
 * fired.
 */
package com.evtanix.android.component.searchdata.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LongPressImageView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "SearchDataVoiceManager";
    /**
     * Pixel distance, checked separately on each axis against the press point.
     */
    private static final int TOUCH_SLOP = 20;
    /**
     * Defaults to 1000 ms; setLongTime only affects presses that start after it is called.
     */
    private int longPressTime = 1000;
    private OnLongPressInterface longPressListener;
    private int downX;
    private int downY;
    private boolean isMoved;
    public interface OnLongPressInterface {
        void onLongPress();
        void onLongPressRelease();
    }

    public LongPressImageView(Context context) {
        super(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Runnable longPressRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 31024, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (longPressListener != null) {
                longPressListener.onLongPress();
            }
        }
    };


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 31023,
                new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int moveX = (int) event.getX();
        int moveY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = moveX;
                downY = moveY;
                isMoved = false;
                // Example: a press at (100,100) that moves to (115,118) stays inside the slop, so
                // onLongPress fires after 1000 ms; a move to (125,100) exceeds it on x and cancels
                // the long press.
                postDelayed(longPressRunnable, longPressTime);
                break;
            case MotionEvent.ACTION_MOVE:
                // isMoved makes the cancel run once per gesture and is reset on each ACTION_DOWN.
                if (!isMoved && (Math.abs(downX - moveX) > TOUCH_SLOP || Math.abs(downY - moveY) > TOUCH_SLOP)) {
                    removeCallbacks(longPressRunnable);
                    isMoved = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                if (longPressListener != null) {
                    longPressListener.onLongPressRelease();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                if (longPressListener != null) {
                    longPressListener.onLongPressRelease();
                }
                break;
        }
        // Returns true for every action and never calls super.dispatchTouchEvent, so this view
        // consumes the whole gesture and its ordinary touch and click listeners receive no events.
        return true;
    }

    public void setLongTime(int longTime) {
        this.longPressTime = longTime;
    }

    public void setOnLongPressInterface(OnLongPressInterface onLongPressInterface) {
        this.longPressListener = onLongPressInterface;
    }
}
