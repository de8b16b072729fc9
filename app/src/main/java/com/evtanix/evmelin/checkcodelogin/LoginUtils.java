/*
 * Static constants and helpers for the check-code login flow. They include the request types and
 * result codes matched by CheckCodeResultHandler, RSA encryption of strings with Base64 output,
 * lookups of the current RSA key and version, and small validation and formatting helpers. The
 * switch phone_new_rsa, read with default false, selects whether the RSAKeyManager version or the
 * RSAPublicKey auth version is reported. encryptContent reads the same switch to decide whether to
 * require and fetch the manager key first. Most methods open with a PatchProxy guard that lets a
 * patch supply their result.
 */
package com.evtanix.evmelin.checkcodelogin;

import android.app.Activity;
import android.text.TextUtils;

import com.evtanix.android.ui.NetWorkClinet;
import com.evtanix.exception.QueueFullException;
import com.evtanix.ifind.tool.log.config.CodeSwitch;
import com.evtanix.ifind.tool.util.SPUtils;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.evtanix.middleware.QueueManagement;
import com.evtanix.security.RSAWithPem;
import com.evtanix.util.rsapublickey.BasicBase64;
import com.evtanix.util.rsapublickey.RSAKeyManager;
import com.evtanix.util.rsapublickey.RSAPublicKey;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class LoginUtils {
    /**
     * Request types carried with each get or verify call. TYPE_CHANGE_MOBILE and TYPE_MODIFY_PSD
     * change which message CheckCodeResultHandler shows.
     */
    public static final int TYPE_REGISTER = 0;
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_BIND = 2;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int TYPE_FORGET_PSD = 3;
    public static final int TYPE_CHANGE_MOBILE = 4;
    public static final int TYPE_VERIFY = 5;
    public static final int TYPE_SMS_LOGIN = 6;
    public static final int TYPE_OTHER_1 = 7;
    public static final int TYPE_OTHER_2 = 8;
    public static final int TYPE_OTHER_3 = 9;
    /**
     * Package-private, unlike the other types. The verify callback uses it to log a wrong code
     * instead of toasting it.
     */
    static final int TYPE_MODIFY_PSD = 10;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int WAIT_SECONDS = 60;
    /**
     * Compared directly in CheckCodeResultHandler's switches. 0 is success, -3103 and -3104 each
     * get their own string in the get-code callback, and -3102 is treated like success there.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int ERROR_USERNAME_IGNORED = -3102;
    public static final int ERROR_USERNAME_CANNOT_BE_MOBILE = -3103;
    public static final int ERROR_USERNAME_EXISTED = -3104;

    public static final int ERROR_UNKNOWN = -100001;

    public static boolean flag = false;

    /**
     * RSA加密
     *
     * @param plain 需要加密的字符串
     * @return 加密好的字符串
     */
    public static String encryptContent(String plain) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{plain}, null, changeQuickRedirect, true, 59185, new Class[]{String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // An empty result stands for empty input, a missing key or any failure, so callers cannot
        // tell these cases apart from the return value.
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            boolean useNewRsa = CodeSwitch.getSwitchFlagWithDefault("phone_new_rsa", false);
            // On the old path, a missing manager key starts a fetch and returns empty at once, so
            // encryption fails until that key is filled. When a key exists, a fetch is still
            // started before encrypting.
            if (!useNewRsa) {
                if (TextUtils.isEmpty(getRsaKey())) {
                    RSAKeyManager.getInstance().fetchPublicKey();
                    return "";
                } else {
                    RSAKeyManager.getInstance().fetchPublicKey();
                }
            }
            RSAWithPem rsaWithPem = new RSAWithPem();
            rsaWithPem.loadPublicKey(getAuthPubKey());
            // The bytes given to RSA are the GBK encoding of plain. An unsupported charset or any
            // other exception ends in the catch below and returns an empty string.
            String plainString = new String(plain.getBytes("GBK"), "GBK");
            byte[] bytesRSA = plainString.getBytes("GBK");
            byte[] cipher = rsaWithPem.encrypt(rsaWithPem.getPublicKey(), bytesRSA);
            // The cipher bytes are Base64-encoded so the result can be carried as text.
            return BasicBase64.encode(cipher);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isAuditRegisterEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59190, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Defaults to true when the preference was never written.
        return SPUtils.getBoolean("sp_name_user_control", "IFIND_AUDIT_REGISTER", true);
    }

    public static int getQueueNumber(NetWorkClinet netWorkClient) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{netWorkClient}, null, changeQuickRedirect, true, 59182, new Class[]{NetWorkClinet.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // A QueueFullException yields 0 after its stack trace is printed, so 0 is the fallback id
        // callers receive.
        try {
            return QueueManagement.getInstanceId(netWorkClient);
        } catch (QueueFullException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getRsaKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59186, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        RSAKeyManager rsaKeyManager = RSAKeyManager.getInstance();
        // Falls back to RSAWithPem.DEFAULT_KEY when no manager instance exists. getRsaVersion and
        // getAuthPubVersion use the literal default_2 in the matching case.
        return rsaKeyManager == null ? RSAWithPem.DEFAULT_KEY : rsaKeyManager.getKey();
    }

    public static String getRsaVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59183, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        RSAKeyManager rsaKeyManager = RSAKeyManager.getInstance();
        return rsaKeyManager == null ? "default_2" : rsaKeyManager.getVersion();
    }

    public static String getAuthPubKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59187, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        RSAPublicKey rSAPublicKey = RSAPublicKey.getCurPublicKey();
        // Reads the current auth key from RSAPublicKey, with the same DEFAULT_KEY fallback when
        // none is available.
        return rSAPublicKey == null ? RSAWithPem.DEFAULT_KEY : rSAPublicKey.getAuthPubRSAKey();
    }

    public static String getAuthPubVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59184, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        RSAPublicKey rSAPublicKey = RSAPublicKey.getCurPublicKey();
        return rSAPublicKey == null ? "default_2" : rSAPublicKey.getAuthPubRSAVer();
    }

    public static String getCurrentRsaVersion() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 59188, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        boolean useNewRsa = CodeSwitch.getSwitchFlagWithDefault("phone_new_rsa", false);
        // Reads phone_new_rsa with the same false default as encryptContent: false reports the
        // RSAKeyManager version, and true reports the RSAPublicKey auth version.
        return !useNewRsa ? getRsaVersion() : getAuthPubVersion();
    }

    public static int getScreenSize(Activity activity) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 59189, new Class[]{Activity.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Returns the status bar height that ScreenUtils reports for the given activity.
        return ScreenUtils.getStatusBarHeight(activity);
    }

    /**
     * 把 倒计时 的 秒数 格式化为 “(30s) 重发”
     *
     * @param seconds 剩余秒数
     */
    public static String formatResendCountdown(int seconds) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{seconds}, null, changeQuickRedirect, true, 59180, new Class[]{Integer.TYPE}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // No clamping is applied: 5 gives (5s) 重发, and a negative count passes through unchanged.
        return "(" + seconds + "s) 重发";
    }

    public static boolean isValidCheckCode(String checkCode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{checkCode}, null, changeQuickRedirect, true, 59181, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        // Null and empty input return false before the regex runs. matches() requires the whole
        // string to fit, so 123456 passes while 12345, 1234567 and 12a456 fail.
        if (null != checkCode && checkCode.length() > 0) {
            // 验证码须为六位数字
            return Pattern.compile("[0-9]{6}").matcher(checkCode).matches();
        }
        return false;
    }

    /**
     * Accepts exactly the seven codes that the get-code callback groups into its try-tomorrow
     * branch.
     */
    public static boolean isRecoverableError(int errorCode) {
        return errorCode == -3111
                || errorCode == -10
                || errorCode == -7
                || errorCode == 2
                || errorCode == -3004
                || errorCode == -3003
                || errorCode == -3002;
    }

}
