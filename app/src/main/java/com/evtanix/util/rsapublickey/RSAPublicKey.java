/*
 * Holds an RSA public key string and its version, both as a JSON-mapped value and as a
 * process-wide current instance. getCurPublicKey returns that instance, or on first use rebuilds
 * it from the two strings kept in SPConfig under "sp_name_rsa_publickey". setCurPublicKey replaces
 * the instance, and formatRSAKey trims the PEM markers from the key text.
 */
package com.evtanix.util.rsapublickey;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

/**
 * RSA公钥及其版本
 */
@KeepNotProguard
public class RSAPublicKey {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String STARTFLAGOFKEY = "-----BEGIN PUBLIC KEY-----";
    public static final String ENDFLAGOFKEY = "-----END PUBLIC KEY-----";
    /**
     * This field stays null until setCurPublicKey runs or a lazy load succeeds. While it is null,
     * each getCurPublicKey call reads storage again.
     */
    private static RSAPublicKey curPublicKey;

    /**
     * 当前公钥
     */
    public static RSAPublicKey getCurPublicKey() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 111771, new Class[0], RSAPublicKey.class);
        if (patchProxyResult.isSupported) {
            return (RSAPublicKey) patchProxyResult.result;
        }
        if (curPublicKey == null) {
            String authPubRSAKey = SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_rsa_publickey", "sp_key_rsa_publickey");
            String authPubRSAVer = SPConfig.readString(HXCommonContext.getAppContext(), "sp_name_rsa_publickey", "sp_key_rsa_publickey_version");
            // An instance is built only when both the stored key and the stored version are
            // non-empty; otherwise null is returned.
            if (!TextUtils.isEmpty(authPubRSAKey) && !TextUtils.isEmpty(authPubRSAVer)) {
                curPublicKey = new RSAPublicKey(authPubRSAKey, authPubRSAVer);
            }
        }
        return curPublicKey;
    }

    /**
     * 设置当前公钥
     */
    public static void setCurPublicKey(RSAPublicKey publicKey) {
        curPublicKey = publicKey;
    }

    //公钥
    @SerializedName("AuthPubRSAKey")
    @Json(name = "AuthPubRSAKey")
    private String authPubRSAKey;
    //公钥版本
    @SerializedName("AuthPubRSAVer")
    @Json(name = "AuthPubRSAVer")
    private String authPubRSAVer;

    public RSAPublicKey(String authPubRSAKey, String authPubRSAVer) {
        this.authPubRSAKey = authPubRSAKey;
        this.authPubRSAVer = authPubRSAVer;
    }

    /*
     *
     *格式化公钥
     */

    public void formatRSAKey() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 111772, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(authPubRSAKey)) {
            int index = authPubRSAKey.indexOf(STARTFLAGOFKEY);
            if (index != -1) {
                // This removes the first STARTFLAGOFKEY.length() characters, which is the marker
                // when the text starts with it, and then cuts everything from the end marker
                // onward. Example: '-----BEGIN PUBLIC KEY-----', 'AB' and '-----END PUBLIC
                // KEY-----' joined by newlines become 'AB' with one newline on each side, because
                // the newlines are kept.
                authPubRSAKey = authPubRSAKey.substring(STARTFLAGOFKEY.length());
            }
            index = authPubRSAKey.indexOf(ENDFLAGOFKEY);
            if (index != -1) {
                authPubRSAKey = authPubRSAKey.substring(0, index);
            }
        }
    }


    /**
     * @return the authPubRSAKey
     */
    public String getAuthPubRSAKey() {
        return authPubRSAKey;
    }

    /**
     * @return the authPubRSAVer
     */
    public String getAuthPubRSAVer() {
        return authPubRSAVer;
    }

    /**
     * @param authPubRSAKey the authPubRSAKey to set
     */
    public void setAuthPubRSAKey(String authPubRSAKey) {
        this.authPubRSAKey = authPubRSAKey;
    }

    /**
     * @param authPubRSAVer the authPubRSAVer to set
     */
    public void setAuthPubRSAVer(String authPubRSAVer) {
        this.authPubRSAVer = authPubRSAVer;
    }
}
