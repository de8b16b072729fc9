/*
 * Subclass of AccountMoni built with account nature 8, with qsId "56" and the default name preset.
 * It adds a stored rzrqPassword and an identity check that compares the account string and the
 * nature type. The BaseAccount overload of isSameAccount delegates to the string-and-int overload,
 * and PatchProxy results replace either body when supported.
 */
package com.evtanix.ifind.weituo.moni;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountMoniRZRQ extends AccountMoni {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String ACCOUNT_TYPE_CODE = "56";
    private static final String DEFAULT_ACCOUNT_NAME = "模拟炒股";
    private String rzrqPassword;

    public AccountMoniRZRQ() {
        // Nature type 8 is passed up to AccountHS and is read back as accountNature in
        // isSameAccount.
        super(8);
        this.rzrqPassword = null;
        this.qsId = ACCOUNT_TYPE_CODE;
        this.qsName = DEFAULT_ACCOUNT_NAME;
    }

    @Override
    public boolean isSameAccount(BaseAccount baseAccount) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{baseAccount}, this, changeQuickRedirect, false, 95325, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (baseAccount == null || !isSameAccount(baseAccount.getAccount(), baseAccount.getAccountNature())) {
            return false;
        } else {
            return true;
        }
    }

    public String getRzrqPassword() {
        return this.rzrqPassword;
    }

    public boolean isSameAccount(String acc, int accNatureType) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{acc, new Integer(accNatureType)}, this, changeQuickRedirect, false, 95326, new Class[]{String.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (TextUtils.isEmpty(acc)) {
            return false;
        } else {
            // Both values must agree. The same account string with a different nature type than
            // this.accountNature gives false.
            if (acc.equals(this.account) && accNatureType == this.accountNature) {
                return true;
            }
            return false;
        }
    }

    public void setRzrqPassword(String rzrqPwd) {
        this.rzrqPassword = rzrqPwd;
    }
}
