/*
 * Holds process-wide state for the live order-book feature: whether the user may use it, which
 * stock was last requested, screen visibility and a timestamp. User info lives in a static field,
 * is loaded from shared preferences on the first getInstance call, and is written back by
 * setUserInfo. refreshData starts a request through the registered IFullSpeedPresent only when the
 * user flag is set, the time falls within trading sessions and the view is visible. stopRequest
 * and cancelRequest pass stopping and removal to the same presenter.
 */
package com.evtanix.android.biz_hangqing.subbiz.fullspeedpankou;

import android.text.TextUtils;

import com.evtanix.android.weituo.data.WeituoDateTimeManager;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.thslogin_export.service.provide.UserInfoProvider;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class FullSpeedManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static FullSpeedManager instance;

    /**
     * 用于判断用户能否使用wt服务
     */
    private static FullSpeedUserInfo userInfo = new FullSpeedUserInfo();

    private IFullSpeedPresent present;

    /**
     * Static, so preferences are read only once per process, on the first getInstance call; later
     * loads need an explicit loadUserInfo.
     */
    private static boolean userInfoLoaded = false;

    /**
     * Meaningful only together with stockInfo: isStockRequested reports it just for the same
     * stock.
     */
    private boolean stockRequested = false;
    private EQBasicStockInfo stockInfo = null;

    private FullSpeedManager() {}

    public static synchronized FullSpeedManager getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,4838,new Class[]{},FullSpeedManager.class);
        if(proxyResult.isSupported) return (FullSpeedManager) proxyResult.result;
        if (instance == null) instance = new FullSpeedManager();
        // Flag is set before loading, so a failed parse is not retried by later getInstance calls.
        if (!userInfoLoaded) {
            userInfoLoaded = true;
            loadUserInfo();
        }
        return instance;
    }

    public static boolean loadUserInfo(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},null,changeQuickRedirect,true,4840,new Class[]{},boolean.class);
        if(proxyResult.isSupported) return (boolean) proxyResult.result;
        String jsonString = SPUtils.getStringDefault("full_speed_flag", "sp_key_full_speed_status");
        if (userInfo == null) userInfo = new FullSpeedUserInfo();
        // No stored string clears the user, so isUserLogin then returns false.
        if (TextUtils.isEmpty(jsonString)) {
            userInfo.userId = null;
            userInfo.userName= null;
            userInfo.flag= false;
        } else {
            try {
                // Keys missing from the JSON give "" for the strings and false for the flag; only
                // a malformed string throws.
                JSONObject object = new JSONObject(jsonString);
                userInfo.userId = object.optString("userid");
                userInfo.userName = object.optString("username");
                userInfo.flag = object.optBoolean("flag");
            } catch (JSONException e) {
                // On a parse failure the previous in-memory values are kept and their flag is
                // returned.
                Log.printStackTrace(e);
            }
        }
        return userInfo.flag;
    }

    private void saveUserInfo(String userId,String username,boolean flag){
        if(PatchProxy.proxy(new Object[]{userId,username,new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,4841,new Class[]{String.class,String.class,boolean.class},void.class).isSupported)return;
        String userInfoStr = DataHandleUtils.toUserInfoString(userId,username,flag);
        // An empty serialised string is not committed, leaving the earlier stored value in place.
        if(!TextUtils.isEmpty(userInfoStr)) SPUtils.commitStringDefault("full_speed_flag", "sp_key_full_speed_status", userInfoStr);
    }

    private void removePresentRequest(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4843,new Class[]{},void.class).isSupported)return;
        if(present != null) present.removeRequest();
    }

    public void cancelRequest() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4844,new Class[]{},void.class).isSupported)return;
        removePresentRequest();
    }

    public IFullSpeedPresent getPresent() {
        return present;
    }

    private boolean visible = false;
    private long timeStamp = 0;

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setPresent(IFullSpeedPresent present) {
        this.present = present;
    }

    public void setStockInfo(EQBasicStockInfo info,boolean requested) {
        this.stockInfo = info;
        this.stockRequested = requested;
    }

    public void setUserInfo(String userId,String username,boolean flag) {
        if(PatchProxy.proxy(new Object[]{userId,username,new Byte(flag ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,4848,new Class[]{String.class,String.class,boolean.class},void.class).isSupported)return;
        // Memory is updated before saving, so isUserLogin reflects the new flag even when nothing
        // is persisted.
        if(userInfo == null) userInfo = new FullSpeedUserInfo();
        userInfo.userId = userId;
        userInfo.userName = username;
        userInfo.flag = flag;
        saveUserInfo(userId,username,flag);
    }

    public void syncUserInfo(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4839,new Class[]{},void.class).isSupported)return ;
        DataHandleUtils.refreshUserInfo(userInfo);
    }

    /**
     * 更新用户信息
     */
    public void updateUserInfo(boolean userHasSeventhService) {
        if(PatchProxy.proxy(new Object[]{new Byte(userHasSeventhService ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,4847,new Class[]{boolean.class},void.class).isSupported)return;
        UserInfoProvider provider = UserInfoProvider.INSTANCE;
        if (!provider.isLoggedIn()) {
            // A logged-out user is cleared both in memory and in preferences.
            setUserInfo(null, null, false);
        } else {
            String phone = provider.getPhoneNumber();
            // The phone number serves as both id and name; the access flag comes from the caller.
            setUserInfo(phone, phone, userHasSeventhService);
        }
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isInTradingTime(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4849,new Class[]{},boolean.class);
        if(proxyResult.isSupported) return (boolean) proxyResult.result;
        WeituoDateTimeManager manager = WeituoDateTimeManager.getInstance();
        // Sessions checked are 9:30 to 11:30 and 13:00 to 14:57, combined with the trade-date
        // check below.
        boolean morningStatus = manager.isServiceTimeInRange(true, 9, 30, 0, 11, 30, 0);
        boolean afternoonStatus = manager.isServiceTimeInRange(true, 13, 0, 0, 14, 57, 0);
        boolean tradingDateStatus = WeituoDateTimeManager.getInstance().isTradeDate(true);
        return tradingDateStatus && (morningStatus || afternoonStatus);
    }

    public boolean isStockRequested(EQBasicStockInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info},this,changeQuickRedirect,false,4846,new Class[]{EQBasicStockInfo.class},boolean.class);
        if(proxyResult.isSupported) return (boolean) proxyResult.result;
        // A null argument, no stored stock or a different stock all give false.
        if(info!= null && stockInfo != null && stockInfo.isSameStockInfo(info)) return stockRequested;
        else return false;
    }

    public boolean isUserLogin(){
        return userInfo != null && userInfo.flag;
    }

    /**
     * 停止数据的获取
     */
    public void stopRequest(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4845,new Class[]{},void.class).isSupported)return;
        if(present != null) present.stopRequest();
    }

    /**
     * 刷新数据，在满足条件的情况下直接发起请求
     */
    public void refreshData(){
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,4842,new Class[]{},void.class).isSupported)return;
        // All four conditions must hold; otherwise the call does nothing and the timestamp keeps
        // its value.
        if(present != null && this.isUserLogin() && this.isInTradingTime() && visible) {
            present.requestData();
            // Reset to 0 right after a request is started.
            setTimeStamp(0);
        }
    }

}
