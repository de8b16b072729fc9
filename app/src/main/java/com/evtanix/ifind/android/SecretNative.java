/*
 * Supplies one shared DES engine for encrypting local data, keyed by an 8-byte random key kept in
 * private SharedPreferences. getInstance builds the instance lazily with double-checked locking
 * and takes its key from loadKey. loadKey reuses the stored Base64 key when it decodes to 8 bytes;
 * otherwise it generates a new key and stores it. getDesEngine and getCipher return the same
 * engine.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.util.DESEngine;

import java.security.SecureRandom;

/**
 * 本地加密数据（委托资金、持仓等文件）所用的 DES 引擎。
 * 原来的密钥放在 native 库里，这里没有那个库：第一次使用时生成一个随机密钥，保存在应用私有的
 * SharedPreferences 中，之后同一安装内加密和解密都用它。
 */
public class SecretNative {

    private static final String SP_NAME = "secret_native";
    private static final String KEY_DES = "des_key";
    private static final int DES_KEY_LENGTH = 8;

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile SecretNative instance;

    private final DESEngine desEngine;

    private SecretNative(byte[] key) {
        desEngine = new DESEngine(key);
    }

    public static SecretNative getInstance() {
        if (instance == null) {
            synchronized (SecretNative.class) {
                if (instance == null) {
                    instance = new SecretNative(loadKey(HXCommonContext.getAppContext()));
                }
            }
        }
        return instance;
    }

    public DESEngine getDesEngine() {
        return desEngine;
    }

    public DESEngine getCipher() {
        return desEngine;
    }

    private static byte[] loadKey(Context context) {
        // With a null context a key is still generated but never saved, so a later process start
        // would get a different key.
        SharedPreferences sp = context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String saved = sp == null ? null : sp.getString(KEY_DES, null);
        if (saved != null) {
            byte[] key = Base64.decode(saved, Base64.NO_WRAP);
            // A stored value of any other length is replaced rather than used.
            if (key.length == DES_KEY_LENGTH) {
                return key;
            }
        }
        byte[] key = new byte[DES_KEY_LENGTH];
        new SecureRandom().nextBytes(key);
        if (sp != null) {
            sp.edit().putString(KEY_DES, Base64.encodeToString(key, Base64.NO_WRAP)).apply();
        }
        return key;
    }
}
