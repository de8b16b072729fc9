/*
 * A PopupWindow that closes itself after a set delay. Each showAsDropDown or showAtLocation call
 * posts a delayed message to a Handler on the main looper, which dismisses the window and then
 * notifies the optional listener. cancelDismissTimer and restartDismissTimer let callers pause and
 * resume the countdown, for example while a finger is on the window. dismiss clears any pending
 * message before it closes the window.
 */
package com.evtanix.util.guide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 自动关闭的弹出框
 */
public class AutoDismissPopWindow extends PopupWindow {

    private static final int MSG_DISMISS = 1;
    private long dismissTimeMillis = 0;
    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread whichever thread showed
     * the window. The listener is called only for this timed dismiss, not for manual dismiss
     * calls.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DISMISS) {
                dismiss();
                if (listener != null) {
                    listener.onAutoDismiss();
                }
            }
        }
    };
    private AutoDismissListener listener;

    /**
     * 创建自动关闭的 PopupWindow
     *
     * @param contentView      视图
     * @param width            宽
     * @param height           高
     * @param dismissTimeMills 自动消失的时间，非正数（<=0）永远不会自动消失（即默认设置）
     */
    public AutoDismissPopWindow(View contentView, int width, int height, long dismissTimeMills) {
        super(contentView, width, height);
        this.dismissTimeMillis = dismissTimeMills;
    }

    private void startDismissTimer() {
        // A delay of zero or less posts nothing, so the window stays open until it is dismissed by
        // hand.
        if (dismissTimeMillis > 0 && handler != null) {
            handler.sendEmptyMessageDelayed(MSG_DISMISS, dismissTimeMillis);
        }
    }

    /**
     * 停止消失：适用于在展示时，手指触摸，需要让弹出框停止消失计时，避免弹出框消失。
     * 和 {@link AutoDismissPopWindow#restartDismissTimer()} 配对使用。
     */
    public void cancelDismissTimer() {
        if (handler != null) {
            handler.removeMessages(MSG_DISMISS);
        }
    }

    /**
     * 开启计时，重新倒计时，适用于在 {@link AutoDismissPopWindow#cancelDismissTimer()} 方法调用后。
     */
    public void restartDismissTimer() {
        if (dismissTimeMillis > 0) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(MSG_DISMISS, dismissTimeMillis);
            }
        } else {
            // With no timeout configured, resuming the timer closes the window at once instead of
            // leaving it open indefinitely.
            dismiss();
        }
    }


    @Override
    public void dismiss() {
        // Dropping the queued message stops a later timed dismiss, and its listener callback, from
        // firing after a manual dismiss.
        if (handler != null) {
            handler.removeMessages(MSG_DISMISS);
        }
        super.dismiss();
    }

    public void setAutoDismissListener(AutoDismissListener listener) {
        this.listener = listener;
    }

    public interface AutoDismissListener {
        void onAutoDismiss();
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // The countdown starts only after the window is shown. For example, with 3000 ms the
        // window closes about 3 s after this call returns.
        startDismissTimer();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        startDismissTimer();
    }
}
