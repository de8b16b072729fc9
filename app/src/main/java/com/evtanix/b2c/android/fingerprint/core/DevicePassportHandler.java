/*
 * Obtains a device passport for a user id. It returns a cached passport from DevicePassportStorage
 * when that passport is valid and not expired, and otherwise requests a new one from a URL held in
 * a string resource. The request carries the fingerprint from DefaultDeviceFingerBuilder,
 * encrypted with a fresh random AES key. That AES key is in turn encrypted with an RSA key taken
 * from RSAKeyStorage, or fetched first from the public-key URL when no usable key is stored.
 * Results reach the PassportCallback, and on every failure path the callback receives the cached
 * passport, which may be null.
 */
package com.evtanix.b2c.android.fingerprint.core;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.fingerprint.DeviceFingerBuilder;
import com.evtanix.b2c.android.fingerprint.DeviceFingerProvider;
import com.evtanix.b2c.android.fingerprint.DevicePassportService;
import com.evtanix.b2c.android.fingerprint.PassportCallback;
import com.evtanix.b2c.android.fingerprint.R;
import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.core.client.DevicePassportClient;
import com.evtanix.b2c.android.fingerprint.core.client.HttpClient;
import com.evtanix.b2c.android.fingerprint.core.client.RSAKeyClient;
import com.evtanix.b2c.android.fingerprint.encrypt.AESEncrypt;
import com.evtanix.b2c.android.fingerprint.encrypt.DefaultAESKeyGenerate;
import com.evtanix.b2c.android.fingerprint.encrypt.Encrypt;
import com.evtanix.b2c.android.fingerprint.encrypt.RSAEncrypt;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.evtanix.b2c.android.fingerprint.model.DevicePassport;
import com.evtanix.b2c.android.fingerprint.model.RSAKey;
import com.evtanix.b2c.android.fingerprint.storage.DevicePassportStorage;
import com.evtanix.b2c.android.fingerprint.storage.RSAKeyStorage;
import com.evtanix.b2c.android.fingerprint.storage.Storage;

import java.util.LinkedHashMap;
import java.util.Map;

public class DevicePassportHandler implements DevicePassportService {

    private Context context;
    /**
     * Counts server attempts since construction or the last reset(). The count is shared across
     * all user ids.
     */
    private int requestTimes;
    private int maxRequestTimes;
    private DeviceFingerProvider fingerProvider;
    private DeviceFingerBuilder fingerBuilder;
    private Storage<DevicePassport> passportStorage;
    private Storage<RSAKey> rsaKeyStorage;

    public DevicePassportHandler(@NonNull Context context, @NonNull DeviceFingerProvider fingerProvider, int maxRequestTimes) {
        this.context = context;
        this.fingerProvider = fingerProvider;
        this.fingerBuilder = new DefaultDeviceFingerBuilder(fingerProvider);
        this.passportStorage =new DevicePassportStorage(context);
        this.rsaKeyStorage = new RSAKeyStorage(context);
        // Values below 1 are raised to 1, so 0 or -3 still allow one attempt after each reset().
        this.maxRequestTimes = maxRequestTimes<1?1:maxRequestTimes;
    }

    @Override
    public void load() {
        rsaKeyStorage.exists("");
    }

    @Override
    public void reset() {
        passportStorage.exists("");
        // Zeroing the counter lets requestPassport contact the server again, up to maxRequestTimes
        // more times.
        requestTimes=0;
    }

    @Nullable
    @Override
    public DevicePassport getPassport() {
        return passportStorage.get("");
    }

    @Override
    public void requestPassport(@Nullable final String userId, final PassportCallback callback) {
        // The cached passport is looked up by userId, which may be null. It is held final so that
        // each fallback path, including the ones inside the asynchronous callbacks, hands back
        // this same value.
        final DevicePassport passport= passportStorage.get(userId);
        if(passport == null || !passport.isValid()|| passport.isExpired2()){
            DfLog.logInfo("DevicePassportHandler_get(): cached data not available.");
            // The counter is raised before any request is made, so a failed attempt still counts.
            // With maxRequestTimes 2, a third call without a usable cache returns the cached value
            // without touching the network.
            if(fingerProvider.getNetworkInfo().isNetworkAvailable(context)
                    && requestTimes<maxRequestTimes) {
                requestTimes += 1;
                RSAKey rsaKey = rsaKeyStorage.get(userId);
                if (rsaKey == null || !rsaKey.isAvailable()) {
                    DfLog.logInfo("DevicePassportHandler_get(): rsa key not available");
                    // The key fetch is enqueued and this method returns right away. On success the
                    // passport request is sent first and then the key is saved under the same
                    // userId. On failure the cached passport is returned, but only when a callback
                    // is present.
                    new RSAKeyClient(new HttpClient.RequestCallback<RSAKey>() {
                        @Override
                        public void onResult(RSAKey rsaKey) {
                            if(rsaKey != null && rsaKey.isAvailable()){
                                sendPassportRequest(userId,callback,passport,rsaKey);
                                rsaKeyStorage.save(userId,rsaKey);
                                return;
                            }
                            DfLog.logError("DevicePassportHandler_get(): request key failed.");
                            if(callback != null){
                                callback.onPassportResult(passport);
                                return;
                            }
                        }
                    }).enqueue(context.getString(R.string.public_key_url),1,null);
                }
                else {
                    DfLog.logInfo("DevicePassportHandler_get(): rsa key available");
                    sendPassportRequest(userId, callback,passport,rsaKey);
                }
                return;
            }
            DfLog.logWarning("DevicePassportHandler_get(): net ont available or request times reach to top.");
            if(callback != null){
                callback.onPassportResult(passport);
            }
            return;
        }
        DfLog.logInfo("DevicePassportHandler_get(): cached data available");
        if(callback != null){
            callback.onPassportResult(passport);
        }

    }

