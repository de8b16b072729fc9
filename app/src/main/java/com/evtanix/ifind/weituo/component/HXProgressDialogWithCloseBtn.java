/*
 * A wait panel with a message, a spinning icon and a close area; createDialog wraps a view in a
 * dialog that back and outside touches cannot dismiss. showWaitingView starts a self-reposting
 * runnable that turns the icon's image matrix by -20 degrees every 80 ms and stores the close
 * listener; hideDialogView stops the loop and drops the listener. A click on the close area calls
 * the stored listener. Child views are bound in onFinishInflate, so the panel must be inflated
 * from a layout before setDialogContent is called.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 委托中的等待Dialog,包含关闭按钮
 *
 */
public class HXProgressDialogWithCloseBtn extends RelativeLayout implements View.OnClickListener {

    private TextView contentView;   //提示信息View
    private ImageView waitingView;  //正在加载View
    private View closeLayout;       //关闭按钮
    /**
     * Non-null only between showWaitingView and hideDialogView.
     */
    private ProcessDialogCloseListener closeListener;

    /**
     * At 20 degrees per tick, a full turn takes 18 ticks, about 1.44 s.
     */
    private static final int ROTATE_INTERVAL_MS = 80;
    /**
     * Created with no argument, so it uses the Looper of the constructing thread; construct the
     * view on a Looper thread, normally the UI thread.
     */
    private Handler handler = new Handler();
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88782, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (waitingView != null) {
                // Rotates the matrix in place about the icon's center, then invalidates to redraw.
                Matrix matrix = waitingView.getImageMatrix();
                matrix.postRotate(-20, waitingView.getWidth() * 1.0f / 2, waitingView.getHeight() * 1.0f / 2);
                waitingView.invalidate();
                // Reposts itself; only removeCallbacks in hideDialogView ends the loop.
                handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
            }
        }
    };

    public HXProgressDialogWithCloseBtn(Context context) {
        super(context);
    }

    public HXProgressDialogWithCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88776, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        contentView = (TextView) findViewById(R.id.content);
        waitingView = (ImageView) findViewById(R.id.waiting_view);
        closeLayout = findViewById(R.id.close_layout);
        // The layout must contain close_layout, or this line throws.
        closeLayout.setOnClickListener(this);
    }

    public static Dialog createDialog(View customView) {
        Dialog dialog;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customView}, null, changeQuickRedirect, true, 88781, new Class[]{View.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Returns null with no trade context, so callers must check.
        if (TradeProxy.getContext() == null) {
            return null;
        }
        dialog = new CustomDialog(TradeProxy.getContext(), R.style.JiaoYiDialog);
        dialog.setContentView(customView);
        // With both flags off, closing is left to code; the close area is the user's way out.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.hexin_middle_tip_dialog_bg);
        // The width is set on the window attributes after the content view is set.
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    public void setDialogContent(String content, boolean isRequestDialog) {
        if (PatchProxy.proxy(new Object[]{content, new Byte(isRequestDialog ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 88777, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        contentView.setText(content);
        // For a non-request dialog the spinner and close area are hidden; for a request dialog
        // their visibility is left as is.
        if (!isRequestDialog) {
            waitingView.setVisibility(View.GONE);
            closeLayout.setVisibility(View.GONE);
        }
    }

    public void showWaitingView(ProcessDialogCloseListener closeListener) {
        if (PatchProxy.proxy(new Object[]{closeListener}, this, changeQuickRedirect, false, 88778, new Class[]{ProcessDialogCloseListener.class}, Void.TYPE).isSupported) {
            return;
        }
        if (waitingView != null) {
            // A second call posts another copy of the loop, doubling the spin speed until
            // hideDialogView removes all of them.
            handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
        }
        this.closeListener = closeListener;
    }

    public void hideDialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88779, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (waitingView != null) {
            handler.removeCallbacks(rotateRunnable);
        }
        closeListener = null;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 88780, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only clicks on the close area reach the listener; nothing happens with no listener.
        if (v == closeLayout) {
            if (closeListener != null) {
                closeListener.onClose();
            }
        }
    }

    //关闭回调方法
    public interface ProcessDialogCloseListener {
        void onClose();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
