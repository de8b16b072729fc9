package com.evtanix.ifind.market.first.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.fileupdate.FileUpdateCtrl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.io.InputStream;

public class ModelParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns null if the context has no AssetManager, or if reading the cached file fails. The
     * content is read from the file update cache keyed by uriId, not from the assets, which are
     * only null-checked.
     */
    public static final String getTabJsonString(Context context, String uriId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, uriId}, null, changeQuickRedirect, true, 80937, new Class[]{Context.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return null;
        }
        InputStream inputStream = null;
        String jsonString = null;
        try {
            inputStream = FileUpdateCtrl.getInstance().getFileCache(uriId);
            jsonString = FileUtil.readStreamAsString(inputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed on every path, including when readString throws, and a close
            // failure is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return jsonString;
    }
}
