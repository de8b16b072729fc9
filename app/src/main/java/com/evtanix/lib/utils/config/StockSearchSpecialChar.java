/*
 * Holds a fixed set of characters and exposes them as an int array sorted by code point, built
 * once when the class loads.
 */
package com.evtanix.lib.utils.config;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.Arrays;

public class StockSearchSpecialChar {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final char[] SPECIAL_CHARS = {
            0x20, // space
            0x21, 0x26, 0x2C, 0x2F, 0x3A, 0x3C, 0x3F, 0x40, 0x5D, 0x60, 0x7D, 0x7E, 0xB1, 0xF7, // 常见特殊字符
            0x2018, 0x201C, 0x201D, 0x2026, 0x2032, 0x2197, 0x2198, 0x220F, 0x221E, 0x2225, 0x2229, 0x2606,
            0x3001, 0x3002, 0x002E, 0x4E2C, 0x4E36, 0x4E3F, 0x4EBB, 0x4ED2, 0x5196, 0x51AB, 0x6C35, 0x8FB6,
            0xFE41, 0xFF01, 0xFF0C, 0xFF1A, 0xFF1C, 0xFF1F, 0xFF3F, 0xFFE3, // 常见全角字符
    };

    private static final int[] SORTED_SPECIAL_CHARS; // 字符unicode排序后的数组

    static {
        // The source list is not in code-point order (0x002E follows 0x3002), so it is widened to
        // int and sorted here, which lets a lookup use a binary search.
        int count = SPECIAL_CHARS.length;
        SORTED_SPECIAL_CHARS = new int[count];
        for (int i = 0; i < count; i++) {
            SORTED_SPECIAL_CHARS[i] = SPECIAL_CHARS[i];
        }
        Arrays.sort(SORTED_SPECIAL_CHARS);
    }

    /**
     * Returns the shared static array, not a copy, so callers must treat it as read-only.
     */
    public static int[] getSortedSpecialChars() {
        return SORTED_SPECIAL_CHARS;
    }

}
