/*
 * A Dialog set up as a bottom-docked, non-focusable window that holds a soft keyboard. The
 * constructor applies the window setup at once, and the other methods read and write the window's
 * LayoutParams. TOP and BOTTOM gravity mean a horizontal band whose thickness is the height; any
 * other gravity means a vertical strip whose thickness is the width. setGravityAndSwap keeps width
 * and height consistent with that rule when the docking edge changes.
 */
package com.evtanix.hexinuilib.widget.keyboard;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Describe：软键盘所在的窗口
 */
public class SoftInputWindow extends Dialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SoftInputWindow(Context context, int theme) {
        super(context, theme);
        setupWindow();
    }

    /**
     * 键盘窗体参数设置 android 10.0 处理
     */
    private void setupWindow() {
        // Runs from the constructor, so the window is already bottom-docked and flagged before any
        // size call.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58344, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // FLAG_NOT_FOCUSABLE keeps the dialog from taking input focus, so the app's own field
        // stays focused while this window shows keys.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            flags = flags | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }
        // The mask covers all three flags. LAYOUT_IN_SCREEN is therefore cleared above API 29, and
        // FLAG_DIM_BEHIND is always cleared, leaving the content behind undimmed.
        getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    /**
     * Gravity is compared exactly, so BOTTOM | CENTER_HORIZONTAL counts as a side dock and returns
     * the width.
     */
    public int getWindowSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 58341, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        return lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM ? lp.height : lp.width;
    }

    /**
     * Example: a BOTTOM window with width MATCH_PARENT and height 600, moved to LEFT, becomes
     * width 600 and height MATCH_PARENT. setAttributes is called only when such a swap happens.
     */
    public void setGravityAndSwap(final int gravity) {
        if (PatchProxy.proxy(new Object[]{gravity}, this, changeQuickRedirect, false, 58343, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        final boolean vertical = lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM;
        lp.gravity = gravity;
        if (vertical != (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM)) {
            final int width = lp.width;
            lp.width = lp.height;
            lp.height = width;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Sets the thickness along the docked edge and stretches the other dimension with
     * MATCH_PARENT, so choose the gravity before calling this.
     */
    public void setWindowSize(final int size) {
        if (PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 58342, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (lp.gravity == Gravity.TOP || lp.gravity == Gravity.BOTTOM) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = size;
        } else {
            lp.width = size;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        getWindow().setAttributes(lp);
    }

    /**
     * @param token token
     */
    public void setWindowToken(final IBinder token) {
        // Stores the token in the window's LayoutParams, which decides the window this dialog is
        // attached to.
        if (PatchProxy.proxy(new Object[]{token}, this, changeQuickRedirect, false, 58340, new Class[]{IBinder.class}, Void.TYPE).isSupported) {
            return;
        }
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.token = token;
        getWindow().setAttributes(lp);
    }

    /**
     * Both key handlers only delegate to Dialog after the PatchProxy check.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 58345, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{keyCode, event}, this, changeQuickRedirect, false, 58346, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return super.onKeyUp(keyCode, event);
    }
}
