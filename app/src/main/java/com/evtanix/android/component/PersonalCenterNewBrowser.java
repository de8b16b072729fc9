/*
 * Web view page for the personal center that changes two behaviours of the base Browser. URLs
 * ending in the feedback fragment get their prefix converted by UrlConverter before loading. The
 * back key is always consumed, and it either calls a page-side JavaScript function or leaves
 * through a back action, depending on a flag set by setIsFirstWeb.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.evtanix.android.base_common_util.ActivityUtil;
import com.evtanix.ifind.tool.action.EQBackAction;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PersonalCenterNewBrowser extends com.evtanix.hexinuilib.component.webview.Browser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "PersonalCenterNewBrowser";
    /**
     * Defaults to false, so until setIsFirstWeb(true) is called, back presses go to the page's
     * userInfoBack script instead of closing the page.
     */
    private boolean firstWeb = false;
    private static final String FEEDBACK_PATH = "#thsft/iFindService/CellPhone/information/feedback";

    public PersonalCenterNewBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void loadCustomerUrl(String s) {
        if (PatchProxy.proxy(new Object[] { s }, this, changeQuickRedirect, false, 18615,
                new Class[] { String.class }, Void.TYPE).isSupported) {
            return;
        }
        // The fragment is cut off, the prefix is converted only when UrlConverter asks for it, and
        // then the fragment is appended again. For example, prefix + FEEDBACK_PATH loads as
        // convert(prefix) + FEEDBACK_PATH. Every other URL takes the base loading path.
        if (s.endsWith(FEEDBACK_PATH)) {
            String s_tmp = s.substring(0, s.indexOf(FEEDBACK_PATH));
            if (s_tmp != null && UrlConverter.needConvert(s_tmp)) {
                s_tmp = UrlConverter.convert(s_tmp);
            }
            loadUrl(s_tmp + FEEDBACK_PATH);
        } else {
            super.loadCustomerUrl(s);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[] { keyCode, event }, this, changeQuickRedirect,
                false, 18614, new Class[] { int.class, KeyEvent.class }, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns true for back in both branches, so the base class never sees the back key; every
        // other key falls through to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!firstWeb) {
                loadUrl("javascript:userInfoBack()");
            } else {
                // Runs EQBackAction(1) through MiddlewareProxy on the activity that owns this
                // view's context.
                MiddlewareProxy.executeAction(ActivityUtil.getActivity(this.getContext()), new EQBackAction(1));
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * 设置是否是第一个网页
     *
     * @param isFirstWeb 是否是第一个网页
     */
    public void setIsFirstWeb(boolean isFirstWeb) {
        this.firstWeb = isFirstWeb;
    }


}
