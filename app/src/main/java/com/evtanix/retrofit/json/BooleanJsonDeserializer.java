/*
 * Turns a JSON value into a Boolean, and returns null rather than throwing when the value cannot
 * be read as one.
 */
package com.evtanix.retrofit.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

/**
 * Reads numbers (greater than 0 is true) and "true"/"false" strings as Boolean.
 */
public class BooleanJsonDeserializer implements JsonDeserializer<Boolean> {
    private static final String TAG = "IntegerJsonDeserializer";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Boolean deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        // When PatchProxy reports a supported patch, its result is returned untouched.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element, type, context}, this, changeQuickRedirect, false, 109590, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (element != null) {
            try {
                String value = element.getAsString();
                // Numeric text is decided by the sign of its int value: "3" gives true, while "0"
                // or a negative value gives false.
                if (HexinUtils.isNumeric2(value)) {
                    int valueInt = Integer.valueOf(value).intValue();
                    if (valueInt > 0) {
                        return true;
                    }
                    return false;
                } else if (TextUtils.equals(value, "true")) {
                    return true;
                } else {
                    if (TextUtils.equals(value, "false")) {
                        return false;
                    }
                }
            } catch (Exception e) {
                // A failure is printed and the method ends in null. This covers getAsString on a
                // JSON object and Integer.valueOf on text it cannot parse as an int.
                e.printStackTrace();
            }
        }
        // Reached for a null element, for any unmatched string and after every caught failure.
        return null;
    }
}
