/*
 * Looks up RSA public keys by name in a key properties store and returns each one wrapped in an
 * RSAKey that has no private key. Such an RSAKey supports RSAEncrypt encryption only.
 */
package com.evtanix.b2c.android.fingerprint.encrypt;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.base.KeyProperties;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;

import java.security.interfaces.RSAPublicKey;

public class DefaultRSAKeyGenerate {

    private KeyProperties keyProperties;
    private static final String KEY_FILE_NAME = "champion.key";

    /**
     * 测试使用的名字
     */
    public static final String TEST_NAME = "championtest";

    public DefaultRSAKeyGenerate(Context context) {
        keyProperties = new KeyProperties(context, KEY_FILE_NAME);
    }

    /**
     * The stored value must be Base64 of an X.509-encoded key. A missing or empty entry returns
     * null. A bad encoding still returns an RSAKey, but its public key is null because the parser
     * logs the error and returns null.
     */
    public RSAKey getRsaKey(String keyName) {
        String publicKeyStr = keyProperties.getString(keyName);

        RSAPublicKey publicKey = null;
        if (!TextUtils.isEmpty(publicKeyStr)) {
            publicKey = EncryptKeyParser.parsePublicKey(Base64Helper.decodeBytes(publicKeyStr.getBytes()));
            return new RSAKey(publicKey, null);
        }
        return null;
    }
}
