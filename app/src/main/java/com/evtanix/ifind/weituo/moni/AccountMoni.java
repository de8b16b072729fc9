/*
 * Account for the moni mode that extends AccountHS with a second RzrqAccount reference and a name
 * lookup. The lookup falls back step by step until it reaches a non-empty qsName.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.yyb.AccountHS;
import com.evtanix.ifind.weituo.yyb.RzrqAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountMoni extends AccountHS {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Returned by getAccount2 and written by setAccount. Nothing else in this class reads it.
     */
    private RzrqAccount account2;

    public AccountMoni(int accountNatureType) {
        super(accountNatureType);
    }

    public RzrqAccount getAccount2() {
        return this.account2;
    }

    public void setAccount(RzrqAccount rzrqAccount) {
        this.account2 = rzrqAccount;
    }

    @Override
    public String getQsName() {
        // If PatchProxy reports the call as supported, its result replaces the lookup below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 95324, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        } else if (TextUtils.isEmpty(this.qsName)) {
            WeituoYYBInfo info = this.weituoYYBInfo;
            // The order is own qsName, then weituoYYBInfo.qsName, then the fixed default string.
            // For example, an empty qsName with a null info gives the default.
            return (info == null || TextUtils.isEmpty(info.qsName)) ? "模拟炒股" : this.weituoYYBInfo.qsName;
        } else {
            return this.qsName;
        }
    }
}
