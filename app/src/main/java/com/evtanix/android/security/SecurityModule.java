/*
 * Declares native routines for base64, CRC, 3DES, public-key encryption, random key generation and
 * request packet building. Two Java wrappers convert between strings and bytes around the native
 * base64 calls. Each wrapper first asks the Robust PatchProxy whether a hot patch takes over. If
 * it does, the wrapper returns the patched result and skips its own body.
 */
package com.evtanix.android.security;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SecurityModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    public SecurityModule() {
    }

    public native String sayHello(String text);

    public native void debugMode(boolean enabled);

    public native int crc(byte[] data);

    public native byte[] base64Encode(byte[] data);

    public String base64DecodeToString(byte[] text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 43141, new Class[]{byte[].class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // Decodes through native base64Decode. A null result yields null; otherwise the bytes
        // become a String in the platform default charset.
        byte[] ret = base64Decode(text);
        if (ret == null) {
            return null;
        }
        return new String(ret);
    }

    public byte[] base64EncodeString(String text) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 43142, new Class[]{String.class}, byte[].class);
        if (patchProxyResult.isSupported) {
            return (byte[]) patchProxyResult.result;
        }
        // Null or empty text returns null without reaching native code, so callers must handle a
        // null array. Other text is encoded from its default-charset bytes.
        if (text == null || "".equals(text)) {
            return null;
        }
        return base64Encode(text.getBytes());
    }

    public native byte[] base64Decode(byte[] data);

    public native byte[] decrypt3DES(byte[] data, byte[] key);

    public native byte[] encrypt3DES(byte[] data, byte[] key);

    public native byte[] makeMiniHeadDataPackage(int frameId, int pageId, int instanceId, int requestId, int type, int flag, String request, byte[] data, boolean compressData, byte[] sessionKey, byte[] extraData, boolean encrypt, boolean addCrc, boolean zip);

    public native byte[] generatorRandomKey(int length);

    public native byte[] encryptPubKey(byte[] data, byte[] key);

    public native byte[] decryptPubKey(byte[] data, byte[] key);
}
