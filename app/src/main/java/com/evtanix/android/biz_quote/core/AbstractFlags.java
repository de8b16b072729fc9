/*
 * Maps stock flag values to flag type codes: getFlagInt turns a flag string into an int, and
 * getFlagType tests that int's bits in a fixed order to pick one type code. getFlagInt returns -1
 * for null, empty, "--", blank or unparsable text. The class offers only static methods and cannot
 * be instantiated.
 */
package com.evtanix.android.biz_quote.core;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

/**
 * <p>
 * 标记公共属性值类，放置一些公共的属性值操作
 * </p>
 */
public abstract class AbstractFlags {
    @NonNull
    private static final String TAG = "Flags";

    private AbstractFlags() {
        throw new UnsupportedOperationException("Cannot instance Flags.");
    }

    /**
     * 根据转化后的int标记，获取对应标记类型
     *
     * @return 具体int标记类型，无匹配时返回 -1
     */
    static public int getFlagType(int flag) {
        // Bits are tested in priority order and the first set bit wins, so 0x18 (bits 8 and 0x10
        // both set) yields 128, not 256.
        if ((flag & 0x20000) == 0x20000) {
            return 2097152;
        } else if ((flag & 0x200000) == 0x200000) {
            return 33554432;
        } else if ((flag & 0x400000) == 0x400000) {
            return 67108864;
        } else if ((flag & 0x4000) == 0x4000) {
            return 262144;
        } else if ((flag & 8) == 8) {
            return 128;
        } else if ((flag & 0x10) == 0x10) {
            return 256;
        } else if ((flag & 1) == 1) {
            return 8;
        } else {
            return -1;
        }
    }

    /**
     * 获取int类型标记值
     *
     * @param stockFlag 标记字符串
     * @return int类型标记值，无效或无法解析时返回 -1
     */
    static public int getFlagInt(String stockFlag) {

        if (!isValidFlag(stockFlag)) {
            Log.d(TAG, "getFlagInt: stockFlag valid " + stockFlag);
            return -1;
        }

        int flag = -1;
        try {
            // A valid string such as "-1" parses to the same -1 that signals failure, so the two
            // cannot be told apart.
            flag = Integer.parseInt(stockFlag);
        } catch (NumberFormatException e) {
            Log.d(TAG, "getFlagInt: NumberFormatException " + stockFlag);
        }

        return flag;
    }

    /**
     * 判断标记的有效性
     *
     * @return true 有效；false 无效
     */
    private static boolean isValidFlag(String stockFlag) {
        // isEmpty runs first so that trim is never called on null.
        return !(TextUtils.isEmpty(stockFlag) || "--".equals(stockFlag) || "".equals(stockFlag.trim()));
    }

}
