/*
 * A GroupHandler that reads the flag field of a JSON group message as a timestamp and passes
 * positive values to StockNameIconManager.updateTimestamp, which decides whether to fetch new icon
 * data.
 */
package com.evtanix.android.biz_quote.core.component.fenshinavi;

import android.text.TextUtils;

import com.evtanix.ifind.weituo.group.GroupHandler;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class StockOperationHandler implements GroupHandler {
    private static final String FLAG_KEY = "flag";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceiveGroup2(String groupString) {
        if (PatchProxy.proxy(new Object[]{groupString}, this, changeQuickRedirect, false, 11297, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(groupString)) {
            return;
        }
        try {
            Log.info(StockNameIconManager.LOG_TAG, "timestamp: " + groupString);
            // optLong returns 0 for a missing or non-numeric flag, which the check below skips;
            // for example, {"flag":5} leads to updateTimestamp(5).
            long optLong = new JSONObject(groupString).optLong(FLAG_KEY);
            if (optLong > 0) {
                StockNameIconManager.getInstance().updateTimestamp(optLong);
            }
        } catch (Exception e) {
            Log.debug(StockNameIconManager.LOG_TAG, "timestamp parse exception");
            Log.printStackTrace(e);
        }
    }
}
