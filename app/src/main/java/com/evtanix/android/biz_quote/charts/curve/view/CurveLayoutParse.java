/*
 * Opens the named asset file and passes its stream to parseLayout, closing the stream in a finally
 * block even when parsing throws. A null context, a null name or a blank name returns null before
 * anything is opened, and an IOException is logged and also yields null. Outside a patch, the
 * method returns null on every path, including after parsing succeeds.
 */
package com.evtanix.android.biz_quote.charts.curve.view;

import android.content.Context;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CurveLayoutParse {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CurveLayoutParse() {
    }


    private static void parseLayout(InputStream inputStream) {

    }


    /**
     * @param assetsName assets文件夹下的文件名称
     */
    public static List<CurveUnit> loadLayoutFromAssets(Context context, String assetsName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, assetsName}, (Object) null, changeQuickRedirect, true, 8399, new Class[]{Context.class, String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The name is trimmed only for this check; the untrimmed name is what gets opened.
        if (assetsName == null || "".equals(assetsName.trim()) || context == null) {
            return null;
        }
        try {
            // The opened stream is closed after parsing.
            InputStream is = context.getAssets().open(assetsName);
            try {
                parseLayout(is);
            } finally {
                is.close();
            }
            return null;
        } catch (IOException e) {
            Log.printStackTrace(e);
            return null;
        }
    }

}
