/*
 * Static text and number helpers in a holder that cannot be instantiated. Regex checks decide
 * whether a string is a plain, signed, scientific or percent number. Most formatters, sign helpers
 * and unit converters run such a check or a parse attempt first, then fall back to "--" or to the
 * input when it fails. The unit formatters scale values by ten thousand, one hundred million or a
 * trillion and append 万, 亿 or 万亿. The static DecimalFormat fields are shared by every caller: the
 * integer and one-decimal formats get HALF_UP set on each use, while explicit two-decimal rounding
 * builds fresh instances through createDecimalFormat.
 */
package com.landevex.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.hxutils.CommonLog;
import com.evtanix.ifind.biz.hxlog.util.HXLog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符工具类
 */
public class StringUtils {
    private static final String logTag = "StringUtils";
    /**
     * inline图片前缀
     */
    private static final String dataImagePrefix = "data:image/";
    /**
     * inline图片标识
     */
    private static final String base64Marker = "base64";
    /**
     * 占位符
     */
    public static final String dashPlaceholder = "--";
    /**
     * Prepended by the unit formatters after they have formatted the absolute value, so a negative
     * amount reads "-1.50万" rather than carrying the sign inside the scaled number.
     */
    private static final String minusSign = "-";
    /**
     * Selector codes for isWithinTypeRange: "1" checks against the int range and "2" against the
     * long range; any other code makes that method return false before it looks at the text.
     */
    private static final String typeInt = "1";
    private static final String typeLong = "2";
    /**
     * Currency prefix that formatHkdAmount strips before the numeric check and writes back once in
     * front of the formatted digits.
     */
    private static final String hkdPrefix = "HK$";
    /**
     * 空字符
     */
    private static final String emptyString = "";
    /**
     * 两个连接小横杠
     */
    private static final String dashDefault = "--";

    // 转换单位, 万单位
    public static final String tenThousandUnit = "万";
    // 转换单位, 亿单位
    public static final String hundredMillionUnit = "亿";
    // 转换单位, 万亿单位
    public static final String trillionUnit = "万亿";

    // 数值格式化, 保留整数
    private static final DecimalFormat integerFormat = new DecimalFormat("#");
    // 数值格式化, 保留一位小数
    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("#0.0");
    // 数值格式化, 保留两位小数
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("#0.00");

    // 大数值常量
    private static final BigDecimal tenThousand = new BigDecimal(10000L);
    /**
     * These thresholds are compared with BigDecimal.compareTo in formatAmountWithUnits, so the
     * unit choice is exact for long decimal inputs instead of going through double.
     */
    private static final BigDecimal hundredMillion = new BigDecimal(100000000L);
    private static final BigDecimal trillion = new BigDecimal(1000000000000L);

    /**
     * Private so the holder cannot be instantiated; every member is static.
     */
    private StringUtils() {}

    /**
     * 去除文本中的所有换行符和逗号。
     * @param content 待处理的文本内容
     * @return 处理后的文本内容
     */
    public static String removeLineBreaksAndCommas(String content) {
        // TextUtils.isEmpty covers both null and "", and either is handed back exactly as it came
        // in.
        if (!TextUtils.isEmpty(content)) {
            // The regex is a character class, so each carriage return, line feed and comma is
            // dropped on its own: "1,234" followed by CRLF becomes "1234".
            return content.replaceAll("[\r\n,]", "");
        } else {
            return content;
        }
    }

    /**
     * 解码unicode形式的字符串
     * @param unicodeStr unicode字符串
     * @return 解码后的字符串
     */
    private static String decodeUnicodeToken(String unicodeStr) {
        // 取出每一个unicode
        StringBuffer unicodeStrBuffer = new StringBuffer();
        // Splitting on the literal backslash-u sequence leaves an empty first element when the
        // token starts with it, which is why the loop below starts at index 1 and skips that
        // element.
        String[] tokens = unicodeStr.split("\\\\u");
        // 转换出每一个unicode代表的字符
        for (int i = 1; i < tokens.length; i++) {
            // Each hex group is parsed in base 16 and cast to one char, so "0041" becomes 'A'; the
            // only caller passes a regex match of one to four hex digits, so the value always fits
            // in a char.
            char strChar = (char) Integer.parseInt(tokens[i], 16);
            unicodeStrBuffer.append(strChar);
        }
        return unicodeStrBuffer.toString();
    }

    /**
     * 将以 yyyyMMdd 格式表示的日期转换为 yyyy-MM-dd 格式。
     * <p>
     * 输入:
     *  20230101
     *  20231115
     *  20231129
     * <p>
     * 输出:
     *  2023-01-01
     *  2023-11-15
     *  2023-11-29
     *
     * @param originDate 原始日期字符串，必须是 8 位数字格式，即 yyyyMMdd。
     * @return 转换后的日期字符串，格式为 yyyy-MM-dd。若输入非法，返回占位符 "--"。
     */
    public static String formatCompactDate(String originDate) {
        // The length check and isNumeric guard the fixed substring offsets below: anything that is
        // not exactly eight characters or not numeric, such as "1234567" or "12-34-56", yields the
        // placeholder.
        if (!TextUtils.isEmpty(originDate) && originDate.length() == 8 && isNumeric(originDate)) {
            return originDate.substring(0, 4) + "-"
                + originDate.substring(4, 6) + "-"
                + originDate.substring(6, 8);
        }
        return dashPlaceholder;
    }

    /**
     * 将unicode的字符串转换为中文等字符串
     * @param oriStr 原始的unicode字符串
     */
    public static String decodeUnicodeEscapes(@Nullable String oriStr) {
        // null gives "" here, while most other helpers in this class hand null or empty input
        // straight back.
        if (oriStr == null) {
            return "";
        }
        int length = oriStr.length();
        // oriPosition marks where the text not yet copied begins; each match first copies the gap
        // before it, then appends the decoded char, then moves oriPosition past the escape.
        int oriPosition = 0;
        // 判断内容是否存在unicode字符
        Matcher matcher = Pattern.compile("\\\\u[a-f0-9A-F]{1,4}").matcher(oriStr);
        // 依次判断内容中存在的unicode字符
        StringBuffer stringBuffer = new StringBuffer();
        // For text "x", one escape, then "y", the loop appends "x" and the decoded char, and the
        // append after the loop adds "y". Because the regex takes at most four hex digits, a fifth
        // hex digit after an escape stays as plain text.
        while (matcher.find()) {
            // 取出一组unicode, eg: "\\u4e2d"
            String unicodeStr = matcher.group();
            // 将unicode依次转换为java可解析的字符串
            String convertedStr = decodeUnicodeToken(unicodeStr);
            // 取出匹配结果的位置
            int matchIndex = matcher.start();
            // 保存非匹配区域
            stringBuffer.append(oriStr.substring(oriPosition, matchIndex));
            // 保存匹配到的unicode转换后的结果
            stringBuffer.append(convertedStr);
            // 非匹配区域的标记
            oriPosition = matchIndex + unicodeStr.length();
        }
        // 保存非匹配区域
        stringBuffer.append(oriStr.substring(oriPosition, length));
        return stringBuffer.toString();
    }

    /**
     * 计算数字的小数位数
     * @param numberStr 数字
     * @return 小数位数
     */
    public static int countDecimalPlaces(String numberStr) {
        if (numberStr == null) {
            return 0;
        }
        int decimalPlaces = 0;
        // 计算小数位数
        if (numberStr.contains(".")) {
            // Everything after the first dot is counted as plain text, so trailing zeros count:
            // "3.1400" gives 4 and "12" gives 0.
            String decimalStr = numberStr.substring(numberStr.indexOf(".") + 1);
            decimalPlaces = decimalStr.length();
        }
        return decimalPlaces;
    }

    /**
     * 获取数值格式化对象, 保存pointNum位小数, 少于3位时保留两位小数
     * @param pointNum 小数位数
     * @return 数值格式化对象
     */
    public static DecimalFormat createDecimalFormat(int pointNum) {
        // pointNum below 3, including 0 or a negative value, still gives two decimals; 4 gives the
        // pattern "#0.0000". Each call builds a new DecimalFormat, which lets
        // formatTwoDecimalsHalfUp, formatTwoDecimalsCeiling and formatWithDecimalPlaces set a
        // rounding mode without touching shared state.
        if (pointNum < 3) {
            return new DecimalFormat("#0.00");
        } else {
            StringBuilder strBuffer = new StringBuilder("#0.");
            for (int i = 0; i < pointNum; i++) {
                strBuffer.append('0');
            }
            return new DecimalFormat(strBuffer.toString());
        }
    }

    /**
     * 获取数值格式化对象, 数字的小数位数有3位或3位以上的保留全部小数位数, 其他的保留两位小数
     * @param numberStr 数字
     * @return 数值格式化对象
     */
    public static DecimalFormat createDecimalFormatFor(String numberStr) {
        // null gives null here, unlike the other formatters, which fall back to "--" or to the
        // input.
        if (numberStr == null) {
            return null;
        }
        int decimalPlaces = 0;
        // 判断数字的小数位数
        if (numberStr.contains(".")) {
            String decimalStr = numberStr.substring(numberStr.indexOf(".") + 1);
            decimalPlaces = decimalStr.length();
        }
        // With fewer than three decimals the shared static twoDecimalFormat itself is returned,
        // not a copy, so a setting changed by a caller reaches every other user of that field;
        // "1.23456" instead gets a fresh "#0.00000" pattern.
        if (decimalPlaces < 3) {
            // 默认保留2位小数点
            return twoDecimalFormat;
        } else {
            StringBuilder strBuffer = new StringBuilder("#0.");
            for (int i = 0; i < decimalPlaces; i++) {
                strBuffer.append('0');
            }
            return new DecimalFormat(strBuffer.toString());
        }
    }

