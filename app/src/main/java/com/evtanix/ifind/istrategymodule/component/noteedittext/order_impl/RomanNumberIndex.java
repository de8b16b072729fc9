/*
 * Formats item numbers as uppercase Roman numerals and can also parse them back. toRoman counts
 * the decimal digits, converts each digit by its place through digitToRoman, then joins the pieces
 * from the highest place down. romanToInt reads a numeral left to right, using romanSymbolValue
 * for each symbol.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.order_impl;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IOrderIndex;
import com.evtanix.ifind.tool.log.Log;

/**
 * 罗马数字序号
 */

public class RomanNumberIndex implements IOrderIndex {

    public static final String LOG_TAG = "note";

    @Override
    public String getIndexLabel(int i) {
        return toRoman(i);
    }

    /**
     * 根据罗马数字字符串返回对应的整数
     */
    public int romanToInt(String s) {
        // An empty string parses to 0, and any symbol other than IVXLCDM counts as 0.
        if (s.length() < 1) {
            return 0;
        }

        int sum = 0;
        int t = romanSymbolValue(s.charAt(0));
        int prev = t;
        // t holds the value of the current group of symbols: a larger symbol turns the group into
        // a subtraction, and a smaller one flushes it into sum. For MCMXCIV the groups are 1000,
        // then CM gives 900, XC gives 90 and IV gives 4, for a total of 1994.
        for (int i = 1; i < s.length(); i++) {
            int x = romanSymbolValue(s.charAt(i));
            if (x == prev) {
                t += x;
            } else if (x > prev) {
                t = x - t;
            } else if (x < prev) {
                sum += t;
                t = x;
            }
            prev = x;
        }
        sum += t;

        return sum;
    }

    /**
     * 罗马字符 I V X L C D M
     * 对应  1 5 10 50 100 500 1000
     *
     * 根据 输入的罗马字符，返回对应的数字，其他字符返回 0
     */
    public int romanSymbolValue(char c) {
        int value = 0;
        switch (c) {
            case 'I':
                value = 1;
                break;
            case 'V':
                value = 5;
                break;
            case 'X':
                value = 10;
                break;
            case 'L':
                value = 50;
                break;
            case 'C':
                value = 100;
                break;
            case 'D':
                value = 500;
                break;
            case 'M':
                value = 1000;
                break;
        }

        return value;
    }

    /**
     * 根据输入的数字返回罗马字符
     * 输入范围 1~ 3999
     */
    public String toRoman(int num) {
        // Outside 1 to 3999 the call logs and returns an empty string, so the label is blank
        // rather than an exception.
        if (num < 1 || num > 3999) {
            Log.d(LOG_TAG, "ERROR input number is 1 ~ 3999");
            return "";
        }

        String[] s = new String[]{"", "", "", ""};
        int p;
        int[] digit;

        //得到数字 num 的位数
        StringBuilder builder = new StringBuilder("");
        int position = 0;
        p = num;
        // Counts digits by repeated division by 10; within the accepted range position is 1 to 4,
        // which fits the four slots of s.
        while (p != 0) {
            p /= 10;
            position++;
        }
        digit = new int[position];

        //拆分出数字num 的 各个位的上的数字，存储于 int数组digit中
        for (int i = 0; i < position; i++) {
            // Digits come out lowest first, so s[0] holds the units part and s[3] the thousands
            // part.
            digit[i] = num % 10;
            s[i] = digitToRoman(digit[i], i + 1);
            num /= 10;
        }

        //从高位到低位拼接各位的罗马数字
        for (int i = position - 1; i >= 0; i--) {
            // Appending in reverse restores reading order: 1994 gives the pieces IV, XC, CM and M,
            // joined as MCMXCIV.
            builder.append(s[i]);
        }

        return builder.toString();
    }

    /**
     * d  当前位上的数字 0~9
     * p  当前位， 个位 p = 1， 十位 p = 2 ,
     */
    public String digitToRoman(int d, int p) {
        if (d == 0) {
            return "";
        }

        // index points at the five-symbol for place p: units use I, V and X at 0, 1 and 2, tens
        // use X, L and C, so index + 1 is the next place's one.
        int index = 2 * p - 1;
        char[] rChar = new char[]{'I', 'V', 'X', 'L', 'C', 'D', 'M', 'Z', 'E'};
        StringBuilder builder = new StringBuilder("");

        //1，2，3 的个，十，百，千位上有对应的字符数
        //char[index - 1]
        if (d <= 3) {
            for (int i = 0; i < d; i++) {
                builder.append(rChar[index - 1]);
            }
            return builder.toString();
        }

        //4 个，十，百，千位上有对应的字符 char[index - 1]+char[index]
        else if (d == 4) {
            builder.append(rChar[index - 1]);
            builder.append(rChar[index]);
            return builder.toString();
        }

        //5 个，十，百，千位上有对应的字符 char[index]
        else if (d == 5) {
            return rChar[index] + "";
        }

        //6，7，8  个，十，百，千位上有对应的字符 char[index] 加 (d - 5) 个 char[index - 1]
        else if (d >= 6 && d <= 8) {
            builder.append(rChar[index]);
            for (int i = 0; i < d - 5; i++) {
                builder.append(rChar[index - 1]);
            }
            return builder.toString();
        }

        //9 个，十，百，千位上有对应的字符 char[index-1]+char[index + 1]
        else if (d == 9) {
            builder.append(rChar[index - 1]);
            builder.append(rChar[index + 1]);
            return builder.toString();
        } else {
            return "ERROR!!!";
        }
    }


}
