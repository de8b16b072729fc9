/*
 * A wait panel with a message and a spinning icon but no close area. onFinishInflate binds the
 * views and sets the icon from the current skin. createDialog wraps a view in a dialog that back
 * and outside touches can dismiss. showWaitingView and hideDialogView start and stop an 80 ms loop
 * that turns the icon's matrix by -20 degrees, and setDialogContent sets the text in the theme's
 * white.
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

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 委托中的等待Dialog,不包含关闭按钮
 *
 */
public class HXProgressDialogWithoutCloseBtn extends RelativeLayout {

    private TextView contentView;
    private ImageView waitingView;
    /**
     * At 20 degrees per tick, a full turn takes 18 ticks, about 1.44 s.
     */
    private static final int ROTATE_INTERVAL_MS = 80;
    /**
     * Bound to the constructing thread's Looper, so create the view on a Looper thread.
     */
    private Handler handler = new Handler();
    private Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88790, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (waitingView != null) {
                Matrix matrix = waitingView.getImageMatrix();
                matrix.postRotate(-20, waitingView.getWidth() * 1.0f / 2, waitingView.getHeight() * 1.0f / 2);
                waitingView.invalidate();
                // Reposts itself until hideDialogView removes it.
                handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
            }
        }
    };

    public HXProgressDialogWithoutCloseBtn(Context context) {
        super(context);
    }

    public HXProgressDialogWithoutCloseBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88784, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        contentView = (TextView) findViewById(R.id.content);
        waitingView = (ImageView) findViewById(R.id.waiting_view);
    }

    private void loadWaitingIcon() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88785, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The icon follows the skin active at inflate time and is not reloaded later.
        waitingView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.weituo_login_waiting));
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88783, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
        // Views must be bound before the icon loads, since loadWaitingIcon dereferences
        // waitingView.
        loadWaitingIcon();
    }

    public static Dialog createDialog(View customView) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{customView}, null, changeQuickRedirect, true, 88786, new Class[]{View.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // A null view also returns null; callers must check for null.
        if (TradeProxy.getContext() == null || customView == null) {
            return null;
        }
        Dialog dialog = new CustomDialog(TradeProxy.getContext(), R.style.MiddleTipDialog);
        dialog.setContentView(customView);
        // Dismissal by touch or back calls nothing in this class, so the caller must call
        // hideDialogView itself to stop the loop.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.jiaoyi_progress_dialog_bg);
        dialog.getWindow().getAttributes().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        return dialog;
    }

    public void setDialogContent(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 88788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No-op before inflation binds contentView.
        if (contentView != null) {
            contentView.setText(content);
            // The text color is read from the current theme on each call.
            contentView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFE));
        }
    }

    public void showWaitingView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88789, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (waitingView != null) {
            // Repeated calls stack loops and speed up the spin.
            handler.postDelayed(rotateRunnable, ROTATE_INTERVAL_MS);
        }
    }

    public void hideDialogView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88787, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (waitingView != null) {
            // Removes every pending post of the loop, however many were stacked.
            handler.removeCallbacks(rotateRunnable);
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
