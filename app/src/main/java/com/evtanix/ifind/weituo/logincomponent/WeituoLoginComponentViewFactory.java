/*
 * Maps a login type number to the inner panel that WeituoLoginComponentBaseView places in its
 * content area.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeituoPhoneManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoLoginComponentViewFactory {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Ten types are mapped (1 to 10); any other value returns null. Inflated panels use parentView
     * only for layout parameters and are not attached, so the caller adds them itself. Each
     * layout's root must implement IWeituoLoginComponentView, or the cast fails at runtime.
     */
    public static IWeituoLoginComponentView createLoginComponentView(Context context, ViewGroup parentView, int loginType) {
        ChangeQuickRedirect changeQuickRedirect = WeituoLoginComponentViewFactory.changeQuickRedirect;
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{context, parentView, new Integer(loginType)}, null, changeQuickRedirect, true, 95110, new Class[]{Context.class, ViewGroup.class, Integer.TYPE}, IWeituoLoginComponentView.class);
        if (patchResult.isSupported) {
            return (IWeituoLoginComponentView) patchResult.result;
        }
        IWeituoLoginComponentView result = null;
        if (loginType == 1) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_password_login_component, parentView, false);
        } else if (loginType == 2) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_binding_login_component, parentView, false);
        } else if (loginType == 9) {
            // Type 9 picks between two verify-phone layouts depending on WeituoPhoneManager's
            // isNewVerifyStyle at the time of the call.
            result = WeituoPhoneManager.getInstance().isNewVerifyStyle() ? (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_verify_phone2, parentView, false) : (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_verify_phone, parentView, false);
        } else if (loginType == 10) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_thslogin_bind_phone, parentView, false);
        } else if (loginType == 3) {
            // The account list for type 3 is built in code rather than inflated, so it gets no
            // layout parameters from parentView.
            result = new WeituoLoginComponentAccountListView(context);
        } else if (loginType == 5) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_login_component_zjzh_login, parentView, false);
        } else if (loginType == 7) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_login_component_add_account_login, parentView, false);
        } else if (loginType == 8) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_login_fingerprint, parentView, false);
        } else if (loginType == 4) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_login_component_phone_login, parentView, false);
        } else if (loginType == 6) {
            result = (IWeituoLoginComponentView) LayoutInflater.from(context).inflate(R.layout.view_weituo_bind_phone, parentView, false);
        }
        // A null result for an unmapped type makes initContentView throw a RuntimeException.
        return result;
    }

}
