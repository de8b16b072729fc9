/*
 * Country-code picker view for the login activity. Once inflated it keeps its hosting
 * LoginAndRegisterActivity. When the parent picker reports a chosen code, it records an analytics
 * event, wraps the code in an EQParam and asks that activity to go back with it. Its foreground
 * and background callbacks do nothing.
 */
package com.evtanix.evmelin.mobilecheck;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.evmelin.LoginAndRegisterActivity;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MobileCountryCodeSelectForLogin extends MobileCountryCodeSelect {
    /**
     * Robust patch hook. When a patch is installed, each PatchProxy.proxy call in this class can
     * report the call as handled, and the method then returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LoginAndRegisterActivity activity;

    public MobileCountryCodeSelectForLogin(@NonNull Context context) {
        super(context);
    }

    /** @noinspection AlibabaUndefineMagicConstant*/
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59351, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The cast requires this view to be inflated inside a LoginAndRegisterActivity; any other
        // Context throws ClassCastException here.
        this.activity = (LoginAndRegisterActivity) getContext();
        super.onFinishInflate();
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    /** @noinspection AlibabaUndefineMagicConstant*/
    @Override
    public void chooseResult(String countryCode) {
        if (PatchProxy.proxy(new Object[]{countryCode}, this, changeQuickRedirect, false, 59352, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null code leaves param null, so goBack receives null. An empty code still builds a
        // param under value key 12 but sends no event. For example, "86" sends
        // "login.phone.choosearea.86".
        EQParam param = null;
        if (countryCode != null) {
            param = new EQParam();
            param.setValue(12, countryCode);
            if (!TextUtils.isEmpty(countryCode)) {
                CBASUtil.sendCbasToFrame("login.phone.choosearea." + countryCode, -1);
            }
        }
        // activity stays null until onFinishInflate runs, so a choice made before inflation
        // finishes is dropped.
        LoginAndRegisterActivity loginAndRegisterActivity = this.activity;
        if (loginAndRegisterActivity != null) {
            loginAndRegisterActivity.goBack(param);
        }
    }

    public MobileCountryCodeSelectForLogin(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public MobileCountryCodeSelectForLogin(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
