/*
 * Encrypts caller data with a fresh 128-bit AES key and encrypts that AES key with an RSA public
 * key. It returns both as Base64 strings in the order {key, payload}. The RSA key is read from
 * RSAKeyStorage under one fixed storage key. When that key is missing or unavailable, it is
 * fetched through RSAKeyClient.request from the public-key URL and saved. Each failure, whether
 * from empty input, no usable key or an encryption exception, is logged where it occurs and
 * returns null rather than throwing.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.R;
import com.evtanix.b2c.android.fingerprint.RSAEncryptService;
import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.core.client.HttpClient;
import com.evtanix.b2c.android.fingerprint.core.client.RSAKeyClient;
import com.evtanix.b2c.android.fingerprint.encrypt.AESEncrypt;
import com.evtanix.b2c.android.fingerprint.encrypt.DefaultAESKeyGenerate;
import com.evtanix.b2c.android.fingerprint.encrypt.Encrypt;
import com.evtanix.b2c.android.fingerprint.encrypt.RSAEncrypt;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;
import com.evtanix.b2c.android.fingerprint.storage.RSAKeyStorage;
import com.evtanix.b2c.android.fingerprint.storage.Storage;

import java.io.IOException;

public class HXRSAEncryptService implements RSAEncryptService {

    /**
     * A single stored RSA key is shared by every call to this service. It is kept apart from the
     * per-user keys that DevicePassportHandler saves in RSAKeyStorage.
     */
    private static final String storageKey="HX";
    private static final int keySize=128;

    private Storage<RSAKey> rsaKeyStorage;
    private String publicKeyUrl;

    public HXRSAEncryptService(@NonNull Context context){
        this.rsaKeyStorage=new RSAKeyStorage(context);
        this.publicKeyUrl= context.getResources().getString(R.string.public_key_url);
    }

    @Nullable
    @Override
    public String[] encryptString(String source) {
        // A null or empty string returns null. Otherwise the string's bytes in the default charset
        // are encrypted.
        if(TextUtils.isEmpty(source)){
            return null;
        }
        return encryptBytes(source.getBytes());
    }

    @Nullable
    @Override
    public String[] encryptBytes(byte[] source) {
        // Null and empty input give the same null as a failure, so callers cannot tell the two
        // apart.
        if(source == null || source.length<=0 ){
            return null;
        }
        RSAKey rsaKey=rsaKeyStorage.get(storageKey);
        if(rsaKey == null || !rsaKey.isAvailable()) {
            DfLog.logInfo("HXRSAEncryptService_encrypt(): rsa key not available");
            HttpClient<RSAKey> httpClient = new RSAKeyClient();
            try {
                rsaKey = httpClient.request(publicKeyUrl, 1, null);
                // Only an available key is saved. A bad reply is therefore not cached, and the
                // next call fetches again.
                if(rsaKey != null && rsaKey.isAvailable()) {
                    rsaKeyStorage.save(storageKey, rsaKey);
                }
            } catch (IOException e) {
                // After an IOException the key stays null, so execution falls through to the final
                // return of null.
                DfLog.logException(e);
            }
        }
        if(rsaKey != null && rsaKey.isAvailable()){
            DfLog.logInfo("HXRSAEncryptService_encrypt(): rsa key available");
            try {
                // An exception from key generation or encryption is logged, and the method then
                // returns null.
                return doEncrypt(rsaKey,source);
            } catch (Exception e) {
                DfLog.logException(e);
            }
            DfLog.logInfo("HXRSAEncryptService_doEncrypt(): doEncrypt failed cause exception");
            return null;
        }
        DfLog.logInfo("HXRSAEncryptService_encrypt(): return cause rsa key not available");
        return null;
    }

    // Returns the RSA-encrypted AES key and the AES-encrypted payload, both Base64 encoded
    private String[] doEncrypt(RSAKey rsaKey,byte[] source) throws Exception {
        byte[] aesKey= new DefaultAESKeyGenerate().generateRandomKey(keySize);
        Encrypt aesEncrypt = new AESEncrypt(aesKey);
        Encrypt rsaEncrypt = new RSAEncrypt(rsaKey);
        byte[] payload = aesEncrypt.encrypt(source);
        String encodePayload=new String(Base64Helper.encodeBytesWithFlags(payload,2));
        byte[] enRsaKey=rsaEncrypt.encrypt(aesKey);
        String encodeKey=new String(Base64Helper.encodeBytesWithFlags(enRsaKey,2));
        return new String[]{encodeKey,encodePayload};
    }

}
