/*
 * Static helpers that decide whether the profit-and-loss analysis feature applies to a trading
 * account, and that build its request URLs. Most checks first turn a BaseAccount into a YKAccount
 * through getYKAccount, which needs a non-empty current user id from TradeProxy and a non-null
 * account. They then combine the YKAccount's own status fields with switches read from
 * WTFlagManager, WTModuleManager and WTModuleSwitchUtils. The request builders fill URL templates
 * with String.format, so each template's placeholders must match the arguments handed to it.
 */
package com.evtanix.ifind.weituo.ykfx;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.data.WTFlagManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;

import java.util.ArrayList;
import java.util.List;

public class YKUtils {
    private static final String TAG = "YKUtils ";

    public static String buildRequestStr(@NonNull YKAccount ykAccount, String requestHost, String baseUrl, String baseParam, Object... param) {
        // The account fields fill baseUrl in a fixed order (userId, account, qsId, wtId), and the
        // varargs fill only baseParam. For example, baseUrl "/a?u=%s&c=%s" with baseParam "&p=%s"
        // and param 5 gives host + "/a?u=<userId>&c=<account>&p=5". A placeholder that has no
        // matching argument makes String.format throw.
        String yurl = requestHost + String.format(baseUrl, ykAccount.userId, ykAccount.account, ykAccount.qsId, ykAccount.wtId) + String.format(baseParam, param);
        Log.i("ykfx_", "YKUtils buildYKBusinessRequestStr() allParam=" + yurl);
        return yurl;
    }

    public static String buildRequestStrForBase(@NonNull BaseAccount baseAccount, String requestHost, String baseUrl, String baseParam, Object... param) {
        // Stays empty when no YKAccount can be resolved, so callers get "" rather than null.
        String allParam = "";
        YKAccount account = getYKAccount(baseAccount);
        if (account != null) {
            allParam = buildRequestStr(account, requestHost, baseUrl, baseParam, param);
        }
        return allParam;
    }

    public static String buildRequestStrNoAccount(String requestHost, String baseUrl, String baseParam, Object... param) {
        // Unlike buildRequestStr, baseUrl and baseParam are joined before formatting. Placeholders
        // in baseUrl therefore take the first varargs, and baseParam takes the ones that follow.
        String yurl = requestHost + String.format(baseUrl + baseParam, param);
        Log.i("ykfx_", "YKUtils YKUtils buildYKBusinessRequestStr() allParam=" + yurl);
        return yurl;
    }

    /**
     * 根据轻应用账户主键信息获得账户其他的主键信息等缓存信息
     */
    public static YKAccount getYKAccount(BaseAccount baseAccount) {
        String userId = TradeProxy.getUserId();
        // With no logged-in user id, no account is resolved, and every check built on getYKAccount
        // treats the account as lacking the feature.
        if (TextUtils.isEmpty(userId) || baseAccount == null) {
            return null;
        }

        return YKAccountFactory.getInstance().getOrCreate(userId, baseAccount);
    }

    /**
     * 根据轻应用账户主键信息获得账户其他的主键信息等缓存信息
     */
    public static List<YKAccount> getYKAccounts(List<BaseAccount> baseAccounts) {
        String userId = TradeProxy.getUserId();
        // No empty check is made on userId here, so that case is left to convertAccounts.
        return YKAccountFactory.getInstance().convertAccounts(userId, baseAccounts);
    }

    /**
     * 账户分析功能是否开启
     */
    public static boolean isYKAccountEnabled(YKAccount ykAccount) {
        // All four must hold, evaluated left to right: non-null, flagged and active,
        // pure-entrustment mode off, and the agreement signed. The null test comes first so the
        // later calls never receive null.
        return ykAccount != null && isZhanghufenxiOn(ykAccount) && !WTModuleSwitchUtils.isPureEntrustmenOn() && ykAccount.hasAgreement();
    }

    public static boolean isBaseAccountEnabled(BaseAccount account) {
        YKAccount yKAccount = getYKAccount(account);
        // Requires a resolved YKAccount, the result of isRzrqAccountBase, and a signed agreement.
        return yKAccount != null && isRzrqAccountBase(account) && yKAccount.hasAgreement();
    }

