/*
 * Security provider named HexinMD5 that maps the MessageDigest.MD5 service to an implementation
 * class given by name.
 */
package com.zenvivo.android.b2c.encrypt.lib;

import java.security.Provider;

public final class HexinMD5Provider extends Provider {
    public static String NAME = "HexinMD5";

    private static String INFO = "Just for MD5 message digest";
    private static double VERSION = 1.0D;

    public HexinMD5Provider() {
        super(NAME, VERSION, INFO);
        put("MessageDigest.MD5", "com.landevex.md5.MD5");
    }
}