    /**
     * 格式化百分比(二位小数)
     * @param number 百分号数字
     * @return 格式化后的百分数
     */
    public static String formatPercent(String number) {
        // 判断number是数字串
        if (!StringUtils.isNumeric(number)) {
            HXLog.logLogger().w(logTag, "number format failed, number = ", number);
            return dashPlaceholder;
        }

        String percentText;
        DecimalFormat df = null;
        try {
            // 格式化数字为百分比 "0.00%"
            df = new DecimalFormat("0.00%");
            // 四舍五入
            df.setRoundingMode(RoundingMode.HALF_UP);
            // The input is read as a fraction, because the "%" pattern multiplies by 100: "0.1234"
            // becomes "12.34%" and "1" becomes "100.00%". isNumeric has already rejected exponent
            // forms, so only plain decimals reach the parse.
            percentText = df.format(Double.parseDouble(number));
        } catch (NumberFormatException e) {
            percentText = dashPlaceholder;
            HXLog.logLogger().e(logTag, "format number failed", e);
        }
        return percentText;
    }

    /**
     * 将数值按照两位小数展示, 末尾的百分号保留
     *
     * @param content 数值字符串
     * @return 保留两位小数后的字符串, 为空时返回"--"
     */
    @NonNull
    public static String formatAmountTwoDecimals(@Nullable String content) {
        // Empty or null yields the placeholder; every other input yields text.
        if (TextUtils.isEmpty(content)) {
            return "--";
        }
        boolean hasPercentSignSuffix = content.endsWith("%");
        if (hasPercentSignSuffix) {
            // replace removes every '%' in the text, not just the trailing one, before the numeric
            // check.
            content = content.replace("%", "");
        }
        if (isNumeric(content)) {
            // BigDecimal.valueOf goes through Double.toString, so "12.345" keeps its short decimal
            // form and HALF_UP gives "12.35"; a non-numeric body such as "abc%" passes through
            // untouched and gets its '%' back.
            BigDecimal dbl = BigDecimal.valueOf(Double.parseDouble(content));
            content = dbl.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        }
        return hasPercentSignSuffix ? content + "%" : content;
    }

    /**
     * 将人民币金额，加入千分位，并精确到分。
     * @param price 价格
     * @return 格式化后的金额, 非数字时返回"--"
     */
    public static String formatThousands(String price) {
        // This method only chooses between CommonUtils.formatDecimal2String and "--"; empty,
        // signed-exponent or other non-plain numbers get the placeholder.
        if (!TextUtils.isEmpty(price) && isNumeric(price)) {
            return CommonUtils.formatDecimal2String(price);
        }
        return "--";
    }

    /**
     * 将港元金额，加入千分位，并精确到分。
     * @param content 金额, 可带"HK$"前缀
     * @return 格式化后的金额, 非数字时返回原字符串
     */
    public static String formatHkdAmount(String content) {
        if (TextUtils.isEmpty(content)) {
            return "--";
        }
        String contentNum = content;
        StringBuilder sb = new StringBuilder();
        // replace removes every occurrence of the prefix from the digits, while the output carries
        // it once; if the remainder is not numeric, the whole input, prefix included, is returned
        // rather than "--".
        if (content.startsWith(hkdPrefix)) {
            sb.append(hkdPrefix);
            contentNum = contentNum.replace(hkdPrefix, "");
        }
        if (isNumeric(contentNum)) {
            sb.append(CommonUtils.formatDecimal2String(contentNum));
            return sb.toString();
        }
        return content;
    }

    /**
     * 计算字符串段占据的字宽,一个汉字占1个字符，其他字符占0.5个字符宽度
     *
     * @param str 字符串
     */
    public static double displayWidth(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        double valueLength = 0.0;
        // The class covers the common CJK ideograph range only, and each UTF-16 char is tested on
        // its own: "中a" measures 1.5, and a character stored as two UTF-16 units counts 0.5 twice.
        String chinese = "[\u4e00-\u9fa5]";
        // 以字符计数
        for (int index = 0; index < str.length(); index++) {
            // 获取一个字符
            String character = str.substring(index, index + 1);
            // 判断是否为中文字符
            if (character.matches(chinese)) {
                // 中文字符长度为1
                valueLength += 1.0;
            } else {
                // 其他字符长度为0.5
                valueLength += 0.5;
            }
        }
        return valueLength;
    }

    /**
     * 检查字符串是否为字母
     * [a-zA-Z]含义为 字母  +是用于限定其前面的字符可以出现一次以上
     *
     * @param str 待验证的字符串
     * @return true表示为字母，否则为false
     */
    public static boolean isAlphabetic(String str) {
        // matches() requires the whole string to be ASCII letters; "" fails because "+" needs at
        // least one letter.
        return str != null && Pattern.compile("[a-zA-Z]+").matcher(str).matches();
    }

