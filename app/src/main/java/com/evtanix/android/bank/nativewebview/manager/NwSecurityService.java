/*
 * Holds the AES key and IV used to decrypt H5 resource bytes with AES/CBC/PKCS5Padding. Both live
 * in static arrays shared by every instance. The static initializer fills them from a fixed seed,
 * and initAesKey later overwrites them from a caller key mixed with this instance's localSeed,
 * setting this instance's isInit only on success. Failures go to the ErrorExportListener as
 * NwError.INIT_AES_KEY_ERROR.
 */
package com.evtanix.android.bank.nativewebview.manager;

import android.text.TextUtils;

import com.evtanix.android.bank.nativewebview.api.NwError;
import com.evtanix.android.bank.nativewebview.common.EncryptUtils;
import com.evtanix.android.bank.nativewebview.common.MD5Util;
import com.evtanix.android.bank.nativewebview.logger.ErrorExportListener;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 安全管理模块
 *
 */
public final class NwSecurityService {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String AES_CBC_PKCS_SEVEN = "AES/CBC/PKCS5Padding";

    /**
     * Static, so a successful initAesKey on any instance changes the key every instance decrypts
     * with.
     */
    private static byte[] bytesKeyAES = new byte[16];

    private static byte[] bytesIVAES = new byte[16];

    private static final int AES_KEY_LENGTH = 16;

    private static final int AES_KEY_BYTES_LENGTH = 32;

    private ErrorExportListener mErrorExportListener;

    private String localSeed;

    NwSecurityService(String localSeed, ErrorExportListener errorExportListener) {
        this.mErrorExportListener = errorExportListener;
        this.localSeed = localSeed;
    }

    private boolean isInit = false;

    static {
        String seedStr = MD5Util.getMD5String(MD5Util.getMD5String("hrsec") + "hrsec");
        // The 32-character minimum keeps both 16-byte copies in range: characters 0-15 become the
        // key and 16-31 the IV; a shorter result leaves both arrays untouched.
        if (!TextUtils.isEmpty(seedStr) && seedStr.length() >= AES_KEY_BYTES_LENGTH) {
            byte[] bytes = seedStr.getBytes();
            System.arraycopy(bytes, 0, bytesKeyAES, 0, AES_KEY_LENGTH);
            System.arraycopy(bytes, AES_KEY_LENGTH, bytesIVAES, 0, AES_KEY_LENGTH);
        }
    }

    /**
     * AES key 相关代码 如果没有正确的key, api失败
     *
     * @param initAesKey
     */
    void initAesKey(String initAesKey) {
        if (PatchProxy.proxy(new Object[]{initAesKey}, this, changeQuickRedirect, false, 2604, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(initAesKey)) {
            // The listener is called without a null check, so the service must be built with a
            // non-null one.
            mErrorExportListener.notifyWebError(NwError.INIT_AES_KEY_ERROR.getCode(), "\u521d\u59cb\u5316PKG AES\u5bc6\u94a5\u5931\u8d25! seedStr is null");
            return;
        }
        // The caller key is hashed, then hashed again together with localSeed, so the same key
        // under a different localSeed gives a different key and IV.
        String seedStr = MD5Util.getMD5String(MD5Util.getMD5String(initAesKey) + localSeed);
        if (!TextUtils.isEmpty(seedStr) && seedStr.length() >= AES_KEY_BYTES_LENGTH) {
            byte[] bytes = seedStr.getBytes();
            System.arraycopy(bytes, 0, bytesKeyAES, 0, AES_KEY_LENGTH);
            System.arraycopy(bytes, AES_KEY_LENGTH, bytesIVAES, 0, AES_KEY_LENGTH);
            isInit = true;
        } else {
            // On this path the arrays keep their previous contents and isInit is left as it was.
            mErrorExportListener.notifyWebError(NwError.INIT_AES_KEY_ERROR.getCode(), "\u521d\u59cb\u5316PKG AES\u5bc6\u94a5\u5931\u8d25! seedStr is invalidate, keyBytes = " + seedStr);
        }
    }

    /**
     * H5资源文件解密
     */
    public byte[] decryptH5Res(byte[] srcBytes) throws Throwable {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{srcBytes}, this, changeQuickRedirect, false, 2605, new Class[]{byte[].class}, byte[].class);
        if (proxy.isSupported) {
            return (byte[]) proxy.result;
        }
        // isInit is not consulted here, so before a successful initAesKey this decrypts with the
        // static-initializer key and IV.
        return EncryptUtils.decryptAES(srcBytes, bytesKeyAES, AES_CBC_PKCS_SEVEN, bytesIVAES);
    }

    public boolean isInit() {
        return isInit;
    }

}
