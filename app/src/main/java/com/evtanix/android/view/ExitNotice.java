/*
 * A TextView used as an exit prompt. After inflation it replaces its text with
 * R.string.dialog_exit_info_qs when the function manager's double_authentication setting equals
 * 10000. Otherwise it keeps the text set in the layout.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.ifind.android.R;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 作用: 用户退出应用的提示view
 */
public class ExitNotice extends TextView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExitNotice(Context context) {
        super(context);
    }

    public ExitNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExitNotice(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 45069, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // A missing setting reads as 0, which keeps the inflated text.
        if (MiddlewareProxy.getFunctionManager().getInt("double_authentication", 0) == 10000) {
            setText(getContext().getResources().getString(R.string.dialog_exit_info_qs));
        }
    }
}
