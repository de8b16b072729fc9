/*
 * Turns a theme item's text value into a packed ARGB color int, adding a missing leading "#"
 * before parsing.
 */
package com.evtanix.hxnewtheme.item;

import android.graphics.Color;
import android.text.TextUtils;

public class ColorResItem extends ResItem<Integer> {
    private boolean isHexColor(final String value) {
        if (value.startsWith("#")) {
            return true;
        }
        return false;
    }

    @Override
    public Integer resolve() {
        if (!TextUtils.isEmpty(getValue())) {
            if (isHexColor(getValue())) {
                return Color.parseColor(getValue());
            } else {
                // A value such as "ff0000" becomes "#ff0000". Color.parseColor throws
                // IllegalArgumentException for text it cannot parse.
                return Color.parseColor("#" + getValue());
            }
        } else {
            // TextUtils.isEmpty is true for both null and "", so an item with no value resolves to
            // white.
            return Color.WHITE;
        }
    }
}
