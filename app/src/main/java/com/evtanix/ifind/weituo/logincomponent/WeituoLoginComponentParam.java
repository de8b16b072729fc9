/*
 * Holds the options for one display of the login component: the login type and account, how the
 * dialog was entered, and flags for events, account rebinding, fingerprint saving, account
 * switching and dialog styling. All constructors are private, so instances come only from
 * Builder's static methods; callers then set the public fields directly. createWithContext also
 * fills in a default account.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.content.Context;
import android.os.Bundle;

import com.evtanix.ifind.weituo.yyb.AccountSDK;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoLoginComponentParam {
    public Context context;
    /**
     * -1 means no type chosen yet. The factory maps no panel to it, and initBaseView overwrites it
     * with the resolved type.
     */
    public int loginType = -1;
    public BaseAccount account = null;
    public int entryType = 0;
    public boolean isNeedRebindAccount = false;
    public boolean isEnabled = true;
    public Bundle extraBundle = null;

    public int extraType = 0;
    /**
     * On by default. Rebuilds inside WeituoLoginComponentBaseView switch it off, so an operation
     * event is sent once per display.
     */
    public boolean isNeedSendCBAS = true;
    public boolean isNeedSaveFingerprint = false;
    /**
     * Copied by initBaseView into the view and the manager; it only takes effect while an account
     * number is shown.
     */
    public boolean canSwitchAccount = true;
    public WeituoYYBInfo yybInfo = null;
    /** Window animation style of the login dialog; 0 keeps the default. */
    public int styleType = 0;
    /** Set for opened (KH) accounts whose login offers the HK part. */
    public boolean needShowFold = false;
    /** Whether the phone login (type 4) offers the switch to capital-account login (type 5). */
    public boolean showAccountLogin = true;

    private WeituoLoginComponentParam() {
    }

    private WeituoLoginComponentParam(Context context) {
        this.context = context;
    }

    private WeituoLoginComponentParam(Context context, BaseAccount baseAccount) {
        this.context = context;
        this.account = baseAccount;
    }

    private WeituoLoginComponentParam(Context context, int loginType, BaseAccount baseAccount) {
        this.context = context;
        this.loginType = loginType;
        this.account = baseAccount;
    }

    /**
     * Each factory method returns a new instance. create leaves context null, and only
     * createWithContext looks up an account.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static WeituoLoginComponentParam createWithContext(Context context) {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 95104, new Class[]{Context.class}, WeituoLoginComponentParam.class);
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            WeituoLoginComponentParam obj = new WeituoLoginComponentParam(context);
            // The account comes from defaultAccount and may be null when no account is stored.
            obj.account = defaultAccount();
            return obj;
        }

        public static WeituoLoginComponentParam create() {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95105, new Class[0], WeituoLoginComponentParam.class);
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam();
        }

        public static WeituoLoginComponentParam createEmpty(Context context) {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 95106, new Class[]{Context.class}, WeituoLoginComponentParam.class);
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context);
        }

        public static WeituoLoginComponentParam createWithAccount(Context context, BaseAccount mainAccount) {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, mainAccount}, null, changeQuickRedirect, true, 95107, new Class[]{Context.class, BaseAccount.class}, WeituoLoginComponentParam.class);
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context, mainAccount);
        }

        public static WeituoLoginComponentParam createWithLoginType(Context context, int loginType, BaseAccount mainAccount) {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Integer(loginType), mainAccount}, null, changeQuickRedirect, true, 95108, new Class[]{Context.class, Integer.TYPE, BaseAccount.class}, WeituoLoginComponentParam.class);
            if (result.isSupported) {
                return (WeituoLoginComponentParam) result.result;
            }
            return new WeituoLoginComponentParam(context, loginType, mainAccount);
        }

        /**
         * Candidates are tried in order. First comes the latest account from
         * getLatestAccount(116), unless its nature is 5 or 8. Next comes the cached main account,
         * when it is valid and not an AccountSDK. Last comes the first non-null entry of all
         * accounts, and null when there is none.
         */
        private static BaseAccount defaultAccount() {
            ChangeQuickRedirect changeQuickRedirect = Builder.changeQuickRedirect;
            PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 95109, new Class[0], BaseAccount.class);
            if (result.isSupported) {
                return (BaseAccount) result.result;
            }
            BaseAccount firstAccount = WeituoAccountUtils.getLatestAccount(116);
            if (firstAccount != null && firstAccount.getAccountNature() != 5 && firstAccount.getAccountNature() != 8) {
                return firstAccount;
            }
            BaseAccount mainAccount = WeituoAccountManager.getInstance().restoreCachedAccount();
            if (!WeituoAccountUtils.isValidAccount(mainAccount) || (mainAccount instanceof AccountSDK)) {
                // The loop returns on the first non-null account, so the list order decides which
                // account is picked.
                for (BaseAccount baseYYBAccount : WeituoAccountManager.getInstance().getAllAccounts()) {
                    if (baseYYBAccount != null) {
                        return baseYYBAccount;
                    }
                }
                return null;
            }
            return mainAccount;
        }

    }
}
