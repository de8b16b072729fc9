/*
 * Looks up and creates the simulated gold trading account for a user over HTTP, and caches the
 * returned account id in the shared RuntimeDataManager. checkAccount answers at once from that
 * cache when it holds a non-empty id. Otherwise it fetches a URL built from a configured template
 * on HexinThreadPool, parses the JSON reply and caches any non-empty id. openAccount also fetches
 * on the pool, parses the reply and stores whatever id the parse yields. Results reach callers
 * only through the two listener interfaces, and for network replies those callbacks run on the
 * pool thread, not the caller's.
 */
package com.evtanix.ifind.weituo.moni.gold;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.util.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟黄金开户工具类
 */
public class MoniGoldOpenAccountUtil {
    public static final String TAG = "MoniGoldOpenAccountUtil";

    public static final String ERROR_CODE_KEY = "errorcode";
    public static final String RESULT_KEY = "result";
    public static final String USER_ID_KEY = "usrid";// 部分usrid相关请求key为usrid
    public static final String ERROR_MSG_KEY = "errormsg";// 部分错误码提示相关请求key为errormsg


    /**
     * 成功错误码
     */
    public static final String SUCCESS_CODE = "0";


    /*通用开户失败信息*/
    public static final String OPEN_ACCOUNT_FAILED_MSG = "开户失败";

    /**
     * Read once when the class loads and shared by both requests. Every use checks it for null,
     * and when it is null nothing is cached or read back, so checkAccount always goes to the
     * server.
     */
    private static RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();

    /**
     * 查询开户信息接口
     */
    public static void checkAccount(final String userId, final CheckAccountListener accountListener) {
        // Runs before the cache check, so it is triggered on every call, including calls answered
        // from the cache.
        MoniGoldAccountInfoUploadUtil.retryUploadUserInfo();

        // A cached non-empty id is answered synchronously on the calling thread, and the network
        // request is skipped entirely.
        if (runtimeDataManager != null && !TextUtils.isEmpty(runtimeDataManager.getMoniGoldAccount())) {//本地数据已存储usrid
            if (accountListener != null) {
                accountListener.onAccountChecked(runtimeDataManager.getMoniGoldAccount());
            }
            return;
        }
        //否则 从服务器获取
        String tempUrl = TradeProxy.getUrlByKey("moni_gold_check_account_url", true);
        // The template's format specifier receives userId; for example, a template ending in
        // "?id=%s" with userId "123" yields "...?id=123".
        final String url = String.format(tempUrl, userId);
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.fetchString(url);
                // A null or empty reply is treated as a network failure: a toast is shown and
                // onNetworkError fires, with nothing cached.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showTextToastOnMain(HXCommonContext.getAppContext(),
                            HXCommonContext.getAppContext().getString(R.string.headline_news_netword_unavaliable), 2000);
                    if (accountListener != null) {
                        accountListener.onNetworkError();
                    }
                    return;
                }
                // The parse also delivers the listener callback. The returned id is null or empty
                // on any failure, and those values are not cached.
                String usId = parseCheckAccountResult(result, accountListener);
                //开户查询成功，存储usrId
                if (runtimeDataManager != null && !TextUtils.isEmpty(usId)) {
                    runtimeDataManager.setMoniGoldAccount(usId);
                }
            }
        });
    }

    /**
     * 解析开户查询接口
     */
    private static String parseCheckAccountResult(String result, CheckAccountListener accountListener) {
        if (result == null) {
            return null;
        }
        String usrid = null;
        // The reply is parsed only when a listener is present. With a null listener the method
        // returns null without reading the reply, so checkAccount caches nothing in that case.
        if (accountListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString yields an empty string for a missing errorcode, so only an explicit
                // "0" counts as success.
                if (TextUtils.equals(jsonObject.optString(ERROR_CODE_KEY), SUCCESS_CODE)) {
                    // A missing or empty result array throws here. The catch below reports it
                    // through onNetworkError.
                    JSONObject infoObject = jsonObject.getJSONArray(RESULT_KEY).getJSONObject(0);
                    // optString returns an empty string when usrid is absent, so onAccountChecked
                    // can receive "" while checkAccount then declines to cache it.
                    usrid = infoObject.optString(USER_ID_KEY);
                    //查询成功
                    accountListener.onAccountChecked(usrid);
                } else {//查询失败
                    accountListener.onCheckFailed();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply is reported the same way as an unreachable server.
                accountListener.onNetworkError();
            }
        }
        return usrid;
    }


    /**
     * 解析开户接口
     */
    private static String parseOpenAccountResult(String result, OpenAccountResultListener resultListener) {
        // This check rejects an empty string as well as null, though openAccount never passes an
        // empty reply here.
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        String usrid = null;
        if (resultListener != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (TextUtils.equals(jsonObject.optString(ERROR_CODE_KEY), SUCCESS_CODE)) {
                    // On success the new account id is carried in the errormsg field, not in a
                    // result array as in the check reply.
                    usrid = jsonObject.optString(ERROR_MSG_KEY);
                    resultListener.openAccountSucceed(usrid);
                } else {
                    // On failure the server's own errormsg is passed on, which is an empty string
                    // if the field is missing.
                    resultListener.openAccountFailed(jsonObject.optString(ERROR_MSG_KEY));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparseable JSON falls back to the generic failure text.
                resultListener.openAccountFailed(OPEN_ACCOUNT_FAILED_MSG);
            }
        }
        return usrid;
    }

    /**
     * 开户请求
     */
    public static void openAccount(final String userId, String userName, final OpenAccountResultListener resultListener) {
        String tempUrl = TradeProxy.getUrlByKey("moni_gold_open_account_url", true);

        try {
            // Percent-encodes the name so non-ASCII characters survive in the query string. If the
            // charset were rejected, the raw name would be used unchanged.
            userName = URLEncoder.encode(userName, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Argument order matters: the template's first specifier takes the encoded name and the
        // second takes the user id.
        final String openUrl = String.format(tempUrl, userName, userId);
        HexinThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String result = HttpUtils.fetchString(openUrl);
                Log.i(TAG, "OpenAccount result：" + result + ",openUrl:" + openUrl);
                // An empty reply goes straight to openAccountFailed with the generic text; unlike
                // checkAccount, no toast is shown.
                if (TextUtils.isEmpty(result)) {
                    if (resultListener != null) {
                        resultListener.openAccountFailed(OPEN_ACCOUNT_FAILED_MSG);
                    }
                    return;
                }
                String usrId = parseOpenAccountResult(result, resultListener);

                //存储开户接口解析结果
                if (runtimeDataManager != null) {
                    // Stores the parse result without checking it, so a failed request, or one
                    // made without a listener, writes null as the cached account.
                    runtimeDataManager.setMoniGoldAccount(usrId);
                }
            }
        });
    }

    /**
     * 开户信息校验接口
     */
    public interface CheckAccountListener {
        /**
         * 开户信息查询成功
         *
         * @param usrId 用户开户ID
         */
        void onAccountChecked(String usrId);

        /**
         * 查询失败
         */
        void onCheckFailed();

        /**
         * 数据请求异常——网络异常
         */
        void onNetworkError();

    }

    /**
     * 开户结果接口
     */
    public interface OpenAccountResultListener {
        /**
         * 开户接口调用成功
         */
        void openAccountSucceed(String usrId);

        /**
         * 开户接口调用失败
         */
        void openAccountFailed(String failedMsg);
    }

}