    private void sendPassportRequest(@Nullable final String key, PassportCallback callback, DevicePassport passport, RSAKey rsaKey){
        try {
            // The fingerprint is built inside the try, so exceptions from any information source
            // or from encryption end up in the catch below.
            String fingerInfo=fingerBuilder.buildFingerprint(context);
            // A new AES key is generated for every request, so no two requests share a payload
            // key.
            byte[] aesKey= new DefaultAESKeyGenerate().generateRandomKey(128);
            Encrypt aesEncrypt = new AESEncrypt(aesKey);
            Encrypt rsaEncrypt = new RSAEncrypt(rsaKey);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            String payloadBytes=new String(Base64Helper.encodeBytes(aesEncrypt.encrypt(fingerInfo.getBytes())));
            String keyBytes= new String(Base64Helper.encodeBytes(rsaEncrypt.encrypt(aesKey)));
            // The RSA-encrypted AES key comes first, then '#', then the AES-encrypted fingerprint,
            // both Base64 encoded.
            String collections = keyBytes+"#"+payloadBytes;
            String url= context.getString(R.string.device_finger_print_url);
            new DevicePassportClient(new DevicePassportRequestCallback(key,passport, callback))
                    .enqueue(url, 2, buildRequestParams(key,passport,collections,rsaKey));
        } catch (Exception e) {
            DfLog.logException(e);
            DfLog.logErrorFormat("DevicePassportHandler_get(): exception-> {}",e.getMessage());
            // Any failure while building or encrypting returns the cached passport.
            if(callback != null){
                callback.onPassportResult(passport);
            }
        }
    }

    /**
     * Every null or empty value becomes "". For example, with no cached passport and a null
     * userId, both pass_code and user_id are sent as empty strings. A LinkedHashMap keeps the
     * parameters in the order they are inserted here.
     */
    private Map<String,String> buildRequestParams(String userId, DevicePassport passport, String collections,RSAKey rsaKey){
        Map<String,String> params= new LinkedHashMap<>();
        String passCode=passport!=null?passport.getPassCode():"";
        String rsaVersion=rsaKey!=null?rsaKey.getRsaVersion():"";
        params.put("pass_code",TextUtils.isEmpty(passCode)?"":passCode);
        params.put("user_id",userId==null?"":userId);
        params.put("source_type","android");
        params.put("collections",collections);
        params.put("protocol",TextUtils.isEmpty(rsaVersion)?"":rsaVersion);
        return params;
    }

    /**
     * Hands either the server result or the cached passport to the caller. A result is stored only
     * when it is valid and not expired, so an invalid result still reaches the callback but is
     * never cached.
     */
    public class DevicePassportRequestCallback implements HttpClient.RequestCallback<DevicePassport>{

        private String key;
        private PassportCallback callback;
        private DevicePassport passport;

        DevicePassportRequestCallback(String key, DevicePassport passport, PassportCallback callback) {
            this.key = key;
            this.passport = passport;
            this.callback = callback;
        }

        @Override
        public void onResult(DevicePassport result) {
            if(callback != null){
                if(result != null){
                    callback.onPassportResult(result); // 请求成功
                }
                else {
                    callback.onPassportResult(passport); // 请求失败，使用缓存
                }
            }
            else {
                DfLog.logWarning("DevicePassportHandler_callback(): callback is null.");
            }
            if(result != null && result.isValid() && !result.isExpired2()){ //保存数据
                // The result is saved under the request's userId, which is the key requestPassport
                // reads from on the next call.
                passportStorage.save(key,result);
            }
        }
    }
}
