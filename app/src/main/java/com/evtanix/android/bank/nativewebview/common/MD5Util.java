package com.evtanix.android.bank.nativewebview.common;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.FileUtils;

import java.util.Locale;

/**
 * <p>Description: MD5 摘要，小写十六进制</p>
 */
public class MD5Util {

    public static String getMD5String(String text) {
        return EncryptUtils.encryptMD5ToString(text).toLowerCase(Locale.ROOT);
    }

    /**
     * @return the file's MD5, "" when it cannot be read
     */
    public static String getFileMD5ToString(java.io.File file) {
        return FileUtils.getFileMD5ToString(file).toLowerCase(Locale.ROOT);
    }
}
