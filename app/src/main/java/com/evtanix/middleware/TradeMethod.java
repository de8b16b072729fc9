/*
 * Static helpers reach the "trade" module through HxModuleManager by ModuleEvent code. Reads use
 * getResult and cast the returned object, while notifications use dispatch and return nothing. The
 * exceptions are isTradeLoggedIn, which asks WeiTuoUtil, and getCurrentYybInfo, which derives its
 * value from getCurrentAccount.
 */
package com.evtanix.middleware;

import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;

public class TradeMethod {

    public static int getTradeState() {
        // The cast to int unboxes the result, so a null result throws NullPointerException and a
        // non-Integer result throws ClassCastException.
        return (int) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(83));
    }

    public static String getTradeAccountKey() {
        return (String) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(84));
    }

    public static BaseAccount getCurrentAccount() {
        return (BaseAccount) HxModuleManager.getInstance()
                .getResult("trade", new ModuleEvent(85));
    }

    public static WeituoYYBInfo getCurrentYybInfo() {
        BaseAccount account = getCurrentAccount();
        // Returns null when there is no current account, so callers must check for null before
        // use.
        return account != null ? account.getWeituoYYBInfo() : null;
    }

    public static boolean isTradeLoggedIn() {
        return WeiTuoUtil.hasLoginedAccount();
    }

    public static boolean hasCurrentAccount() {
        // This makes a fresh module query on each call, because no account reference is cached
        // here.
        return getCurrentAccount() != null;
    }

    public static void notifyTradeStart() {
        // Start, stop and refresh differ only in their event code and all dispatch to the same
        // "trade" module.
        HxModuleManager.getInstance()
                .dispatch("trade", new ModuleEvent(65544));
    }

    public static void notifyTradeStop() {
        HxModuleManager.getInstance()
                .dispatch("trade", new ModuleEvent(65543));
    }

    public static void notifyTradeRefresh() {
        HxModuleManager.getInstance()
                .dispatch("trade", new ModuleEvent(65545));
    }

}
