/*
 * Holds an RSA public key in one of two forms: base64 text read from JSON with a version string
 * and an expiry, or ready key objects passed to the public constructor. On the JSON path, fromJson
 * strips the PEM markers and keeps only the text. getPublicKey turns that text into an
 * RSAPublicKey the first time it is asked and reuses it afterwards. isAvailable judges usability
 * from the text and the expiry. toString writes the same three JSON entries back so the storage
 * layer can persist the key.
 */
package com.evtanix.b2c.android.fingerprint.model;

import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.base.NumberUtils;
import com.evtanix.b2c.android.fingerprint.base.TimeHelper;
import com.evtanix.b2c.android.fingerprint.encrypt.EncryptKeyParser;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.json.JSONException;
import org.json.JSONObject;

public class RSAKey {
    private static final String PUBKEY_KEY = "pubkey";
    private static final String RSA_VERSION_KEY = "rsa_version";
    private static final String EXPIRE_KEY = "expire";

    public static ChangeQuickRedirect changeQuickRedirect;//patch to robust
    private String publicKeyText;
    /**
     * Read from the expire entry and compared with the clock only after multiplying by 1000. It
     * stays 0 when the entry fails the digits check.
     */
    private long expireTime;
    private String rsaVersion;
    /**
     * Set only by the public constructor; fromJson leaves it null.
     */
    private RSAPrivateKey privateKey;
    private RSAPublicKey publicKey;

    private RSAKey() {
    }

    /**
     * Removes the BEGIN and END PUBLIC KEY markers and the surrounding whitespace, leaving the
     * base64 body. A null key stays null.
     */
    private static String stripPemHeader(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 48015, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            return null == key ? null : key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").trim();
        }
    }

    /**
     * Returns null for empty input and throws JSONException for malformed JSON. Otherwise it
     * returns an instance even when entries are missing, so callers must check isAvailable.
     */
    public static RSAKey fromJson(String json) throws JSONException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, 48011, new Class[]{String.class}, RSAKey.class);
        if (result.isSupported) {
            return (RSAKey) result.result;
        } else if (TextUtils.isEmpty(json)) {
            return null;
        } else {
            JSONObject jo = new JSONObject(json);
            RSAKey rsaKey = new RSAKey();
            rsaKey.publicKeyText = stripPemHeader(jo.optString(PUBKEY_KEY));
            rsaKey.rsaVersion = jo.optString(RSA_VERSION_KEY);

            String expireStr = jo.optString(EXPIRE_KEY);
            // A value that fails the digits check leaves expireTime at 0, which makes isAvailable
            // return false.
            if (NumberUtils.isDigitsOnly(expireStr)) {
                rsaKey.expireTime = Long.valueOf(expireStr);
            } else {
                DfLog.logWarning("parse(): expire is invalid");
            }
            DfLog.logInfoFormat("parse(): version = {}", rsaKey.rsaVersion);
            DfLog.logInfoFormat("parse(): expire = {}", rsaKey.expireTime);
            return rsaKey;
        }
    }

    /**
     * Keys built here have no publicKeyText, so isAvailable is false for them and toString carries
     * no key text.
     */
    public RSAKey(RSAPublicKey publicKey, RSAPrivateKey privateKey) {
        this.publicKey = publicKey;
        this.privateKey = privateKey;
    }

    public RSAPrivateKey getPrivateKey() {
        return privateKey;
    }

    public RSAPublicKey getPublicKey() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48013, new Class[0], RSAPublicKey.class);
        if (result.isSupported) {
            return (RSAPublicKey) result.result;
        } else {
            // Parses lazily: the base64 text is decoded to bytes and handed to EncryptKeyParser
            // only while no key object is held. The result is kept for later calls.
            if (null == publicKey && !TextUtils.isEmpty(publicKeyText)) {
                publicKey = EncryptKeyParser.parsePublicKey(Base64Helper.decodeBytes(publicKeyText.getBytes()));
            }
            return publicKey;
        }
    }

    public String getRsaVersion() {
        return rsaVersion;
    }

    public boolean isAvailable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48012, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            // Example: an expire of 5 becomes 5000, so the key is available only while the clock
            // reads below 5000 and the key text is non-empty.
            boolean res = !TextUtils.isEmpty(publicKeyText) && expireTime * 1000 > TimeHelper.currentTimeMillis2();
            DfLog.logInfo("RSAKey::isAcailable():" + expireTime * 1000 + ">" + TimeHelper.currentTimeMillis2() + "?res=" + res);
            return res;
        }
    }

    @Override
    public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48014, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            JSONObject jo = new JSONObject();
            try {
                jo.put(PUBKEY_KEY, publicKeyText);
                jo.put(RSA_VERSION_KEY, rsaVersion);
                jo.put(EXPIRE_KEY, expireTime);
            } catch (JSONException e) {
                DfLog.logException(e);
            }
            return jo.toString();
        }
    }
}
