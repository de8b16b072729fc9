/*
 * Hides the soft keyboard for a given view by asking the InputMethodManager from that view's
 * context to close input for the view's window token. The single method first checks PatchProxy
 * and skips its own body when the proxy reports the call as handled.
 */
package com.evtanix.b2c.android.common_video_lib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 输入法帮助类
 */

public class SoftUtils {

    /**
     * PatchProxy consults this redirect on every call; each method skips its body when the proxy
     * result is supported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 隐藏输入法
     * <p>
     * 在 activity 中 使用  {@link android.app.Activity#getCurrentFocus() }  可获取当前具有焦点的 View .
     *
     * @param view 当前 activity 中具有焦点的 View.
     */
    public static void hideSoftInput(@NonNull View view) {
        if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 47360, new Class[]{View.class},
                void.class).isSupported) {
            return;
        }
        // The manager comes from the view's context, so the view must be attached for
        // getWindowToken to name a live window.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // HIDE_NOT_ALWAYS closes the keyboard only if the user did not explicitly force it
            // open.
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

}
