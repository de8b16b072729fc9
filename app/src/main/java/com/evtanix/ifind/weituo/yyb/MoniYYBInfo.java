/*
 * Extends the broker info with a standard trading interface session: session id, check id, request
 * address, cache time and an absolute expiration. updateExpirationTime turns the cache time, given
 * in seconds, into an expiration timestamp and reports it to WTModuleManager under this qsId and
 * wtId. clearWtsInfo resets the session fields locally.
 */
package com.evtanix.ifind.weituo.yyb;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.data.WeituoDateTimeManager;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MoniYYBInfo extends WeituoYYBInfo {

    static final String KEY_WTS_ADDR="wtsAddr";
    static final String KEY_WTS_CHECK_ID="wtsCheckId";
    static final String KEY_WTS_SESSION_ID="wtsSessionId";
    static final String KEY_WTS_EXPIRATION_TIME="wtsExpirationTime";

    public static ChangeQuickRedirect changeQuickRedirect;

    String wtsSessionId="";
    String wtsAddr="";
    String wtsCheckId="";
    private String wtsCacheTime="";
    long wtsExpirationTime=0;

    void copyFromInfo(WeituoYYBInfo info) {
        if(info!=null){
            // Copies only broker identity and account type from info; the session fields stay as
            // they are, and a null info changes nothing.
            this.wtId=info.wtId;

            this.qsName=info.qsName;
            this.qsId=info.qsId;

            this.accountType=info.accountType;
            this.wtId=info.wtId;
        }
    }

    void setWtsSessionId(String wtsSessionId) {
        this.wtsSessionId = wtsSessionId;
    }

    void setWtsCheckId(String wtsCheckId) {
        this.wtsCheckId = wtsCheckId;
    }

    void setWtsAddr(String wtsAddr) {
        this.wtsAddr = wtsAddr;
    }

    void setWtsCacheTime(String wtsCacheTime) {
        this.wtsCacheTime = wtsCacheTime;
    }

    public String getWtsAddr() {
        return wtsAddr;
    }

    String getWtsCacheTime() {
        return wtsCacheTime;
    }

    public String getWtsCheckId() {
        return wtsCheckId;
    }

    long getWtsExpirationTime() {
        return wtsExpirationTime;
    }

    public String getWtsSessionId() {
        return wtsSessionId;
    }

    void updateExpirationTime(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100089, new Class[0], Void.TYPE).isSupported) return;
        try {
            // wtsCacheTime "600" sets the expiration to now plus 600000 ms. An empty or
            // non-numeric value makes Long.valueOf throw, so the error is logged and neither the
            // field nor WTModuleManager is updated.
            long time = Long.valueOf(wtsCacheTime);
            wtsExpirationTime = WeituoDateTimeManager.getInstance().getTimeMillis(true) + time*1000;// 缓存时间单位为秒，换算为毫秒
            WTModuleManager.getInstance().updateExpirationTime(qsId,wtId,wtsExpirationTime);

        } catch (Exception e) {
            Log.printStackTrace(e);
        }
    }

    private void setWtsExpirationTime(long mWtsExpirationTime) {
        this.wtsExpirationTime = mWtsExpirationTime;
    }

    void clearWtsInfo() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 100090, new Class[0], Void.TYPE).isSupported) return;
        // Unlike BaseAccount.clearWtsInfo, this does not report the zero expiration to
        // WTModuleManager.
        setWtsSessionId("");
        setWtsAddr("");
        setWtsCheckId("");
        setWtsCacheTime("");
        setWtsExpirationTime(0);
    }
}
