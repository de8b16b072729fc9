/*
 * Runs the two-stage account-and-password login for the Hong Kong/US trading page on behalf of
 * PassLoginPresenter. loadData() sends a binary login packet through PassLoginClient. When
 * receive() sees a successful reply, it hands control back to the presenter, which may later call
 * requestLoginResult() for a second, HTTP form login. That HTTP step runs on an IO thread, and its
 * reply is parsed as JSON and handled on the main thread: the code stores the access token, opens
 * a third-party verification page, or reports an error. Outcomes go through the presenter's
 * callbacks, tagged TYPE_RESPONSE for the binary stage or TYPE_LOGIN_RESULT for the HTTP stage,
 * and onRemove() cancels whichever stage is still pending.
 */
package com.evtanix.ifind.weituo.hkustrade.login;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.ifind.tool.hardware.HardwareInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.util.CommonUtils;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.weituo.RuntimeDataManager;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.TradeRequestBuilder;
import com.evtanix.ifind.weituo.TransLoginInfo;
import com.evtanix.ifind.weituo.moni.MoniAccountManager;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.middleware.data.StuffBaseStruct;
import com.evtanix.middleware.data.mobile.StuffResourceStruct;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.HttpTools;
import com.evtanix.util.HttpUtils;
import com.evtanix.util.data.HXDataOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * <description> 用于通过账号密码信息登录港美股的模型</description>
 */

public class PassLoginModel implements IHkUsLoginModel {

    /**
     * 登录方式：二进制登录请求的响应
     */
    public static final int TYPE_RESPONSE = 0;

    /**
     * Tags callbacks that come from the HTTP login request made by requestLoginResult(), as
     * opposed to the binary response.
     */
    public static final int TYPE_LOGIN_RESULT = 1;
    /**
     * Form field names for the HTTP login body assembled in buildRequestParams().
     */
    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_DYNPWD = "dynpwd";
    private static final String KEY_MOBILE_USER_ID = "mobileuserid";
    private static final String KEY_MOBILE_USER = "mobileuser";
    private static final String KEY_CLIENT_IP = "clientip";
    private static final String KEY_CLIENT_VER = "clientver";
    private static final String KEY_UUID = "uuid";
    private static final String KEY_PROG_ID = "progid";
    private static final String KEY_IS_VIP = "isvip";

    /**
     * Values sent for the isvip field.
     */
    private static final String FLAG_YES = "1";
    private static final String FLAG_NO = "0";

    /**
     * JSON keys read by handleLoginResponse(); the token sits inside the msg object, not at the
     * top level.
     */
    private static final String KEY_MSG = "msg";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    /**
     * 协议版本号
     */
    private static final String PROTOCOL_FLAG = "1";

    /**
     * Latest HTTP login request, kept so onRemove() can cancel it; each requestLoginResult() call
     * replaces the reference.
     */
    private Subscription subscription;


    /**
     * Receives every success, error and verification callback, and is also the source of the login
     * parameters.
     */
    private PassLoginPresenter presenter;


    /**
     * Binary login client, created on the first loadData() and reused by later calls.
     */
    private PassLoginClient client;

