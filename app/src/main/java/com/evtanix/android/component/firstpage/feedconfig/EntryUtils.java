/*
 * Decides whether a feed config node applies to the running app version by checking the current
 * version code against the node's optional lower bound (sversion) and upper bound (eversion).
 */
package com.evtanix.android.component.firstpage.feedconfig;

import android.text.TextUtils;

import com.evtanix.middleware.session.HangqingConfigManager;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class EntryUtils {
    private static final String TAG = "EntryUtils";
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNodeVisible(FirstpageFeedModel.AppInfoNode appInfoNode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{appInfoNode}, null, changeQuickRedirect, true, 22652, new Class[]{FirstpageFeedModel.AppInfoNode.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        int versionCode = HangqingConfigManager.getVersionCode();
        try {
            String sversion = appInfoNode.getSversion();
            // Each version string is compared by removing its dots and parsing the rest as an
            // integer. For example, with a current code of 1020, an sversion of "10.3.0" gives
            // 1030, which is greater, so the node is hidden.
            if (!TextUtils.isEmpty(sversion) && Integer.parseInt(sversion.replace(".", "")) > versionCode) {
                return false;
            }
        } catch (NumberFormatException e) {
            // An unparsable bound is logged and then treated as absent rather than hiding the
            // node.
            Log.verbose(TAG, e.toString());
        }
        try {
            String eversion = appInfoNode.getEversion();
            // The node is hidden when the current code is past the end bound, so an eversion equal
            // to the current code still shows it.
            if (!TextUtils.isEmpty(eversion) && Integer.parseInt(eversion.replace(".", "")) < versionCode) {
                return false;
            }
        } catch (NumberFormatException e2) {
            Log.verbose(TAG, e2.toString());
        }
        // The node is visible when both bounds are inclusive matches, missing, or unparsable.
        return true;
    }
}
