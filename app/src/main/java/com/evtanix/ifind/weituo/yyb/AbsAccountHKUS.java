/*
 * Shared base for AccountHK and AccountUS, which differ only in nature and, for AccountHK, a
 * stored currency code. Each instance carries two flags, doubleChecking and hkUsLoginingH5, but
 * copyFrom carries over only doubleChecking. markLoggedIn runs the base login step first, then
 * drops the HKUS cost-cache flag and this account's entry in HKUSCacheManager. saveLastSelectInfo
 * hands the base save to HexinThreadPool instead of running it on the caller's thread.
 */
package com.evtanix.ifind.weituo.yyb;

import android.text.TextUtils;

import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.hkustrade.viewinterface.HKUSCacheManager;

import org.json.JSONObject;

public abstract class AbsAccountHKUS extends BaseAccount {

    protected boolean doubleChecking;
    protected boolean hkUsLoginingH5 = false;

    AbsAccountHKUS() {
        // Every instance starts as type "0". isMarginAccount and the two qsId checks need "1", so
        // they stay false until the type is set to "1".
        this.accountType = "0";
    }

    /**
     * The runtime data manager can be null; then the flag is skipped but the HKUSCacheManager
     * entry is still cleared.
     */
    private void resetTradeState() {
        RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
        if (runtimeDataManager != null) {
            runtimeDataManager.setHkusChengbenCacheUpdated(false);
        }
        HKUSCacheManager.getInstance().clearAccount(this);
    }

    private boolean isAccountTypeOne() {
        return TextUtils.equals(getAccountType(), "1");
    }

    /**
     * 融资账户：账户类型为 "1"（普通账户为 "0"）
     */
    public boolean isMarginAccount() {
        return isAccountTypeOne();
    }

    public boolean getHkUsLoginingH5(){
        return hkUsLoginingH5;
    }

    public boolean getDoubleChecking() {
        return doubleChecking;
    }

    public boolean is90011Account() {
        // True only when both the qsId matches and the type is "1"; the same qsId with type "0"
        // gives false.
        return TextUtils.equals("90011", getQsId()) && isAccountTypeOne();
    }

    public boolean is90008Account() {
        return TextUtils.equals("90008", getQsId()) && isAccountTypeOne();
    }

    public void setDoubleChecking(boolean value) {
        this.doubleChecking = value;
    }

    public void setHkUsLoginingH5(boolean hkUsLoginingH5) {
        this.hkUsLoginingH5 = hkUsLoginingH5;
    }

    @Override
    public void markLoggedIn() {
        super.markLoggedIn();
        // Runs after super.markLoggedIn, so the cache reset always follows the base login step.
        resetTradeState();
    }

    @Override
    public void readFromJson(String qsid, JSONObject jObj) {
        // Reads the shared fields without super's null checks; a missing key yields "" for
        // strings, false for booleans and 0 for accnature, so a missing accnature overwrites the
        // constructor's nature with 0.
        readAccountFields(qsid, jObj);
    }

    @Override
    public void copyFrom(BaseAccount base) {
        super.copyFrom(base);
        // A plain BaseAccount source leaves both flags untouched, and hkUsLoginingH5 always keeps
        // this object's own value.
        if (base instanceof AbsAccountHKUS) {
            this.doubleChecking = ((AbsAccountHKUS) base).getDoubleChecking();
        }
    }

    @Override
    public void saveLastSelectInfo() {
        // The base save runs on a pool thread, so it may not have finished when this method
        // returns.
        HexinThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                AbsAccountHKUS.super.saveLastSelectInfo();
            }
        });
    }
}
