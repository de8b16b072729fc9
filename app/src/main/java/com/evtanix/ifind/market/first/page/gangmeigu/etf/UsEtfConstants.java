/*
 * Gathers the string keys, file names, separators and integer codes shared by the US ETF screens
 * into one class that cannot be instantiated. Every member is a public static final primitive or
 * String, so it can be read without an instance. Several groups reuse the same numbers, so a value
 * alone does not identify its group.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.etf;

/**
 * 美股ETF常量类
 */
public final class UsEtfConstants {

    private UsEtfConstants() {
        // 私有构造函数，防止实例化
    }

    /**
     * 字符串常量
     */
    public static final String FILTER_TYPE_KEY = "filter_type";
    /**
     * The four filter keys are all distinct, so each can map to its own entry in a single map.
     */
    public static final String FILTER_LEVER_KEY = "filter_lever";
    public static final String FILTER_INCOME_KEY = "filter_income";
    public static final String FILTER_MORE_KEY = "filter_more";
    
    // 文件名
    public static final String TYPE_FILE_NAME = "type.txt";
    /**
     * Each file name is a bare name with no directory part.
     */
    public static final String LEVER_RATIO_FILE_NAME = "lever_ratio.txt";
    public static final String FAMOUS_PUBLISHER_FILE_NAME = "famous_publisher.txt";
    public static final String MORE_PUBLISHER_FILE_NAME = "more_publisher.txt";

    /**
     * 通用字符串
     */
    public static final String EMPTY_STRING = "";
    public static final String ALL_TYPE = "all";
    public static final String CONDITION_LABEL = "情况";
    /**
     * NULL_STRING equals the text String.valueOf gives for a null reference, so text built from a
     * null can be detected by equality.
     */
    public static final String NULL_STRING = "null";
    /**
     * ZERO_STRING through TWO_STRING are decimal texts that Integer.parseInt turns into 0, 1 and
     * 2.
     */
    public static final String ZERO_STRING = "0";
    public static final String ONE_STRING = "1";
    public static final String TWO_STRING = "2";

    /**
     * 左侧筛选项标识
     */
    public static final String LEFT_PUBLISHER = "left_publisher";
    /**
     * Identifiers for the left-side filter items, one per item and all distinct.
     */
    public static final String LEFT_LEVER = "left_lever";
    public static final String LEFT_DUO_KONG = "left_duo_kong";
    public static final String LEFT_COST = "left_cost";
    public static final String LEFT_DATE = "left_date";
    public static final String LEFT_BONUS = "left_bonus";

    /**
     * 通用数字
     */
    public static final int INDEX_FIRST = 0;
    /**
     * These are zero-based positions: INDEX_FIRST is 0 and INDEX_NINTH is 8, so a nine-element
     * list uses all of them.
     */
    public static final int INDEX_SECOND = 1;
    public static final int INDEX_THIRD = 2;
    public static final int INDEX_FOURTH = 3;
    public static final int INDEX_FIFTH = 4;
    public static final int INDEX_SIXTH = 5;
    public static final int INDEX_SEVENTH = 6;
    public static final int INDEX_EIGHTH = 7;
    public static final int INDEX_NINTH = 8;
    /**
     * INVALID_INDEX is -2, which is below every zero-based position and also differs from the -1
     * that List.indexOf returns when nothing matches.
     */
    public static final int INVALID_INDEX = -2;

    /**
     * Groups share values: SORT_ONE, MODE_ONE, STATE_ONE, KIND_ONE and SORT_TYPE_ONE are all 1, so
     * comparing against one of them also matches the others.
     */
    public static final int SORT_ZERO = 0;
    public static final int SORT_ONE = 1;
    public static final int SORT_THREE = 3;
    public static final int SORT_SIX = 6;

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    public static final int STATE_ZERO = 0;
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;

    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;

    public static final int SORT_TYPE_ONE = 1;

    public static final int PAGE_SIZE_TEN = 10;
    public static final int ROW_COUNT_TWELVE = 12;

    public static final int TAB_COUNT_THREE = 3;
    public static final int TAB_COUNT_TWO = 2;

    /**
     * CODE_1000 and CODE_BASE_1000 are both 1000, so a single switch statement cannot list both as
     * case labels.
     */
    public static final int CODE_SEVENTEEN = 17;
    public static final int CODE_THIRTEEN = 13;
    public static final int CODE_1000 = 1000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_BASE_1000 = 1000;
    /**
     * The CODE_BASE values step by 1000, from 1000 up to 7000.
     */
    public static final int CODE_BASE_2000 = 2000;
    public static final int CODE_BASE_3000 = 3000;
    public static final int CODE_BASE_4000 = 4000;
    public static final int CODE_BASE_5000 = 5000;
    public static final int CODE_BASE_6000 = 6000;
    public static final int CODE_BASE_7000 = 7000;

    // 其他长整型
    public static final long TIMEOUT_SECONDS = 59L;

    // 日期格式相关
    public static final String DATE_PATTERN = "yyyy-MM-dd";

    // 字符串分隔符
    public static final String COMMA = ",";
    /**
     * Single-character separators. PLUS is a regex metacharacter, so it must be escaped before it
     * is passed to String.split. PERCENT must be doubled inside a String.format template to print
     * literally.
     */
    public static final String SEMICOLON = ";";
    public static final String COLON = ":";
    public static final String SPACE = " ";
    public static final String PLUS = "+";
    public static final String MINUS = "-";
    public static final String TILDE = "~";
    public static final String HASH = "#";
    public static final String GREATER_THAN = ">";
    public static final String PERCENT = "%";

    // 正则表达式
    public static final String NUMERIC_PATTERN = "[0-9].*";

    // 特殊标识
    public static final String US_ETF_KEY = "us_etf";

}
