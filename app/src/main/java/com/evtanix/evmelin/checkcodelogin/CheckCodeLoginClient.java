/*
 * Builds and sends the auth-server requests behind registration, SMS-code login and mobile
 * verification. request() dispatches on the constructor's requestType (0 to 9) to a request
 * method. That method checks its required fields, builds a host=auth command string, and passes it
 * to the middleware's sendTcpRequest with a REQUEST_ id and the login module id; replies come back
 * through the base class's receive. The setters must be called before request() because the
 * builders read the fields at that point. Phone numbers are encrypted with LoginUtils and
 * URL-encoded, and only the registration path honours the already-encrypted flag.
 */
package com.evtanix.evmelin.checkcodelogin;

import android.text.TextUtils;

import com.evtanix.evmelin.logintool.EvmeLinMiddlewareProxy;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.elk.ElkLogUploadManager;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.PhoneUtil;
import com.evtanix.middleware.session.HangqingConfigManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CheckCodeLoginClient extends AbstractCheckCodeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String LOG_TAG6 = "CheckCodeLoginClient";

    /**
     * Holds the plain number unless mobileNumEncoded is true; in that case the registration path
     * sends it as given.
     */
    private String mobileNum;
    private String userName;
    private boolean mobileNumEncoded = false;
    /**
     * Used only by the registration URL, after PhoneUtil.normalizeCountryCode.
     */
    private String countryCode = "";

    /**
     * Only the registration send passes this flag; every other send passes false.
     */
    private boolean requestInBackground = false;
    /**
     * Set only by the three-string constructor. Types 6 to 9 return without sending while it is
     * empty.
     */
    private String checkCode;

    /**
     * 构造函数
     *
     * @param requestType    请求类型。
     * @param mobileNum      手机号码。
     * @param resultListener 结果监听器。
     */
    public CheckCodeLoginClient(int requestType, String mobileNum, CheckCodeResultHandler.CheckCodeResultListener resultListener) {
        super(resultListener, requestType);
        this.mobileNum = mobileNum;
    }

    /**
     * 已经加密的构造函数
     *
     * @param requestType    请求类型。
     * @param mobileNum      手机号码
     * @param encoded        手机号是否已加密
     * @param resultListener 结果监听器。
     */
    public CheckCodeLoginClient(int requestType, String mobileNum, boolean encoded, CheckCodeResultHandler.CheckCodeResultListener resultListener) {
        super(resultListener, requestType);
        this.mobileNum = mobileNum;
        this.mobileNumEncoded = encoded;
    }

    /**
     * 构造函数
     *
     * @param requestType      请求类型。
     * @param mobileNum        手机号码。
     * @param checkoutCode     验证码。
     */
    public CheckCodeLoginClient(int requestType, String mobileNum, String checkoutCode, CheckCodeResultHandler.CheckCodeResultListener resultListener) {
        super(resultListener, requestType);
        this.mobileNum = mobileNum;
        this.checkCode = checkoutCode;
    }

    /**
     * 设置是否后台请求
     */
    public void setRequestInBackground(boolean requestInBackground) {
        this.requestInBackground = requestInBackground;
    }

    /**
     * 设置国家码
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * 设置用户名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * 网络请求方法
     */
    @Override
    public void request() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59103, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Types 1 and 2 differ only in whether naccount is appended, and types 6 and 8 send the
        // same request. An unknown type sends nothing, so the listener is never called.
        switch (requestType) {
            case 0: // 注册验证码
                requestRegisterCheckCode();
                break;
            case 1:
                requestCheckCode(false);
                break;
            case 2:
                requestCheckCode(true);
                break;
            case 3:
                requestSendSignCode();
                break;
            case 4:
                requestCheckCodeWithoutUserName();
                break;
            case 5:
                requestModifyActiveInfo();
                break;
            case 6:
                requestCheckSignCode();
                break;
            case 7:
                requestSignCodeVerify();
                break;
            case 8:
                requestCheckSignCode();
                break;
            case 9:
                requestCheckSignCodeWithUserId();
                break;
            default:
                break;
        }
    }

    /**
     * 请求注册流程验证码
     */
    private void requestRegisterCheckCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59104, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // An empty mobile returns silently without a listener callback.
        if (TextUtils.isEmpty(mobileNum)) {
            Log.d(LOG_TAG6, "getCheckcodeForLoginOrReg() --> TextUtils.isEmpty(mobileNum)");
            return;
        }
        // This encrypted value feeds only the log line; buildRegisterUrl encrypts mobileNum again
        // on its own.
        String encryptPhone = mobileNum;
        if (!mobileNumEncoded) {
            encryptPhone = LoginUtils.encryptContent(encryptPhone);
        }
        ElkLogUploadManager.logDebug("AM_LOGIN", "getCheckcodeForLoginOrReg():" + encryptPhone);
        String url = buildRegisterUrl();
        // The only send that honours requestInBackground.
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_REG_CHECK_CODE, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, requestInBackground, false);
    }

    /**
     * 构造注册流程验证码 Url
     */
    private String buildRegisterUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59105, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String url;
        // The device id from HexinUtils fills the udid parameter.
        String udid = HexinUtils.getDeviceImei(HXCommonContext.getAppContext());
        String encryptPhone = mobileNum;
        if (!mobileNumEncoded) {
            encryptPhone = LoginUtils.encryptContent(encryptPhone);
        }
        try {
            // The phone_new_rsa switch (off by default) chooses the rsa_version value:
            // getRsaVersion when off, getAuthPubVersion when on. The rest of the string is
            // identical.
            if (!CodeSwitch.getSwitchFlagWithDefault("phone_new_rsa", false)) {
                // The encrypted phone is URL-encoded as UTF-8 so that reserved characters in it
                // are escaped inside the query string.
                url = String.format("host=auth\r\n"
                        + "url=verify?reqtype=wlh_thsreg_modify&mobile_login=1"
                        + "&qsid=800&regflag&udid=%s"
                        + "&encoding=GBK&mobile=%s&rsa_version=%s&foreign=1&foreign_country=%s", udid, URLEncoder.encode(encryptPhone, "UTF-8"), LoginUtils.getRsaVersion(), PhoneUtil.normalizeCountryCode(countryCode));
            } else {
                url = String.format("host=auth\r\n"
                        + "url=verify?reqtype=wlh_thsreg_modify&mobile_login=1"
                        + "&qsid=800&regflag&udid=%s"
                        + "&encoding=GBK&mobile=%s&rsa_version=%s&foreign=1&foreign_country=%s", udid, URLEncoder.encode(encryptPhone, "UTF-8"), LoginUtils.getAuthPubVersion(), PhoneUtil.normalizeCountryCode(countryCode));
            }
            return url;
        } catch (UnsupportedEncodingException e) {
            Log.printStackTrace(e);
            return "";
        }
    }

    /**
     * 请求登录流程验证码
     */
    private void requestCheckCode(boolean isWithUserName) {
        if (PatchProxy.proxy(new Object[]{new Byte(isWithUserName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59106, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Types 1, 2 and 4 need a mobile, and type 2 also needs a user name; otherwise nothing is
        // sent.
        if (TextUtils.isEmpty(mobileNum)) {
            return;
        }

        if (isWithUserName && TextUtils.isEmpty(userName)) {
            Log.d(LOG_TAG6, "getCheckcodeForLoginOrReg() " + "--> isWithUserName && TextUtils.isEmpty(mUserName)");
            return;
        }

        String url = buildCheckCodeUrl(isWithUserName);
        // Sent under REQUEST_MODIFY_ACTIVE_INFO, the same id that types 4 and 5 use.
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_MODIFY_ACTIVE_INFO, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 请求发送手机验证码
     */
    private void requestSendSignCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59108, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No field checks: this request depends only on the logged-in user id.
        String url = buildSendSignCodeUrl();
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_SIGNCODE_SEND, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造发送手机验证码 Url
     */
    private String buildSendSignCodeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59109, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // length=6 and source=170420 are fixed, so only userid varies between calls.
        String url = String.format("host=auth\r\n"
                + "url=verify?reqtype=common_signcode_send&mobile_login=1&source=170420&length=6&userid=%s&encoding=GBK", EvmeLinMiddlewareProxy.INSTANCE.getUserId());
        return url;
    }

    /**
     * 请求无用户名验证码
     */
    private void requestCheckCodeWithoutUserName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59110, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(mobileNum)) {
            return;
        }
        // The same URL as type 1 without naccount; getUserTypeParam yields type=2 for this type.
        String url = buildCheckCodeUrl(false);
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_MODIFY_ACTIVE_INFO, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造无用户名验证码、登录流程验证码 Url
     */
    private String buildCheckCodeUrl(boolean isWithUserName) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(isWithUserName ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 59107, new Class[]{Boolean.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The %s placeholders are filled below in order: user id, encoded mobile, key version. The
        // user name is URL-encoded and appended after formatting.
        String url = "host=auth\r\n" + "url=verify?reqtype=pa_modify_active_info_v2&mode=2" + HangqingConfigManager.getMobFuncParam() + "&source=001007&" + getUserTypeParam() + "&userid=%s&mobile_login=1&secflag=1&encoding=GBK&mobile=%s&rsa_version=%s";
        String userId = EvmeLinMiddlewareProxy.INSTANCE.getUserId();
        String encryptPhone = mobileNum;
        // Unlike registration, the number is always encrypted here, whatever mobileNumEncoded
        // says.
        encryptPhone = LoginUtils.encryptContent(encryptPhone);
        try {
            url = String.format(url, userId, URLEncoder.encode(encryptPhone, "UTF-8"), LoginUtils.getAuthPubVersion());
            if (isWithUserName) {
                // The user name is encoded as GBK, while the phone uses UTF-8. For example, type 2
                // with userName "abc" ends the URL with &naccount=abc.
                url = url + "&naccount=" + URLEncoder.encode(userName, "GBK");
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return url;
    }

    /**
     * Maps request types to the server's type parameter: 1 and 2 give type=1, 4 gives type=2 and 5
     * gives type=3. Only types 1, 2 and 4 reach it through buildCheckCodeUrl, because type 5
     * builds its own URL with type=3.
     */
    private String getUserTypeParam() {
        if (requestType == 1 || requestType == 2) {
            return "type=1";
        } else if (requestType == 5) {
            return "type=3";
        } else if (requestType == 4) {
            return "type=2";
        }
        return "";
    }

    /**
     * 请求手机号检验
     */
    private void requestCheckSignCode() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59113, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Types 6 and 8 need both the mobile and the code before anything is sent.
        if (TextUtils.isEmpty(mobileNum) || TextUtils.isEmpty(checkCode)) {
            return;
        }
        String url = buildSignCodeCheckMobileUrl();
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_CHECK_SIGNCODE_MOBILE, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造手机号检验 Url
     */
    private String buildSignCodeCheckMobileUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59114, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String encryptPhone = mobileNum;
        encryptPhone = LoginUtils.encryptContent(encryptPhone);
        String url;
        try {
            // The encrypted phone is URL-encoded, but the code is inserted as given.
            url = String.format("host=auth\r\n"
                    + "url=verify?reqtype=wlh_check_signcode_mobile&mobile_login=1&isweb=0"
                    + "&encoding=GBK&mobile=%s&rsa_version=%s&signcode=%s", URLEncoder.encode(encryptPhone, "UTF-8"), LoginUtils.getAuthPubVersion(), checkCode);
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return url;
    }

    /**
     * 请求手机登录获取验证码检验验证码
     */
    private void requestSignCodeVerify() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59115, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 7 needs both fields even though only the code ends up in the URL.
        if (TextUtils.isEmpty(mobileNum) || TextUtils.isEmpty(checkCode)) {
            return;
        }
        String url = buildSignCodeVerifyUrl();
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_SIGNCODE_CHECK, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造手机登录获取验证码检验验证码 Url
     */
    private String buildSignCodeVerifyUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59116, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String userId = EvmeLinMiddlewareProxy.INSTANCE.getUserId();
        // Here the verification code, not the phone, is encrypted and sent as signcode, and the
        // user is identified by userid.
        String encryptPhone = checkCode;
        encryptPhone = LoginUtils.encryptContent(encryptPhone);
        String url;
        try {
            url = String.format("host=auth\r\n"
                    + "url=verify?reqtype=common_signcode_check&mobile_login=1&userid=%s"
                    + "&source=170420&encoding=GBK&signcode=%s&rsa_version=%s", userId, URLEncoder.encode(encryptPhone, "UTF-8"), LoginUtils.getAuthPubVersion());
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return url;
    }

    /**
     * 请求重新获取验证码
     */
    private void requestModifyActiveInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59111, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Type 5 sends without checking any fields.
        String url = buildModifyActiveInfoUrl();
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_MODIFY_ACTIVE_INFO, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造重新获取验证码 Url
     */
    private String buildModifyActiveInfoUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59112, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // type=3 is written directly here rather than taken from getUserTypeParam.
        String url = String.format("host=auth\r\n"
                + "url=verify?reqtype=pa_modify_active_info_v2&mobile_login=1&mode=2" + HangqingConfigManager.getMobFuncParam() + "&source=001007&type=3&userid=%s&encoding=GBK", EvmeLinMiddlewareProxy.INSTANCE.getUserId());
        return url;
    }

    /**
     * 请求手机号检验
     */
    private void requestCheckSignCodeWithUserId() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59117, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // mobileNum must be non-empty, although the URL below identifies the user by user id and
        // does not include the number.
        if (TextUtils.isEmpty(mobileNum) || TextUtils.isEmpty(checkCode)) {
            return;
        }
        String url = buildCheckSignCodeUrl();
        // Sent under the same id as types 6 and 8.
        EvmeLinMiddlewareProxy.INSTANCE.sendTcpRequest(REQUEST_CHECK_SIGNCODE_MOBILE, LOGIN_MODULE_ID, LoginUtils.getQueueNumber(this), url, false, false);
    }

    /**
     * 构造手机号检验 Url
     */
    private String buildCheckSignCodeUrl() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 59118, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Unlike buildSignCodeCheckMobileUrl, this URL carries userid instead of mobile and omits
        // isweb=0. The code goes in unencrypted and not URL-encoded.
        String url = String.format("host=auth\r\n"
                + "url=verify?reqtype=wlh_check_signcode_mobile&mobile_login=1&userid=%s"
                + "&encoding=GBK" + "&rsa_version=%s&signcode=%s", EvmeLinMiddlewareProxy.INSTANCE.getUserId(), LoginUtils.getAuthPubVersion(), checkCode);
        return url;
    }

}
