/*
 * Holds constants for dynamic groups: string length limits, a date pattern, URL fragments for a
 * page, a table that shortens query descriptions, and the default group list. The map and the list
 * are filled once, in the static initializer, when the class is first initialized.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import com.evtanix.android.component.stockgroup.BanKuaiModel;
import com.evtanix.android.component.stockgroup.dynamicgroup.util.DynamicGroupUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reading DESCRIPTION_REPLACEMENTS or DEFAULT_GROUPS runs the static block and so calls
 * DynamicGroupUtils.getDefaultGroups(); the String and int constants are compile-time constants
 * and do not trigger it.
 */
public class DynamicGroupConstants {

    /**
     * 未获取动态组合信息提示语
     */
    public static final String NO_CACHE_MESSAGE = "No dynamic group cache";
    /**
     * 动态组合字符串限制 -- 500
     */
    public static final int LIMIT_500 = 500;
    /**
     * 动态组合字符串限制 -- 350
     */
    public static final int LIMIT_350 = 350;
    /**
     * 动态组合字符串限制 -- 10000
     */
    public static final int LIMIT_10000 = 10000;
    /**
     * 动态组合字符串限制 -- 1000
     */
    public static final int LIMIT_1000 = 1000;

    /**
     * 时间格式
     */
    public static final String DATE_TIME_PATTERN = "MM-dd HH:mm";

    /**
     * 动态组合描述替换列表 当前只存在这几项
     */
    public static final Map<String, String> DESCRIPTION_REPLACEMENTS = new LinkedHashMap<>();

    /**
     * 默认动态组
     */
    public static final List<BanKuaiModel> DEFAULT_GROUPS;

    /**
     * 一目了然 页面url
     */
    public static final String URL_PREFIX_YMTZ = "client.html?action=ymtz^url=";

    /**
     * 一目了然页面 添加 new模式
     */
    public static final String URL_SUFFIX_NEW_MODE = "^webid=4222^mode=new";
    /**
     * 一目了然 不缩放系统字体
     */
    public static final String URL_SUFFIX_NO_ZOOM = "^webid=2804^fontzoom=no";

    static {
        // description替换列表
        DESCRIPTION_REPLACEMENTS.put("今天涨幅大于5%，非新股", "涨幅大于5%的非新股");
        // Keys are full query descriptions and values their short labels, kept in insertion order
        // by the LinkedHashMap; the two new-listing entries map to themselves, so their text is
        // returned unchanged.
        DESCRIPTION_REPLACEMENTS.put("昨天涨停的股票，非新股", "昨天涨停不含新股");
        DESCRIPTION_REPLACEMENTS.put("日均线多头排列; 周均线多头排列; 可交易的股票", "均线多头排列的股票");
        DESCRIPTION_REPLACEMENTS.put("MACD金叉; KDJ金叉; 可交易的股票", "MACD与KDJ双金叉");
        DESCRIPTION_REPLACEMENTS.put("今天的新股上市", "今天的新股上市");
        DESCRIPTION_REPLACEMENTS.put("今天的新股开板", "今天的新股开板");
        DESCRIPTION_REPLACEMENTS.put("最近10个交易日有2次以上涨停", "最近10天有2次涨停");
        DESCRIPTION_REPLACEMENTS.put("市盈率大于0小于15", "市盈率小于15的股票");

        // 默认动态组列表
        DEFAULT_GROUPS = DynamicGroupUtils.getDefaultGroups();
    }

    /**
     * Private constructor: the class only holds static members.
     */
    private DynamicGroupConstants() {
    }
}
