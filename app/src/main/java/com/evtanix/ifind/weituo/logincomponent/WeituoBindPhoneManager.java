/*
 * Singleton that binds a phone number to a trading account in two steps: it requests a
 * verification code, then submits the phone number and that code, each through its own lazily
 * created network client. Each client fills a request template with the RSA key version and sends
 * it in the background through TradeProxy. On reply, the client unregisters itself and posts the
 * parsing to GlobalHandler. handleResourceStruct routes each reply by its content field to the
 * single IBindPhoneRequstBack, which must be set before the reply arrives or the reply is ignored.
 * Separately, BindPhoneCallBack listeners collected by addCallBack are told of success through
 * notifyBindSuccess.
 */
package com.evtanix.ifind.weituo.logincomponent;

import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.biz.common_utils.GlobalHandler;
import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.bean.parse.ParseResult;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.rsapublickey.RSAKeyManager;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 绑定手机manager
 */
public class WeituoBindPhoneManager {

    /**
     * Sent as the reqtype of the verification-code request, and compared with the reply's content
     * field to route that reply to handleGainVerifyCodeResult.
     */
    private static final String VERIFY_CODE_FUNC = "pa_modify_active_info_v2";

    /**
     * Sent as the reqtype of the bind request, and compared with the reply's content field to
     * route that reply to handleBindPhoneResult.
     */
    private static final String BIND_PHONE_FUNC = "wlh_check_signcode_mobile";

    // 第一次绑定手机
    private static final String BIND_TYPE_NEW = "1";
    // 修改绑定手机
    private static final String BIND_TYPE_MODIFY = "2";

    /**
     * Besides being a copy-on-write list, every access in this class is wrapped in synchronized on
     * the list, so adding, clearing and notifying never overlap.
     */
    private final List<BindPhoneCallBack> callBacks = new CopyOnWriteArrayList<>();

    /**
     * The one receiver shared by both request kinds; setRequestBack replaces it and
     * clearRequestBack nulls it.
     */
    private IBindPhoneRequstBack requestBack;

    /**
     * Created on the first requestBindPhone and reused for later requests until
     * releaseBindPhoneClient drops it.
     */
    private WeituoBindPhoneNetWorkClient phoneClient;

    private WeituoGainVerifyCodeNetWorkClient verifyCodeClient;


    public static WeituoBindPhoneManager getInstance() {
        return Initialize.INSTANCE;
    }


    /**
     * Holder idiom: INSTANCE is built when this class is first initialised, on the first
     * getInstance call, and JVM class initialisation makes that happen once.
     */
    public static class Initialize {
        private static final WeituoBindPhoneManager INSTANCE = new WeituoBindPhoneManager();

        private Initialize() {}
    }

