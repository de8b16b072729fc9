/*
 * isSimulatedAccount ignores its argument and returns false for every account, including null.
 */
package com.evtanix.android.component;

import com.evtanix.android.weituo.yyb.BaseAccount;
import com.meituan.robust.ChangeQuickRedirect;

public class MoniChaoguUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isSimulatedAccount(BaseAccount baseAccount) {
        return false;
    }
}
