/*
 * Turns a JSON value into an Integer, accepting integer text and the words true and false, and
 * returns null for anything else instead of throwing.
 */
package com.evtanix.retrofit.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.landevex.utils.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;

/**
 * Reads integer strings and "true"/"false" (as 1/0) as Integer.
 */
public class IntegerJsonDeserializer implements JsonDeserializer<Integer> {
    private static final String TAG = "IntegerJsonDeserializer";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Integer deserialize(JsonElement element, Type type, JsonDeserializationContext context)
            throws JsonParseException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{element, type, context}, this, changeQuickRedirect, false, 109591, new Class[]{JsonElement.class, Type.class, JsonDeserializationContext.class}, Integer.class);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (element != null) {
            try {
                String value = element.getAsString();
                // Text that StringUtils.isInt accepts is parsed and boxed, so "42" gives 42.
                if (StringUtils.isInt(value)) {
                    int valueInt = Integer.valueOf(value).intValue();
                    return Integer.valueOf(valueInt);
                } else if (TextUtils.equals(value, "true")) {
                    return 1;
                } else {
                    if (TextUtils.equals(value, "false")) {
                        return 0;
                    }
                }
            } catch (Exception e) {
                // A getAsString or parse failure is printed, not rethrown, and the method then
                // returns null.
                e.printStackTrace();
            }
        }
        // Also reached when the element is null or the text matches no case, so "abc" yields null.
        return null;
    }
}
