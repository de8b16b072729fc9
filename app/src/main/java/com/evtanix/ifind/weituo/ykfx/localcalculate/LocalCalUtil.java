/*
 * Static checks that decide whether profit and loss can be calculated locally for an account.
 * isAccountAvailable and isCurrentAccountAvailable test the module switch, account presence and
 * the account's isSupportLocalCalculate flag. isLocalCalEnabled and needProtocolAgree add
 * LocalCalculateProtocol agreement on top of those checks. hasQsIds and containsQsId read the qsId
 * list from the runtime data manager and treat a missing manager or list as empty.
 */
package com.evtanix.ifind.weituo.ykfx.localcalculate;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 本地计算工具类
 */
public class LocalCalUtil {

    public static final String LOCAL_CAL_JS_TAG = "LocalCalJS";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 校验账号是否可用
     */
    public static boolean isAccountAvailable(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount},
                null, changeQuickRedirect, true, 99803, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All four conditions must hold; unlike isCurrentAccountAvailable, this also rejects
        // restricted accounts.
        return WTModuleManager.getInstance().isAccountEnabled(baseAccount)
                && baseAccount != null && !WeituoAccountUtils.isRestrictedAccount(baseAccount) && baseAccount.isSupportLocalCalculate();
    }


    /**
     * 当前账号是否可用
     */
    public static boolean isCurrentAccountAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 99802, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The latest account is fetched on every call rather than cached, so the result follows
        // account switches.
        BaseAccount mainAccount = WeituoAccountUtils.getLatestAccount(119);
        boolean isAccountEnabled = WTModuleManager.getInstance().isAccountEnabled(mainAccount);
        // Restricted accounts are not excluded here, so this can be true for an account that
        // isAccountAvailable rejects.
        return mainAccount != null && isAccountEnabled && mainAccount.isSupportLocalCalculate();
    }

    /**
     * Whether profit and loss are computed locally for the current main account (type 119): the
     * account can use local calculation and its protocol is agreed.
     */
    public static boolean isLocalCalculate() {
        // Has no PatchProxy check of its own; patches still apply through isLocalCalEnabled and
        // the checks it calls.
        return isLocalCalEnabled(WeituoAccountUtils.getLatestAccount(119));
    }

    /**
     * 是否包含本地计算的券商id
     */
    public static boolean hasQsIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 99806, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return false;
        }
        // A null list and a zero-length list both count as having no qsIds.
        String[] xcsCalqsids = runtimeDataManager.getXcsCalqsids();
        return xcsCalqsids != null && xcsCalqsids.length > 0;
    }

    /**
     * 本地计算是否已开启
     */
    public static boolean isLocalCalEnabled(BaseAccount baseAccount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{baseAccount},
                null, changeQuickRedirect, true, 99804, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Short-circuit: protocol agreement is only queried for an account that passed
        // isAccountAvailable.
        return isAccountAvailable(baseAccount) && LocalCalculateProtocol.isProtocolAgreed(baseAccount, false);
    }

    /**
     * 是否包含指定的券商ID
     */
    public static boolean containsQsId(String qsId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId},
                null, changeQuickRedirect, true, 99805, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty qsId returns false without touching the runtime manager.
        if (TextUtils.isEmpty(qsId)) {
            return false;
        }
        // As in hasQsIds, a missing runtime manager means no match.
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager == null) {
            return false;
        }
        String[] xcsCalqsids = runtimeDataManager.getXcsCalqsids();
        if (xcsCalqsids != null) {
            for (String id : xcsCalqsids) {
                // Exact, case-sensitive match; null entries are skipped and the scan stops at the
                // first hit.
                if (id != null && id.equals(qsId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether opening the local-calculation page must first ask for the protocol: the current main
     * account (type 119) can use local calculation and its formal protocol is not yet agreed,
     * the same flag LocalCalculateProtocol.requestAgreement checks.
     */
    public static boolean needProtocolAgree() {
        // Short-circuit: when the current account is unavailable the result is false and the
        // protocol state is never read.
        return isCurrentAccountAvailable()
                && !LocalCalculateProtocol.isProtocolAgreed(WeituoAccountUtils.getLatestAccount(119), false);
    }
}
