/*
 * Parses a bundle list from JSON text into a config that holds its version strings and a list of
 * entities, and prunes that list against an app version code. fromJson builds each entry through
 * BullBundleEntity.fromJson. filterByVersion removes the entries whose isCompatible check fails;
 * it changes the same object it returns.
 */
package com.evtanix.bull.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class BullBundleConfig {
    public static final String VERSION_KEY = "version";
    public static final String SVERSION_KEY = "sversion";
    public static final String EVERSION_KEY = "eversion";
    public static final String CONTENT_KEY = "content";
    public static ChangeQuickRedirect changeQuickRedirect;
    public ArrayList<BullBundleEntity> entities = new ArrayList<>();
    public String version;
    public String sversion;
    public String eversion;

    public static BullBundleConfig fromJson(String jsonString) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{jsonString}, null, changeQuickRedirect, true, 49700, new Class[]{String.class}, BullBundleConfig.class);
        // When a hot patch supplies this method, the patch's result is returned instead of running
        // the body below; every method here starts with the same check.
        if (proxyResult.isSupported) {
            return (BullBundleConfig) proxyResult.result;
        }
        if (jsonString == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optString gives an empty string for a missing key, so the check below tests for ""
            // as well as null; eversion is the only field allowed to be empty.
            String version = jsonObject.optString(VERSION_KEY);
            String sversion = jsonObject.optString(SVERSION_KEY);
            String eversion = jsonObject.optString(EVERSION_KEY);
            String jsonContent = jsonObject.optString(CONTENT_KEY);
            if ((jsonContent == null || version == null || sversion == null) || "".equals(version) || "".equals(sversion) || "".equals(jsonContent)) {
                return null;
            }
            BullBundleConfig config = new BullBundleConfig();
            config.version = version;
            config.sversion = sversion;
            config.eversion = eversion;

            // content is read as text and parsed again, so it works as a nested JSON array or as a
            // string holding one; any entry that is not an object throws, and the whole config
            // becomes null.
            JSONArray jsonArray = new JSONArray(jsonContent);
            int arryLen = jsonArray.length();
            for (int i = 0; i < arryLen; ++i) {
                JSONObject object = jsonArray.getJSONObject(i);
                BullBundleEntity entity = BullBundleEntity.fromJson(object);
                config.entities.add(entity);
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Works in place and returns this for chaining, so a second call with the same version removes
     * nothing. Example: at 250, an entry with sversion "200" and eversion "0" stays, while one
     * with "100" and "200" goes.
     */
    public BullBundleConfig filterByVersion(int version) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(version)}, this, changeQuickRedirect, false, 49699, new Class[]{Integer.TYPE}, BullBundleConfig.class);
        if (proxyResult.isSupported) {
            return (BullBundleConfig) proxyResult.result;
        }
        Iterator<BullBundleEntity> it = this.entities.iterator();
        while (it.hasNext()) {
            BullBundleEntity entity = it.next();
            if (!entity.isCompatible(version)) {
                it.remove();
            }
        }
        return this;
    }
}
