/*
 * Process-wide singleton that lazily loads the list of share configurations and holds the
 * share-SDK objects that other code sets and reads back: the Weibo API, the Weibo callback and the
 * QQ result listener. The first successful getConfigs call picks a JSON asset path based on
 * whether the app is the pro variant. It then asks the module manager for a stream for that path,
 * reads the stream to text, parses it with Gson and caches the list. getConfigByKey scans that
 * cached list.
 */
package com.evtanix.ifind.share;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.evtanix.commonservice.provider.AppProvider;
import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.share.WbShareCallback;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

public class ShareConfigManager {
    private static final ShareConfigManager instance = new ShareConfigManager();

    private List<ShareConfig> shareConfigs;
    private IWBAPI iwbApi;
    private ShareComplete shareComplete;
    private WbShareCallback weiboShareCallback;

    private ShareConfigManager() {
    }

    public static ShareConfigManager getInstance() {
        return instance;
    }

    /**
     * Returns null when context is null, when no stream comes back, when the text is empty, or
     * when reading or parsing throws. Any exception is printed and swallowed, and the stream is
     * closed in finally in every case.
     */
    private List<ShareConfig> loadConfigs(Context context) {
        String path = AppProvider.instance.isProApp() ? "share/share_pro.json" : "share/share.json";
        InputStream inputStream = null;

        List<ShareConfig> configs = null;

        if (context != null) {
            // The context is only null-checked and is not passed to the lookup; the module
            // manager's result is cast to InputStream.
            inputStream = (InputStream) HxModuleManager.getInstance().getResult("ifind", new ModuleEvent(65618, path));
            try {
                if (inputStream != null) {
                    configs = parseConfigs(FileUtil.readStreamAsString(inputStream));
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return configs;
    }

    private List<ShareConfig> parseConfigs(String text) {
        List<ShareConfig> configs = null;
        if (!TextUtils.isEmpty(text)) {
            // The anonymous TypeToken subclass keeps the generic ArrayList<ShareConfig> type at
            // runtime, so Gson builds ShareConfig elements instead of generic maps.
            Type type = new TypeToken<ArrayList<ShareConfig>>() {
            }.getType();
            configs = HexinUtils.getGson().fromJson(text, type);
        }
        return configs;
    }

    public IWBAPI getIwbApi() {
        return iwbApi;
    }

    public ShareComplete getShareComplete() {
        return shareComplete;
    }

    /**
     * Returns the first config whose key equals the argument, so if two entries share a key, the
     * earlier one wins. Returns null for an empty key, an empty or missing list, or no match.
     */
    @Nullable
    public ShareConfig getConfigByKey(Context context, String key) {
        List<ShareConfig> configs = getConfigs(context);
        if (configs != null && !configs.isEmpty()) {
            if (!TextUtils.isEmpty(key)) {
                for (ShareConfig shareConfig : configs) {
                    if (key.equals(shareConfig.getKey())) {
                        return shareConfig;
                    }
                }
            } else {
                return null;
            }
        }
        return null;
    }

    public List<ShareConfig> getConfigs(Context context) {
        // The cache is filled only by a non-null load. A failed load leaves shareConfigs null and
        // is retried on the next call, while after a success every later context argument is
        // ignored.
        if (shareConfigs == null) {
            shareConfigs = loadConfigs(context);
        }
        return shareConfigs;
    }

    public WbShareCallback getWeiboShareCallback() {
        return weiboShareCallback;
    }

    public void setIwbApi(IWBAPI iwbApi) {
        this.iwbApi = iwbApi;
    }

    /**
     * Until this is called, getShareComplete returns null.
     */
    public void setShareComplete(ShareComplete shareComplete) {
        this.shareComplete = shareComplete;
    }

    public void setWeiboShareCallback(WbShareCallback weiboShareCallback) {
        this.weiboShareCallback = weiboShareCallback;
    }
}
