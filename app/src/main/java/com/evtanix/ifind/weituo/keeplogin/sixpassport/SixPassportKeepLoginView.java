/*
 * Keep-login switch for the SixPassport login, built on CommonKeepLoginView. It stores the chosen
 * status as an int in shared preferences and reports the switch state and help clicks as CBAS
 * function points. getKeepLoginStatus moves a legacy boolean flag into the int store on its first
 * read. When the view attaches to a window it reports its current on or off state once, but only
 * if it is visible.
 */
package com.evtanix.ifind.weituo.keeplogin.sixpassport;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.keeplogin.CommonKeepLoginView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 六类PASS保持登录组件。
 */
public class SixPassportKeepLoginView extends CommonKeepLoginView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SixPassportKeepLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Legacy flag in the sp_wt_keep_login file; if it is absent it reads as false.
     */
    private boolean getOldKeepLoginStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94730, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return SPUtils.getBoolean(getContext(), "sp_wt_keep_login", "sixpwd_keep_status", false);
    }

    void reportKeepLoginState() {
        // Any visibility other than VISIBLE, including INVISIBLE and GONE, skips the report.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94728, new Class[0], Void.TYPE).isSupported || getVisibility() != VISIBLE) {
            return;
        }
        if (isChecked()) {
            TradeCBASUtil.sendFunctionPointCbas("baochidenglu.kuaijie.1on");
        } else {
            TradeCBASUtil.sendFunctionPointCbas("baochidenglu.kuaijie.1off");
        }
    }

    public String getKeepLoginCBAS() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94729, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The status is passed to the inherited overload that takes a status, and ".during" is put
        // in front of its result.
        return ".during" + getKeepLoginCBAS(getKeepLoginStatus());
    }

    @Override
    public int getKeepLoginStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94731, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // One-time migration: a true legacy flag is cleared, status 2 is written to the new file
        // and returned. From then on the flag reads false and the stored int is used, or 0 if
        // nothing was ever saved.
        if (getOldKeepLoginStatus()) {
            SPUtils.putBoolean("sp_wt_keep_login", "sixpwd_keep_status", false);
            saveKeepLoginStatus(2);
            return 2;
        } else {
            return SPUtils.getInt(getContext(), "sp_wt_keep_login_new", "sixpwd_keep_status", 0);
        }
    }

    @Override
    public boolean isChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94733, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returns false when checkedView is null, so a view without its switch counts as
        // unchecked.
        return checkedView != null && checkedView.isChecked();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94727, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        reportKeepLoginState();
    }

    @Override
    public void saveKeepLoginStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 94732, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Same file and key that getKeepLoginStatus reads, so the value saved here is what the
        // next read returns.
        SPUtils.putInt(getContext(), "sp_wt_keep_login_new", "sixpwd_keep_status", status);
    }

    @Override
    public void sendHelpClickCBAS() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 94734, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TradeCBASUtil.sendFunctionPointCbas("baochidenglu.seei");
    }
}
