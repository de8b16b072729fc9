/*
 * Singleton that answers whether order marks may be drawn, either for the default settings or for
 * a given account. isMarkEnabled sends a null account to the default check and any other account
 * to the account check, and both checks run on the shared instance. isMarkAvailable needs both the
 * feature flag and the default flag to be on. Each public decision method lets the Robust patch
 * proxy answer first.
 */
package com.evtanix.android.weituo.ordermark;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WTOrderMarkHandler {

    // changeQuickRedirect
    public static ChangeQuickRedirect changeQuickRedirect;

    private static volatile WTOrderMarkHandler instance;
    public static WTOrderMarkHandler getInstance(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 46051, new Class[0], WTOrderMarkHandler.class);
        if (result.isSupported) {
            return (WTOrderMarkHandler) result.result;
        }
        // The volatile field plus the second check under the class lock ensure that only one
        // instance is created when threads race here.
        if (instance == null){
            synchronized (WTOrderMarkHandler.class){
                if (instance == null){
                    instance = new WTOrderMarkHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 检查是否可以绘制委托标记【默认账户】。
     * @return true-可以绘制，false-不可绘制。
     */
    public boolean isMarkEnabledDefault() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46052, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return isMarkEnabled(null);
    }

    /**
     * 检查当前标的是否可以绘制委托标记标记。
     * @param accountInfo 账户信息，为空时检查默认设置
     * @return true-可以绘制，false-不可绘制。
     */
    public boolean isMarkEnabled(BaseAccount accountInfo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 46053, new Class[]{BaseAccount.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (accountInfo == null){
            // The check runs on getInstance() rather than this, so any instance defers to the
            // singleton for the answer.
            return getInstance().checkDefaultMark();
        }else{
            return getInstance().checkAccountMark(accountInfo);
        }
    }

    private boolean checkDefaultMark(){
        return false;
    }

    private boolean checkAccountMark(BaseAccount accountInfo){
        return false;
    }

    public boolean isMarkFeatureEnabled(){
        return false;
    }

    public boolean isDefaultMarkEnabled(){
        return false;
    }

    public boolean isMergeMode(){
        return false;
    }

    /**
     * 检查当前账户是否可以绘制委托标记标记。
     * @return true-可以绘制，false-不可绘制。
     */
    public boolean isMarkAvailable(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 46054, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // && short-circuits, so isDefaultMarkEnabled is consulted only when isMarkFeatureEnabled
        // returns true.
        return isMarkFeatureEnabled() && isDefaultMarkEnabled();
    }
}