    /**
     * 判断一个账户是否可用
     */
    public static boolean isYkAccountValid(YKAccount ykAccount) {
        if (ykAccount == null) {
            return false;
        }
        // The broker-support check is made before activity and agreement. An account whose broker
        // is not configured is invalid even if it is active and signed.
        if (!isZhanghufenxiSupportedQs(ykAccount.getBaseAccount())) {
            return false;
        } else {
            if (isYkActive(ykAccount) && ykAccount.hasAgreement()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断柜台返回的信息里 账户分析功能里 是否返回可用 1是可用
     */
    public static String getYkFlag(YKAccount currentYKAccount) {
        // Either the primary flag or its backup being "1" is enough. A null account, or null flags
        // (TextUtils.equals accepts null), yields "0".
        if (currentYKAccount != null &&
                (TextUtils.equals(currentYKAccount.ykFlag, "1") || TextUtils.equals(currentYKAccount.ykFlagBackup, "1")
                )
        ) {
            return "1";
        }
        return "0";
    }

    public static boolean hasValidYKAccount(List<YKAccount> ykAccounts) {//只要包含一个可用的账户就认为有可用的账户
        if (ykAccounts == null || ykAccounts.isEmpty()) {
            return false;
        }
        for (YKAccount ykAccount : ykAccounts) {
            // Null entries are skipped rather than counted as invalid, so a list of only nulls
            // returns false.
            if (ykAccount == null) {
                continue;
            }
            if (!ykAccount.isInvalid()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAccountYkEnabledFlag(BaseAccount baseAccount) {
        if (baseAccount == null || !isRzrqAccountBase(baseAccount)) {
            return false;
        }
        YKAccount ykAccount = getYKAccount(baseAccount);
        // Both binding fields must be non-empty before the status codes are looked at.
        if (ykAccount == null ||
                TextUtils.isEmpty(ykAccount.bindId) || TextUtils.isEmpty(ykAccount.bindKey)) {
            return false;
        }
        boolean enqsLS = ykAccount.lsStatus == 1;
        boolean enqsGt = ykAccount.gtStatus == 1;
        // Both statuses must equal 1. For example, lsStatus 1 with gtStatus 0 gives false.
        return enqsLS && enqsGt;
    }

    public static boolean isNotAccountLimited(YKAccount ykAccount) {
        // The caller must pass a non-null account, because it is dereferenced here. An exempt
        // account is never limited; otherwise it is limited only while inside its request window.
        return ykAccount.limitExempt || !ykAccount.isWithinReqWindow();
    }

    public static boolean isSpecialAccount(BaseAccount baseAccount) {
        YKAccount yKAccount = getYKAccount(baseAccount);
        if (yKAccount == null || !isRzrqAccountBase(baseAccount)) {
            return false;
        }
        boolean enqsLS = WeiTuoUtil.allNotEmpty(yKAccount.bindId, yKAccount.bindKey) && yKAccount.lsStatus == 1;
        boolean zzklgt = WeiTuoUtil.allNotEmpty(yKAccount.bindId, yKAccount.bindKey) && TextUtils.equals(yKAccount.zzklgtFlag, "1");
        // Both branches need bindId and bindKey to be non-empty. Either lsStatus 1 or zzklgtFlag
        // "1" then makes the account special.
        return enqsLS || zzklgt;
    }

    public static boolean isOnlyCbas(BaseAccount baseAccount) {
        YKAccount yKAccount = getYKAccount(baseAccount);
        if (yKAccount == null || !isRzrqAccountBase(baseAccount)) {
            return false;
        }
        // This is the lsStatus branch of isSpecialAccount taken alone, so any account for which
        // this returns true also passes isSpecialAccount.
        boolean onlycbas = WeiTuoUtil.allNotEmpty(yKAccount.bindId, yKAccount.bindKey) && yKAccount.lsStatus == 1;
        return onlycbas;
    }

    public static boolean isNotUnsupportedWodezichan(BaseAccount account) {
        // A true result means the account appears in the "unsupported" list, so the method returns
        // its negation.
        boolean unsupportedflag = WTFlagManager.getInstance().isAccountSupported(
                account, "zl_wodezichan_unsupport_qs_list", false);

        return !unsupportedflag;
    }

    public static boolean isYkActive(YKAccount ykAccount) {
        return ykAccount != null && ykAccount.isActive() == true;
    }

    public static boolean isYkActiveForBase(BaseAccount baseAccount) {
        YKAccount ykAccount = getYKAccount(baseAccount);
        return isYkActive(ykAccount);
    }

    private static boolean isZhanghufenxiOn(YKAccount ykAccount) {
        // The configuration flag is checked before activity. Both must hold.
        return isZhanghufenxiFlagged(ykAccount) && isYkActive(ykAccount);
    }

    public static boolean isRzrqAccountBase(BaseAccount account) {
        return isAccountUsable(account) && isYkActive(getYKAccount(account));
    }

    /**
     * 从配置文件判断是否需要账户分析
     *
     * @return 是否需要账户分析
     */
    private static boolean isZhanghufenxiFlagged(YKAccount ykAccount) {

        if (ykAccount == null) {
            return false;
        }
        boolean isSupportedQs = WTFlagManager.getInstance().isQsSupported("zhanghufenxi_support_qs_list", ykAccount.qsId, false);
        // The account's own support field must be exactly "1", and its qsId must be in the
        // configured support list.
        return "1".equals(ykAccount.support) && isSupportedQs;
    }

    public static boolean isZhanghufenxiSupportedQs(BaseAccount account) {
        // 查询一下配置里有没有这个account
        if (!isZhanghufenxiRzrqSupported(account)) {
            return false;
        }

        YKAccount ykAccount = getYKAccount(account);
        if (ykAccount == null || !"1".equals(ykAccount.support)) {
            return false;
        }
        return true;
    }

    public static boolean isZhanghufenxiRzrqSupported(BaseAccount account) {
        // Pure-entrustment mode turns the feature off for every account before any configuration
        // is read.
        if (account == null || WTModuleSwitchUtils.isPureEntrustmenOn()) {
            return false;
        }
        WTFlagManager wtFlagManager = WTFlagManager.getInstance();
        boolean enableZhanghufenxi = wtFlagManager.isAccountSupported(account, "zhanghufenxi_support_rzrq_qs_list", false);
        if (!enableZhanghufenxi) {
            return false;
        }
        // An account is excluded only when its broker is restricted in WTModuleManager and also
        // appears in the unsupported list. For example, a restricted broker that is absent from
        // the list still counts as supported.
        boolean unsupportedflag = WTModuleManager.getInstance().isRestricted(account.getQsId()) && wtFlagManager.isAccountSupported(
                account, "zl_zhanghufenxi_unsupport_rzrq_qs_list", false);
        return !unsupportedflag;
    }

    public static List<BaseAccount> filterAccounts(List<BaseAccount> accountList) {
        ArrayList<BaseAccount> accounts = new ArrayList<>();
        // Always returns a new list, never null. When listSize reports fewer than one element, the
        // list is empty.
        if (WeiTuoUtil.listSize(accountList) < 1) {
            return accounts;
        }
        for (BaseAccount account : accountList) {
            if (isAccountUsable(account)) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    public static List<BaseAccount> filterAccountsAlt(List<BaseAccount> accountList) {
        ArrayList<BaseAccount> accounts = new ArrayList<>();
        // Applies the same isAccountUsable filter as filterAccounts and returns a new list in the
        // same way.
        if (WeiTuoUtil.listSize(accountList) < 1) {
            return accounts;
        }
        for (BaseAccount account : accountList) {
            if (isAccountUsable(account)) {
                accounts.add(account);
            }
        }
        return accounts;
    }

    // Always reports the account as not usable.
    public static boolean isAccountUsable(BaseAccount baseAccount) {
        return false;
    }

    /**
     * 账户是否已签署盈亏分析协议（没有盈亏账户信息时为否）
     */
    public static boolean hasSignedAgreement(BaseAccount baseAccount) {
        YKAccount ykAccount = getYKAccount(baseAccount);
        // False both when no YKAccount resolves and when one exists without a signed agreement.
        return ykAccount != null && ykAccount.hasAgreement();
    }

    /**
     * 账户的盈亏分析是否可用（可用时盈亏相关页面走分页导航）
     */
    public static boolean isYkEnabled(BaseAccount baseAccount) {
        return isYKAccountEnabled(getYKAccount(baseAccount));
    }

    /**
     * 盈亏数据需要先更新：账户盈亏分析可用，且不在请求间隔内（或免限制）
     */
    public static boolean isYKDataNeedUpdate(BaseAccount baseAccount) {
        YKAccount ykAccount = getYKAccount(baseAccount);
        // Both conditions read the same resolved YKAccount. Because isYKAccountEnabled returns
        // false for null, isNotAccountLimited is only reached with a non-null account.
        return isYKAccountEnabled(ykAccount) && isNotAccountLimited(ykAccount);
    }
}
