/*
 * Collects typed key/value pairs into one JSONObject that lives as long as the builder, and
 * renders it as text with toJsonString. Each put method writes into that same object and returns
 * it, so a repeated key overwrites the earlier value and put failures are printed rather than
 * thrown.
 */
package com.evtanix.b2c.android.fingerprint.base;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {
    private JSONObject json;
    public JsonBuilder() {
        json = new JSONObject();
    }

    /**
     * org.json rejects NaN and infinite doubles with JSONException; that is caught here, so such a
     * key is simply left out.
     */
    public JSONObject putDouble(String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject putInt(String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject putLong(String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject putString(String key, String value) {
        try {
            // A null value becomes an empty string so the key is still written.
            if (value == null) {
                value = "";
            }
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public JSONObject putBoolean(String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public String toJsonString() {
        return json.toString();
    }

}