    /**
     * Handles only type-4 resources with a non-null buffer, and only when WeiTuoUtil.allNotNull
     * accepts content and message. For example, content equal to BIND_PHONE_FUNC calls
     * handleBindPhoneResult(message, title, records). A content that matches neither constant is
     * dropped without any callback.
     */
    private void handleResourceStruct(StuffResourceStruct resStruct) {
        if (resStruct.getType() == 4) {
            byte[] buffer = resStruct.getBuffer();
            ParseResult result = new ParseResult();
            if (buffer != null) {
                HexinUtils.parseGbkJsonResult(new ByteArrayInputStream(buffer), result);
                if (WeiTuoUtil.allNotNull(result.content, result.message)) {
                    if (TextUtils.equals(result.content, VERIFY_CODE_FUNC)) {
                        if (requestBack != null) {
                            // The reply's message goes into the errorMsg parameter and its title
                            // into rowInfo.
                            requestBack.handleGainVerifyCodeResult(result.message, result.title);
                        }
                    } else if (TextUtils.equals(result.content, BIND_PHONE_FUNC)) {
                        Vector<HashMap<String, String>> records = result.records;
                        if (requestBack != null) {
                            requestBack.handleBindPhoneResult(result.message, result.title, records);
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加回调
     * @param bindPhoneCallBack callback
     */
    public void addCallBack(BindPhoneCallBack bindPhoneCallBack) {
        synchronized (callBacks) {
            callBacks.add(bindPhoneCallBack);
        }
    }

    /**
     * 通知，绑定手机修改成功
     */
    void notifyBindSuccess(BaseAccount baseAccount) {
        // Listeners run synchronously on the caller's thread while the list lock is held, and null
        // entries are skipped.
        synchronized (callBacks) {
            for (BindPhoneCallBack callBack : callBacks) {
                if (callBack != null) {
                    callBack.onBindSuccess(baseAccount);
                }
            }
        }
    }

    /**
     * 清除回掉
     */
    public void clearCallBacks() {
        synchronized (callBacks) {
            callBacks.clear();
        }
    }

    /**
     * 清除绑定回掉，单个的
     */
    void clearRequestBack() {
        // Replies that arrive after this are still parsed but reach no receiver.
        requestBack = null;
    }

    /**
     * 绑定手机client 释放
     */
    void releaseBindPhoneClient() {
        if (phoneClient != null) {
            // Unregistering from QueueManagement keeps a late reply from reaching this client, and
            // nulling the field makes the next request build a new one.
            phoneClient.releaseClient();
            phoneClient = null;
        }
    }

    /**
     * 获取验证码client 释放
     */
    void releaseVerifyCodeClient() {
        if (verifyCodeClient != null) {
            verifyCodeClient.releaseClient();
            verifyCodeClient = null;
        }
    }

    /**
     * 请求绑定手机
     * @param phone 手机号
     * @param code 验证码
     */
    void requestBindPhone(String phone, String code) {
        if (phoneClient == null) {
            phoneClient = new WeituoBindPhoneNetWorkClient();
        }
        // Each call sends a new request; nothing checks whether an earlier one is still waiting
        // for its reply.
        phoneClient.requestBindPhone(phone, code);
    }

    /**
     * 请求获取验证码
     * @param firstBind 是否是第一次绑定
     * @param phone 手机号
     */
    void requestVerifyCode(boolean firstBind, String phone) {
        if (verifyCodeClient == null) {
            verifyCodeClient = new WeituoGainVerifyCodeNetWorkClient();
        }
        verifyCodeClient.requestVerifyCode(firstBind, phone);
    }

    /**
     * 设置请求回掉
     * @param bindPhoneRequstBack callback
     */
    void setRequestBack(IBindPhoneRequstBack bindPhoneRequstBack) {
        requestBack = bindPhoneRequstBack;
    }

    public class WeituoBindPhoneNetWorkClient implements NetWorkClinet {

        /**
         * %1$s is the mobile number, %2$s the RSA key version and %3$s the sign code;
         * String.format inserts them verbatim.
         */
        private static final String BIND_PHONE_TEMPLATE =
                "host=auth\r\n"
                        + "url=verify?"
                        + "reqtype=" + BIND_PHONE_FUNC + "&"
                        + "mobile_login=1&"
                        + "isweb=0&"
                        + "encoding=GBK&"
                        + "mobile=%1$s&"
                        + "rsa_version=%2$s&"
                        + "signcode=%3$s";

        WeituoBindPhoneNetWorkClient() {}

        /**
         * Left empty; sending is done by requestBindPhone instead.
         */
        @Override
        public void request() {

        }

        private void requestBindPhone(String phone, String code) {
            String tmpMsg = String.format(BIND_PHONE_TEMPLATE, phone, RSAKeyManager.getInstance().getVersion(), code);
            // Passes this client's QueueManagement instance id along with the formatted message.
            TradeProxy.sendRequestInBackground(4223, 1101,
                    QueueManagement.getInstanceId(this), tmpMsg, true, false);
        }


        private void releaseClient() {
            QueueManagement.removeClient(this);
        }

        @Override
        public void receive(final StuffBaseStruct baseStruct) {
            // The client unregisters before handling the reply. Parsing is then posted to
            // GlobalHandler rather than done in receive.
            QueueManagement.removeClient(this);
            if (baseStruct instanceof StuffResourceStruct) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResourceStruct((StuffResourceStruct) baseStruct);
                    }
                });
            }
        }
    }

    public class WeituoGainVerifyCodeNetWorkClient implements NetWorkClinet {

        private static final String VERIFY_CODE_TEMPLATE =
                "host=auth\r\n"
                        + "url=verify?"
                        + "reqtype=" + VERIFY_CODE_FUNC + "&"
                        + "mode=2&"
                        + "source=001007&"
                        + "userid=%1$s&"
                        + "mobile_login=1&"
                        + "secflag=1&"
                        + "encoding=GBK&"
                        + "mobile=%2$s&"
                        + "rsa_version=%3$s&"
                        + "type=%4$s";

        WeituoGainVerifyCodeNetWorkClient() {}

        @Override
        public void request() {

        }

        private void requestVerifyCode(boolean firstBind, String phone) {
            UserInfo userInfo;
            String type;
            // Short-circuit order matters: userInfo is fetched only when firstBind is false. The
            // type is "1" when it is a first bind, when there is no user info, or when getCkMobile
            // is empty; only a non-empty getCkMobile with firstBind false gives "2".
            if (firstBind || (userInfo = TradeProxy.getUserInfo()) == null || TextUtils.isEmpty(userInfo.getCkMobile())) {
                type = BIND_TYPE_NEW;
            } else {
                type = BIND_TYPE_MODIFY;
            }
            String str = String.format(VERIFY_CODE_TEMPLATE, TradeProxy.getUserId(), phone, RSAKeyManager.getInstance().getVersion(), type);
            // The mobile function parameters are appended after the type field, at the very end of
            // the request.
            str += HangqingConfigManager.getMobFuncParam();
            TradeProxy.sendRequestInBackground(4224, 1101,
                    QueueManagement.getInstanceId(this), str, true, false);
        }

        private void releaseClient() {
            QueueManagement.removeClient(this);
        }

        @Override
        public void receive(final StuffBaseStruct baseStruct) {
            QueueManagement.removeClient(this);
            if (baseStruct instanceof StuffResourceStruct) {
                GlobalHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleResourceStruct((StuffResourceStruct) baseStruct);
                    }
                });
            }
        }
    }

    /**
     * rowInfo receives the reply's title; errorMsg receives its message.
     */
    public interface IBindPhoneRequstBack {

        void handleBindPhoneResult(String errorMsg, String rowInfo, Vector<HashMap<String, String>> records);

        void handleGainVerifyCodeResult(String errorMsg, String rowInfo);
    }

    /**
     * Registered through addCallBack and kept until clearCallBacks, so a listener outlives
     * clearRequestBack.
     */
    public interface BindPhoneCallBack {

        /**
         * 绑定成功
         */
        void onBindSuccess(BaseAccount baseAccount);
    }
}
