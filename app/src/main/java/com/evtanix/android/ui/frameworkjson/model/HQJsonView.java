/*
 * Describes one view read from JSON: class name, group class, id, layout, view resource id, an ext
 * map of extra settings and the buildSelf flag. getExtValue reads one ext entry even when ext is
 * missing.
 */
package com.evtanix.android.ui.frameworkjson.model;

import com.google.gson.internal.LinkedTreeMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HQJsonView {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String className;

    /**
     * Extra key-value settings kept as Gson's LinkedTreeMap; null when none were set.
     */
    private LinkedTreeMap<String, Object> ext;

    private String groupClass;

    private String id;

    private String layout;

    private String viewRid;

    private boolean buildSelf = true; // 是否自己建立，默认是true

    public String getClassName() {
        return this.className;
    }

    public LinkedTreeMap<String, Object> getExt() {
        return this.ext;
    }

    /**
     * Returns null both when ext is null and when the key is absent, so a stored null looks the
     * same as a missing entry.
     */
    public Object getExtValue(String key) {
        // When the changeQuickRedirect hook reports the call as supported, its result is returned
        // instead.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 44379, new Class[]{String.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (ext == null) {
            return null;
        }
        return ext.get(key);
    }

    public String getGroupClass() {
        return this.groupClass;
    }

    public String getId() {
        return this.id;
    }

    public String getLayout() {
        return this.layout;
    }

    public String getViewRid() {
        return this.viewRid;
    }

    public boolean isBuildSelf() {
        return buildSelf;
    }

    public void setBuildSelf(boolean buildSelf) {
        this.buildSelf = buildSelf;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setExt(LinkedTreeMap<String, Object> ext) {
        this.ext = ext;
    }

    public void setGroupClass(String groupClass) {
        this.groupClass = groupClass;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLayout(String layout) {
        this.layout = layout;
    }

    public void setViewRid(String viewRid) {
        this.viewRid = viewRid;
    }
}
