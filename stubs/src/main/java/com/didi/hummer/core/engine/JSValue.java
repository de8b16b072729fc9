/* Stand-in for the Hummer SDK (didi; no registry serves it). */
package com.didi.hummer.core.engine;

import java.lang.reflect.Type;

/** A value owned by the script engine: an object with named members, or a plain value. */
public interface JSValue {
    long getIdentify();
    boolean isValid();
    JSContext getJSContext();
    JSValue getJSValue(String name);
    <T> T jsonValueOf(Type type);
    boolean isFunction();
    Object callFunction(String name, Object... params);
    boolean isNull();
    boolean isString();
    boolean isNumber();
    boolean isBoolean();
    String getString(String name);
    int getInt(String name);
    long getLong(String name);
    double getDouble(String name);
    boolean getBoolean(String name);
    void set(String name, JSValue value);
    void set(String name, String value);
    void set(String name, Number value);
    void set(String name, boolean value);
    void set(String name, Object value);
    void set(String name, JSCallback function);
    int intValue();
    long longValue();
    float floatValue();
    double doubleValue();
    String stringValue();
    boolean booleanValue();
    void protect();
    void unprotect();
    void release();
}
