/*
 * Keeps one value per key in memory and in two files, one in internal storage and one on the SD
 * card. Each file holds the serialized value, AES-encrypted and then base64-encoded. Subclasses
 * supply validation, parsing, serialization, the file name and key matching. save caches a valid
 * value at once and writes the files on a new thread. get serves the cache first, otherwise reads
 * internal storage and then the SD card. The AES key is derived from the runnerup entry of
 * champion.key when first needed; without it, bytes are stored and read unencrypted.
 */
package com.evtanix.b2c.android.fingerprint.storage;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.b2c.android.fingerprint.base.Base64Helper;
import com.evtanix.b2c.android.fingerprint.base.FileHelper;
import com.evtanix.b2c.android.fingerprint.base.KeyProperties;
import com.evtanix.b2c.android.fingerprint.encrypt.AESEncrypt;
import com.evtanix.b2c.android.fingerprint.encrypt.DefaultAESKeyGenerate;
import com.evtanix.b2c.android.fingerprint.encrypt.Encrypt;
import com.evtanix.b2c.android.fingerprint.log.DfLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class AbsStorage<DATA> implements Storage<DATA> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_PROPERTIES_NAME = "champion.key";

    protected Context context;
    /**
     * Stays null until initEncryptor finds a non-empty secret. Until then, encrypt and decrypt
     * pass data through unchanged.
     */
    private Encrypt encryptor;
    /**
     * Together with cachedData, holds the last value saved or read successfully and the key it was
     * stored under. get returns that value without touching the files while it is still valid.
     */
    private String cachedKey;
    private DATA cachedData;

    public abstract boolean isValid(DATA data);
    public abstract DATA parse(String content);
    public abstract String serialize(DATA data);
    public abstract String fileName(String key);
    public abstract boolean matchesKey(String key, String content);

    /**
     * Builds the AES encryptor once, from a 128-bit key derived from the secret. If the secret is
     * empty, the encryptor stays null and later calls try again.
     */
    private void initEncryptor() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48021, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (null == encryptor) {
            String secret = new KeyProperties(context, KEY_PROPERTIES_NAME).getString("runnerup");
            if (!TextUtils.isEmpty(secret)) {
                byte[] secretAesKey = new DefaultAESKeyGenerate().deriveKey(128, secret);
                encryptor = new AESEncrypt(secretAesKey);
            }
        }
    }

    /**
     * Clears the in-memory cache and deletes both the internal and the SD copy. The single & runs
     * both deletions even when the first fails, and the result is true only when both succeed.
     */
    @Override
    public boolean exists(final String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 48018, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else {
            cachedKey = null;
            cachedData = null;
            return FileHelper.deleteFile(context, fileName(key)) & FileHelper.deleteSdFile(context, fileName(key));
        }
    }

    @Override
    public void save(final String key, final DATA data) {
        if (PatchProxy.proxy(new Object[]{key, data}, this, changeQuickRedirect, false, 48017, new Class[]{String.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only a valid value replaces the cache. An invalid one is still passed to serialize,
        // which decides whether anything is written.
        if (isValid(data)) {
            cachedKey = key;
            cachedData = data;
        }
        final String json = serialize(data);
        // A null or empty serialization writes nothing and leaves any existing files in place.
        if (!TextUtils.isEmpty(json)) {
            // Encryption and both file writes run on a new thread, so the files may not be updated
            // yet when save returns. The in-memory cache covers reads in between.
            new Thread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 48022, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    initEncryptor();
                    byte[] encrypted = encrypt(json.getBytes());
                    // A null result means encryption failed, and neither file is written.
                    if (null == encrypted) {
                        return;
                    }
                    String text = new String(Base64Helper.encodeBytes(encrypted));
                    FileHelper.saveToFile(context, fileName(key), text);
                    FileHelper.saveToSdFile(context, fileName(key), text);
                }
            }).start();
        }
    }

    /**
     * 解密
     */
    public byte[] decrypt(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48020, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (null != encryptor) {
            try {
                return encryptor.decrypt(data);
            } catch (Exception e) {
                DfLog.logError("decrypt failed.");
                DfLog.logException(e);
                return data;
            }
        } else {
            return data;
        }
    }

    /**
     * 加密
     */
    public byte[] encrypt(byte[] data) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 48019, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        } else if (null != encryptor) {
            try {
                return encryptor.encrypt(data);
            } catch (Exception e) {
                DfLog.logError("encrypt failed.");
                DfLog.logException(e);
                return null;
            }
        } else {
            // Without an encryptor the plaintext is returned, and save stores it only
            // base64-encoded.
            return data;
        }
    }

    /**
     * 获取最新的缓存数据
     * @return DATA
     */
    @Override
    public DATA get(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 48016, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return (DATA) result.result;
        } else {
            // cachedKey is passed as the second argument. After exists clears the cache,
            // cachedData is null, and both DevicePassportStorage and RSAKeyStorage reject null in
            // isValid, so the files are read.
            if (matchesKey(key, cachedKey) && isValid(cachedData)) {
                // key一致并且数据有效
                return cachedData;
            } else {
                // Internal storage is tried first; the SD copy is read only when that text is
                // empty.
                String text = FileHelper.readFromFile(context, fileName(key));
                if(TextUtils.isEmpty(text)){//如果内部存储读不到数据，再去sd卡读取
                    text = FileHelper.readFromSdFile(context, fileName(key));
                }

                if (!TextUtils.isEmpty(text)) {
                    // The encryptor must exist before decrypt; otherwise the base64-decoded bytes
                    // would be parsed as if they were plaintext.
                    initEncryptor();
                    // Base64, decryption or parse errors inside this block are logged and end in a
                    // null result.
                    try {
                        byte[] data = decrypt(Base64Helper.decodeBytes(text.getBytes()));
                        if (null != data && data.length > 0) {
                            DATA parsedData = parse(new String(data));
                            // A parsed value that fails isValid is not cached, and get returns
                            // null.
                            if (isValid(parsedData)) {
                                cachedKey = key;
                                cachedData = parsedData;
                                return parsedData;
                            }
                        }
                    } catch (Exception e) {
                        DfLog.logException(e);
                        DfLog.logErrorFormat("get data with exception -> {}", e.getMessage());
                    }
                } else {
                    DfLog.logInfo("no cached data.");
                }
                return null;
            }
        }
    }
}
