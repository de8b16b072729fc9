/*
 * Wraps a JSONArray whose elements parseStrings copies, in order, into a string array and records
 * their count.
 */
package com.evtanix.android.zx;

import org.json.JSONArray;

public class ImageInfoEntity {
    public int count;
    public String[] strings;

    private JSONArray jsonArray;

    public ImageInfoEntity(JSONArray orginarray) {
        jsonArray = orginarray;
    }

    public boolean parseStrings() {
        // On false, count and strings keep their previous values.
        if (jsonArray == null || jsonArray.length() == 0) {
            return false;
        }
        count = jsonArray.length();
        strings = new String[count];
        for (int i = 0; i < count; i++) {
            // optString returns a value without throwing, even for elements that are not strings.
            strings[i] = jsonArray.optString(i);
        }
        return true;
    }
}
