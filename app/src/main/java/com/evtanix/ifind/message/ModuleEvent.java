/*
 * Carries one request to an IModule: an int type chosen by the caller, one untyped param and an
 * optional string-keyed map of extras. The getters cast to whatever type the caller expects
 * without checking, so a wrong guess fails with ClassCastException at the call site.
 */
package com.evtanix.ifind.message;

import androidx.collection.ArrayMap;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ModuleEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int type;
    private Object param;
    /**
     * Null until putExtra, setExtParam or the three-argument constructor supplies it.
     */
    private ArrayMap<String, Object> extParam;

    public ModuleEvent(int type) {
        this(type, null);
    }

    /**
     * Creates the extras map on first use; a repeated key replaces the earlier value.
     */
    public void putExtra(String key, Object param) {
        if (PatchProxy.proxy(new Object[]{key, param}, this, changeQuickRedirect, false, 83412, new Class[]{String.class, Object.class}, void.class).isSupported) {
            return;
        }
        if (this.extParam == null) {
            this.extParam = new ArrayMap<>();
        }
        this.extParam.put(key, param);
    }

    /**
     * May return null, and returns the live map, so edits to it change this event.
     */
    public ArrayMap<String, Object> getExtParam() {
        return this.extParam;
    }

    public <T> T getExtra(String key) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 83411, new Class[]{String.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        return (T) getExtraOrDefault(key, null);
    }

    /**
     * Falls back to defaultValue both when the key is absent and when it maps to null; e.g. after
     * putExtra("n", null), getExtraOrDefault("n", 5) gives 5.
     */
    public <T> T getExtraOrDefault(String key, T defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, 83413, new Class[]{String.class, Object.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        ArrayMap<String, Object> arrayMap = this.extParam;
        Object obj = arrayMap != null ? arrayMap.get(key) : null;
        return obj != null ? (T) obj : defaultValue;
    }

    public <T> T getParam() {
        return (T) this.param;
    }

    public int getType() {
        return this.type;
    }

    /**
     * Replaces all extras at once, dropping any added by putExtra.
     */
    public void setExtParam(ArrayMap<String, Object> extParam) {
        this.extParam = extParam;
    }

    public void setParam(Object param) {
        this.param = param;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ModuleEvent(int type, Object param) {
        this.type = type;
        this.param = param;
    }

    public ModuleEvent(int type, Object param, ArrayMap<String, Object> extParam) {
        this.type = type;
        this.param = param;
        this.extParam = extParam;
    }

    public static ModuleEvent fromJson(String json) {
        return null;
    }
}
