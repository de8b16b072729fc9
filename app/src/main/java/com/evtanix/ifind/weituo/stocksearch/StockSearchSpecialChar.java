/*
 * Strips a fixed set of punctuation and symbol characters from search input, using a sorted copy
 * of the set for binary search.
 */
package com.evtanix.ifind.weituo.stocksearch;

import android.text.TextUtils;

import java.util.Arrays;

/**
 *  股票查询中的特殊字符，后续调整查询需求需先修改特殊字符串的集合再调用方法
 */
public class StockSearchSpecialChar {
    private static final char[] specialChars = new char[]{
            ' ','!','&',',','/',':','<','?','@',']','`','}','~','±','÷','‘','“','”','…',
            '′','↗','↘','∏','∞','∥','∩','☆','、','。','丬','丶','丿','亻','仒','冖','冫',
            '氵','辶','﹁','！','，','：','＜','？','＿','￣'
    };

    /**
     * The chars are widened to int so the set can be sorted once and searched with
     * Arrays.binarySearch on an int array; getSortedSpecialChars hands out this same shared array.
     */
    private static final int[] sortedSpecialChars;

    static {
        sortedSpecialChars = new int[specialChars.length];
        for (int i = 0; i < sortedSpecialChars.length; i++) {
            sortedSpecialChars[i] = specialChars[i];
        }
        Arrays.sort(sortedSpecialChars);
    }

    /**
     * 获取（已排序）特殊字符集合
     */
    public static int[] getSortedSpecialChars(){
        return sortedSpecialChars;
    }

    /**
     * 清除所有特殊字符
     */
    public static String removeSpecialChars(String content){
        if(TextUtils.isEmpty(content)){
            return "";
        }
        // Hits are first blanked to the null char and then dropped in one replace pass, so input
        // with no special chars comes back as the original String; null or empty input gives an
        // empty string, and "A b!c" gives "Abc".
        boolean shouldRemove = false;
        char[] charArray = content.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            if(Arrays.binarySearch(getSortedSpecialChars(), charArray[i])>=0){
                charArray[i] = '\0';
                shouldRemove = true;
            }
        }
        return shouldRemove ? String.valueOf(charArray).replace("\0", "") : content;
    }

}
