/*
 * Builds and dispatches navigation actions that open Hong Kong/US trade pages: per-account web
 * login pages, native HK or US account frames, broker-level frames and browser frames. The public
 * entry points openTradePage, openDefaultTrade and openAccountPage read the latest account from
 * WeituoAccountUtils, choose a frame id, prepare the account and pass the action to
 * TradeProxy.runOnMainThread. Account page URLs come from the broker config held by
 * HkUsLoginTradeConfigDataManager, with an isvip query flag appended. The H5 login flag stored on
 * AccountHK or AccountUS is written by setFromH5Flag and read by getAccountFrameAction to choose
 * between a web page and a native frame. The class keeps no state of its own beyond
 * changeQuickRedirect.
 */
package com.evtanix.ifind.weituo.hkustrade;

import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.hexinuilib.component.webview.CommonBrowserUtil;
import com.evtanix.ifind.tool.action.EQAction;
import com.evtanix.ifind.tool.action.EQGotoFrameAction;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.bean.param.EQGotoParam;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoJumpEntity;
import com.evtanix.ifind.weituo.hkustrade.LoginData.HkUsLoginTradeConfigDataManager;
import com.evtanix.ifind.weituo.hkustrade.model.HkUsBrokerConfigInfo;
import com.evtanix.ifind.weituo.yyb.AccountHK;
import com.evtanix.ifind.weituo.yyb.AccountUS;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

/**
 * 港美股跳转到港股/美股账户页工具类
 */
