/*
 * Measures text in UTF-8 bytes per character, and converts between byte counts and character
 * counts. A regex treats some supplementary characters and U+2600–U+27FF characters as emoji.
 * getByteLenArraysWithEmoji splits text around emoji matches: it measures each plain run with
 * getByteLenArrays and adds each match as one entry. The two conversion methods then walk that
 * array. Entries are per code point, so the "character" counts and indexes here count code points,
 * not Java chars. Every method except getNotNullStr first asks Robust's PatchProxy whether a patch
 * replaces it, and if so returns the patched result.
 */
package com.evtanix.imsdk.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串帮助类
 */
public class StringUtils {

    /**
     * Shared redirect handle passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取每个字符的UTF-8编码byte长度
     */
    public static int[] getByteLenArrays(String text) throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 101840, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] byteLenArrays;
        // A null text throws NullPointerException here.
        char[] chars = text.toCharArray();
        // Sized by code point count, so a surrogate pair gets one slot. Example: "a中😀" is 4 chars
        // but 3 code points and yields [1,3,4].
        byteLenArrays = new int[text.codePointCount(0, chars.length)];
        for (int i = 0, j = 0; i < chars.length; j++) {
            // n is 2 for a surrogate pair and 1 otherwise; i advances by n, so j stays the code
            // point index.
            int n = Character.charCount(text.codePointAt(i));
            byteLenArrays[j] = new String(chars, i, n).getBytes("utf-8").length;
            i += n;
        }
        return byteLenArrays;
    }


    /**
     * 获取每个字符的UTF-8编码byte长度，emoji按一个整体计算
     */
    public static int[] getByteLenArraysWithEmoji(String text) throws UnsupportedEncodingException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 101841, new Class[]{String.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int[] byteLenArrays;
        // With no emoji match, the result is the plain per-code-point measure.
        if (!hasEmoji(text)) {
            return getByteLenArrays(text);
        } else {
            List<Integer> byteList = new ArrayList<Integer>();
            // Matches a surrogate pair whose high surrogate is D83C or D83D, or a single BMP char
            // from U+2600 to U+27FF, so each match is one code point. hasEmoji compiles the same
            // pattern, and the two must stay in step.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher matcher = pattern.matcher(text);

            // 上一个emoji的结束位置
            int lastEndIndex = 0;
            while (matcher.find()) {
                int startIndex = matcher.start();
                int endIndex = matcher.end();
                // Measures the plain run between the previous match end and this match start; it
                // is appended before the match so entries stay in text order.
                if (startIndex - lastEndIndex > 0) {
                    byteLenArrays = getByteLenArrays(text.substring(lastEndIndex, startIndex));
                    if (null != byteLenArrays && byteLenArrays.length > 0) {
                        for (int i = 0; i < byteLenArrays.length; i++) {
                            byteList.add(byteLenArrays[i]);
                        }
                    }

                }
                // The whole match becomes one entry. For example, "hi😀" gives [1,1,4].
                byte[] emojiBytes = String.valueOf(matcher.group()).getBytes("utf-8");
                byteList.add(emojiBytes.length);
                lastEndIndex = endIndex;
            }
            // Measures any plain text after the last match.
            if (lastEndIndex < text.length()) {
                byteLenArrays = getByteLenArrays(text.substring(lastEndIndex, text.length()));
                if (null != byteLenArrays && byteLenArrays.length > 0) {
                    for (int i = 0; i < byteLenArrays.length; i++) {
                        byteList.add(byteLenArrays[i]);
                    }
                }
            }
            byteLenArrays = new int[byteList.size()];
            for (int i = 0; i < byteList.size(); i++) {
                byteLenArrays[i] = (int) byteList.get(i);
            }
            return byteLenArrays;
        }
    }

    private static final int EMOJI_BYTE_COUNT = 2;

    /**
     * Counts how many entries, starting at entry beginIndex, are needed for their byte total to
     * reach byteCount; the entry that crosses the limit is included. Example with [1,3,4],
     * beginIndex 0, byteCount 2: sum 1, then 4 ≥ 2, so the result is 2. Returns 0 when the
     * remaining bytes never reach byteCount or beginIndex is past the end. A byteCount of 0 or
     * less returns 1 when any entry remains.
     */
    public static int getChatCountByByteCount(String text, int beginIndex, int byteCount) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, beginIndex, byteCount}, null, changeQuickRedirect, true, 101839, new Class[]{String.class, int.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result = 0;
        int sum = 0;
        int[] byteLens = getByteLenArraysWithEmoji(text);
        for (int i = beginIndex; i < byteLens.length; i++) {
            sum += byteLens[i];
            if (sum >= byteCount) {
                result = i + 1 - beginIndex;
                break;
            }
        }
        return result;
    }

    /**
     * byte 索引转 字符 索引
     *
     * @param text
     * @param byteIndex
     * @return
     */
    public static int getChatIndexByByteIndex(String text, int byteIndex) throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{text, byteIndex}, null, changeQuickRedirect, true, 101838, new Class[]{String.class, int.class}, int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int charIndex = 0;
        int sum = 0;
        int[] byteLens = getByteLenArraysWithEmoji(text);
        // Empty text gives an empty array and returns 0.
        if (null == byteLens || byteLens.length == 0) {
            return charIndex;
        }
        // Returns the number of entries whose byte lengths sum exactly to byteIndex. With [1,3,4],
        // byteIndex 4 returns 2 and byteIndex 8 returns 3. byteIndex 2 stops at sum 4 > 2 and
        // returns charIndex, which stays 0; a byteIndex of 0 or past the total also returns 0.
        for (int i = 0; i < byteLens.length; i++) {
            sum += byteLens[i];
            if (sum > byteIndex) {
                return charIndex;
            } else if (sum == byteIndex) {
                return i + 1;
            }

        }
        return charIndex;
    }

    /**
     * 判断字符串是否存在表情
     *
     * @param source
     * @return
     */
    public static boolean hasEmoji(String source) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 101842, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isEmoji = false;
        try {
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = pattern.matcher(source);
            if (emojiMatcher.find()) {
                isEmoji = true;
            }
        } catch (Exception e) {
            isEmoji = false;
        }
        return isEmoji;
    }

    /**
     * 字符串是否为空
     *
     * @param aText 待判断字符串
     * @return true or false.
     */
    public static boolean isEmpty(String aText) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{aText}, null, changeQuickRedirect, true, 101837, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = true;
        // Only null or zero length counts as empty; a string of spaces is not empty.
        result = null == aText || 0 == aText.length();
        return result;
    }

    /**
     * 判断字符串是否为null，如果是，则返回空字符串
     *
     * @param aText 要转的字符串
     * @return 最后的字符串
     */
    public static String getNotNullStr(String aText) {
        // Has no patch hook; a non-null argument is returned as the same reference.
        if (null == aText) {
            aText = "";
        }
        return aText;
    }
}
