/*
 * Answers web queries about accounts. onEventAction dispatches on the payload: the bare string
 * "22" builds the account summary in buildSupportWTInfo, while a JSON object whose code is
 * "iFundZCFX" builds a one-entry iFund list in buildIFundZCFXInfo. buildSupportWTInfo reads
 * YKManager state and the trade user, then buildWTAccountJsonArray turns up to a limit of accounts
 * into JSON, using getQsNameWithQsId and isThisAccountLogin for two of the fields. Any other
 * payload is answered with a null result.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.business.ChiCangSyncManagerUtil;
import com.evtanix.ifind.weituo.wtmodule.WTModuleManager;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKManager;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.evtanix.ifind.weituo.yyb.WeituoYYBProxyBridgeManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFXWTInfo extends PrinterJavaScriptInterface {
    public static ChangeQuickRedirect changeQuickRedirect;
    //查询是否可以使用仓位风向，22表示支持
    private static final String COMMON_ZCFX_CODE = "22";
    private static final String CODE = "code";
    private static final String IFUND_ZCFX_CODE = "iFundZCFX";
    private static final String IFUND_ZCFX_DATA_KEY = "data";
    private static final String FUND_ID_KEY = "fundid";
    private static final String FUND_NAME_KEY = "fundname";
    private static final String FUND_TYPE_KEY = "type";
    private static final String IFUND_ID_KEY = "custid";
    private static final String IFUND = "爱基金";
    //最大支持6个仓位风向，5个股票交易+爱基金
    public static final int MAX_ZCFX_NUM = 6;

    public GetFXWTInfo() {

    }

    @Override
    public void onEventAction(WebView view, String functionId, String jsonObject) {
        if (PatchProxy.proxy(new Object[]{view, functionId, jsonObject}, this, changeQuickRedirect, false, 37639, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(view, functionId, jsonObject);
        // Stays null for an empty payload, an unmatched code or unparseable JSON, and that null is
        // what onActionCallBack receives.
        JSONObject mResult=null;
        try {
            if (!TextUtils.isEmpty(jsonObject)) {
                Log.i("ykfx_", "GetFXWTInfo onEventAction "+jsonObject );
                // Compared before parsing because "22" is not a JSON object, and new JSONObject
                // would throw on it.
                if (COMMON_ZCFX_CODE.equals(jsonObject)){
                    mResult=buildSupportWTInfo();
                }else{
                    // Any other non-JSON text throws here and is logged by the catch below.
                    JSONObject obj=new JSONObject(jsonObject);
                    String code=obj.optString(CODE);
                    if (IFUND_ZCFX_CODE.equals(code)){
                        mResult=buildIFundZCFXInfo();
                    }
                }
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        Log.i("ykfx_", "GetFXWTInfo onEventAction");
        onActionCallBack(mResult);
    }


    /**
     * Produces {"code":"0","data":[{"fundid":"","type":"","custid":id,"fundname":"爱基金"}]}, a
     * single iFund entry with empty fund id and type.
     */
    private JSONObject buildIFundZCFXInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37640, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = new JSONObject();
        JSONArray  array=new JSONArray();
        JSONObject object=new JSONObject();
        String ifundId=ChiCangSyncManagerUtil.getIfundId();
        try {
            object.put(FUND_ID_KEY,"");
            object.put(FUND_TYPE_KEY,"");
            // If getIfundId returns null, JSONObject.put removes the key, so custid is absent from
            // the entry.
            object.put(IFUND_ID_KEY,ifundId);
            object.put(FUND_NAME_KEY, IFUND);

            array.put(object);

            result.put(CODE,"0");
            result.put(IFUND_ZCFX_DATA_KEY,array);
        } catch (JSONException e) {
           Log.printStackTrace(e);
        }

        return result;
    }

    /**
     * Starts with code "-1". That code is kept, and no other fields are added, when the trade user
     * info or its user id is missing.
     */
    private JSONObject buildSupportWTInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37641, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }
        JSONObject result = new JSONObject();
        try {
            result.put(CODE,"-1");
            // When YKManager failed to initialise and has a message, the reply is code "-1" plus
            // error_msg. A failure with an empty message still continues to the account lookup.
            if (!YKManager.getInstance().isInitSuccess()){
                String initErrorMsg=YKManager.getInstance().getInitFailMessage();
                if (!TextUtils.isEmpty(initErrorMsg)){
                    result.put("error_msg", initErrorMsg);
                    return result;
                }
            }
            UserInfo userInfo= TradeProxy.getUserInfo();
            if (userInfo!=null){
                String ifindUserId = userInfo.getUserId();
                String username = userInfo.getUserName();
                if (!TextUtils.isEmpty(ifindUserId)){
                    List<BaseAccount> accountList= YKManager.getInstance().getAccountList();
                    result.put(CODE,"0");
                    result.put("userid", ifindUserId);
                    result.put("username", username);
                    String ifundId=ChiCangSyncManagerUtil.getIfundId();
                    // One of the six slots goes to iFund only if sync is enabled, an iFund id
                    // exists and multi-account mode is on. In that case maxZcfx is 5 and ifundId
                    // is sent; otherwise it stays 6 and ifundId is "".
                    int maxZcfx=MAX_ZCFX_NUM;
                    if (ChiCangSyncManagerUtil.isIfundSyncEnabled()&&ifundId!=null&&YKManager.getInstance().isMultiAccountMode()){
                        maxZcfx=MAX_ZCFX_NUM-1;
                        result.put("ifundId", ifundId);
                    }else{
                        result.put("ifundId", "");
                    }
                    JSONArray array=buildWTAccountJsonArray(accountList,maxZcfx);
                    Log.i("ykfx_", "GetFXWTInfo account size = "+array.length());
                    result.put("wtaccount", array);
                }
            }

        } catch (JSONException e) {
            Log.printStackTrace(e);
        }
        return result;
    }

    /**
     * Returns an empty array for a null list. The limit applies to list positions, not to entries
     * written: with maxZcfx 5 and seven accounts where the second cannot convert to YKAccount,
     * only indexes 0 to 4 are read and four entries result.
     */
    private JSONArray buildWTAccountJsonArray(List<BaseAccount> accountList,int maxZcfx){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{accountList, new Integer(maxZcfx)}, this, changeQuickRedirect, false, 37642, new Class[]{List.class, Integer.TYPE}, JSONArray.class);
        if (proxyResult.isSupported) {
            return (JSONArray) proxyResult.result;
        }
        JSONArray array=new JSONArray();
        if (accountList==null) {
            return array;
        }
        for (int i = 0; i < accountList.size(); i++) {
            //最多支持6个仓位风向，5个股票交易+爱基金
            if (i<maxZcfx){
                BaseAccount account =accountList.get(i);
                YKAccount ykAccount= YKUtils.toYKAccount(account);
                // Accounts that do not convert are skipped, but their index still counts toward
                // maxZcfx.
                if (ykAccount!=null){
                    JSONObject object=new JSONObject();
                    try {
                        object.put("qsid", ykAccount.qsId);
                        object.put("qsname", getQsNameWithQsId(ykAccount.qsId));
                        object.put("wtid", ykAccount.wtId);
                        object.put("zjzh", ykAccount.zjzh);
                        object.put("gdxm", BaseAccount.formatHolderName(account.getHolderName()));
                        // islogin is the integer 1 or 0, whereas isdirectconnection below is the
                        // string "1" or "0".
                        object.put("islogin", isThisAccountLogin(account));
                        // version "2.0" and terminal "2" are the same fixed values for every
                        // entry.
                        object.put("version", "2.0");
                        object.put("terminal", "2");
                        object.put("starttime",ykAccount.startTime);
                        object.put("endtime",ykAccount.endTime);
                        object.put("fundkey", ykAccount.fundKey);

                        //账户属性
                        object.put("accountnaturetype",account.getAccountNatureType());
                        //账户类型
                        object.put("accounttype",account.getAccountType());
                        //是否直连
                        object.put("isdirectconnection", WTModuleManager.getInstance().isDirectConnection(account)?"1":"0");

                    } catch (JSONException e) {
                        // A failed put is logged, and the partly filled object is still added to
                        // the array.
                        Log.printStackTrace(e);
                    }

                    array.put(object);
                }

            }
        }
        return array;
    }


    /**
     * Looks up WeituoYYBInfo by qsId and returns its qsName, or "" when no info is found, so
     * qsname is never null.
     */
    private String getQsNameWithQsId(String qsId){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{qsId}, this, changeQuickRedirect, false, 37643, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        WeituoYYBInfo yybInfo= WeituoYYBProxyBridgeManager.getInstance().getYYBInfoByQsId(qsId);
        if (yybInfo!=null){
            return yybInfo.qsName;
        }
        return "";
    }

    /**
     * 判断账号是否已经登录
     */
    private int isThisAccountLogin(BaseAccount account){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{account}, this, changeQuickRedirect, false, 37644, new Class[]{BaseAccount.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Login is judged from getLoginSuccessTime: a null account or a time of zero or less gives
        // 0, and any positive time gives 1.
        if (account==null||account.getLoginSuccessTime()<=0){
            return 0;
        }
        return 1;
    }

}
