/*
 * Answers the one-key login checks for this build. Both queries return false for every type and
 * account, and startKeepLogin returns without ever calling its listener.
 */
package com.evtanix.android.weituo.hstrade.feature.login.bindlogin.keeplogin;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 开放版本一键登录本地查询检查
 */
public class PublicKeep {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isKeepLoginSupported(int type) {
        return false;
    }

    public static boolean isAccountKeepable(BaseAccount account) {
        return false;
    }

    public static void startKeepLogin(final OnKeepLoginFinishListener listener, int type) {

    }
}