    PassLoginModel(@NonNull PassLoginPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 构建请求参数
     */
    private String buildRequestParams() {
        // Runs inside the IO-thread callable of requestLoginResult(), so it reads the presenter's
        // parameters at send time.
        HashMap<String, String> paramMap = new HashMap<>();
        HangqingConfigManager configManager = TradeProxy.getHangqingConfigManager();
        PassLoginPresenter.PassLoginParam loginParam = presenter.getLoginParam();
        paramMap.put(KEY_USERNAME, loginParam.getAccountName());
        paramMap.put(KEY_PASSWORD, loginParam.getPassword());
        paramMap.put(KEY_DYNPWD, loginParam.getDynamicPassword());

        String mobileId = TradeProxy.getUserId();
        String mobileUser = TradeProxy.getUserName();
        // The mobile user id and name are sent only as a pair; if either is null, both are left
        // out.
        if (mobileId != null && mobileUser != null) {
            paramMap.put(KEY_MOBILE_USER_ID, mobileId);
            paramMap.put(KEY_MOBILE_USER, mobileUser);
        }
        paramMap.put(KEY_CLIENT_IP, HardwareInfo.INSTANCE.getIpAddress());
        paramMap.put(KEY_CLIENT_VER, "AF037.08.211");
        // A new random value for each request: the low 64 bits of a random UUID written as a
        // signed decimal, so it can be negative.
        paramMap.put(KEY_UUID, String.valueOf(UUID.randomUUID().getLeastSignificantBits()));
        paramMap.put(KEY_PROG_ID, configManager.getConfigValue(KEY_PROG_ID));
        String userId = TradeProxy.getUserSid();
        paramMap.put(KEY_IS_VIP, com.evtanix.util.HexinUtils.isSidSupported(userId, 15) ? FLAG_YES : FLAG_NO);
        paramMap.put("thsLoginMac", getMacAddress(configManager));
        paramMap.put("hardwareInfo", TradeProxy.getHdInfo(true));
        paramMap.put("protocolVersion", PROTOCOL_FLAG);
        // HashMap order is not fixed, so the order of fields in the resulting query string can
        // vary between requests.
        return CommonUtils.buildQueryString(paramMap);
    }

    /**
     * 获取校验过后的mac地址
     *
     * @param configManager 配置管理器
     */
    private String getMacAddress(@NonNull HangqingConfigManager configManager) {
        // Asks HardwareInfo for its CHECKED_MAC variant.
        String mac = HardwareInfo.INSTANCE.getMacByType(HardwareInfo.MACType.CHECKED_MAC);
        return mac;
    }

    /**
     * 判断是否可以是使用第三方验证功能，判断条件，包括如下：
     * <pre>
     *     <a>是否返回了第三方验证地址</a>
     *     <a>系统版本高于18</a>
     * </pre>
     */
    private boolean canUseThirdPartyAuth(String thirdPartyAuthUrl) {
        // Example: a non-empty URL on API 18 gives false and the login finishes without the
        // browser; the same URL on API 19 or higher gives true.
        return !(TextUtils.isEmpty(thirdPartyAuthUrl) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /**
     * Decides the HTTP-stage outcome. A non-empty msg.accessToken means success, reached either
     * through third-party verification or at once by storing the token. A null response, a missing
     * msg or an empty token all fall through to onLoginError with the raw response.
     */
    private void handleLoginResponse(JSONObject response) {
        if (response != null) {
            JSONObject msgJson = response.optJSONObject(KEY_MSG);
            if (msgJson != null) {
                String token = msgJson.optString(KEY_ACCESS_TOKEN);
                if (!TextUtils.isEmpty(token)) {
                    String thirdPartyAuthUrl = msgJson.optString("thirdPartyAuthUrl");
                    if (canUseThirdPartyAuth(thirdPartyAuthUrl)) {
                        // The token is not stored yet; the presenter keeps it until
                        // continueAfterVerify() runs after the browser step.
                        presenter.openVerifyBrowser(thirdPartyAuthUrl, token);
                    } else {
                        RuntimeDataManager dataManager = TradeProxy.getRuntimeDataManager();
                        // Without a runtime data manager the token is not stored, but success is
                        // still reported.
                        if (dataManager != null) {
                            dataManager.setToken(token);
                        }
                        presenter.onLoginSuccess(TYPE_LOGIN_RESULT);
                    }
                    // Returning here means the error call at the end runs only on the fall-through
                    // paths.
                    return;
                }
            }
        }
        presenter.onLoginError(TYPE_LOGIN_RESULT, response);
    }

    @Override
    public void loadData() {
        // The client is reused, so repeated logins send each new packet through the same client
        // instance.
        if (client == null) {
            client = new PassLoginClient();
        }

        client.request();
    }

    /**
     * Sends the HTTP login to url. The presenter calls this only after the binary stage has
     * succeeded and the broker config offers this second step.
     */
    void requestLoginResult(@NonNull final String url) {
        subscription = Observable.fromCallable(new Callable<JSONObject>() {
            @Override
            public JSONObject call() throws Exception {

                // Blocking network call, kept off the main thread by subscribeOn(Schedulers.io()).
                String response = HttpUtils.readResponse(HttpTools.postMessage(url, buildRequestParams(), true));
                JSONObject responseObject = null;
                // Malformed JSON is logged and yields null, which handleLoginResponse() reports as
                // a TYPE_LOGIN_RESULT error.
                try {
                    responseObject = new JSONObject(response);
                } catch (JSONException e) {
                    Log.printStackTrace(e);
                }
                return responseObject;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JSONObject>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.debug("HKUS_TRADE_LOGIN", "PassLoginModel onError");
                Log.printStackTrace(e);

                // Failures thrown inside the callable arrive here on the main thread and are
                // reported with no error object.
                presenter.onLoginError(TYPE_LOGIN_RESULT, null);
            }

            @Override
            public void onNext(JSONObject jsonObject) {
                // Runs on the main thread because of observeOn(AndroidSchedulers.mainThread()).
                handleLoginResponse(jsonObject);
            }
        });

    }

    @Override
    public void onRemove() {
        // The null checks allow this to run before loadData() or after a request has ended. It
        // removes the binary client from QueueManagement and cancels any HTTP request still
        // running.
        if (client != null) {
            client.unregister();
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * Binary login stage: builds the packet, sends it through TradeRequestBuilder and takes the
     * reply in receive().
     */
    public class PassLoginClient implements NetWorkClinet {

        private static final int HEADER_FIRST_BYTE = 10;
        private static final int HEADER_SECOND_BYTE = 2;
        /**
         * The reply is judged by its first sixteen bytes only.
         */
        private static final int RESPONSE_LENGTH = 16;

        private PassLoginClient() {
        }

        /**
         * Layout: two header bytes, then fields 0 to 9 in order, each written by writeField().
         * Returns null only if a write throws, which request() treats as nothing to send.
         */
        private byte[] buildLoginPacket() {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            HXDataOutputStream dos = new HXDataOutputStream(baos);
            byte[] result = null;
            try {
                dos.writeByte(HEADER_FIRST_BYTE);
                dos.writeByte(HEADER_SECOND_BYTE);

                // Fields 0, 1 and 4 carry fixed values. Field 4 is an empty string, not null, so
                // it still gets its id byte, with length 0.
                writeField(dos, "0", 0);
                writeField(dos, "0", 1);
                PassLoginPresenter.PassLoginParam param = presenter.getLoginParam();
                writeField(dos, param.getAccountName(), 2);
                writeField(dos, param.getPassword(), 3);
                writeField(dos, "", 4);
                writeField(dos, param.getDynamicPassword(), 5);
                // Field 6 is the parameter's yybInfo joined into one string by
                // TransLoginInfo.joinYybInfo().
                writeField(dos, TransLoginInfo.joinYybInfo(param.getYybInfo()), 6);
                // Field 7 carries this client's QueueManagement instance id.
                writeField(dos, String.valueOf(QueueManagement.getInstanceId(this)), 7);
                writeField(dos, PROTOCOL_FLAG, 8);
                writeField(dos, TradeProxy.getHdInfo(true), 9);

                result = baos.toByteArray();
            } catch (IOException e) {
                Log.printStackTrace(e);
            } finally {
                try {
                    // The stream is closed whether or not the writes succeeded. A close failure is
                    // only logged and does not discard a result already taken.
                    dos.close();
                } catch (IOException e) {
                    Log.printStackTrace(e);
                }
            }
            return result;
        }

        /**
         * 写入一个字段：字段序号、内容长度和内容；值为空时只写入长度0
         */
        private void writeField(HXDataOutputStream dos, String value, int fieldId) throws IOException {
            // Example: "abc" becomes the field id byte, a short of 3, then its three bytes in the
            // platform default charset.
            if (value != null && value.getBytes() != null) {
                dos.writeByte(fieldId);
                byte[] valueBytes = value.getBytes();
                dos.writeShort(valueBytes.length);
                dos.write(valueBytes);
            } else {
                dos.writeShort(0);
            }

        }

        @Override
        public void receive(StuffBaseStruct stuffBaseStruct) {
            // Only a StuffResourceStruct whose buffer passes isResponseSuccess() counts as
            // success. Any other struct type skips the exception event and goes straight to
            // onLoginError with TYPE_RESPONSE.
            if (stuffBaseStruct instanceof StuffResourceStruct) {
                if (isResponseSuccess(((StuffResourceStruct) stuffBaseStruct).getBuffer())) {
                    // The client is unregistered before the presenter starts verification or the
                    // HTTP stage.
                    unregister();
                    presenter.checkAccountAndVerify();
                    return;
                } else {
                    // A resource reply that fails the check also raises this exception event
                    // before the error callback below.
                    TradeProxy.sendExceptionEvent(4, -1);
                }
            }

            presenter.onLoginError(TYPE_RESPONSE, stuffBaseStruct);
        }

        /**
         * Example: a 20-byte buffer whose first 16 bytes are all 0x01 passes; a 15-byte buffer
         * fails, and so does one with 0x00 at index 3.
         */
        private boolean isResponseSuccess(byte[] buffer) {
            if (buffer == null || buffer.length < RESPONSE_LENGTH) {
                return false;
            }
            for (int i = 0; i < RESPONSE_LENGTH; i++) {
                if (buffer[i] != 0x01) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void request() {
            // If packet building failed, nothing is sent and no callback is made.
            byte[] content = buildLoginPacket();
            if (content != null) {
                // Clears MoniAccountManager's current account before the packet is sent.
                MoniAccountManager.getInstance().setCurrentAccount(null);
                TradeRequestBuilder.createLegacy(false).setFrameId(2602).setPageId(1803).setRequestType(70024).setBuffer(content).send();
            }
        }

        private void unregister() {
            // Called on success and from the model's onRemove().
            QueueManagement.removeClient(this);
        }

    }
}
