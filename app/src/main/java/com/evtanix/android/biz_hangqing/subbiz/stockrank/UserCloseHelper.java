/*
 * Keeps per-key boolean flags in a shared-preferences file and wipes that file whenever the stored
 * version marker differs from the constant in this class. The check runs once in each constructor
 * call, so flags are cleared before getRankingFlag or setRankingFlag is used; a flag reads false
 * until set, and can only be set to true.
 */
package com.evtanix.android.biz_hangqing.subbiz.stockrank;

import android.text.TextUtils;

import com.evtanix.hxutils.util.SPUtils;

/**
 * description:用户关闭相关的帮助类
 */

public class UserCloseHelper {

    private static final String RANKING_PREFS_NAME = "sp_name_stock_ranking";

    private static final String RANKING_PREFS_NAME_VERSION = "sp_name_stock_ranking_version";

    private static final String RANKING_PREFS_KEY_VERSION = "sp_key_stock_ranking_version";

    private static final String RANKING_PREFS_VERSION_VALUE = "AF037.08.211.1.1";

    public UserCloseHelper(){
        // Clearing happens only on a marker mismatch, so flags survive new instances until
        // RANKING_PREFS_VERSION_VALUE changes.
        if (needsVersionUpdate()) {
            clearRankingPrefs();
        }
    }

    private void clearRankingPrefs() {
        SPUtils.clearDefaultPrefsCommit(RANKING_PREFS_NAME);
    }

    /**
     * The new marker is committed here, before the constructor clears the flags, so the next
     * instance sees a match and clears nothing. A missing marker never equals the constant, so the
     * first run also clears.
     */
    private boolean needsVersionUpdate() {
        String versionKey = SPUtils.getStringDefault(RANKING_PREFS_NAME_VERSION, RANKING_PREFS_KEY_VERSION);
        boolean needsUpdate = !TextUtils.equals(versionKey, RANKING_PREFS_VERSION_VALUE);
        if (needsUpdate) {
            SPUtils.commitStringDefault(RANKING_PREFS_NAME_VERSION, RANKING_PREFS_KEY_VERSION, RANKING_PREFS_VERSION_VALUE);
        }
        return needsUpdate;
    }

    public boolean getRankingFlag(String key) {
        return SPUtils.getBooleanDefault(RANKING_PREFS_NAME, key, false);
    }

    public void setRankingFlag(String key) {
        SPUtils.commitBooleanDefault(RANKING_PREFS_NAME, key, true);
    }

}