    /**
     * 判断一个可变长参数的字符串数组是否都不为空。
     *
     * @param strings 可变长参数的字符串数组
     * @return 如果所有字符串都不为空返回true，否则返回false
     */
    public static boolean areAllNotEmpty(String... strings) {
        // An empty or null varargs array counts as failure, not as a vacuous success.
        if (strings == null || strings.length <= 0) {
            return false;
        }
        for (String str : strings) {
            if (TextUtils.isEmpty(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断一个可变长参数的字符串数组是否都为数字。
     *
     * @param strings 可变长参数的字符串数组
     * @return 如果所有字符串都为数字返回true，否则返回false
     */
    public static boolean areAllNumeric(String... strings) {
        // Same empty rule as areAllNotEmpty; each element must pass isNumeric, so a single "1e3"
        // or "" fails the whole call.
        if (strings == null || strings.length <= 0) {
            return false;
        }
        for (String str : strings) {
            if (!isNumeric(str)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断内容是否是base64 inline图片, base64图片的内容如下:
     * [作用] 可以将图片内容直接嵌入到网页中, 不用再发起一次http请求
     * [格式] data:image/png;base64,KLUv/QBY8AMASOBkHlYgIEABAAAAAAAAAAAAAAAAAAAAAAAAAAAAA....
     *
     * @param content 字符内容
     * @return true表示base64 inline图片, false表示非base64 inline图片
     */
    public static boolean isBase64Image(String content) {
        // Only the prefix is anchored; "base64" may appear anywhere after it, and neither the
        // media type nor the comma is checked.
        return !TextUtils.isEmpty(content) && content.startsWith(dataImagePrefix) && content.contains(base64Marker);
    }

    /**
     * 判断一个字符是否汉字或汉字中的标点
     * @param c 字符
     * @return 判断结果
     */
    private static boolean isChineseOrPunctuation(char c) {
        // Beyond the ideograph blocks from isChineseChar, whole blocks are accepted, including the
        // full-width letters and digits in HALFWIDTH_AND_FULLWIDTH_FORMS and general punctuation
        // such as the em dash.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (isChineseChar(c)
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
            return true;
        }
        return false;
    }
    /**
     * 判断一个字符是否汉字
     * @param c 字符
     * @return 判断结果
     */
    public static boolean isChineseChar(char c) {
        // The block lookup takes a single char, so ideographs outside the Basic Multilingual
        // Plane, which arrive as surrogate pairs, fall outside these blocks.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        // 依据unicode编码来判断
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断一个字符串是否包含汉字或汉字中的标点
     * @param strName 字符串
     * @return 判断结果
     */
    public static boolean containsChinese(String strName) {
        // Returns at the first hit. Because whole punctuation blocks count, a string whose only
        // non-ASCII character is a full-width comma or an em dash is reported as containing
        // Chinese.
        char[] ch = strName.toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (isChineseOrPunctuation(c)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查字符串是否为数字   [0-9]含义为0-9的数字，+号是用于限定其前面的字符可以出现一次以上
     *
     * @param str 待验证的字符串
     * @return true表示为数字，否则为false
     */
    public static boolean isAllDigits(String str) {
        // Only ASCII 0-9 pass; a sign, a decimal point or the empty string fails.
        return str != null && Pattern.compile("[0-9]+").matcher(str).matches();
    }

    /**
     * 检查字符串是数字[1-9]含义为除0之外的整数，'\\d*'意为0个或多个任意数字
     *
     * @param str 待验证的字符串
     * @return true表示为数字，否则为false
     */
    public static boolean isPositiveInteger(String str) {
        // A leading zero is rejected and no sign is allowed: "10" passes, while "0", "012" and
        // "+5" fail.
        return str != null && Pattern.compile("[1-9]\\d*").matcher(str).matches();
    }

    /**
     * 检查原始字符串是否为空或者占位符"--"
     * @param originalString 待验证的字符串
     * @return true表示为空或[--]，否则为false。
     */
    public static boolean isEmptyOrPlaceholder(String originalString) {
        return TextUtils.isEmpty(originalString) || dashDefault.equals(originalString);
    }

    /**
     * 检查字符串是否为有效的int类型数字
     *
     * @param originString 待验证的字符串
     * @return true表示为int类型数字，否则为false
     */
    public static boolean isInt(String originString) {
        // The range is checked on the digits rather than by parsing: "2147483647" passes,
        // "2147483648" fails and "-2147483648" passes.
        return isWithinTypeRange(originString, typeInt);
    }

    /**
     * 检查字符串是否为有效的long类型数字
     *
     * @param originString 待验证的字符串
     * @return true表示为long类型数字，否则为false
     */
    public static boolean isLong(String originString) {
        return isWithinTypeRange(originString, typeLong);
    }

    /**
     * 检查字符串是否为有效数字，非科学计数法。  如: -0.1
     *
     * @param originString 待验证的字符串
     * @return true表示为有效数字，否则为false
     */
    public static boolean isNumeric(String originString) {
        // One optional sign, digits, then an optional dot followed by at least one digit: "-0.1"
        // and "+3" pass, while "1.", ".5" and "1e3" fail.
        return !TextUtils.isEmpty(originString) &&
                Pattern.compile("^[-+]?[0-9]+(\\.[0-9]+)?$").matcher(originString).matches();
    }

    /**
     * 检查字符串是否为百分比，百分比符号'%'仅仅在字符串的末尾。
     *
     * @param originString 待验证的字符串
     * @return true表示为百分比，百分比符号'%'仅仅在字符串的末尾；否则为false
     */
    public static boolean isPercentage(String originString) {
        if (originString != null && originString.endsWith("%")) {
            // The part before the trailing '%' is checked with isScientificNumber, so "1.5e2%" and
            // "3.%" also count as percentages, while "%" alone fails.
            return isScientificNumber(originString.substring(0, originString.length() - 1));
        } else {
            return false;
        }
    }

    /**
     * 检查字符串是否为数字，最后一个字符可以跟一个点符号"."，如"1234."和"99.99"
     *
     * @param originString 待验证的字符串
     * @return true表示为数字，否则为false
     */
    public static boolean isDecimalLike(String originString) {
        // Digits, an optional dot and optional digits: "1234." and "99.99" pass, while ".5", "-1"
        // and "" fail.
        return !TextUtils.isEmpty(originString) &&
                Pattern.compile("\\d+\\.?\\d*?$").matcher(originString).matches();
    }

    /**
     * 检查字符串是否为数字，非科学计数法。不含负数  如: 0.1
     *
     * @param originString 待验证的字符串
     * @return true表示为有效数字，否则为false
     */
    public static boolean isUnsignedDecimal(String originString) {
        // The same shape as isNumeric without a sign; "" fails because at least one digit is
        // required.
        return originString != null &&
                Pattern.compile("^[0-9]+(\\.[0-9]+)?$").matcher(originString).matches();
    }

    /**
     * 获取全角字符的半角字符
     * 半角字符与全角字符之间相差65248
     *
     * @param input 需要转换成半角的字符
     * @return 半角字符
     */
    public static char toHalfWidthChar(char input) {

        // These two code points, the full-width space among them, become an ASCII space (32)
        // before the range check.
        if (input == 0x2fce || input == 0x3000) { // “⿎”字符特殊处理，转为空格
            return (char) 32;
        }
        // Subtracting 65248 (0xFEE0) maps full-width forms onto ASCII, for example 0xFF21 'Ａ' to
        // 'A'.
        if (input > 0xFF00 && input < 0xFF5F) {
            // The open range 0xFF01 to 0xFF5E is the full-width block that mirrors ASCII 0x21 to
            // 0x7E; every char outside it, other than the two spaces above, comes back unchanged.
            input = (char) (input - 65248);
        }
        return input;
    }

    /**
     * 功能：将字符串中得全角符号转换成半角符号
     *
     * @param input 输入字符串
     * @return 转换的字符串（半角字符串）
     */
    public static String toHalfWidth(String input) {
        // The conversion is one char in, one char out on the toCharArray copy, so the length never
        // changes.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            c[i] = toHalfWidthChar(c[i]);
        }
        return new String(c);
    }

    /**
     * 判断字符串是否符合科学计数法
     *
     * @param originString 原始字符串
     * @return true表示原始字符符合科学计数法，否则为false
     */
    public static boolean isScientificNumber(String originString) {
        // Digits before any dot are required: "1.", "2.5E-3" and "-7e+2" pass, while ".5" and "1e"
        // fail.
        return !TextUtils.isEmpty(originString) &&
                Pattern.compile("^[-+]?[\\d]+([.][\\d]*)?([Ee][+-]?[\\d]+)?$").matcher(originString).matches();
    }

    /**
     * 统计原始字符串中的指定内容的出现次数
     *
     * @param originString    原始字符串
     * @param statisticString 待统计的指定内容
     * @return 原始字符串中对此指定内容的统计结果
     */
    public static int countOccurrences(String originString, String statisticString) {
        // The empty-needle guard matters: indexOf with "" finds a match at the same index each
        // time, and adding length 0 would never move the cursor.
        if (TextUtils.isEmpty(originString) || TextUtils.isEmpty(statisticString)) {
            return 0;
        }
        int counter = 0;
        int currentIndex = 0;
        // 遍历字符串
        while (-1 != (currentIndex = originString.indexOf(statisticString, currentIndex))) {
            // 移动索引到下一个起始查找位置
            currentIndex += statisticString.length();
            // 符合条件的字符个数加1
            counter++;
        }
        return counter;
    }

    /**
     * 检查字符串是否为在int或long范围之内
     *
     * @param originalString 待验证的字符串
     * @param verifyType     "1"表示int, "2"表示long
     * @return true表示原始字符串在范围之内，否则为false
     */
    public static boolean isWithinTypeRange(String originalString, String verifyType) {
        if (!(typeInt.equals(verifyType) || typeLong.equals(verifyType))) {
            return false;
        }
        // 以下判断必须按此顺序进行
        if (TextUtils.isEmpty(originalString)) {
            return false;
        }
        // With matches() the pattern must cover the whole string, so "1.0" or " 1" is rejected
        // before any digit comparison.
        if (!Pattern.compile("^[-+]?[0-9]+").matcher(originalString).matches()) {
            return false;
        }
        // Zero in its bare, plus or minus form is accepted at once.
        if ("0".equals(originalString) || "+0".equals(originalString) || "-0".equals(originalString)) {
            return true;
        }
        // 正负标志变量，正数为1，负数为-1
        int symbol = 1;
        // 判断正负号，并剔除
        if (originalString.startsWith("+") || originalString.startsWith("-")) {
            if (originalString.charAt(0) == '+') {
                symbol = 1;
            } else {
                symbol = -1;
            }
            // Only the magnitude is compared with MAX_VALUE from here on; the remembered sign
            // matters solely for the last digit.
            originalString = originalString.substring(1);
        }
        // 边界字符串处理
        double docMax = typeInt.equals(verifyType) ? Math.log10(Integer.MAX_VALUE) : Math.log10(Long.MAX_VALUE);
        // 得出数量级的最大值
        int valueMax = (int) (docMax + 1);
        // 得到原始数字字符串的数量级
        int docNum = originalString.length();
        // log10(Integer.MAX_VALUE) is about 9.33, so valueMax is 10, the digit count of
        // 2147483647; for long it is about 18.96, giving 19. Fewer digits are always in range and
        // more are always out; only equal length needs the digit walk.
        if (docNum < valueMax) {
            // 数量级小，则在上限范围内
            return true;
        } else if (docNum > valueMax) {
            // 数量级大，则在上限范围外
            return false;
        }

        // 逐字符进行判断
        String edgeBaseString = typeInt.equals(verifyType) ?
                String.valueOf(Integer.MAX_VALUE) : String.valueOf(Long.MAX_VALUE);
        int index;
        int originNum;
        int edgeNum;
        // Equal length: digits are compared left to right against the text of MAX_VALUE, and the
        // first digit that differs before the last one decides the result.
        for (index = 0; index < docNum; index++) {
            // originString字符串被逐字符转换成实际数字
            originNum = originalString.charAt(index) - '0';
            // 边界int/long型数字的逐字符转换
            edgeNum = edgeBaseString.charAt(index) - '0';
            // Only when all earlier digits equal the limit does the last digit matter. A negative
            // value may go one higher because the magnitude of MIN_VALUE is MAX_VALUE + 1:
            // "2147483648" fails, while "-2147483648" passes with 8 against the limit 7 + 1.
            if (index == docNum - 1) {
                // 最后一位字符的处理结果
                int maxLowerLimit = symbol == 1 ? edgeNum : edgeNum + 1;
                return originNum <= maxLowerLimit;
            } else {
                // 如果判断没有明确得到范围内/外的逻辑结果，则继续进行逐字符判断
                if (originNum < edgeNum) {
                    return true;
                } else if (originNum > edgeNum) {
                    return false;
                }
            }
        }
        return false;
    }


    /**
     * 聚合某个字符串数组，每个字符串均以固定分隔符连接
     *
     * @param originString         原始字符串数组
     * @param concatenateingString 连接用的字符串
     * @return 聚合并处理后的字符串
     */
    public static String joinWith(String[] originString, String concatenateingString) {
        // A null first element gives "" even if later elements are set; StringBuilder appends a
        // later null element, or a null separator, as the text "null".
        if (originString == null || originString.length <= 0 || originString[0] == null) {
            return "";
        }
        StringBuilder strBuffer = new StringBuilder(originString[0]);
        for (int i = 1; i < originString.length; i++) {
            // 数组之间以固定字符间隔
            strBuffer.append(concatenateingString).append(originString[i]);
        }
        return strBuffer.toString();
    }

    /**
     * 检查字符串是否为以字母开头
     *
     * @param str 待验证的字符串
     * @return true表示为以字母开头，否则为false
     */
    public static boolean startsWithLetter(String str) {
        // Only an ASCII letter counts as the first char, and ".*" does not match line terminators,
        // so text containing a newline fails even when it starts with a letter.
        return str != null && str.length() > 0 && Pattern.compile("^[a-zA-Z].*").matcher(str).matches();
    }

    /**
     * [string]空或者"null"的字符串校验
     * @param originalString 待验证的字符串
     * @return true表示为空或者字符串"null", 否则为false
     */
    public static boolean isEmptyOrNullText(String originalString) {
        // The word is matched case-sensitively, so "NULL" or "Null" is not caught.
        return TextUtils.isEmpty(originalString) || TextUtils.equals(originalString, "null");
    }

    /**
     * 对于输入的字符串，半角字符原样保留。非半角字符, 需要半角化后在其前面插入空格。
     * @param content 原始字符串
     * @return 插入空格后的字符串
     */
    public static String separateCharsWithSpaces(String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // 转换为字符数组
        char[] charArray = content.toCharArray();
        // 更新内容为: 中间插入空格后的字符串
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < charArray.length; i++) {
            char ch = charArray[i];
            char newCh = toHalfWidthChar(ch);
            // Only chars that toHalfWidthChar changes get a space in front; others, CJK included,
            // are appended as they are. "ＡＢc" builds " A Bc" and trim gives "A Bc", while a
            // full-width space turns into two ASCII spaces.
            if (newCh == ch) {
                builder.append(newCh);
            } else {
                builder.append(' ').append(newCh);
            }
        }
        return builder.toString().trim();
    }

    /**
     * 判断是否全部为中文字符。
     * 说明: 中文Unicode编码为4e00-9fa5
     *
     * @param content 字符内容
     * @return true表示全部为中文字符, 否则表示为其他语言
     */
    public static boolean isAllChinese(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean flag = true;
        // 进行逐一字符进行判断
        for (int i = 0; i < content.length(); i++) {
            String temp = content.substring(i, i + 1);
            // Each char must fall in the common ideograph range: "中文" passes, while "中文1" and
            // full-width punctuation fail.
            if (!temp.matches("[\u4e00-\u9fa5]")) {
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 过滤字符串，去除特殊字符
     * @param sortSpecial 要去除的特殊字符序列(已排序)
     * @param searchContent 待检索的字符串
     * @return 去除特殊字符后的字符串
     */
    public static String removeSpecialChars(int[] sortSpecial, String searchContent) {
        // A null array or empty text returns the input unchanged.
        if (sortSpecial == null || TextUtils.isEmpty(searchContent)) {
            return searchContent;
        }
        char[] charArray = searchContent.toCharArray();
        boolean isTrue = false;
        for (int i = 0; i < charArray.length; i++) {
            // binarySearch needs sortSpecial sorted ascending, and the char widens to its int
            // code. With {44, 46} (comma and dot), "1,2.3" becomes "123": matches are marked '\0'
            // and a single replace strips them in one pass.
            if (Arrays.binarySearch(sortSpecial, charArray[i]) >= 0) {
                charArray[i] = '\0';  // 使用空字符去替换该非期望字符
                isTrue = true;
            }
        }
        // When nothing matched, the original String object is returned as is.
        if (isTrue) {
            // 过滤后替换字符串
            return String.valueOf(charArray).replace("\0", "");
        } else {
            return searchContent;
        }
    }

    /**
     * 空串校验，允许空格
     * @param content 待验证的字符串
     * @return true表示为空串(空即可, 包含空格)，否则为false
     */
    public static boolean isBlank(String content) {
        // trim strips every char up to U+0020, so tabs and newlines count as blank too, while the
        // ideographic space U+3000 does not.
        return TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim());
    }

    /**
     * 去除字符串里的空格
     * @param origin 原始字符串
     * @return 替换空格后的字符串
     */
    public static String removeSpaces(String origin) {
        if (!TextUtils.isEmpty(origin)) {
            // Only the ASCII space U+0020 is removed; tabs and full-width spaces stay.
            return origin.replace(" ", emptyString);
        }
        return origin;
    }

    /**
     * 去除字符串里的回车和逗号
     * @param origin 原始字符串
     * @return 替换回车逗号后的字符串
     */
    public static String removeLineBreaksAndCommasNullable(String origin) {
        if (origin != null) {
            // The same removal as removeLineBreaksAndCommas, except that an empty input goes
            // through replaceAll and null is returned explicitly.
            return origin.replaceAll("\r|\n|,", emptyString);
        }
        return null;
    }

    /**
     * 移除字符串中的数字和字母
     * @param content 原始字符串
     * @return 移除数字和字母后的字符串
     */
    public static String removeAlphanumeric(String content) {
        if (content == null) {
            return emptyString;
        }
        // Runs of ASCII letters and digits are deleted, then the ends are trimmed: "abc 中文 123"
        // becomes "中文", while full-width digits and letters of other scripts survive.
        return Pattern.compile("[a-zA-Z0-9]+").matcher(content)
                .replaceAll(emptyString).trim();
    }

    /**
     * 替换期望字符串区域里的所有期望匹配字符串内容。不使用正则表达式进行替换
     *
     * @param originString     原始字符串
     * @param matchString      被替换的期望字符串内容
     * @param replacementString 用指定内容新替换的字符串
     * @return 新替换生成的字符串
     */
    public static String replaceAllOccurrences(String originString, String matchString, String replacementString) {
        // A null in any of the three arguments gives null.
        if (originString == null || matchString == null || replacementString == null) {
            return null;
        }
        // 如果原始字符串中不包含被替换字符串
        if (!originString.contains(matchString) || matchString.length() == 0) {
            return originString;
        }
        int currentpos = 0; // 检索游标
        int index; // 定位index
        int delta = matchString.length();
        StringBuilder strBuilder = new StringBuilder();  // 新字符串生成器(数组大小不受限)
        char[] chars = originString.toCharArray();  // 原始字符串数组
        // Each pass copies the text between the cursor and the next match, adds the replacement,
        // and moves the cursor past the match. With "a,b,c" and "," replaced by ";": "a;" then
        // cursor 2, "b;" then cursor 4, then no match, so index becomes 5 and the loop breaks.
        do {
            // 待替换字符串在原始字符串中的位置
            if ((index = originString.indexOf(matchString, currentpos)) >= 0) {
                // 将未匹配到的字符串部分添加进生成器
                strBuilder.append(chars, currentpos, index - currentpos);
                strBuilder.append(replacementString);
            } else if (index < 0) {
                // 如果未找到期望匹配字符串的位置，即表示循环检索字符串结束
                index = chars.length;
                break;
            }
            // 累计检索游标的位置
            currentpos = index + delta;
        } while (index >= 0);
        // The tail chars[4..5), "c", completes "a;b;c" in the trace above; when the input ends
        // with the match the cursor equals the length and nothing is appended. No regex is used,
        // so "." replaces only dots.
        if (currentpos < chars.length) {
            strBuilder.append(chars, currentpos, index - currentpos);
        }
        return strBuilder.toString();
    }

    /**
     * 去除字符串中前后的不能显示的特殊字符
     * @param originStr 原始字符串
     * @return 移除特殊字符后的字符串
     */
    public static String trimControlChars(String originStr) {
        // trim removes all chars up to U+0020 at both ends, which covers tabs, carriage returns,
        // backspaces and line feeds; null and "" come back unchanged.
        if (!TextUtils.isEmpty(originStr)) {
            // 去除字符串中前后的空格
            originStr = originStr.trim();
            // 去除字符串中前的退格字符、换行字符
            while (originStr.startsWith("\b") || originStr.startsWith("\n")) {
                originStr = originStr.substring(1, originStr.length()).trim();
            }
            // 去除字符串中后的退格字符、换行字符
            while (originStr.endsWith("\b") || originStr.endsWith("\n")) {
                originStr = originStr.substring(0, originStr.length() - 1).trim();
            }
        }
        return originStr;
    }

    /**
     * 仅仅替换期望字符串区域里从前往后第一个符合期望的字符串
     *
     * @param originString      原始字符串
     * @param matchString       被替换的期望字符串内容
     * @param replacementString 用指定内容新替换的字符串
     * @return 新替换生成的字符串
     */
    public static String replaceFirstOccurrence(String originString, String matchString, String replacementString) {
        // A null original or match gives null, but a null replacement returns the original text.
        if (originString == null || matchString == null) {
            return null;
        }
        int index;  // 定位index
        // 用定位函数先检测该字符串中是否存在指定字符串内容
        index = originString.indexOf(matchString);
        if (originString.length() <= 0 || index < 0 || replacementString == null) {  //  如果原始字符串中不包含被替换字符串
            return originString;
        }
        StringBuilder strBuilder = new StringBuilder();  // 新字符串生成器(数组大小不受限)
        char[] chars = originString.toCharArray();  // 原始字符串数组
        // Prefix, replacement, then remainder: "FB=%s" with "%s" and "0.01" finds index 3, copies
        // "FB=", and diffdelta 5 equals the length, so no tail follows. An empty match has index 0
        // and puts the replacement in front.
        if (index > 0) {
            // 将未匹配到的字符串存入新字符串中
            strBuilder.append(chars, 0, index);
        }
        // 用新的指定字符串替换原始字符串中的期望匹配字符串内容
        strBuilder.append(replacementString);
        int diffdelta = index + matchString.length();
        if (chars.length - diffdelta > 0) {
            // 将匹配字符串之后剩余的没有匹配到的字符串存入新字符串中
            strBuilder.append(chars, diffdelta, chars.length - diffdelta);
        }
        return strBuilder.toString();
    }

    /**
     * 提取字符串中的所有数字字符组成新的字符串
     * @param content 原始字符串
     * @return 数字字符组成的新的字符串
     */
    public static String extractDigits(String content) {
        if (content == null) {
            return emptyString;
        }
        // Every char that is not an ASCII digit is dropped, decimal point and sign included, so
        // "-1,234.5元" becomes "12345".
        return Pattern.compile("[^0-9]").matcher(content)
                .replaceAll(emptyString).trim();
    }

    /**
     * 将字符串按制定映射规则把字母映射为数字, 字母表按顺序分为10段, 依次映射为0-9
     * @param originString 待映射的字符串
     * @return 映射规则处理后的字符串
     */
    public static String mapLettersToDigits(String originString) {
        if (TextUtils.isEmpty(originString)) {
            return originString;
        }
        // Lowercasing first makes both cases map the same way; digits and other non-letters pass
        // through.
        String modifyString = originString.toLowerCase();
        // 遍历abcdefghijklmnopqrstuvwxyz
        for (int i = 0; i < 26; i++) {
            char letter = (char) ('a' + i);
            if (modifyString.contains(String.valueOf(letter))) {
                // Letter index i maps to digit i / 2.6 truncated, cutting the alphabet into ten
                // bands: a to c give 0, d to f give 1, and y and z give 9. The digits written in
                // earlier passes are not letters, so later passes leave them alone.
                modifyString = modifyString.replaceAll(
                        String.valueOf(letter), String.valueOf((char) ((i / (26f / 10)) + '0')));
            }
        }
        return modifyString;
    }

    /**
     * 获取带标识的数字字符串前的正负号，如：“1.00”->“+”，“0.00”->“”，“-2.00”->“-”
     * [正负号] 正号为“+”,  负号为“-”
     * [特殊数字处理] 1.0E-07以内视为0
     * [有效数字] 包含整数和小数，小数点右不能有字母
     *
     * @param originString  标注有无正负号的数字字符串
     * @param stringBuilder 字符串处理器，以期重复利用
     * @return 标识数字的正负号。正数为"+"，负数为"-"， 0或者无效数字则为空串
     */
    public static String getSignPrefix(String originString, StringBuffer stringBuilder) {
        // The buffer is cleared first, so earlier content never leaks. Afterwards it holds the
        // text without its leading sign, while the sign itself is the return value.
        stringBuilder.setLength(0);
        String symbol = "";
        if (originString == null) {
            return symbol;
        }
        String temp = "-";
        try {
            // 去掉首位正负号后存入处理器
            if (originString.startsWith("+") || originString.startsWith("-")) {
                stringBuilder.append(originString.substring(1));
            } else {
                stringBuilder.append(originString);
            }
            // 百分比数字处理
            if (originString.endsWith("%")) {
                // '%' is cut only for parsing, after the buffer is filled, so "-2.5%" returns "-"
                // and leaves "2.5%" in the buffer; split keeps the text before the first '%'.
                originString = originString.split("%")[0];
            }
            float number = Float.parseFloat(originString);
            // 如果为0附近的极小值
            if (number > 0.0000001f) {
                symbol = "+";
            } else if (number < -0.0000001f) {
                symbol = temp;
            } else {
                symbol = "";
            }
        } catch (Throwable e) {
            // 非法表示，原样返回文本
            stringBuilder.setLength(0);
            // On any parse failure the buffer is reset to the text with its '%' suffix already
            // cut: "abc%" returns "" and leaves "abc". Float.parseFloat itself also accepts
            // exponents, "Infinity" and surrounding whitespace.
            stringBuilder.append(originString);
        }
        return symbol;
    }

    /**
     * 去除特殊字符串
     * @param originalString 原始字符串
     * @return 去除特殊字符后的字符串
     */
    public static String removeControlChars(String originalString) {
        if (originalString == null) {
            return "";
        }
        // The text is trimmed, then every CR and LF anywhere in it is dropped. \p{Cf} removes
        // format chars such as the zero-width space U+200B and the byte-order mark U+FEFF.
        return originalString.trim()
                .replace("\r", "")
                .replace("\n", "")
                .replaceAll("\\p{Cf}", ""); // 去除格式控制字符
    }

    /**
     * 当输入的数字大于0时候在字符串前添加'+'号，当输入的数字小于0时候在字符串前添加'-'号
     * @param originString  标注有无正负号的数字字符串
     * @param stringBuilder 重复使用的字符串对象
     * @return 标注正负号的数字
     */
    public static String addPlusSign(String originString, StringBuffer stringBuilder) {
        // Like getSignPrefix, but the sign is put back into the buffer and the buffer's text is
        // returned: "3" gives "+3", "-2.5%" keeps its "%" as "-2.5%", "0.00" stays "0.00", and
        // "+1e-9" becomes "1e-9".
        stringBuilder.setLength(0);
        if (originString == null) {
            return stringBuilder.toString();
        }
        String symbol = "";
        try {
            // 去掉首位正负号后存入处理器
            if (originString.startsWith("+") || originString.startsWith("-")) {
                stringBuilder.append(originString.substring(1));
            } else {
                stringBuilder.append(originString);
            }
            if (originString.endsWith("%")) {
                originString = originString.split("%")[0];
            }
            float number = Float.parseFloat(originString);
            // 加号处理
            if (number > 0.0000001f) {
                symbol = "+";
                // 减号处理
            } else if (number < -0.0000001f) {
                symbol = "-";
            } else {
                symbol = "";
            }
            stringBuilder.insert(0, symbol);
        } catch (Throwable e) {
            // 非法表示，原样返回文本
            stringBuilder.setLength(0);
            stringBuilder.append(originString);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取目标字符串后的字符串(跳过目标字符串后的一个字符)
     * @param beforeString 目标字符串
     * @param totalString 总字符串
     * @return 目标字符串后的字符串，如果总字符串中未找到目标字符串或者字符串入参为空，则返回null
     */
    public static String substringAfter(String beforeString, String totalString) {
        if (TextUtils.isEmpty(beforeString) || TextUtils.isEmpty(totalString)) {
            return null;
        }
        int index = totalString.indexOf(beforeString);
        // The +1 skips one char after the first match, typically a separator: "key=value" with
        // "key" gives "value". A match ending one char before the end gives "", and a match at the
        // very end gives null.
        int start = index + beforeString.length() + 1;
        if (index < 0 || start > totalString.length()) {
            return null;
        }
        return totalString.substring(start);
    }

    /**
     * 带正负号的字符串
     *
     * @param originString 原始数字的字符串
     * @return 如果原始数字大于0, 则返回的新数字带'+'号, 小于0带'-'号, 为空返回"--"
     */
    @NonNull
    public static String formatSignedValue(@Nullable String originString) {
        if (TextUtils.isEmpty(originString)) {
            return "--";
        }
        // A fresh buffer per call; empty or null gives "--" instead of the "" addPlusSign would
        // give for null.
        return addPlusSign(originString, new StringBuffer());
    }

    /**
     * 格式化浮点数，保留两位小数点。
     * @param value 任意浮点数
     * @return 保留两位小数点后的字符串
     */
    public static String formatFloatTwoDecimals(Float value) {
        if (value == null) {
            return dashPlaceholder;
        }
        try {
            // twoDecimalFormat keeps DecimalFormat's default HALF_EVEN rounding and rounds the
            // float's binary value: 1.125f is exact and gives "1.12".
            return twoDecimalFormat.format(value);
        } catch (Exception e) {
            CommonLog.logException(e);
            return String.valueOf(value);
        }
    }

    /**
     * 进行默认或者百分比数字输出字符串正负号的添加操作, 百分号会被去除
     *
     * @param originString 原始数字字符串
     * @param stringBuffer 字符串处理器，避免重复创建
     * @return 标注正负号的数字字符串, 无效数字则原样返回
     */
    public static String addSignedPrefix(String originString, StringBuffer stringBuffer) {
        // Unlike addPlusSign, '%' is cut before the buffer is filled, so "-2.5%" gives "-2.5" and
        // "12%" gives "+12"; for "abc%" the buffer ends as "abc".
        stringBuffer.setLength(0);
        if (originString == null) {
            return stringBuffer.toString();
        }
        String symbol = "";
        try {
            // 百分比判断
            if (originString.endsWith("%")) {
                String temp = originString.split("%")[0];
                originString = temp;
            }
            // 过滤首位正负号
            if (originString.startsWith("+") || originString.startsWith("-")) {
                stringBuffer.append(originString.substring(1));
            } else {
                stringBuffer.append(originString);
            }
            // 获取正负号
            float number = Float.parseFloat(originString);
            if (number > 0.0000001f) {
                symbol = "+";
            } else if (number < -0.0000001f) {
                symbol = "-";
            } else {
                symbol = "";
            }
            // 插入正负号
            stringBuffer.insert(0, symbol);
        } catch (Exception e) {
            CommonLog.logException(e);
            stringBuffer.setLength(0);
            stringBuffer.append(originString);
        }
        return stringBuffer.toString();
    }

    /**
     * 将字符串中的数字保留两位小数
     * @param content 任意数字字符串
     * @return 保留两位小数之后的数字字符串, 若非数字则返回原字符串
     */
    public static String roundToTwoDecimals(String content) {
        String remainString = content;
        if (remainString != null && remainString.endsWith("%")) {
            remainString = remainString.substring(0, remainString.length() - 1);
        } else {
            remainString = content;
        }
        if (!isNumeric(remainString)) {
            return content;
        }
        try {
            // The reference comparison is deliberate: substring yields a new String only when a
            // '%' was cut, so identity tells which branch must add the '%' back.
            if (remainString == content) {
                // The shared format uses HALF_EVEN on the exact BigDecimal: "5" gives "5.00",
                // "3.14159%" gives "3.14%" and "0.125" gives "0.12".
                return twoDecimalFormat.format(new BigDecimal(content));
            } else {
                return twoDecimalFormat.format(new BigDecimal(remainString)) + "%";
            }
        } catch (Exception e) {
            CommonLog.logException(e);
            return content;
        }
    }

    /**
     * 字符串分割处理
     * 以期望字符化区域（固定的分割符）进行字符串的分割
     *
     * @param originString  原始字符串
     * @param splitterString 期望的分割符
     * @return 返回分割好的子字符串列表
     */
    public static String[] splitByDelimiter(String originString, String splitterString) {
        // Either argument null gives null; text without the delimiter comes back as a one-element
        // array holding the input.
        if (originString == null || splitterString == null) {
            return null;
        }
        // 如果原始字符串中未含有splitterString，直接返回
        if (!originString.contains(splitterString)) {
            String[] results = {originString};
            return results;
        }
        // 如果原始字符串中包含splitterString，则逐段截取
        int oldDelta = 0;
        int newDelta;
        int index = oldDelta; // 一般规则，index和delta之间的范围就是所获取的子串截取范围
        int delta;
        delta = splitterString.length();
        Vector<String> truncatedStrings = new Vector<String>();
        // Each delimiter found closes a piece; after the last one the loop breaks with index set
        // to the length, and a non-empty tail is added below.
        do {
            if ((newDelta = originString.indexOf(splitterString, oldDelta)) >= 0) {
                truncatedStrings.addElement(originString.substring(oldDelta, newDelta));
                index = newDelta;
            } else if (newDelta < 0) {
                index = originString.length();
                break;
            }
            oldDelta = newDelta + delta;
        } while (newDelta >= 0);

        if (oldDelta < originString.length()) {
            truncatedStrings.addElement(originString.substring(oldDelta, index));
        }
        int count = truncatedStrings.size();
        // 去除末尾的空子串
        while (count > 0 && "".equals((String) truncatedStrings.elementAt(count - 1))) {
            count--;
        }
        // 返回字符串分割验证
        if (count > 0) {
            String[] results = new String[count];
            for (int i = 0; i < count; i++) {
                results[i] = (String) truncatedStrings.elementAt(i);
            }
            return results;
        } else {
            return null;
        }
    }

    /**
     * 将数值格式化为金额
     * 2位精度, 单位为万、亿、万亿
     */
    @NonNull
    public static String formatAmountWithUnits(@Nullable String amount) {
        // Empty input gives "" here, not the "--" placeholder.
        if (TextUtils.isEmpty(amount)) {
            return "";
        }
        String transferVal = amount; // 转换后的值
        boolean positive = true; // 标记是否正数
        try {
            // new BigDecimal throws on non-numeric text or surrounding spaces; the catch below
            // returns the input as it came.
            BigDecimal doubleVal = new BigDecimal(amount);
            // amount < 0则为负数
            if (doubleVal.compareTo(BigDecimal.ZERO) < 0) {
                positive = false;
                // 负数转成正数处理
                doubleVal = doubleVal.negate();
            }
            // 万
            if (doubleVal.compareTo(tenThousand) < 0) {
                // Below ten thousand the BigDecimal text is kept with the input's own scale, so
                // "1234.5" stays "1234.5" and "-20" comes out as "-20" once the sign is restored.
                transferVal = String.valueOf(doubleVal);
            } else if (doubleVal.compareTo(hundredMillion) < 0) { //亿
                // Division to six places, then HALF_UP to two decimals: 123456 gives 12.345600 and
                // "12.35万", 250000000 gives "2.50亿", and 1000000000000 gives "1.00万亿".
                transferVal = formatTwoDecimalsHalfUp(doubleVal.divide(tenThousand, 6, BigDecimal.ROUND_HALF_UP)) + tenThousandUnit;
            } else if (doubleVal.compareTo(trillion) < 0) { // 万亿
                transferVal = formatTwoDecimalsHalfUp(doubleVal.divide(hundredMillion, 6, BigDecimal.ROUND_HALF_UP)) + hundredMillionUnit;
            } else {
                transferVal =  formatTwoDecimalsHalfUp(doubleVal.divide(trillion, 6, BigDecimal.ROUND_HALF_UP)) + trillionUnit;
            }
        } catch (Exception e) {
            transferVal = amount;
            HXLog.logLogger().d(logTag, String.format("format amount failure, amount=%s", amount));
            return transferVal;
        }

        try {
            // 符号处理
            if (!positive) {
                transferVal = minusSign + transferVal;
            }
        } catch (Exception e) {
            HXLog.logLogger().d(logTag, String.format("format amount failure, amount=%s", amount));
        }

        return transferVal;
    }

    /**
     * 解析字符串为float, 如果字符串不是number, 则解析结果为0
     * @param content 字符串
     * @return 解析结果
     */
    public static float parseFloatOrZero(String content) {
        float result;
        // Only plain decimals parse; "1e3", "" or null gives 0.
        if (isNumeric(content)) {
            result = Float.parseFloat(content);
        } else {
            result = 0;
        }
        return result;
    }

    /**
     * 格式化两位小数, 四舍五入
     * @param value 带格式化的数字
     * @return 格式化后的字符串
     */
    public static String formatTwoDecimalsHalfUp(Object value) {
        // A format of its own, so the shared twoDecimalFormat keeps its rounding mode.
        DecimalFormat halfUpFormat = createDecimalFormat(2);
        // value must be a Number for DecimalFormat.format, which throws IllegalArgumentException
        // for other types; 12.3456 gives "12.35" and 0.5 gives "0.50".
        halfUpFormat.setRoundingMode(RoundingMode.HALF_UP);
        return halfUpFormat.format(value);
    }

    /**
     * 在原有数字本身上取绝对值
     * @param originString 原始数字字符串
     * @return 取绝对值之后的整型数字
     */
    public static int parseAbsoluteInt(String originString) {
        int absInt = 0;
        if (originString != null) {
            try {
                // 去掉小数部分
                int dotIndex = originString.indexOf(".");
                String origin = originString;
                // The fraction is cut before parsing, so the value is truncated rather than
                // rounded: "-12.98" gives 12, while ".5" or non-numeric text falls to 0 through
                // the caught exception.
                if (dotIndex != -1 && dotIndex < originString.length()) {
                    origin = originString.substring(0, dotIndex);
                }
                // Integer.valueOf("10")
                // Integer.valueOf("10.98")  ->  NumberFormatException
                absInt = Math.abs(Integer.valueOf(origin));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return absInt;
    }

    /**
     * 格式化两位小数, 向正无穷方向舍入
     */
    public static String formatTwoDecimalsCeiling(Object value) {
        // A format of its own, so the shared twoDecimalFormat keeps its rounding mode.
        DecimalFormat ceilingFormat = createDecimalFormat(2);
        // CEILING rounds toward positive infinity: 1.231 gives "1.24" and -1.239 gives "-1.23".
        ceilingFormat.setRoundingMode(RoundingMode.CEILING);
        return ceilingFormat.format(value);
    }

    /**
     * 解析double类型数字, 默认值为0
     * @param oriVal 原始值(字符串类型)
     * @return 解析结果(double类型)
     */
    public static double parseDoubleOrZero(String oriVal) {
        double result = 0;
        if (oriVal != null) {
            try {
                // Double.parseDouble also takes exponent forms, "NaN" and surrounding whitespace;
                // null or a failed parse leaves 0.
                result = Double.parseDouble(oriVal);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 格式化整数, 四舍五入
     * @param value 非精确数字
     * @return 格式化后的字符串
     */
    public static String formatIntegerHalfUp(Object value) {
        // The rounding mode is set on the shared static integerFormat on each call, and "#" prints
        // no decimals: 2.5 gives "3" and 1234.4 gives "1234".
        integerFormat.setRoundingMode(RoundingMode.HALF_UP);
        return integerFormat.format(value);
    }

    /**
     * 解析整型数字, 默认值为0
     * @param oriVal 原始值
     * @return 解析后的数字
     */
    public static int parseIntOrZero(String oriVal) {
        int result = 0;
        // isInt checks the range first, so Integer.valueOf cannot overflow; "12.5" or "3000000000"
        // gives 0.
        if (isInt(oriVal)) {
            result = Integer.valueOf(oriVal);
        }
        return result;
    }

    /**
     * 大数值根据大小转换为万、亿字符串
     */
    @NonNull
    public static String formatLargeNumber(@NonNull String amount, boolean oneDecimalType) {
        // 原数据为空串, 不处理
        if (TextUtils.isEmpty(amount)) {
            return amount;
        }
        String transfer;
        boolean positive = true; // 标记是否正数
        try {
            // Non-numeric text throws NumberFormatException here and the input is returned from
            // the catch.
            double doubleVal = Double.parseDouble(amount);
            if (doubleVal < 0) {
                positive = false;
                // 负数转成正数处理
                doubleVal = -doubleVal;
            }
            if (doubleVal < 10000) {
                // Below ten thousand the fraction is truncated: 9999.7 gives "9999" and -12.9
                // gives "-12".
                transfer = String.valueOf((int) doubleVal);
            } else if (doubleVal < 100000000) { // 10000
                // 万位处理
                if (oneDecimalType) {
                    // 1234567 gives 123.4567, then "123.5万" with one decimal or "123.46万" with
                    // two. Everything from one hundred million up uses 亿, with no 万亿 step as in
                    // formatAmountWithUnits.
                    transfer = formatOneDecimalHalfUp(doubleVal / 10000) + "万";
                } else {
                    transfer = formatTwoDecimalsHalfUp(doubleVal / 10000) + "万";
                }
            } else { // 100000000, 亿位处理
                if (oneDecimalType) {
                    transfer = formatOneDecimalHalfUp(doubleVal / 100000000) + "亿";
                } else {
                    transfer = formatTwoDecimalsHalfUp(doubleVal / 100000000) + "亿";
                }
            }

            // 符号处理
            if (!positive) {
                transfer = minusSign + transfer;
            }
            return transfer;
        } catch (NumberFormatException e) {
            HXLog.logLogger().e(logTag, "format number failed", e);
            return amount;
        }
    }

    /**
     * 计算成交总价值，结果以万或亿为单位。
     *
     * @param jyPrice 成交均价
     * @param chengjiaoshu 成交量, 可带"万"或"亿"单位
     * @return 成交总价值, 如果有负数, 前加"-"
     */
    @NonNull
    public static String calculateTotalAmount(@Nullable String jyPrice, String chengjiaoshu) {
        // The placeholder or an empty value in either argument short-circuits to "--".
        if ("--".equals(jyPrice) || "--".equals(chengjiaoshu) ||
                TextUtils.isEmpty(jyPrice) || TextUtils.isEmpty(chengjiaoshu)) {
            return "--";
        }
        try {
            int multiplier = 1;
            boolean positive = true;
            // 乘数和成交量处理
            if (chengjiaoshu.endsWith("万")) {
                multiplier = 10000;
                chengjiaoshu = chengjiaoshu.substring(0, chengjiaoshu.length() - 1);
            } else if (chengjiaoshu.endsWith("亿")) {
                multiplier = 100000000;
                chengjiaoshu = chengjiaoshu.substring(0, chengjiaoshu.length() - 1);
            }

            double price = Double.parseDouble(jyPrice); // 均价
            double quantity = Double.parseDouble(chengjiaoshu); // 成交量

            // 标记是否是正数
            if (quantity < 0) {
                // 负数转正数处理
                quantity = -quantity;
                positive = false;
            }

            double amount = price * quantity * multiplier;
            // A zero total returns the bare "0" without a unit.
            if (amount == 0) {
                return "0";
            }

            String transfer;
            final int hundred = 100000;
            final int million = 1000000;
            if (amount < hundred) {
                // 小于100000，单位万，保留2位小数，四舍五入
                transfer = formatTwoDecimalsHalfUp(amount / 100) + "万";
            } else {
                // 大于或等于100000，单位亿，保留2位小数，四舍五入
                transfer = formatTwoDecimalsHalfUp(amount / million) + "亿";
            }
            // 控制显示长度: 整数部分2位时保留1位小数, 整数部分3位时不保留小数
            int pointIndex = transfer.indexOf(".");
            // Length depends on digit count: two integer digits, two decimals and a one-char unit
            // (length 6) drop to one decimal, so "45.67万" gives "45.7万"; three integer digits
            // (length 7) drop the decimals, so "123.45亿" gives "123亿". The sign is added
            // afterwards and does not affect these lengths.
            if (pointIndex == 2 && transfer.length() == 6) {
                transfer = formatOneDecimalHalfUp(Double.parseDouble(transfer.substring(0, 5))) +
                        transfer.substring(5);
            } else if (pointIndex == 3 && transfer.length() == 7) {
                transfer = formatIntegerHalfUp(Double.parseDouble(transfer.substring(0, 6))) +
                        transfer.substring(6);
            }

            // 是否负数
            if (!positive) {
                transfer = "-" + transfer;
            }
            return transfer;
        } catch (Exception e) {
            CommonLog.logException(e);
            // Any exception, including a failed parse of either argument, yields "--".
            return "--";
        }
    }

    /**
     * 格式化大数值，以万、亿为单位
     * 注: 统一保留2位小数, 四舍五入
     * @param origin `50000000`
     * @return `5000.00万`
     */
    @NonNull
    public static String formatLargeNumberShort(@NonNull String origin) {
        // 原数据为空串, 不处理
        if (TextUtils.isEmpty(origin)) {
            return origin;
        }
        String transfer;
        boolean positive = true; // 标记是否正数
        try {
            // The same scaling as formatLargeNumber with two decimals, but any Exception returns
            // the input; -15000 gives "-1.50万".
            double doubleVal = Double.parseDouble(origin);
            if (doubleVal < 0) {
                positive = false;
                // 负数转成正数处理
                doubleVal = -doubleVal;
            }
            if (doubleVal < 10000) {
                transfer = String.valueOf((int) doubleVal);
            } else if (doubleVal < 100000000) { // 10000
                // 万位处理
                transfer = formatTwoDecimalsHalfUp(doubleVal / 10000) + "万";
            } else { // 100000000, 亿位处理
                transfer = formatTwoDecimalsHalfUp(doubleVal / 100000000) + "亿";
            }

            // 符号处理
            if (!positive) {
                transfer = minusSign + transfer;
            }
            return transfer;
        } catch (Exception e) {
            return origin;
        }
    }

    /**
     * 解析"万、亿"字符串为Double类型数值
     * @param numStr 原始数值, eg: "95400.00万"
     * @return 转换后的double类型
     */
    public static double parseWithUnitToDouble(@NonNull String numStr) {
        // The placeholder or empty text gives 0.
        if (dashDefault.equals(numStr) || TextUtils.isEmpty(numStr)) {
            HXLog.logLogger().w(logTag, "number format error, numStr = ", numStr);
            return 0;
        }
        double doubleVal;
        try {
            // Only the last char is inspected: "95400.00万" gives 95400.00 × 10000 = 954000000.0
            // and "1.5亿" gives 150000000.0; any other suffix goes straight to parseDouble, and a
            // failed parse returns 0.
            String unit = numStr.substring(numStr.length() - 1);
            if (unit.equals(tenThousandUnit)) {
                doubleVal = Double.parseDouble(numStr.replace(tenThousandUnit, "")) * 10000;
            } else if (unit.equals(hundredMillionUnit)) {
                doubleVal = Double.parseDouble(numStr.replace(hundredMillionUnit, "")) * 100000000;
            } else {
                doubleVal = Double.parseDouble(numStr);
            }
        } catch (NumberFormatException e) {
            HXLog.logLogger().e(logTag, "transferToDoubleWithUnit parse failed", e);
            return 0;
        }
        return doubleVal;
    }

    /**
     * 格式化一位小数, 四舍五入
     * @param value 大数值
     * @return 一位小数的字符串
     */
    public static String formatOneDecimalHalfUp(Object value) {
        // The rounding mode is set on the shared oneDecimalFormat each call; "#0.0" always keeps
        // one digit on each side of the point, so 0.04 gives "0.0" and 7 gives "7.0".
        oneDecimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return oneDecimalFormat.format(value);
    }

    /**
     * 将某字符串解析成int, 默认值为0
     * @param str 字符串
     * @return 解析后的数字
     */
    public static int parseIntFlexible(String str) {
        int result = 0;
        if (isInt(str)) {
            result = Integer.valueOf(str);
        } else if (isNumeric(str)) {
            // Non-int plain decimals go through float, and the cast truncates toward zero: "12.7"
            // gives 12 and "-12.7" gives -12. Out-of-range values saturate at Integer.MAX_VALUE or
            // MIN_VALUE, and float keeps only about seven significant digits.
            result =  (int) Float.valueOf(str).floatValue();
        }
        return result;
    }

    /**
     * 百分比字符串转double
     * @param originString 百分比字符串 eg: `118.37%`
     * @return `1.1837`
     */
    public static double parsePercentToDouble(String originString) {
        if (!isPercentage(originString)) {
            return 0;
        }
        try {
            // "+119.89%" -> "119.89%"
            String removePlusSign = originString.replace("+", "");
            // getPercentInstance follows the default locale's percent and grouping symbols;
            // "118.37%" parses to 1.1837.
            NumberFormat percentInstance = NumberFormat.getPercentInstance();
            Number parse = percentInstance.parse(removePlusSign);
            // A percent parse returns a Long when the value is whole, such as 1 for "100%".
            if (parse != null) {
                return parse.doubleValue();
            }
        } catch (ParseException e) {
            CommonLog.logException(e);
        }
        return 0;
    }

    /**
     * float转成普通字符串
     * @param number 浮点数
     * @return 普通字符串, eg: `0.001`
     */
    public static String floatToPlainString(float number) {
        // Appending "" gives Float.toString, which switches to exponent form below 10^-3, such as
        // "1.0E-4". BigDecimal prints that plainly with the parsed scale as "0.00010", while
        // values of 10^7 and above keep an exponent, as in "1.0E+7".
        BigDecimal bigDecimal = new BigDecimal(number + emptyString);
        return bigDecimal.toString();
    }

    /**
     * 数字字符串格式化小数点
     * @param original 数字字符串
     * @param pointNum 保留小数位数
     * @return 格式化后的字符串
     */
    public static String formatWithDecimalPlaces(@NonNull String original, int pointNum) {
        if (TextUtils.isEmpty(original)) {
            return dashDefault;
        }
        try {
            double numberValue = Double.parseDouble(original);
            // Below three decimals the format still shows two: ("3.14159", 3) gives "3.142", while
            // ("3.14159", 1) gives "3.14". Empty or unparsable text gives "--".
            DecimalFormat decimalFormat = createDecimalFormat(pointNum);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(numberValue);
        } catch (NumberFormatException e) {
            HXLog.logLogger().e(logTag, "formatSpecifyDecimalNumber parse failed, e:{}", e.getMessage());
            return dashDefault;
        }
    }

    /**
     * 判断数值字符串是否相同数
     * @param src 原始数值字符串
     * @param dst 待比较的字符串
     * @return true: 相同数值, false:不同数值
     */
    public static boolean isEquivalentDecimal(@NonNull String src, @NonNull String dst) {
        // Identical strings, or an empty string on either side, count as equal. The shared prefix
        // must match char by char, so "01" and "1" or "+1" and "1" are not equivalent.
        if (src.equals(dst) || src.length() == 0 || dst.length() == 0) {
            return true;
        }
        String shorter;
        String longer;
        int shortestLength;
        int longestLength;
        int nullpadIndex;

        // 确定较长和较短的字符串
        longestLength = dst.length();
        shortestLength = src.length();
        longer = dst;
        shorter = src;
        if (src.length() > dst.length()) {
            longestLength = src.length();
            shortestLength = dst.length();
            longer = src;
            shorter = dst;
        }
        // 前半部分字符是否相同
        if (!src.substring(0, shortestLength).equals(dst.substring(0, shortestLength))) {
            return false;
        }
        // 判断较长字符串多出的字符是否全为0
        nullpadIndex = longestLength;
        // Only the extra tail of the longer string is checked, from right to left. The character
        // right after the shared prefix may be '.', or '0' when the shorter string has a decimal
        // point, and every later one must be '0'. "1.5" and "1.500" are equivalent, and so are "12"
        // and "12.00", while "12" and "120" are not.
        while (nullpadIndex > shortestLength) {
            nullpadIndex--;   //移动判断位置
            if (nullpadIndex == shortestLength) {
                // 多出部分的第一位若是., 或较短串含小数点时是0, 接受
                if (longer.charAt(nullpadIndex) != '.'
                        && !(longer.charAt(nullpadIndex) == '0' && shorter.contains("."))) {
                    return false;
                }
            } else {
                // 其他位置, 只接受0
                if (!(longer.charAt(nullpadIndex) == '0')) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 填充格式占位符。替换字符串中的第一个占位符(%s%c%f%d) 为另一个字符串
     * 例如: originStr是“FB=%s”，pending是“0.01”，返回结果是"FB=0.01"
     * @param originStr 待确认的原始字符串
     * @param pending   待更新的新填充字符
     * @return 完成新填充字符串
     */
    public static String fillFormatPlaceholder(String originStr, String pending) {
        if (originStr == null || originStr.length() <= 0 || pending == null) {
            return originStr;
        }
        String temp = null;
        // The precedence is fixed: %s is picked even when %d comes earlier, so "%d of %s" filled
        // with "x" becomes "%d of x". Only one placeholder is replaced per call, and text without
        // any of the four is returned as is.
        if (originStr.contains("%s")) {
            temp = "%s";
        } else if (originStr.contains("%c")) {
            temp = "%c";
        } else if (originStr.contains("%f")) {
            temp = "%f";
        } else if (originStr.contains("%d")) {
            temp = "%d";
        }
        if (temp != null) {
            originStr = replaceFirstOccurrence(originStr, temp, pending);
        }
        return originStr;
    }

    /**
     * 数值字符串的大小比较。负数: 小于, 0: 相等, 正数: 大于
     * @param src 原始数值字符串
     * @param dst 待比较的字符串
     * @return 负数: 小于, 0: 相等, 正数: 大于
     */
    public static int compareNumericStrings(@NonNull String src, @NonNull String dst) {

        if (src.equals(dst) || src.length() == 0 || dst.length() == 0) {
            return 0;
        }

        // Only a leading '-' marks a negative value; a '+' is treated like any other leading char.
        int srcNegative = (src.charAt(0) == '-') ? 1 : 0;
        int dstNegative = (dst.charAt(0) == '-') ? 1 : 0;
        // 同正
        if (srcNegative == 0 && dstNegative == 0) {
            return compareIntegerParts(src, dst);
        // 正负不同
        } else if (srcNegative != 0 && dstNegative == 0) {
            // Mixed signs are decided by the sign alone, before any digits are read.
            return -1;
        } else if (srcNegative == 0) {
            return 1;
        // 同负
        } else {
            // Both negative: the strings are compared with their '-' in place, which adds one to
            // each integer-part length, and the result is flipped. "-12" against "-3" gives
            // lengths 3 and 2, so 1, negated to -1.
            return -compareIntegerParts(src, dst);
        }
    }

    /**
     * 将数字字符串的万单位转为亿单位，整数部分达到5位以上时转换。
     * @param originString 原始字符串
     * @return 转换后的字符串, 例如： 50889.82万 → 5.09亿
     */
    public static String convertWanToYi(String originString) {
        if (TextUtils.isEmpty(originString)) {
            return originString;
        }

        if (originString.endsWith("万")) {
            // The fraction is dropped before converting: "50889.82万" uses only 50889, giving
            // 5.0889 and then "5.09亿"; an integer part under five chars, such as "9999.5万", is
            // left as it came.
            String splits = originString.substring(0, originString.length() - 1).split("[.]")[0];
            if (splits.length() >= 5) {
                double yiWei = Integer.valueOf(splits).intValue() * 0.0001;
                originString = formatTwoDecimalsHalfUp(yiWei) + "亿";
            }
        }
        return originString;
    }

    /**
     * 数值字符串的大小比较, 要求2个数值字符串的正负性相同
     * @param src 原始数值字符串
     * @param dst 待比较的字符串
     * @return 负数: 小于, 0: 相等, 正数: 大于
     */
    private static int compareIntegerParts(@NonNull String src, @NonNull String dst) {
        if (src.equals(dst)) {
            return 0;
        }
        // The integer-part length decides first: "123.4" against "99.99" gives 3 - 2 = 1. With
        // equal lengths, values equal up to trailing zeros ("12.50" and "12.5") give 0; otherwise
        // String.compareTo returns a char difference, as with "12.5" against "12.45", giving '5' -
        // '4' = 1, so only the sign of the result carries meaning.
        int srcLen = src.split("\\.")[0].length();
        int dstLen = dst.split("\\.")[0].length();
        if (srcLen == dstLen) {
            if (isEquivalentDecimal(src, dst)) {
                return 0;
            } else {
                return src.compareTo(dst);
            }
        }
        return srcLen - dstLen;
    }

    /**
     * 不为空则原样返回，为空则返回空字符串。
     * @param originString 原始字符串, 可能为null
     * @return 原始字符串, 或者空串("")
     */
    public static String nullToEmpty(String originString) {
        return (originString == null) ? emptyString : originString;
    }

    /**
     * A number without unit or trailing zeros ("1200.50" gives "1200.5"); text that is not a
     * number comes back unchanged.
     */
    public static String formatPlainNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return number;
        }
        try {
            // BigDecimal accepts exponent forms and the trim drops surrounding whitespace:
            // "1.2E+3" gives "1200", and zero at any scale, such as "0.000", gives "0".
            // Non-numeric text is returned untrimmed, exactly as given.
            BigDecimal value = new BigDecimal(number.trim());
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * The first entry of the array, or the default when the array is empty or starts with null.
     */
    public static String firstOrDefault(String[] values, String defaultValue) {
        return values != null && values.length > 0 && values[0] != null ? values[0] : defaultValue;
    }
}