public class HkUsJumptoWeituoManager {
    /**
     * Hook passed to every PatchProxy.proxy call in this class, each call with its own integer id.
     * When a call reports isSupported, the method returns the redirected result and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Reuses a stored account that matches both ids, or else creates one with
     * HKUSTradeUtils.createAccount. The account goes in as the key-0 parameter of a goto-frame
     * action for frame 2628. openTradePage calls this only when both ids are given and the latest
     * account does not match them.
     */
    private static EQAction buildAccountAction(String jumpQsid, String jumpAccountid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpQsid, jumpAccountid}, null, changeQuickRedirect, true, 93259, new Class[]{String.class, String.class}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        BaseAccount tmpAccount = findMatchingAccount(jumpQsid, jumpAccountid);
        BaseAccount tmpNewAccount = tmpAccount == null ? HKUSTradeUtils.createAccount(jumpQsid, jumpAccountid) : tmpAccount;
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2628);
        action.setParam(new EQGotoParam(0, tmpNewAccount));
        return action;
    }

    /**
     * Wraps the purpose type and stock info in a new WeituoJumpEntity without checking either
     * value.
     */
    private static WeituoJumpEntity buildWeituoJumpEntity(int wtPurposeType, EQBasicStockInfo info) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(wtPurposeType), info}, null, changeQuickRedirect, true, 93256, new Class[]{Integer.TYPE, EQBasicStockInfo.class}, WeituoJumpEntity.class);
        if (result.isSupported) {
            return (WeituoJumpEntity) result.result;
        }
        return new WeituoJumpEntity(wtPurposeType, info);
    }

    /**
     * Targets the same frame 2628 as buildAccountAction. Instead of an account, it passes the
     * broker branch info for the qsid under key 235, for the case where only the broker id is
     * known.
     */
    private static EQAction buildQsAction(String jumpQsid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jumpQsid}, null, changeQuickRedirect, true, 93258, new Class[]{String.class}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(0, 2628);
        action.setParam(new EQGotoParam(235, HKUSTradeUtils.getBrokerYybInfo(jumpQsid)));
        return action;
    }

    /**
     * Scans every stored account, since getAccountsExcluding(null) excludes none, and returns the
     * first one HKUSTradeUtils.matchesAccount accepts. It returns null when the list is null or
     * empty or nothing matches.
     */
    private static BaseAccount findMatchingAccount(String qsId, String accountId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{qsId, accountId}, null, changeQuickRedirect, true, 93260, new Class[]{String.class, String.class}, BaseAccount.class);
        if (result.isSupported) {
            return (BaseAccount) result.result;
        }
        List<BaseAccount> list = WeituoAccountUtils.getAccountsExcluding(null);
        if (list != null) {
            for (BaseAccount account : list) {
                if (HKUSTradeUtils.matchesAccount(qsId, accountId, account)) {
                    return account;
                }
            }
        }
        return null;
    }

    /**
     * The flag is always joined with '&', so the input is expected to carry a query string
     * already. For example, 'page?id=1' becomes 'page?id=1&isvip=1' for a VIP user and
     * 'page?id=1&isvip=0' otherwise. Null or empty input comes back unchanged.
     */
    private static String appendVipFlag(String originUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{originUrl}, null, changeQuickRedirect, true, 93249, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (TextUtils.isEmpty(originUrl)) {
            return originUrl;
        }
        StringBuffer buffer = new StringBuffer(originUrl);
        buffer.append("&").append("isvip").append("=").append(HexinUtils.isVip(TradeProxy.getUserInfo()) ? "1" : "0");
        return buffer.toString();
    }

    /**
     * Returns null for a non-positive frame id or an empty URL, so callers can skip navigation.
     * Stock info, when present, goes under key 21. The browser config goes under key 19 and is
     * created with an empty title and the title-bar flag set to false.
     */
    public static EQGotoFrameAction buildBrowserFrameAction(int frameId, String filePathOrUrl, EQBasicStockInfo stockInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), filePathOrUrl, stockInfo}, null, changeQuickRedirect, true, 93246, new Class[]{Integer.TYPE, String.class, EQBasicStockInfo.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        } else if (frameId <= 0 || TextUtils.isEmpty(filePathOrUrl)) {
            return null;
        } else {
            EQGotoFrameAction action = new EQGotoFrameAction(0, frameId);
            if (stockInfo != null) {
                action.setParam(new EQGotoParam(21, stockInfo));
            }
            action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitleBarFlag("", filePathOrUrl, false)));
            return action;
        }
    }

    /**
     * Opens frame 3721 with the account's H5 URL under key 19 and copies the caller's thread flag
     * onto the action. It also calls prepareAccount, so building the action may mark the account
     * selected even before it is dispatched.
     */
    private static EQGotoFrameAction buildAccountUrlAction(boolean isRuningInUIThread, BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isRuningInUIThread ? (byte) 1 : (byte) 0), account}, null, changeQuickRedirect, true, 93245, new Class[]{Boolean.TYPE, BaseAccount.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(0, 3721);
        action.setParam(new EQGotoParam(19, CommonBrowserUtil.createWithTitleBarFlag("", getAccountUrl(account), false)));
        action.setRuningInUIThread(isRuningInUIThread);
        prepareAccount(account);
        return action;
    }

    /**
     * Returns null for a non-positive frame id or a null account. Otherwise it delegates to
     * buildBrowserFrameAction, which also yields null when getAccountUrl finds no broker config or
     * no H5 login model.
     */
    public static EQGotoFrameAction buildFrameAction(int frameId, BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(frameId), account}, null, changeQuickRedirect, true, 93247, new Class[]{Integer.TYPE, BaseAccount.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        } else if (frameId <= 0 || account == null) {
            return null;
        } else {
            return buildBrowserFrameAction(frameId, getAccountUrl(account), null);
        }
    }

    /**
     * Unlike the other builders, this one dispatches the action to the main thread itself before
     * returning it. Its parameter is an EQParam rather than an EQGotoParam.
     */
    public static EQAction buildAccountInfoAction(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 93253, new Class[]{BaseAccount.class}, EQAction.class);
        if (result.isSupported) {
            return (EQAction) result.result;
        }
        EQAction action = new EQGotoFrameAction(0, 2914);
        action.setParam(new EQParam(0, account));
        TradeProxy.runOnMainThread(action);
        return action;
    }

    /**
     * The frame id comes from getDefaultFrameId. The stuff object is attached under key 0 only
     * when it is a StuffBaseStruct; any other value, including null, yields an action with no
     * parameter.
     */
    public static EQGotoFrameAction buildStuffAction(Object stuff) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{stuff}, null, changeQuickRedirect, true, 93242, new Class[]{Object.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }
        EQGotoFrameAction action = new EQGotoFrameAction(0, getDefaultFrameId());
        action.setRuningInUIThread(false);
        if (stuff instanceof StuffBaseStruct) {
            action.setParam(new EQGotoParam(0, stuff));
        }
        return action;
    }

    /**
     * Resolves the URL through the account's qs id, then the broker config, then
     * h5LoginModel.accountNo, and appends the isvip flag. It returns null when the account, its
     * broker config or the H5 login model is missing.
     */
    public static String getAccountUrl(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 93248, new Class[]{BaseAccount.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (account == null) {
            return null;
        } else {
            HkUsBrokerConfigInfo brokerConfig = HkUsLoginTradeConfigDataManager.getInstance().getBrokerConfig(account.getQsId());
            if (brokerConfig == null) {
                return null;
            }
            if (brokerConfig.h5LoginModel != null) {
                return appendVipFlag(brokerConfig.h5LoginModel.accountNo);
            }
            return null;
        }
    }

    /**
     * Returns 2616 when the stored account list is null or empty and 2628 otherwise; for example,
     * a single saved account gives 2628.
     */
    private static int getDefaultFrameId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93243, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        List<BaseAccount> list = WeituoAccountUtils.getAccountsExcluding(null);
        return (list == null || list.size() <= 0) ? 2616 : 2628;
    }

    /**
     * Only AccountHK maps to 2901; every other value, including AccountUS and null, maps to 3707.
     */
    public static int getFrameIdForAccount(BaseAccount account) {
        return account instanceof AccountHK ? 2901 : 3707;
    }

    /**
     * When the H5 flag is set, this returns the web page for frame 3721, which is still null if no
     * URL is configured. Otherwise HK accounts get 2901 and US accounts 3707. A null account or
     * any other type yields null, and openTradePage treats null as a signal to fall back.
     */
    public static EQGotoFrameAction getAccountFrameAction(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 93252, new Class[]{BaseAccount.class}, EQGotoFrameAction.class);
        if (result.isSupported) {
            return (EQGotoFrameAction) result.result;
        }
        EQGotoFrameAction action = null;
        if (account == null || !isAccountFlagSet(account)) {
            if (account instanceof AccountHK) {
                action = new EQGotoFrameAction(0, 2901);
            } else if (account instanceof AccountUS) {
                action = new EQGotoFrameAction(0, 3707);
            }
        } else {
            action = buildFrameAction(3721, account);
        }
        return action;
    }

    /**
     * Reads getHkUsLoginingH5 from US or HK accounts; any other type, or null, gives false.
     */
    public static boolean isAccountFlagSet(BaseAccount account) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 93255, new Class[]{BaseAccount.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (account instanceof AccountUS) {
            return ((AccountUS) account).getHkUsLoginingH5();
        } else {
            if (account instanceof AccountHK) {
                return ((AccountHK) account).getHkUsLoginingH5();
            }
            return false;
        }
    }

    /**
     * Does nothing when there is no latest account. Whether the caller is on the main looper is
     * recorded on the action before it is posted.
     */
    public static void openAccountPage() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93250, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account == null) {
            return;
        }
        TradeProxy.runOnMainThread(buildAccountUrlAction(Looper.myLooper() == Looper.getMainLooper(), account));
    }

    /**
     * Calls markSelected only when isSameAccountWithQs reports that the account differs from the
     * latest account for 119. Reopening the account that is already current therefore leaves the
     * selection untouched.
     */
    private static void prepareAccount(@NonNull BaseAccount account) {
        if (PatchProxy.proxy(new Object[]{account}, null, changeQuickRedirect, true, 93244, new Class[]{BaseAccount.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount tmp = WeituoAccountUtils.getLatestAccount(119);
        if (!account.isSameAccountWithQs(tmp)) {
            account.markSelected();
        }
    }

    /**
     * Stores the flag only on a latest account of US or HK type; a null account or any other type
     * is ignored. getAccountFrameAction reads this flag later to choose the web page.
     */
    public static void setFromH5Flag(boolean flag) {
        if (PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 93254, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account instanceof AccountUS) {
            ((AccountUS) account).setHkUsLoginingH5(flag);
        } else if (account instanceof AccountHK) {
            ((AccountHK) account).setHkUsLoginingH5(flag);
        }
    }

    /**
     * Chooses 2901 or 3707 by account type, records whether the caller is on the main looper,
     * prepares the account, then posts the action. Nothing happens without a latest account.
     */
    public static void openDefaultTrade() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 93251, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BaseAccount account = WeituoAccountUtils.getLatestAccount(3);
        if (account != null) {
            EQGotoFrameAction action = new EQGotoFrameAction(0, getFrameIdForAccount(account));
            action.setRuningInUIThread(Looper.myLooper() == Looper.getMainLooper());
            prepareAccount(account);
            TradeProxy.runOnMainThread(action);
        }
    }

    /**
     * Handles three cases. With no qsid, it uses the latest account's page or else the default
     * frame. With a qsid but no account id, it reuses the latest account only when its qs id
     * equals qsid, and otherwise calls buildQsAction. With both ids, it reuses the latest account
     * only if matchesAccount accepts it, and otherwise calls buildAccountAction. For example, qsid
     * '90003' alone while the latest account belongs to another broker ends in buildQsAction.
     */
    public static void openTradePage(String jumpQsid, String jumpAccountid) {
        if (PatchProxy.proxy(new Object[]{jumpQsid, jumpAccountid}, null, changeQuickRedirect, true, 93257, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseAccount globalAccount = WeituoAccountUtils.getLatestAccount(3);
        EQAction action2 = null;
        if (TextUtils.isEmpty(jumpQsid)) {
            action2 = getAccountFrameAction(globalAccount);
            if (action2 == null) {
                action2 = new EQGotoFrameAction(0, getDefaultFrameId());
            }
        } else if (TextUtils.isEmpty(jumpAccountid)) {
            // getAccountFrameAction can still return null here when no URL is configured, and the
            // next line then falls back to the broker action.
            if (!(globalAccount == null || !TextUtils.equals(globalAccount.getQsId(), jumpQsid))) {
                action2 = getAccountFrameAction(globalAccount);
            }
            action2 = action2 == null ? buildQsAction(jumpQsid) : action2;
        } else {
            if (!(globalAccount == null || !HKUSTradeUtils.matchesAccount(jumpQsid, jumpAccountid, globalAccount))) {
                action2 = getAccountFrameAction(globalAccount);
            }
            action2 = action2 == null ? buildAccountAction(jumpQsid, jumpAccountid) : action2;
        }
        if (action2 != null) {
            TradeProxy.runOnMainThread(action2);
        }
    }
}
