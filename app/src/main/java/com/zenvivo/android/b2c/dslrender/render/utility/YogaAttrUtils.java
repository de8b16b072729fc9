/*
 * Converts a style color string into an ARGB int, trying in turn a '#' hex form, an rgb()/rgba()
 * function and finally a named color; any parse failure ends in transparent.
 */
package com.zenvivo.android.b2c.dslrender.render.utility;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 样式属性解析
 */
public class YogaAttrUtils {

    private YogaAttrUtils() {
    }

    /**
     * 颜色："#RGB"、"#RRGGBB"、"#RRGGBBAA"（透明度在后）、"rgb(r,g,b)"、"rgba(r,g,b,a)" 与颜色名；
     * 无法解析时为透明
     */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.TRANSPARENT;
        }
        String text = color.trim().toLowerCase();
        try {
            if (text.startsWith("#")) {
                String hex = text.substring(1);
                if (hex.length() == 3) {
                    // Three digits are doubled, so "#abc" becomes "aabbcc".
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1)
                            + hex.charAt(2) + hex.charAt(2);
                }
                if (hex.length() == 8) {
                    long rgba = Long.parseLong(hex, 16);
                    // For "#11223380" the top three bytes 0x112233 become an opaque color and the
                    // last byte 0x80 goes to applyAlpha.
                    return YogaColorUtils.applyAlpha((int) (rgba >> 8) | 0xFF000000, (int) (rgba & 0xFF));
                }
                return Color.parseColor("#" + hex);
            }
            if (text.startsWith("rgb")) {
                String[] parts = text.substring(text.indexOf('(') + 1, text.lastIndexOf(')')).split(",");
                // The fourth part is a 0 to 1 fraction: "rgba(255,0,0,0.5)" gives round(127.5) =
                // 128.
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()),
                        Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
            }
            return Color.parseColor(text);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }
}
