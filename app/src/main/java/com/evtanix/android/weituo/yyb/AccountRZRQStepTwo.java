/*
 * A margin-trading account that pairs the BaseAccount fields with a separate RzrqAccount holding
 * the margin login. JSON writing, copying and toString each run the BaseAccount version first and
 * then add the margin part. The number accessor and credential clearing forward to the RzrqAccount
 * and fall back to an empty string or to doing nothing when none is set.
 */
package com.evtanix.android.weituo.yyb;

import com.evtanix.android.weituo.utils.AccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融资融券账户
 */
public class AccountRZRQStepTwo extends BaseAccount {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until setRzrqAccount is called; the methods below that use it check for null first,
     * except the plain getter.
     */
    private RzrqAccount rzrqAccount = null;

    @Override
    public void writeToJson(@NotNull JSONObject jsonObject, boolean isSaveLocal) {
        if (PatchProxy.proxy(new Object[]{jsonObject, new Byte(isSaveLocal ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 46200, new Class[]{JSONObject.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.writeToJson(jsonObject, isSaveLocal);
        RzrqAccount account = getRzrqAccount();
        try {
            // Writes an empty string under "rzrqaccount" when no margin account is set. A
            // JSONException is only printed, and the base fields written by super stay in the
            // object.
            jsonObject.put("rzrqaccount", account != null ? nullToEmpty(account.getAccount()) : "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void copyFrom(BaseAccount srcAccount) {
        if (PatchProxy.proxy(new Object[]{srcAccount}, this, changeQuickRedirect, false, 46199, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        super.copyFrom(srcAccount);
        // The margin account is carried over only from another AccountRZRQStepTwo. The same
        // RzrqAccount object is stored rather than a copy, so later changes to it show through
        // both accounts.
        if (srcAccount instanceof AccountRZRQStepTwo) {
            setRzrqAccount(((AccountRZRQStepTwo) srcAccount).getRzrqAccount());
        }
    }

    public RzrqAccount getRzrqAccount() {
        return this.rzrqAccount;
    }

    public String getRzrqAccountNumber() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46198, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        RzrqAccount account = this.rzrqAccount;
        // The empty string covers only a missing RzrqAccount; a set account without a number still
        // returns null.
        return account != null ? account.getAccount() : "";
    }

    public void clearRzrqLoginCredentials() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46197, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RzrqAccount account = this.rzrqAccount;
        if (account != null) {
            // Resets only the password, login time and direct-login flag, keeping the margin
            // account number and capital account.
            account.clearLoginCredentials();
        }
    }

    public void setRzrqAccount(RzrqAccount rzrqAccount) {
        this.rzrqAccount = rzrqAccount;
    }

    @Override
    @NotNull
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46201, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("uniqueID = ");
        sb.append(getUniqueId());
        sb.append(", account = ");
        AccountUtils accountUtils = AccountUtils.INSTANCE;
        // Both account numbers are masked through AccountUtils. The margin part is appended only
        // when present, and RzrqAccount.toString masks its own numbers too.
        sb.append(accountUtils.maskAccount(getAccount()));
        sb.append(", zjzh = ");
        sb.append(accountUtils.maskAccount(getZjzh()));
        sb.append(", qsid = ");
        sb.append(getQsid());
        sb.append(", wtid = ");
        sb.append(getWtid());
        sb.append(", accountType = ");
        sb.append(getAccountType());
        sb.append(", accountNatureType = ");
        sb.append(getAccountNature());
        if (this.rzrqAccount != null) {
            sb.append(", RzrqAccount = ");
            sb.append(this.rzrqAccount.toString());
        }
        return sb.toString();
    }
}
