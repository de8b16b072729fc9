/*
 * Process-wide singleton that routes local-calculation business requests, with their JSON
 * parameters, to a private dispatch step. request builds a default parameter object holding an
 * encrypted fund key for the latest account, while requestWithParams passes caller-supplied JSON
 * on unchanged. The fund key joins the account's qsId, account and accountNatureType with
 * underscores, AES-encrypts the UTF-8 bytes and strips newlines. The public constants give field
 * names and type strings for callers; of them only FUND_KEY is read here.
 */
package com.evtanix.ifind.weituo.ykfx.localcalculate;

import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.security.AESUtil;
import com.evtanix.ifind.weituo.ykfx.YKAccount;
import com.evtanix.ifind.weituo.ykfx.YKUtils;
import com.evtanix.ifind.weituo.ykfx.jsbridge.CallBackFunction;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalCalDataManager {
    public static final String START_DATE = "startdate";
    public static final String END_DATE = "enddate";
    public static final String CLOSE_DATE = "closedate";

    public static final String TYPE = "type";
    public static final String PAGE_SIZE = "pagesize";
    public static final String PAGE_NO = "pageno";
    public static final String VALUE = "value";
    public static final String ENCRYPT_VALUE = "encryptValue";
    public static final String DECRYPT_VALUE = "decryptValue";
    public static final String ERR_CODE = "errCode";
    public static final int FLAG_NO = 0;
    public static final int FLAG_YES = 1;
    public static final int MAX_PAGE_SIZE = 200;

    public static final String CLEAR_STOCK_LIST_TYPE = "clear_stock_list_android";
    public static final String HOLD_STOCK_DETAIL_TYPE = "hold_stock_detail";
    public static final String CLEAR_STOCK_DETAIL_TYPE = "clear_stock_detail";
    public static final String STOCK_POSITION_DETAIL_TYPE = "stock_position_detail";
    public static final String BILLS_INTERVAL_TYPE = "bills_inteval";
    public static final String BILLS_LIST_TYPE = "bills_list";
    public static final String BILLS_LIST_FILTER_TYPE = "bills_list_filter";
    public static final String RR_LIST_TYPE = "RR_list";
    public static final String BS_POINT_LIST_TYPE = "bs_point_list";
    public static final String BILLS_LIST_T_TYPE = "bills_list_t";
    public static final String BILLS_LIST_T_DETAIL_TYPE = "bills_list_t_detail";
    /**
     * Private because buildFundKey is its only user, as the single field of the fund-key object.
     */
    private static final String FUND_KEY = "fundkey";
    public static final String STOCK_CODE = "stockcode";
    /**
     * Robust patch hook: when a patch claims a method, PatchProxy reports isSupported and the
     * method returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Hands back whatever buildFundKey produced, including null when there is no YK account, so
     * request may dispatch with null parameters.
     */
    private JSONObject getFundKeyParams() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99800, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        JSONObject fundKey = buildFundKey();
        if (fundKey == null) {
            return null;
        }
        return fundKey;
    }

    /**
     * Holder idiom: INSTANCE is created only when this nested class is first initialized, which
     * getInstance triggers, and JVM class-initialization locking ensures it is built once.
     */
    public static class SingletonHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static LocalCalDataManager INSTANCE = new LocalCalDataManager();

        private SingletonHolder() {
        }
    }

    public static LocalCalDataManager getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 99797, new Class[0], LocalCalDataManager.class);
        return proxy.isSupported ? (LocalCalDataManager) proxy.result : SingletonHolder.INSTANCE;
    }

    /**
     * Private so that getInstance is the only way to obtain the manager.
     */
    private LocalCalDataManager() {
    }

    public void unregister(String callBackFunctionKey) {
    }

    public void request(String businessKey, CallBackFunction callBackFunction) {
        if (PatchProxy.proxy(new Object[]{businessKey, callBackFunction}, this, changeQuickRedirect, false, 99798, new Class[]{String.class, CallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // Parameters are rebuilt on every call, so a switch of the latest account shows up on the
        // next request.
        dispatch(businessKey, getFundKeyParams(), callBackFunction);
    }

    public void requestWithParams(String businessKey, JSONObject paramsJSON, CallBackFunction callBackFunction) {
        if (PatchProxy.proxy(new Object[]{businessKey, paramsJSON, callBackFunction}, this, changeQuickRedirect, false, 99799, new Class[]{String.class, JSONObject.class, CallBackFunction.class}, Void.TYPE).isSupported) {
            return;
        }
        // paramsJSON is forwarded as given; no fund key is added on this path.
        dispatch(businessKey, paramsJSON, callBackFunction);
    }

    private void dispatch(String businessKey, JSONObject paramsJSON, CallBackFunction callBackFunction) {
    }

    public JSONObject buildFundKey() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 99801, new Class[0], JSONObject.class);
        if (proxy.isSupported) {
            return (JSONObject) proxy.result;
        }
        // When the latest account of type 119 maps to no YKAccount, the result is null and request
        // dispatches null parameters.
        YKAccount account = YKUtils.getYKAccount(WeituoAccountUtils.getLatestAccount(119));
        if (account == null) {
            return null;
        }
        // Example: qsId 12, account 345 and accountNatureType 1 give the plain text 12_345_1
        // before encryption.
        String plain = account.qsId + "_" + account.account + "_" + account.accountNatureType;
        JSONObject object = new JSONObject();
        try {
            String encrypted = new AESUtil("<AES_KEY_PLACEHOLDER>").setIv("0000000000000000").encrypt(plain.getBytes("UTF-8"));
            // Newlines are removed so the encrypted value is a single line when stored as a
            // parameter.
            String fundKey = encrypted.replace("\n", "");
            object.put(FUND_KEY, fundKey);
            return object;
        } catch (JSONException e) {
            return null;
        } catch (UnsupportedEncodingException e2) {
            Log.printStackTrace(e2);
            return object;
        }
    }
}
