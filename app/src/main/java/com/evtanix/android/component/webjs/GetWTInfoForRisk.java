/*
 * Answers a web page's JavaScript request with the latest trading account's fund account, client
 * id, an RSA-encrypted sign, phone number and HD info, but only when the request's token matches a
 * fixed key. onEventAction parses the message and checks the token. It then builds the wtInfo
 * object through getSign, getPhoneNum and getHDInfo, and hands exactly one JSON object to
 * onActionCallBack. getSign formats a timestamped query string and passes it to the nested RSA
 * helper, which builds a public key from hex constants and encrypts with BouncyCastle.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import com.evtanix.ifind.login.UserInfo;
import com.evtanix.ifind.tool.log.Log;
import com.evtanix.ifind.weituo.TradeProxy;
import com.evtanix.ifind.weituo.WeituoRiskManager;
import com.evtanix.ifind.weituo.yyb.BaseAccount;
import com.evtanix.ifind.weituo.yyb.WeituoAccountUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

public class GetWTInfoForRisk extends PrinterJavaScriptInterface {
    /**
     * Expected value of the request's token field; any other value gets the -102 response instead
     * of account data.
     */
    private static final String APPKEY_CHANGJIANG = "APP_KEY_PLACEHOLDER";
    private static final int CODE_ERROR_PARAM_ERROR_APPKEY = -102;
    private static final int CODE_ERROR_PARAM_NOT_JSON = -101;
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_HD_INFO = "hdInfo";
    private static final String KEY_IS_LOGIN = "islogin";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_RESPONSE_CODE = "responsecode";
    private static final String KEY_RESPONSE_MSG = "responsemsg";
    private static final String KEY_SIGN = "sign";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_WT_INFO = "wtInfo";
    private static final String KEY_ZJZH = "zjzh";
    private static final String MSG_PARAM_ERROR_APPKEY = "错误的token";
    private static final String MSG_PARAM_NOT_JSON = "入参无法解析为json格式";
    public static ChangeQuickRedirect changeQuickRedirect;

    private String getPhoneNum() {
        // If a loaded patch supports this method, its result is returned and the body below is
        // skipped; every method here opens with the same check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37690, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String phone = "";
        UserInfo userInfo = TradeProxy.getUserInfo();
        if (userInfo != null) {
            String phoneNum = userInfo.getWtPhoneNum();
            // The trading phone number wins; only when it is null or empty is the other mobile
            // number used, and with no user info the result stays empty.
            if (TextUtils.isEmpty(phoneNum)) {
                phone = userInfo.getCkMobile();
            } else {
                return phoneNum;
            }
        }
        return phone;
    }

    private String getHDInfo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 37691, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String hdInfo = TradeProxy.getHdInfo(true);
        // replace removes every occurrence of the HDInfo= text, not just a leading one; a null
        // from TradeProxy becomes an empty string.
        return hdInfo != null ? hdInfo.replace("HDInfo=", "") : "";
    }

    private String getSign(String zjzh, String clientId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{zjzh, clientId}, this, changeQuickRedirect, false, 37692, new Class[]{String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Builds plain text such as fundAccount=123&clientId=abc&timestamp=1700000000000; the
        // millisecond timestamp makes each sign differ, and a null argument is formatted as the
        // text null.
        String format = String.format("fundAccount=%s&clientId=%s&timestamp=%s", zjzh, clientId, Long.valueOf(System.currentTimeMillis()));
        try {
            return RSA.encrypt(format);
        } catch (Exception e) {
            // Any key or cipher failure, such as a missing provider or text too long for one RSA
            // block, yields an empty sign rather than failing the whole response.
            Log.printStackTrace(e);
            return "";
        }
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String message) {
        if (PatchProxy.proxy(new Object[]{webView, callbackId, message}, this, changeQuickRedirect, false, 37689, new Class[]{WebView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onEventAction(webView, callbackId, message);
        JSONObject jsonObject = new JSONObject();
        try {
            // new JSONObject(message) throws JSONException for text that is not a JSON object,
            // which lands in the -101 branch before any field has been written.
            if (new JSONObject(message).optString(KEY_TOKEN).equals(APPKEY_CHANGJIANG)) {
                // The success code is the string "0" while both error codes are integers, so the
                // page has to accept both types.
                jsonObject.put(KEY_RESPONSE_CODE, "0");
                jsonObject.put(KEY_RESPONSE_MSG, "");
                JSONObject wtInfo = new JSONObject();
                // Without a latest account of this kind only islogin=false is sent; the other
                // wtInfo fields appear only for a logged-in account.
                BaseAccount account = WeituoAccountUtils.getLatestAccount(119);
                if (account == null) {
                    wtInfo.put("islogin", false);
                } else {
                    wtInfo.put("islogin", true);
                    String zjzh = account.getZjzh();
                    String clientId = WeituoRiskManager.getInstance().getClientId(account);
                    wtInfo.put(KEY_ZJZH, zjzh);
                    wtInfo.put(KEY_CLIENT_ID, clientId);
                    wtInfo.put("sign", getSign(zjzh, clientId));
                    wtInfo.put(KEY_PHONE, getPhoneNum());
                    wtInfo.put(KEY_HD_INFO, getHDInfo());
                }
                jsonObject.put(KEY_WT_INFO, wtInfo);
            } else {
                jsonObject.put(KEY_RESPONSE_CODE, -102);
                jsonObject.put(KEY_RESPONSE_MSG, MSG_PARAM_ERROR_APPKEY);
            }
        } catch (JSONException e) {
            Log.printStackTrace(e);
            try {
                // These puts replace the code and message keys, so the page receives the -101
                // pair.
                jsonObject.put(KEY_RESPONSE_CODE, -101);
                jsonObject.put(KEY_RESPONSE_MSG, MSG_PARAM_NOT_JSON);
            } catch (JSONException e2) {
                Log.printStackTrace(e2);
            }
        }
        // Reached on every path past the patch check, so each request produces one callback.
        onActionCallBack(jsonObject);
    }

    public static class RSA {
        private static final String CHARSET = "UTF-8";
        private static final String MODULUS_STR = "89414b2b0251a464cea039dc8a4c546b06dca01f64359e3d20c79722091ccc2af4a86ed278023d6be5e5957a9901f6a7655097a898c96afbc0d9e36823d1fcf71ea5a7a2b86dbaafd3b3ddb9ce418874fb52be536298f982bac338a2b4bba3c80fc9f7ba799c0d76eae1dce11c35f82b59f79ee4415fc49fbffcf9e23d9e0d33";
        private static final String PUB_EXPONENT_STR = "10001";
        private static final int RADIX = 16;
        public static ChangeQuickRedirect changeQuickRedirect;

        private static RSAPublicKey generateRSAPublicKey(byte[] modulus, byte[] publicExponent) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{modulus, publicExponent}, null, changeQuickRedirect, true, 37693, new Class[]{byte[].class, byte[].class}, RSAPublicKey.class);
            if (proxy.isSupported) {
                return (RSAPublicKey) proxy.result;
            }
            // KeyFactory is requested from the BouncyCastle provider by name, which throws if that
            // provider is not registered; new BigInteger(byte[]) reads the bytes as a signed
            // two's-complement value.
            return (RSAPublicKey) KeyFactory.getInstance("RSA", BouncyCastleProvider.PROVIDER_NAME).generatePublic(new RSAPublicKeySpec(new BigInteger(modulus), new BigInteger(publicExponent)));
        }

        // Encrypts with the fixed public key and returns the cipher text as hex
        private static String encrypt(String raw) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{raw}, null, changeQuickRedirect, true, 37694, new Class[]{String.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The hex strings are parsed with radix 16; toByteArray adds a leading zero byte when
            // the top bit is set, so the round trip back to BigInteger keeps the value positive.
            // The cipher bytes are hex-encoded, two characters per byte.
            return new String(Hex.encode(encrypt(generateRSAPublicKey(new BigInteger(MODULUS_STR, 16).toByteArray(), new BigInteger(PUB_EXPONENT_STR, 16).toByteArray()), raw.getBytes("UTF-8"))), "UTF-8");
        }

        private static byte[] encrypt(PublicKey publicKey, byte[] data) throws Exception {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{publicKey, data}, null, changeQuickRedirect, true, 37695, new Class[]{PublicKey.class, byte[].class}, byte[].class);
            if (proxy.isSupported) {
                return (byte[]) proxy.result;
            }
            Cipher instance = Cipher.getInstance("RSA", BouncyCastleProvider.PROVIDER_NAME);
            // Mode 1 is Cipher.ENCRYPT_MODE; a fresh cipher and key are built on every call, so
            // nothing is shared between requests.
            instance.init(1, publicKey);
            // doFinal encrypts the whole input as one RSA block, so input longer than the key
            // allows throws instead of being split.
            return instance.doFinal(data);
        }
    }
}
