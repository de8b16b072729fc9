/*
 * Holds the decryption settings read by WebViewRequestInterceptorImp: a set of file extensions and
 * an on/off switch. needDecrypt is true only when the switch is on and the extension, after
 * lower-casing and trimming, is in the set.
 */
package com.evtanix.android.bank.nativewebview.interceptor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashSet;
import java.util.List;

public class DecryptConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    private HashSet<String> sExtensions = new HashSet<String>();
    private boolean mEncryptResourceEnabled;

    public DecryptConfig(List<String> extensions, boolean encryptResourceEnabled) {
        sExtensions.clear();
        sExtensions.addAll(extensions);
        mEncryptResourceEnabled = encryptResourceEnabled;
    }

    boolean needDecrypt(String fileExtension) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fileExtension}, this, changeQuickRedirect, false, 2587, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!mEncryptResourceEnabled || TextUtils.isEmpty(fileExtension)) {
            return false;
        }
        // Only the queried extension is normalised, so stored extensions must already be lower
        // case: "JS " becomes js, which matches js but never JS.
        String trim = fileExtension.toLowerCase().trim();
        return sExtensions.contains(trim);
    }
}
