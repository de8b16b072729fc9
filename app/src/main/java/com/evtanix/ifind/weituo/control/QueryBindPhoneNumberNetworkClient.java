/*
 * Asks the auth host whether the current user has a bound phone number and reports the outcome to
 * a single callback. requestQuery and requestQueryAsync send the same query string under the queue
 * id QueueManagement gives this client, and the reply arrives in receive. receive parses the reply
 * as GBK JSON, stores the number on UserInfo and maps it to one of three result codes or -1.
 * unregister clears the callback and removes the client, so a later result is not delivered.
 * Temporary users send nothing.
 */
package com.evtanix.ifind.weituo.control;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Vector;

/**
 * 查询绑定手机号码
 * 
 */
public class QueryBindPhoneNumberNetworkClient implements NetWorkClinet {
    public static final int resultNotFound = 10001; // 无结果
    public static final int resultBound = 10002; // 已绑定
    public static final int resultUnbound = 10003; // 未绑定

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Read inside the posted Runnable when it runs, not when receive runs. An unregister call
     * before the post executes therefore still suppresses delivery.
     */
    private IQueryBindPhoneNumberCallback callback;

    /**
     * Reported when the reply is not a type 4 resource or not a query_account result, so callers
     * can see a code outside the three public ones.
     */
    private static final int noResult = -1;

    public static final String MOBILE_KEY = "ckmobile"; // 登陆手机号码对应key

    /**
     * 查询绑定手机号码回调
     * 
     */
    public interface IQueryBindPhoneNumberCallback {

        void onQueryResult(int resultCode, String bindedPhoneNumber);
    }

    public QueryBindPhoneNumberNetworkClient(IQueryBindPhoneNumberCallback callback) {
        this.callback = callback;
    }

    public void unregister() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91666, new Class[0], void.class).isSupported) {
            return;
        }
        callback = null;
        QueueManagement.removeClient(this);
    }

    /**
     * 同步查询绑定手机号码
     */
    public void requestQuery() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91664, new Class[0], void.class).isSupported) {
            return;
        }
        if (TradeProxy.isTempUser()) {
            return;
        }
        int queueId = QueueManagement.getInstanceId(this);
        // 4209 and 1101 are passed through as given. The queue id from QueueManagement ties the
        // request to this client instance.
        TradeProxy.sendSimpleRequest(
                4209,
                1101,
                queueId,
                buildQueryRequest(TradeProxy.getUserId()));
    }

    /**
     * 异步查询绑定手机号码
     */
    public void requestQueryAsync() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91665, new Class[0], void.class).isSupported) {
            return;
        }
        if (TradeProxy.isTempUser()) {
            return;
        }
        int queueId = QueueManagement.getInstanceId(this);
        // Same request as requestQuery, but sent through sendRequestInBackground with its two
        // extra flags set to true and false.
        TradeProxy.sendRequestInBackground(
                4209,
                1101,
                queueId,
                buildQueryRequest(TradeProxy.getUserId()), true, false);
    }

    /**
     * 构建查询字符串
     * 
     * @param userId --用户登录ID
     * @return
     */
    private String buildQueryRequest(String userId) {
        com.meituan.robust.PatchProxyResult result = PatchProxy.proxy(new Object[]{userId}, this, changeQuickRedirect,
                false, 91667, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // For userId "u1" this starts with host=auth, a CRLF, then
        // url=verify?reqtype=query_account&fieldid=110&userid=u1, followed by whatever
        // getMobFuncParam appends.
        String request = "host=auth\r\n" +
                "url=verify?reqtype=query_account&fieldid=110" +
                "&userid=" +
                userId +
                HangqingConfigManager.getMobFuncParam();
        return request;
    }

    @Override
    public void request() {
    }

    @Override
    public void receive(StuffBaseStruct stuffTableStruct) {
        if (PatchProxy.proxy(new Object[]{stuffTableStruct}, this, changeQuickRedirect, false, 91663,
                new Class[]{StuffBaseStruct.class}, void.class).isSupported) {
            return;
        }
        int resultCode = noResult;
        String bindedPhoneNumber = null;
        if (stuffTableStruct instanceof StuffResourceStruct) {
            StuffResourceStruct baseResStruct = (StuffResourceStruct) stuffTableStruct;
            int resType = baseResStruct.getType();

            // Only resource type 4 is parsed, as a GBK JSON payload. Other types fall through with
            // -1.
            if (resType == 4) {
                ParseResult parseResult = new ParseResult();
                byte[] data = baseResStruct.getBuffer();
                InputStream is = new ByteArrayInputStream(data);

                HexinUtils.parseGbkJsonResult(is, parseResult);

                String content = parseResult.content;
                // The content field must echo the query_account request type; any other reply
                // leaves the code at -1.
                if (content != null && content.equals("query_account")) {
                    Vector<HashMap<String, String>> vec = parseResult.records;
                    if (vec != null && vec.size() > 0) {
                        HashMap<String, String> record = vec.get(0);
                        bindedPhoneNumber = record.get(MOBILE_KEY);
                        UserInfo userInfo = TradeProxy.getUserInfo();
                        if (userInfo != null) {
                            // The number is passed to UserInfo even when it is null or empty.
                            userInfo.setPhoneNum2(bindedPhoneNumber);
                        }
                        if (bindedPhoneNumber != null && bindedPhoneNumber.length() != 0) {
                            resultCode = resultBound;
                        }
                        else {
                            RuntimeDataManager runtimeDataManager = TradeProxy.getRuntimeDataManager();
                            // An empty number counts as unbound only for a logged-in user.
                            // Otherwise it is reported as not found.
                            if (runtimeDataManager != null && runtimeDataManager.isLoggedIn()) {
                                resultCode = resultUnbound;
                            }
                            else {
                                resultCode = resultNotFound;
                            }
                        }
                    }
                    else {
                        resultCode = resultNotFound;
                    }
                }
            }
        }
        // Copied to final locals so the anonymous Runnable can capture them.
        final int code = resultCode;
        final String mobile = bindedPhoneNumber;

        GlobalHandler.post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 91668, new Class[0], void.class).isSupported) {
                    return;
                }
                if (callback != null) {
                    callback.onQueryResult(code, mobile);
                }
            }
        });
    }

}
