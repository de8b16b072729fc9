/*
 * Resolves URL strings stored as Android string resources. An in-memory override table keyed by
 * resource id takes precedence over the resource, and an optional rewrite turns https into http.
 * It also parses a JSON list of URL entries that can be filtered by keyword. The single instance
 * is created on first getInstance, taking the application Context and the http flag from shared
 * preferences at that point. Names are turned into ids with getIdentifier, and a name with no
 * string resource gives id 0, which every name-based method treats as unknown. Loading and saving
 * the override file both depend on isCacheEnabled, which returns false, so overrides last only for
 * the life of the process.
 */
package com.landevex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.blankj.utilcode.util.Utils;
import com.evtanix.hxutils.CommonLog;
import com.evtanix.hxutils.HexinThreadPool;
import com.evtanix.hxutils.util.FileUtils;
import com.evtanix.hxutils.util.SPUtils;
import com.evtanix.middleware.MiddlewareProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnifyUrlManager {
    public static final String RES_TYPE_STRING = "string";
    private static UnifyUrlManager instance;
    public static final String TEST_TAB_CONFIG_KEY = "test_tabconfig";

    public static final String MODIFY_URL_FILE_NAME = "modify_url.txt";

    /**
     * Null until parseUrlConfig succeeds, and getUrlEntities returns null until then.
     */
    private List<UrlEntity> urlEntities;
    private SparseArray<String> resourceOverrides;
    private boolean useTestTabConfig = false;

    private boolean domainToHttp = false;

    private Context context;

    public static final String STATUS_ON = "1";

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized UnifyUrlManager getInstance() {
        if (instance == null) {
            instance = new UnifyUrlManager();
        }
        return instance;
    }

    private UnifyUrlManager() {
        context = Utils.getApp();
        resourceOverrides = new SparseArray<String>();
        this.domainToHttp = SPUtils.getBooleanDefault("sp_check_use_http", "sp_check_use_http", false);
        loadModifyUrlCache();
    }

    // Persisting overrides to the file is switched off.
    private boolean isCacheEnabled() {
        return false;
    }

    private String getModifyUrlFilePath() {
        return FileUtils.getAppFilesDirPath(context) + File.separator + MODIFY_URL_FILE_NAME;
    }

    private void loadModifyUrlCache() {
        if (isCacheEnabled()) {
            // Reading happens on a pool thread, so getUrl calls made right after construction may
            // run before any cached override is in the table.
            HexinThreadPool.execute3(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (FileUtils.getAppFilesDirPath(context) == null)
                            return;
                        String cacheStr = FileUtils.readFileText(new File(getModifyUrlFilePath()));
                        Log.d("UnifyUrlManager", "cacheStr = " + cacheStr);
                        if (!TextUtils.isEmpty(cacheStr)) {
                            JSONObject jsonObject = new JSONObject(cacheStr);
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Each JSON key is a resource name; keys with no matching string
                                // resource are skipped.
                                int id = context.getResources().getIdentifier(key, RES_TYPE_STRING, context.getPackageName());
                                Log.d("UnifyUrlManager", "key " + key + " value " + jsonObject.getString(key));
                                if (id == 0)
                                    continue;
                                resourceOverrides.put(id, jsonObject.getString(key));
                            }
                        }
                    } catch (Exception e) {
                        // A parse error stops the loop but keeps any overrides already put.
                        Log.e("UnifyUrlManager", "parse fail:" + e.getMessage());
                    }
                }
            });
        }
    }

    public String getUrl(int id) {
        // An override is returned exactly as stored and skips the https-to-http rewrite below.
        if (resourceOverrides != null && resourceOverrides.indexOfKey(id) >= 0) return resourceOverrides.get(id);

        // If the id has no string resource, the exception is logged and an empty string is
        // returned.
        String res = "";
        try {
            res = Utils.getApp().getResources().getString(id);
        } catch (Exception e) {
            CommonLog.logException(e);
        }
        if (domainToHttp && res.startsWith("https")) return res.replaceFirst("https", "http");
        return res;
    }

    public String getMiddlewareUrl(String resId) {
        return MiddlewareProxy.resolveServerUrl(resId);
    }

    public String getUrlByName(String name) {
        int id = context.getResources().getIdentifier(name, RES_TYPE_STRING, context.getPackageName());
        // An unknown name returns a fixed message string rather than null, so callers cannot tell
        // it from a real URL by a null check.
        if (id == 0) return "无对应地址";
        return getUrl(id);
    }

    public List<UrlEntity> getUrlEntities() {
        if (urlEntities == null) return null;
        // Mutates and returns the shared list, recomputing each entry's overridden flag from the
        // current table and clearing displayText on every call.
        for (UrlEntity entity : urlEntities) {
            int id = context.getResources().getIdentifier(entity.name, RES_TYPE_STRING, context.getPackageName());
            if (id != 0 && resourceOverrides.indexOfKey(id) >= 0) {
                entity.overridden = true;
            } else {
                entity.overridden = false;
            }
            entity.displayText = "";
        }
        return urlEntities;
    }

    public boolean hasOverride(int id) {
        // A stored empty string counts as no override here, although getUrl still returns that
        // empty string.
        String value = (resourceOverrides != null && resourceOverrides.indexOfKey(id) >= 0) ? resourceOverrides.get(id) : null;
        if (TextUtils.isEmpty(value)) return false;
        return true;
    }

    public boolean isDomainToHttp() {
        return domainToHttp;
    }

    public boolean isUseTestTabConfig() {
        return useTestTabConfig;
    }

    public void parseUrlConfig(String json) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            CommonLog.logException(e);
        }
        // Invalid JSON, or a missing "hexin" array, returns early and keeps the previously parsed
        // list.
        if (jo == null) return;

        JSONArray jsArray = jo.optJSONArray("hexin");
        if (jsArray == null) return;
        urlEntities = new ArrayList<UrlEntity>();
        int length = jsArray.length();
        for (int i = 0; i < length; i++) {
            JSONObject jo2 = jsArray.optJSONObject(i);
            // Array items that are not objects are skipped; missing fields become empty strings
            // through optString.
            if (jo2 != null) {
                UrlEntity entity = new UrlEntity();
                entity.name = jo2.optString("name");
                entity.chineseName = jo2.optString("cname");
                entity.testUrl = jo2.optString("testurl");
                // currentUrl is a snapshot taken at parse time, including any override or rewrite
                // active then; later changes to the table do not update it.
                entity.currentUrl = getUrlByName(entity.name);
                entity.overridden = false;
                urlEntities.add(entity);
            }
        }
    }

    public void addOverride(String name, String url) {
        // Unknown names are ignored silently, and a second call for the same name replaces the
        // earlier URL.
        int id = context.getResources().getIdentifier(name, RES_TYPE_STRING, context.getPackageName());
        if (id != 0) {
            resourceOverrides.put(id, url);
        }
    }

    public void clearOverrides() {
        resourceOverrides.clear();
    }

    public void removeOverride(String name) {
        int id = context.getResources().getIdentifier(name, RES_TYPE_STRING, context.getPackageName());
        if (id != 0) {
            resourceOverrides.remove(id);
        }
    }

    public void saveOverrides() {
        if (isCacheEnabled()) {
            HexinThreadPool.execute3(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (FileUtils.getAppFilesDirPath(context) == null)
                            return;
                        JSONObject jsonObject = new JSONObject();
                        for (int i = 0; i < resourceOverrides.size(); i++) {
                            // Entries are written under their resource entry names, the same form
                            // that loadModifyUrlCache turns back into ids.
                            jsonObject.put(context.getResources().getResourceEntryName(resourceOverrides.keyAt(i)), resourceOverrides.get(resourceOverrides.keyAt(i)));
                        }

                        FileUtils.writeFileText(new File(getModifyUrlFilePath()), jsonObject.toString());
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    public void setDomainToHttp(boolean domainToHttp) {
        this.domainToHttp = domainToHttp;
    }

    public void setUseTestTabConfig(boolean useTestTabConfig) {
        this.useTestTabConfig = useTestTabConfig;
    }

    public static class UrlEntity {
        public String name = "";
        public String chineseName = "";
        public String currentUrl = "";
        public String testUrl = "";

        public String displayText = "";

        public boolean overridden;

        public boolean matchesKeyword(String keyword) {
            // A null keyword, and also an empty one, matches every entry; otherwise the match is a
            // case-insensitive substring test over the five text fields.
            if (keyword == null) return true;
            String constraint = keyword.toLowerCase();
            return name.toLowerCase().contains(constraint) || chineseName.toLowerCase().contains(constraint)
                    || currentUrl.toLowerCase().contains(constraint) || testUrl.toLowerCase().contains(constraint)
                    || displayText.toLowerCase().contains(constraint);
        }
    }
}
