/*
 * Converts Chinese text to pinyin with pinyin4j: lowercase, no tone marks, 'ü' written as 'v'. The
 * public toPinyin, toPinyinSimple, toPinyinInitials and toLowerPinyin calls all return initials,
 * while toPinyinArray returns full syllables. Every conversion goes through convertWithDataFile,
 * which opens and closes the data-file stream around convertToPinyin. An optional PinyinCallback
 * can override the reading of single characters.
 */
package com.evtanix.ifind.tool.util;

import android.text.TextUtils;

import com.evtanix.ifind.biz.common_utils.FileConfig;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.log.Log;

import java.io.InputStream;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 拼音相关操作与拼音工具类
 */

public class PinyinUtils {

    /**
     * Name of the resource opened by FileConfig.openBaseResStream on each conversion.
     */
    private static String pinyinDataFileName = "unicode_to_hanyu_pinyin.txt";

    /**
     * Despite the name, returns initials using the first reading, e.g. "中国人" gives "zgr".
     */
    public static String toPinyin(String aString) {

        return toPinyin(aString, 0);
    }

    public static String toPinyin(String aString, int choosePos) {
        return toPinyinInitials(aString, choosePos, null);
    }

    /**
     * 获取中文字符串的拼音首字母
     *
     * @param aString 例如"中国人"
     * @return string 字符串的拼音首字母 例如"ZGR"
     */
    public static String toPinyinInitials(String aString, int choosePos, PinyinCallback callback) {
        // Takes the first character of each space-separated token. Characters that are not Chinese
        // get no separator, so "ab中" converts to "abzhong" and yields just "a". The result is
        // lowercase, e.g. "zgr" for "中国人".
        String pinyinStr = convertWithDataFile(aString, choosePos, callback);
        if (!TextUtils.isEmpty(pinyinStr)) {
            StringBuilder builder = new StringBuilder();
            String[] arr = pinyinStr.split(" ");
            for (String str : arr) {
                if (str.length() > 0) {
                    builder.append(str.charAt(0));
                }
            }
            return builder.toString();
        }
        return "";
    }

    /**
     * Builds a space-separated pinyin string. Chinese characters and callback results each end
     * with a space, while other characters are appended as they are. Empty or null input gives "".
     */
    private static String convertToPinyin(InputStream inputStream, String aString, int choosePos, PinyinCallback callback) {
        if (TextUtils.isEmpty(aString)) {
            return "";
        }

        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        char[] aChar = aString.trim().toCharArray();
        StringBuilder sb = new StringBuilder("");
        try {
            for (int i = 0; i < aChar.length; i++) {
                String unitPinyin = null;
                if (callback != null) {
                    // A non-empty callback result takes priority over the dictionary, including
                    // for characters that are not Chinese.
                    unitPinyin = callback.getCustomPinyin(aChar[i]);
                }
                if (!TextUtils.isEmpty(unitPinyin)) {
                    sb.append(unitPinyin);
                    sb.append(" ");
                } else {
                    // Only characters in the CJK range U+4E00 to U+9FA5 are looked up.
                    if (Character.toString(aChar[i]).matches("[\u4E00-\u9FA5]+")) {
                        String[] temp = PinyinHelper.toHanyuPinyinStringArray(aChar[i], format);
                        // A positive choosePos picks an alternate reading of a polyphonic
                        // character when that index exists. Zero or an out-of-range index falls
                        // back to the first reading.
                        if (choosePos > 0 && choosePos < temp.length) {
                            sb.append(temp[choosePos]);
                        } else if (temp.length > 0) {
                            sb.append(temp[0]);
                        }
                        sb.append(" ");
                    } else {
                        sb.append(Character.toString(aChar[i]));
                    }
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination badHanyuPinyinOutputFormatCombination) {
            Log.printStackTrace(badHanyuPinyinOutputFormatCombination);
        }

        // Drops the single trailing separator, e.g. "zhong guo " becomes "zhong guo".
        if (sb.length() > 0 && sb.charAt(sb.length() - 1) == ' ') {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public static String toPinyinSimple(String aString) {
        return toPinyin(aString, 0);
    }

    private static String toPinyinWithoutCallback(String aString, int choosePos) {
        return convertWithDataFile(aString, choosePos, null);
    }

    private static String convertWithDataFile(String aString, int choosePos, PinyinCallback callback) {

        // Try-with-resources closes the stream. Any exception, including a failed open, is logged
        // and yields "".
        try (InputStream inputStream = FileConfig.openBaseResStream(HXCommonContext.getAppContext(), pinyinDataFileName)) {
            return convertToPinyin(inputStream, aString, choosePos, callback);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        return "";
    }

    /**
     * Returns full syllables without callback overrides, e.g. "中国" gives ["zhong", "guo"]. Empty
     * input gives an empty array.
     */
    public static String[] toPinyinArray(String aString) {
        String pinyinStr = toPinyinWithoutCallback(aString, 0);
        String[] strArray = new String[0];
        if (!TextUtils.isEmpty(pinyinStr)) {
            return pinyinStr.split(" ");
        }
        return strArray;
    }


    /**
     * 中文转拼音首字母小写(含自定义拼音)
     *
     * @param content 例如"中国人"
     * @return string 字符串的拼音首字母小写 例如"zgr"
     */
    public static String toLowerPinyin(String content, PinyinCallback callback) {
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        return toPinyinInitials(content, 0, callback).toLowerCase();
    }

    /**
     * Return a non-empty string to override a character's pinyin. Null or empty falls back to the
     * dictionary.
     */
    public interface PinyinCallback {
        String getCustomPinyin(char ch);
    }
}
