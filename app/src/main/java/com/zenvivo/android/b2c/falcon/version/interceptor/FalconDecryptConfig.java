/*
 * Holds the file types allowed for decryption plus an on/off switch; shouldDecrypt says yes only
 * when enabled and the normalized type is in the set.
 */
package com.zenvivo.android.b2c.falcon.version.interceptor;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.List;

/**
 * 类的用途：解密配置
 */
public class FalconDecryptConfig {

    private HashSet<String> allowedPaths = new HashSet<>();

    private boolean enabled;

    public FalconDecryptConfig(List<String> decryptList, boolean enabled) {
        allowedPaths.clear();
        allowedPaths.addAll(decryptList);
        this.enabled = enabled;
    }

    boolean shouldDecrypt(String type) {
        if (!enabled) {
            return false;
        }
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        // Only the query is lowercased and trimmed, so " JS " matches a stored "js" but never a
        // stored "JS".
        String lowerCaseType = type.toLowerCase().trim();
        return allowedPaths.contains(lowerCaseType);
    }

}
