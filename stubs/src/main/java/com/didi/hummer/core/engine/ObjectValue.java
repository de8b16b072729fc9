/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain object in place of an engine-owned one: named members kept in a map. No script engine
 * runs here, so nothing is callable and every call answers null.
 */
public class ObjectValue implements JSContext {

    private final Map<String, Object> members = new HashMap<>();
    private final JSContext context;

    public ObjectValue(JSContext context) {
        this.context = context;
    }

    private Object get(String name) {
        return members.get(name);
    }

    private double number(String name) {
        Object v = get(name);
        return v instanceof Number ? ((Number) v).doubleValue() : 0;
    }

    @Override public long getIdentify() { return System.identityHashCode(this); }
    @Override public boolean isValid() { return true; }
    @Override public JSContext getJSContext() { return context != null ? context : this; }
    @Override public JSValue getJSValue(String name) {
        Object v = get(name);
        return v instanceof JSValue ? (JSValue) v : null;
    }
    @Override public <T> T jsonValueOf(Type type) {
        return com.didi.hummer.core.util.HMGsonUtil.fromJson(com.didi.hummer.core.util.HMGsonUtil.toJson(members), type);
    }
    @Override public boolean isFunction() { return false; }
    @Override public Object callFunction(String name, Object... params) { return null; }
    @Override public boolean isNull() { return false; }
    @Override public boolean isString() { return false; }
    @Override public boolean isNumber() { return false; }
    @Override public boolean isBoolean() { return false; }
    @Override public String getString(String name) {
        Object v = get(name);
        return v == null ? null : String.valueOf(v);
    }
    @Override public int getInt(String name) { return (int) number(name); }
    @Override public long getLong(String name) { return (long) number(name); }
    @Override public double getDouble(String name) { return number(name); }
    @Override public boolean getBoolean(String name) { return Boolean.TRUE.equals(get(name)); }
    @Override public void set(String name, JSValue value) { members.put(name, value); }
    @Override public void set(String name, String value) { members.put(name, value); }
    @Override public void set(String name, Number value) { members.put(name, value); }
    @Override public void set(String name, boolean value) { members.put(name, value); }
    @Override public void set(String name, Object value) { members.put(name, value); }
    @Override public void set(String name, JSCallback function) { members.put(name, function); }
    @Override public int intValue() { return 0; }
    @Override public long longValue() { return 0; }
    @Override public float floatValue() { return 0; }
    @Override public double doubleValue() { return 0; }
    @Override public String stringValue() { return com.didi.hummer.core.util.HMGsonUtil.toJson(members); }
    @Override public boolean booleanValue() { return true; }
    @Override public void protect() { }
    @Override public void unprotect() { }
    @Override public void release() { members.clear(); }
}
