/*
 * Writes chart debugging text to Android's info log. Plain messages go under the fixed tag
 * ChartLog, any tag can be given through logTagged, and a float list is joined into one
 * brace-wrapped line before it is logged through the same path.
 */
package com.evtanix.hexinuilib.component.customchart.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class ChartLog {

    private static final String TAG = "ChartLog";
    public static ChangeQuickRedirect changeQuickRedirect;
    public static void logMessage(String message) {
        if(PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 53541, new Class[]{String.class}, void.class).isSupported){
            return;
        }
        logTagged(TAG, message);
    }

    public static void logTagged(String tag, String message) {
        if(PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 53542, new Class[]{String.class, String.class}, void.class).isSupported){
            return;
        }
        Log.i(tag, message);
    }

    public static void logFloatList(List<Float> floatList) {
        if(PatchProxy.proxy(new Object[]{floatList}, null, changeQuickRedirect, true, 53543, new Class[]{List.class}, void.class).isSupported){
            return;
        }
        // A null list logs nothing, while an empty list logs "{}".
        if (floatList == null) {
            return;
        }
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        // A comma follows every element, including the last: [1.5, 2.0] logs "{1.5,2.0,}". Null
        // elements print as "null".
        for (Float point : floatList) {
            sb.append(point);
            sb.append(",");
        }
        sb.append("}");
        logMessage(sb.toString());
    }
}
