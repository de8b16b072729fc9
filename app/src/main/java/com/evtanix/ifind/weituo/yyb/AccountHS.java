/*
 * Account holding a permission string and its own WTDataCacheManager, built with this account and
 * handed out by getDataCacheManager. markLoggedIn and markLoginSuccess each run the base step and
 * then mark that cache invalid. refreshDataCache, readFromJson and onReset clear it outright
 * instead. updateExpireTime turns wtsCacheTime into an absolute expiry and reports it to
 * WTModuleManager with the account's qsId and wtId.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.AbsWTDataCacheManager;
import com.evtanix.ifind.weituo.data.WTDataCacheManager;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;

import org.json.JSONObject;

public class AccountHS extends BaseAccount {

    private WTDataCacheManager dataCacheManager2 = new WTDataCacheManager(this);

    private String userPermission; // 功能权限

    public AccountHS(int accountNature) {
        this.accountNature = accountNature;
    }

    /**
     * Reads one character of userPermission as a flag, and only '1' grants. For "10", index 0 is
     * true and index 1 false. For "1", index 1 is out of range and so false, as is any index on a
     * null or empty string.
     */
    private boolean hasPermissionAt(int idx) {
        if (TextUtils.isEmpty(userPermission)) {
            return false;
        }
        if (idx < 0 || idx >= userPermission.length()) {
            // 解析错误！当前业务规则定义为，用户不具有权限
            return false;
        }
        if ('1' == userPermission.charAt(idx)) {
            return true;
        }
        return false;
    }

    public String getUserPermission() {
        return userPermission;
    }

    public boolean hasAnyPermission() {
        return hasFirstPermission() || hasSecondPermission();
    }

    public boolean hasFirstPermission() {
        return hasPermissionAt(0);
    }

    public boolean hasSecondPermission() {
        return hasPermissionAt(1);
    }

    public void setUserPermission(String permission) {
        this.userPermission = permission;
    }

    public void updateExpireTime() {
        try {
            // wtsCacheTime is scaled by 1000 before adding, so "300" adds 300000 to the time from
            // WeituoDateTimeManager. Any exception is logged and swallowed. If it is thrown before
            // the assignment, wtsExpirationTime keeps its old value and WTModuleManager is not
            // told.
            long expireTime = Long.valueOf(this.wtsCacheTime);
            this.wtsExpirationTime =
                    WeituoDateTimeManager.getInstance().getServiceOrLocalTime(true) + expireTime * 1000;
            WTModuleManager.getInstance().updateExpirationTime(this.qsId, this.wtId, this.wtsExpirationTime);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    @Override
    public void markLoggedIn() {
        super.markLoggedIn();

        this.dataCacheManager2.markCacheInvalid();
    }

    @Override
    public void markLoginSuccess() {
        super.markLoginSuccess();

        this.dataCacheManager2.markCacheInvalid();
    }

    @Override
    public void refreshDataCache() {
        this.dataCacheManager2.clearCache();
    }

    @Override
    public void readFromJson(String qsid, JSONObject jObj) {
        super.readFromJson(qsid, jObj);
        // The null check only matters if this runs before field initialisers, for example from a
        // superclass constructor, while the field is still null.
        if (this.dataCacheManager2 != null) {
            this.dataCacheManager2.clearCache();
        }
    }

    @Override
    public void onReset() {
        if (this.dataCacheManager2 != null) {
            this.dataCacheManager2.clearCache();
        }
    }

    @Override
    public AbsWTDataCacheManager getDataCacheManager() {
        return this.dataCacheManager2;
    }
}
