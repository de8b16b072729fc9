/*
 * Floating window that shows JS print messages. Each addJsMsgItem call appends a coloured line to
 * the inherited info view and reschedules the inherited runnable. Closing the window is delegated
 * to the JSPrintManager singleton.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.ifind.android.burypoint.CBASFloatViewManager;
import com.evtanix.ifind.android.burypoint.CBASTextView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * JS 打印信息的悬浮窗管理。
 */

public class JSPrintFloatViewManager extends CBASFloatViewManager {
    private Context mContext;
    public static ChangeQuickRedirect changeQuickRedirect;

    public JSPrintFloatViewManager(Context context, int layoutId) {
        super(context, layoutId);
        mContext = context;
    }

    public void addJsMsgItem(String str, int colorId) {
        if (PatchProxy.proxy(new Object[]{str, new Integer(colorId)}, this, changeQuickRedirect, false, 37833, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Removing before reposting delays the runnable, so a burst of messages triggers it once,
        // 500 ms after the last one.
        mHandler.removeCallbacks(mRunnable);
        TextView tv = new CBASTextView(mContext);
        tv.setText(str);
        // colorId must be a colour resource id, resolved against the stored Context.
        tv.setTextColor(ContextCompat.getColor(mContext, colorId));
        mInfoView.addView(tv);
        mHandler.postDelayed(mRunnable, 500);
    }

    @Override
    public void exitView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37834, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Closing goes through JSPrintManager; the inherited exitView is not called.
        JSPrintManager.getInstance().closeWindow();
    }

}
