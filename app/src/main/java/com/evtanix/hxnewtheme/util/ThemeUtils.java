/*
 * Helpers for reading parsed JSON maps and whole text streams. The map getters return a value only
 * when its type matches and give null otherwise, so callers can treat missing and wrongly typed
 * fields the same way.
 */
package com.evtanix.hxnewtheme.util;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

/**
 * 方法工具类
 */

public class ThemeUtils {

    public static Map<?, ?> getMap(Map map, String key) {
        Map m = null;
        // TextUtils.isEmpty rejects both a null key and an empty key before any lookup.
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            Object obj = map.get(key);
            // instanceof is false for null, so a key mapped to null also yields null.
            if (obj instanceof Map) {
                m = (Map) obj;
            }
        }
        return m;
    }

    /**
     * Same rule as getMap, but for String values: a number or a nested object under the key gives
     * null.
     */
    public static String getString(Map map, String key) {
        String v = null;
        if (map != null && !TextUtils.isEmpty(key) && map.containsKey(key)) {
            Object obj = map.get(key);
            if (obj instanceof String) {
                v = (String) obj;
            }
        }
        return v;
    }

    public static String readStream(InputStream inStream) {
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inStream));
        StringBuilder builder = new StringBuilder();
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                // readLine strips line endings and "\n" is added back after every line, so
                // non-empty input always ends with "\n" even without a final newline. For example,
                // "a\r\nb" becomes "a\nb\n".
                builder.append(line + "\n");
            }
        } catch (IOException e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed here in every case, so callers must not reuse it
                // afterwards.
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }


}
