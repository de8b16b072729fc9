/*
 * Stateless helpers for version comparison, CJK character detection, little-endian integer reading
 * and server timestamp parsing; AuthDataProvider uses parseTimestampToMillis to anchor server
 * time.
 */
package com.evtanix.ifind.tool.date

import com.evtanix.ifind.tool.log.Log
import kotlin.jvm.JvmStatic
import kotlin.math.max

object Utils {

    /**
     * Digit counts that decide whether a server timestamp is read as seconds or as milliseconds.
     */
    private const val SECONDS_TIMESTAMP_LENGTH = 10
    private const val MILLIS_TIMESTAMP_LENGTH = 13

    const val CHARSET_NAME = "GBK"
    /**
     * 比较两个版本号
     * @param versionA 版本号A
     * @param versionB 版本号B
     * @param comparator 比较器
     * @return true:比较器认为versionA大于versionB
     */
    @JvmStatic
    fun isVersionNewer(
        versionA: String?,
        versionB: String?,
        comparator: Comparator<Int?>
    ): Boolean {
        // Null or empty input on either side means not newer.
        if (versionA == null || versionB == null || versionA == "" || versionB == "") {
            return false
        }
        // Removes every uppercase V and splits on dots, so V1.2.10 becomes the segments 1, 2 and
        // 10.
        val aData = versionA.replace("V", "").split(".")
        val bData = versionB.replace("V", "").split(".")
        // Any non-numeric segment, such as 2a, or an empty one from 1..2, makes the whole
        // comparison return false.
        if (aData.all { isNumeric(it) } && bData.all { isNumeric(it) }) {
            val length = max(aData.size, bData.size)
            if (length > 0) {
                for (i in 0 until length) {
                    // A missing segment counts as 0, so 1.2 and 1.2.0 compare equal. Segments
                    // compare as numbers, so with natural order 1.10 beats 1.9 because 10 is
                    // greater than 9.
                    val aVal =  aData.getOrNull(i)?.toIntOrNull() ?: 0
                    val bVal = bData.getOrNull(i)?.toIntOrNull() ?: 0
                    // The comparator sets the direction: the first segment where it reports a
                    // difference decides the result, and a reversed comparator turns this into an
                    // older-than test.
                    val result = comparator.compare(aVal, bVal)
                    if (result > 0)
                        return true
                    else if (result < 0)
                        return false
                }
            }
        }
        // Reached when every segment is equal or a segment is non-numeric.
        return false
    }

    private fun isCjkOrPunctuation(ch: Char): Boolean {
        val ub: Character.UnicodeBlock = Character.UnicodeBlock.of(ch)
        // Matching the general punctuation block means text with no Chinese at all, but with a
        // curly quote or an em dash, still counts as containing Chinese.
        return isCjkIdeograph(ch) || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
    }

    private fun isCjkIdeograph(ch: Char): Boolean {
        val ub: Character.UnicodeBlock = Character.UnicodeBlock.of(ch)
        // Each Char is one UTF-16 unit, so ideographs outside the Basic Multilingual Plane arrive
        // as surrogates and never match these blocks.
        if ((ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS) || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
        ) {
            return true
        }
        return false
    }


    /**
     * 判断是否包含中文字符或中文标点
     */
    @JvmStatic
    fun containsChinese(str: String): Boolean {
        for (ch in str.toCharArray()) {
            if (isCjkOrPunctuation(ch)) {
                return true
            }
        }
        return false
    }

    /**
     * 判断是否是数字
     * 比较版本号有用到
     */
    private fun isNumeric(value: String): Boolean {
        return if (value.isNotEmpty()) {
            // Char.isDigit accepts any Unicode decimal digit, not only 0 to 9.
            value.all { it.isDigit() }
        } else false
    }

    @JvmStatic
    fun readIntLittleEndian(buff: ByteArray, offset: Int): Int {
        // Masking with 0xFF drops the sign extension Kotlin applies when converting a negative
        // Byte to Int.
        val b0 = buff[offset].toInt() and 0xFF
        val b1 = buff[offset + 1].toInt() and 0xFF
        val b2 = buff[offset + 2].toInt() and 0xFF
        val b3 = buff[offset + 3].toInt() and 0xFF
        // Byte 0 is least significant. For example, bytes 01 02 00 00 give 0x0201, which is 513.
        // Four bytes from offset must exist, and the result is negative when the last byte is 0x80
        // or above.
        return b0 + (b1 shl 8) + (b2 shl 8 shl 8) + (b3 shl 8 shl 8 shl 8)
    }

    /**
     *转换Server时间
     * @return 毫秒
     */
    fun parseTimestampToMillis(srcMillis: String?): Long {
        var result: Long = 0
        val len = srcMillis?.length ?: 0
        // A 10-character string such as 0000000123 is taken as seconds and becomes 123000. A
        // 13-character string is used as milliseconds. Null, any other length, or non-digit
        // content returns 0.
        if (len == SECONDS_TIMESTAMP_LENGTH) {
            try {
                result = srcMillis!!.toLong() * 1000
            } catch (e: NumberFormatException) {
                Log.printStackTrace(e)
            }
        } else if (len == MILLIS_TIMESTAMP_LENGTH) {
            try {
                result = srcMillis!!.toLong()
            } catch (e: NumberFormatException) {
                Log.printStackTrace(e)
            }
        }
        return result
    }
}
