/*
 * Fluent builder over a single org.json JSONObject. Each put skips a null or empty key, prints and
 * swallows a JSONException, and returns this, so a chain keeps going after a rejected value.
 * getJson returns the field itself, so puts made later still show in an object already handed out.
 */
package com.evtanix.b2c.android.voiceplayercomponent.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    private final JSONObject json = new JSONObject();

    private JsonBuilder() {}

    public static JsonBuilder create() {
        return new JsonBuilder();
    }

    public JSONObject getJson() {
        return json;
    }


    public JsonBuilder putDouble(String key, double value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // JSONObject rejects NaN and infinite doubles with a JSONException, so such a
                // value is dropped and only a stack trace is printed.
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putFloat(String key, float value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // The float widens to double, so 0.1f is stored as 0.10000000149011612.
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putInt(String key, int value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }


    public JsonBuilder putLong(String key, long value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putObject(String key, Object value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                // A nested builder is stored as its live JSONObject, so later puts on that builder
                // appear inside this one. On Android, a null value removes the key.
                if (value instanceof JsonBuilder) {
                    json.put(key, ((JsonBuilder)value).getJson());
                } else {
                    json.put(key, value);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

    public JsonBuilder putBoolean(String key, boolean value) {
        try {
            if (!TextUtils.isEmpty(key)) {
                json.put(key, value);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return this;
    }

}
