/*
 * Propagates a new session id to the trading module and, when allowed, schedules a delayed relogin
 * of the latest trading account. onSessionIdChanged forwards to applySessionIdChange. That method
 * stores the id in WTModuleBusinessManager, refreshes the master module when a secret key exists,
 * and asks shouldRelogin whether the latest account returned for 119 qualifies. The login-time
 * reset flag is cleared when the relogin is scheduled and set back to true when it fires 3 seconds
 * later.
 */
package com.evtanix.android.realdata;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.weituo.wtmodule.WTLuaSecretKeyManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleBusinessManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.evtanix.ifind.weituo.yyb.WeituoReloginManager;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SessionIdChangeImpl {
    public static final String TAG = "SessionIdChangeImpl";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void onSessionIdChanged(final String sessionId) {
        if (PatchProxy.proxy(new Object[]{sessionId}, null, changeQuickRedirect, true, 42441, new Class[]{String.class},
                Void.TYPE).isSupported) {
            return;
        }
        applySessionIdChange(sessionId);
    }

    private static void applySessionIdChange(final String sessionId) {
        if (PatchProxy
                .proxy(new Object[]{sessionId}, null, changeQuickRedirect, true, 42442, new Class[]{String.class},
                        Void.TYPE)
                .isSupported) {
            return;
        }
        Log.info("wt_login_", TAG + "notifySessionIdHasChanged");
        WTModuleBusinessManager.getInstance().setSessionId(sessionId);

        String dataKey = WTLuaSecretKeyManager.getInstance().getSecretKey();
        // The master module is refreshed only when a non-empty secret key is present.
        if (!TextUtils.isEmpty(dataKey)) {
            WTModuleManager.getInstance().refreshMasterModule();
        }

        // 满足条件时延迟 3 秒重新登录委托账户
        BaseAccount hxAccount = WeituoAccountUtils.getLatestAccount(119);
        // With no latest account, isAutoLogin stays false and no relogin is scheduled.
        boolean isAutoLogin = false;
        if (hxAccount != null) {
            isAutoLogin = shouldRelogin(hxAccount.getAccountNature(), hxAccount.getWeituoYYBInfo());
        }
        if (isAutoLogin) {
            // The flag stays false for the whole 3000 ms delay and becomes true again inside the
            // runnable.
            WTModuleManager.getInstance().setLoginTimeReset(false);
            GlobalHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 42444, new Class[0],
                            Void.TYPE).isSupported) {
                        return;
                    }
                    WTModuleManager.getInstance().setLoginTimeReset(true);
                    Log.info("wt_login_", TAG + "notifySessionIdHasChanged delay relogin");
                    // The account is looked up again after the delay, so an account gone by then
                    // is not relogged. The reset flag is already restored to true either way.
                    BaseAccount lastIFind = WeituoAccountUtils.getLatestAccount(119);
                    if (lastIFind != null) {
                        WeituoReloginManager.reLoginLastWeituoAccount(true);
                    }
                }
            }, 3000L);
        }
    }

    private static boolean shouldRelogin(int accountType, WeituoYYBInfo weituoYybInfo) {
        PatchProxyResult patchProxyResult = PatchProxy
                .proxy(new Object[]{new Integer(accountType), weituoYybInfo}, null, changeQuickRedirect, true, 42443,
                        new Class[]{Integer.TYPE, WeituoYYBInfo.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (Boolean) patchProxyResult.result;
        }
        // Account natures 5 and 8 depend only on module readiness. Every other nature depends on
        // whether the module allows its YYB info; for example, nature 1 calls
        // isYybAllowedWithModule(info).
        if (accountType != 5 && accountType != 8) {
            return WTModuleManager.getInstance().isYybAllowedWithModule(weituoYybInfo);
        } else {
            return WTModuleManager.getInstance().isModuleReady();
        }
    }
}
