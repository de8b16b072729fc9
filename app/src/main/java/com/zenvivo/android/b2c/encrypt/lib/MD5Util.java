/*
 * Turns strings, byte arrays, file contents and repeated rehashes of a string into lowercase hex
 * digests. Each call uses a fresh MessageDigest from getDigest. md5Repeated feeds each hex result
 * back in as the next text, and verify compares a computed hex string with a given one.
 */
package com.zenvivo.android.b2c.encrypt.lib;

import android.os.Build;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.util.Objects;

public class MD5Util {
    private static final String tag = "MD5Util";

    private MD5Util() {
        // do nothing
    }

    /**
     * MD5算法的转换字节数组
     */
    protected static char[] hexDigits = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'
    };

    /**
     * 辅助函数
     *
     * @param in  字节
     * @param out 输出
     */
    private static void appendHex(byte in, StringBuffer out) {
        // Masking with 0xf0 before the shift keeps the sign bits of a negative byte out of the
        // index. For example, 0xAB gives 'a' then 'b'.
        char c0 = hexDigits[(in & 0xf0) >> 4];
        char c1 = hexDigits[in & 0xf];
        out.append(c0);
        out.append(c1);
    }

    @NonNull
    private static String toHex(byte[] bytes) {
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * hex string of count bytes starting at offset
     */
    @NonNull
    private static String toHex(byte[] bytes, int offset, int count) {
        StringBuffer hexVal = new StringBuffer(count * 2);
        for (int i = offset; i < offset + count; ++i) {
            appendHex(bytes[i], hexVal);
        }
        return hexVal.toString();
    }

    /**
     * 验证MD5码
     */
    public static boolean verify(String plain, String md5Str) {
        // The comparison is case-sensitive, so md5Str matches only in lowercase hex.
        return md5(plain).equals(md5Str);
    }

    /**
     * 计算文件的MD5码
     *
     * @return 文件的MD5码
     * @throws IOException
     */
    public static String fileMd5(File datafile) throws IOException {
        MessageDigest digester = getDigest();
        InputStream in = new FileInputStream(datafile);
        byte[] salts = new byte[1024];
        int read;
        // Feeds the file in 1024-byte chunks until read reports the end of the stream.
        while ((read = in.read(salts)) > 0) {
            digester.update(salts, 0, read);
        }
        in.close();
        byte[] md5 = digester.digest();
        return toHex(md5);
    }

    /**
     * MD5摘要
     *
     * @return MD5
     */
    public static String md5(String text) {
        return md5Bytes(text.getBytes());
    }

    /**
     * MD5摘要
     */
    @NonNull
    public static String md5Bytes(byte[] in) {
        MessageDigest digester = getDigest();
        digester.update(in);
        return toHex(digester.digest());
    }

    /**
     * MD5摘要
     *
     * @param times 重复执行次数
     */
    public static String md5Repeated(String text, int times) {
        String md5String = text;
        if (md5String == null) {
            return null;
        }
        // A count of zero or less still hashes once. For example, times 2 returns the hash of the
        // first result's hex string.
        times = times <= 0 ? 1 : times;
        for (int i = 0; i < times; i++) {
            md5String = md5(md5String);
        }
        return md5String;
    }

    private static MessageDigest getDigest() {
        MessageDigest digest = null;
        try {
            // Outside API level 19, the digest comes from the installed providers. On API level
            // 19, the HexinMD5 provider is added once, guarded by the lookup, and then asked
            // directly.
            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
                digest = MessageDigest.getInstance("");
            } else {
                if (Security.getProvider(HexinMD5Provider.NAME) == null) {
                    Security.addProvider(new HexinMD5Provider());
                }
                digest = MessageDigest.getInstance("", HexinMD5Provider.NAME);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        }
        // Lookup failures are only printed and leave digest null, so this line turns them into a
        // NullPointerException with this message.
        Objects.requireNonNull(digest, "Initial failed MessageDigest");
        return digest;
    }
}
