/*
 * Defines the string keys under which this app's cached data is stored and looked up, grouped by
 * screen or market area. Three shapes appear: fixed keys used as they are, prefixes ending in an
 * underscore to which a caller appends an id, and templates holding one or two %s markers to be
 * filled with String.format. For example, String.format(GEGU_F10_STOCK_TEMPLATE, "600000") gives
 * "hq_threeinone_gegu_f10_stock_600000". Whether a value is a template is shown by its %s, not by
 * its name, since STRATEGY_TAB_MY_STRATEGY_KEY holds one. PAGE_CACHE_KEYS at the end gathers a
 * subset of the fixed page keys so they can be handled as one group. Some values start with
 * others: "key_personal_" begins "key_personal_roadshow_", and "key_caibao_detail_" begins
 * "key_caibao_detail_ylyc_", so matching on the shorter prefix also takes in the longer family.
 */
package com.evtanix.ifind.tool.common.cache.utils;

/**
 * Holds only static final fields and no methods. Every String here is a compile-time constant, so
 * Java copies its value into each class that reads it, and changing a value needs those classes
 * rebuilt too.
 */
public class CacheConstants {
    /**
     * cache page First Page key
     */
    public static final String IFIND_FIRST_PAGE = "ifind_first_page";
    /**
     * 运营位图片 key
     */
    public static final String IFIND_FIRSTPAGE_YUNYINGWEI_IMAGE = "ifind_firstpage_yunyingwei_image";
    /**
     * 路演中心
     */
    public static final String IFIND_FIRSTPAGE_LUYAN_CENTER = "ifind_firstpage_luyan_center";
    /**
     * 分析师观点
     */
    public static final String IFIND_FIRSTPAGE_FENXISHI_GUANDIAN = "ifind_firstpage_fenxishi_guandian";
    /**
     * 资讯速递
     */
    public static final String IFIND_FIRSTPAGE_ZIXUNSUDI = "ifind_firstpage_zixunsudi";

    /**
     * 精选策略
     */
    public static final String IFIND_FIRSTPAGE_JINGXUAN_ISTRATEGY = "ifind_firstpage_jingxuan_istrategy";

    /**
     * 缓存控制
     */
    public static final String CACHECTRL = "cachectrl";

    /**
     * 交易动态
     */
    public static final String IFIND_FIRSTPAGE_JIAOYIDONGTAI = "ifind_firstpage_jiaoyidongtai";
    /**
     * 实时解板
     */
    public static final String IFIND_FIRSTPAGE_SHISHIJIEBAN = "ifind_firstpage_shishijieban";
    /**
     * Unlike the lower-case first-page keys around it, this value keeps the mixed case of its
     * constant name exactly, and it is one of the entries in PAGE_CACHE_KEYS. String.equals is
     * case-sensitive, so a lower-cased spelling would name a different entry.
     */
    public static final String ISTRATEGY_FIRSTPAGE_shishijiepan = "ISTRATEGY_FIRSTPAGE_shishijiepan";
    /**
     * A fixed key outside PAGE_CACHE_KEYS, so code that walks that array does not reach it, unlike
     * the first-page image key above.
     */
    public static final String IFIND_HOMEPAGE_BANNER_IMAGE = "ifind_homepage_banner_image";

    /**
     * 个股 F10 复合 key
     */
    public static final String GEGU_F10_STOCK_TEMPLATE = "hq_threeinone_gegu_f10_stock_%s";
    /**
     * 港股 F10 复合 key
     */
    public static final String GANGGU_F10_STOCK_TEMPLATE = "hq_threeinone_ganggu_f10_stock_%s";
    /**
     * 美股 F10 复合 key
     */
    public static final String MEIGU_F10_STOCK_TEMPLATE = "hq_threeinone_meigu_f10_stock_%s";

    /**
     * 期权 资料 复合 key
     */
    public static final String QIQUAN_ZILIAO_STOCK_TEMPLATE = "hq_threeinone_qiquan_ziliao_stock_%s";

    /**
     * 个股 财报摘要 key
     */
    public static final String GEGU_CAIBAO_ZHAIYAO_STOCK_TEMPLATE = "hq_threeinone_gegu_caibao_zhaiyao_stock_%s";
    /**
     * 个股 盈利预测 财报摘要 key
     */
    public static final String GEGU_CAIBAO_YLYC_ZHAIYAO_STOCK_TEMPLATE = "hq_threeinone_gegu_caibao_ylyc_zhaiyao_stock_%s";
    /**
     * 港股 财报摘要 key
     */
    public static final String GEGU_CAIBAO_GANGGGU_ZHAIYAO_STOCK_TEMPLATE = "hq_threeinone_gegu_caibao_gangggu_zhaiyao_stock_%s";
    /**
     * 指数 领涨 key
     */
    public static final String ZHISHU_LINGZHANG_CTRLID_TEMPLATE = "hq_threeinone_zhishu_lingzhang_stock_%s_ctrlid_%s";

    /**
     * 基金 资料
     */
    public static final String JIJIN_ZILIAO_STOCK_TEMPLATE = "hq_threeinone_jijin_ziliao_stock_%s";
    /**
     * 基金 资产配置
     */
    public static final String JIJIN_ZICHANPEIZHI_STOCK_TEMPLATE = "hq_threeinone_jijin_zichanpeizhi_stock_%s";
    /**
     * 债券 资料
     */
    public static final String ZHAIQUAN_ZILIAO_STOCK_TEMPLATE = "hq_threeinone_zhaiquan_ziliao_stock_%s";

    /**
     * hqnew_sanban_module_  key  整个模块缓存
     */
    public static final String HQNEW_SANBAN_MODULE_TEMPLATE = "hqnew_sanban_module_%s";


    /**
     * 行情缓存 key start hq_
     */
    // 沪港通
    public static final String HUGANGTONG_1 = "hq_hugangtong_1";
    // 沪港通 ZHUYZS=主要指数
    public static final String HUGANGTONG_ZHUYZS = "hq_hugangtong_zhuyzs";
    // 沪港通 GANGGT=港股通
    public static final String HUGANGTONG_GANGGT = "hq_hugangtong_ganggt";
    // 沪港通 HUGT=沪港通
    public static final String HUGANGTONG_HUGT = "hq_hugangtong_hugt";
    // 沪港通 HANGYGZ=行业概况
    public static final String HUGANGTONG_HANGYGZ = "hq_hugangtong_hangygz";
    // 沪港通 AH=AH股
    public static final String HUGANGTONG_AH = "hq_hugangtong_AH";

    // 期权
    public static final String QIQUAN_1 = "hq_qiquan_1";
    // 债券 上证
    public static final String ZHAIQUAN_SHANGZ = "hq_zhaiquan_shangz";
    // 债券 深证
    public static final String ZHAIQUAN_SHENZ = "hq_zhaiquan_shenz";
    // 债券 银行间
    public static final String ZHAIQUAN_YINH = "hq_zhaiquan_yinh";
    // 基金
    public static final String JIJN_1 = "hq_jijn_1";

    // 三板
    public static final String SANBAN_1 = "hq_sanban_1";
    // 三板 ZUOSZR=做市转让
    public static final String SANBAN_ZUOSZR = "hq_sanban_zuoszr";
    // 三板 XIEYZR=协议转让
    public static final String SANBAN_XIEYZR = "hq_sanban_xieyzr";
    // 三板
    public static final String SANBAN_FUHFCXBZ = "hq_sanban_fuhfcxbz";
    // 三板
    public static final String SANBAN_BEISSGSCG = "hq_sanban_beissgscg";
    // 板块
    public static final String BANKUAI_XINXGN = "hq_bankuai_xinxgn";
    /**
     * These bankuai keys, like the one above, are fixed values with no placeholder, so each names
     * a single entry and takes no id.
     */
    public static final String BANKUAI_HANGYZS = "hq_bankuai_hangyzs";
    public static final String BANKUAI_GAINZS = "hq_bankuai_gainzs";
    /**
     * BANKUAI_SHENWHY and HUSHEN_SHENWHY share the same last segment and differ only in "bankuai"
     * versus "hushen", giving "hq_bankuai_shenwhy" and "hq_hushen_shenwhy" as two separate
     * entries.
     */
    public static final String BANKUAI_SHENWHY = "hq_bankuai_shenwhy";
    /**
     * 沪深
     */
    // 融资融券=融资融券
    public static final String HUSHEN_RONGZRQ = "hq_hushen_rongzrq";
    // 大盘指数=大盘指数
    public static final String HUSHEN_DAPZS = "hq_hushen_dapzs";
    // 热门行业=热门行业
    public static final String HUSHEN_REMHY = "hq_hushen_remhy";
    // 热门概念=热门概念
    public static final String HUSHEN_REMGN = "hq_hushen_remgn";
    // 申万行业=申万行业
    public static final String HUSHEN_SHENWHY = "hq_hushen_shenwhy";
    // 涨幅榜=涨幅榜
    public static final String HUSHEN_ZHANGFB = "hq_hushen_zhangfb";
    // 跌幅榜=跌幅榜
    public static final String HUSHEN_DIEFB = "hq_hushen_diefb";
    // 换手率=换手率
    public static final String HUSHEN_HUANSL = "hq_hushen_huansl";
    // 5分钟涨幅=5分钟涨幅
    public static final String HUSHEN_5FENZFB = "hq_hushen_5fenzfb";


    /**
     * 港股
     */
    public static final String GANGGU_1 = "hq_ganggu_1";
    /**
     * 港股 ZHUB=港股主板
     */
    public static final String GANGGU_ZHUB = "hq_ganggu_zhub";
    /**
     * 港股 CHUANGYB=港股创业板
     */
    public static final String GANGGU_CHUANGYB = "hq_ganggu_chuangyb";

    /* 缓存具体key */
    /**
     * 我的页面信息
     */
    public static final String MY_PAGE_INFO = "my_page_info";

    //我的页面未读信息
    public static final String MY_PAGE_UNREAD_INFO = "my_page_unread_info";

    /**
     * Together with MY_PAGE_INFO and MY_PAGE_UNREAD_INFO, this key is listed in PAGE_CACHE_KEYS,
     * so all three page-info entries are handled with the first-page keys.
     */
    public static final String MY_PAGE_ICON_INFO = "my_page_icon_info";

    /**
     * 观点
     */
    public static final String STAND_POINT_KEY = "key_stand_point";
    /**
     * Fixed key with no id part; neither it nor the two keys below appear in PAGE_CACHE_KEYS.
     */
    public static final String FIRSTPAGE_NEWS_EVENT_KEY = "key_firstpage_news_event";
    /**
     * "key_news_event" is the leading text of NEWS_EVENT_DETAIL_KEY, NEWS_EVENT_LATEST_KEY and
     * NEWS_EVENT_HOTTEST_KEY, so a lookup or clear by prefix on this value takes in all four
     * entries.
     */
    public static final String NEWS_EVENT_KEY = "key_news_event";
    /**
     * Holds no %s and no trailing underscore, so as written it names a single entry rather than
     * one per item.
     */
    public static final String NEWS_EVENT_DETAIL_KEY = "key_news_event_detail";

    /**
     * 消息中心
     */
    public static final String MESSAGE_CENTER_KEY = "key_message_center";

    /**
     * 首页位置
     */
    public static final String BBC_FIRST_PAGE_POSITION_KEY = "key_bbc_first_page_position";

    /**
     * 个人 key 前缀
     */
    public static final String PERSONAL_KEY = "key_personal_";

    /**
     * 个人路演 key 前缀
     */
    public static final String PERSONAL_ROADSHOW_KEY = "key_personal_roadshow_";

    /**
     * 财报详情 key 前缀
     */
    public static final String CAIBAO_DETAIL_KEY = "key_caibao_detail_";

    /**
     * 财报详情 盈利预测 key 前缀
     */
    public static final String CAIBAO_DETAIL_YLYC_KEY = "key_caibao_detail_ylyc_";

    /* 最新 */
    /**
     * 最新 key
     */
    public static final String NEWS_EVENT_LATEST_KEY = "key_news_event_latest";
    /* 最热 */
    /**
     * 最热 key
     */
    public static final String NEWS_EVENT_HOTTEST_KEY = "key_news_event_hottest";

    /**
     * Template with one %s: String.format(TTOF_TEMPLATE, "abc") gives "hq_ttof_abc". Calling
     * String.format with no argument throws MissingFormatArgumentException rather than leaving
     * "%s" in the key.
     */
    public static final String TTOF_TEMPLATE = "hq_ttof_%s";

    /**
     * 运营位模块 缓存Key
     */
    public static final String ISTRATEGY_FIRSTPAGE_YUNYINGWEI = "istrategy_firstpage_yunyingwei";

    /**
     * 热门收藏模块 缓存Key
     */
    public static final String ISTRATEGY_FIRSTPAGE_REMENSHOUCANG = "istrategy_firstpage_remenshoucang";

    /**
     * 交易动态模块 缓存Key
     */
    public static final String ISTRATEGY_FIRSTPAGE_JIAOYIDONGTAI = "istrategy_firstpage_jiaoyidongtai";

    /**
     * 策略详情
     */
    public static final String STRATEGY_DETAIL = "strategy_detail";

    /**
     * 策略详情 走势
     */
    public static final String STRATEGY_DETAIL_TREND = "strategy_detail_trend";

    /**
     * 策略详情页面  策略详情 缓存Key
     */
    public static final String STRATEGYDETAIL_STRATEGYID_TEMPLATE = "istrategy_strategydetail_strategyid_%s";

    /**
     * 策略详情页面  tab 缓存Key
     */
    public static final String STRATEGYDETAIL_TABINDEX_TEMPLATE = "istrategy_strategydetail_tabindex_%s_chuangjianzhijin_%s";

    /**
     * 策略详情页面  tab 当前持仓 缓存Key
     */
    public static final String STRATEGYDETAIL_TAB_DANGQIANCHICHANG_TEMPLATE = "istrategy_strategydetail_tab_dangqianchichang_strategyid_%s";

    /**
     * 策略详情页面  tab 交易动态 缓存Key
     */
    public static final String STRATEGYDETAIL_TAB_JIAOYIDONGTAI_TEMPLATE = "istrategy_strategydetail_tab_jiaoyidongtai_strategyid_%s";

    /**
     * 策略详情页面  tab 分析 缓存Key
     */
    public static final String STRATEGYDETAIL_TAB_FENXI_TEMPLATE = "istrategy_strategydetail_tab_fenxi_strategyid_%s";

    /**
     * 策略详情页面  tab 舆情监控 缓存Key
     */
    public static final String STRATEGYDETAIL_TAB_YUQINGJIANKONG_TEMPLATE = "istrategy_strategydetail_tab_yuqingjiankong_strategyid_%s";

    /**
     * 个人主页页面  tab 头部信息 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_HEAD_INFO_TEMPLATE = "istrategy_personal_home_tab_head_info_ifindid_%s";

    /**
     * 个人主页页面  tab 粉丝互动 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_FENSIHUDONG_TEMPLATE = "istrategy_personal_home_tab_fensihudong_postid_%s";

    /**
     * 个人主页页面  tab 观点 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_GUANDIAN_TEMPLATE = "istrategy_personal_home_tab_guandian_ifindid_%s";

    /**
     * 个人主页页面  tab 智能提醒 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_ZHINENGTIXING_TEMPLATE = "istrategy_personal_home_tab_zhinengtixing_ifindid_%s";

    /**
     * 个人主页页面  tab 财经报道 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_CAIJINGBAODAO_TEMPLATE = "istrategy_personal_home_tab_caijingbaodao_ifindid_%s";

    /**
     * 个人主页页面  tab 路演点评 缓存Key
     */
    public static final String PERSONAL_HOME_TAB_LUYANDIANPING_TEMPLATE = "istrategy_personal_home_tab_luyandianping_ifindid_%s";

    /**
     * 策略页面  tab 粉丝互动 缓存Key
     */
    public static final String STRATEGY_TAB_FENSIHUDONG_TEMPLATE = "istrategy_strategy_tab_fensihudong_postid_%s";

    /**
     * 策略页面  tab 每日观点 缓存Key
     */
    public static final String STRATEGY_TAB_MEIRIGUANDIAN_TEMPLATE = "istrategy_strategy_tab_meiriguandian_strategyid_%s";


    /**
     * 策略页面  tab 我的策略 缓存Key
     */
    public static final String STRATEGY_TAB_MY_STRATEGY_KEY = "key_istrategy_strategy_tab_my_strategy_ifindid_%s";

    /**
     * Unlike the snake_case keys above, this value is camelCase, "httpInfo", and must be matched
     * with that exact casing.
     */
    public static final String HTTP_INFO = "httpInfo";

    /**
     * "cache" is the leading text of both "cache_local_data" below and CACHECTRL's "cachectrl", so
     * a startsWith check on this value matches all three.
     */
    public static final String CACHE = "cache";

    /**
     * Fixed key, not part of PAGE_CACHE_KEYS.
     */
    public static final String CACHE_LOCAL_DATA = "cache_local_data";

    // pageCacheKey
    public static final String[] PAGE_CACHE_KEYS = {IFIND_FIRST_PAGE, IFIND_FIRSTPAGE_YUNYINGWEI_IMAGE, IFIND_FIRSTPAGE_LUYAN_CENTER, IFIND_FIRSTPAGE_FENXISHI_GUANDIAN, IFIND_FIRSTPAGE_ZIXUNSUDI, IFIND_FIRSTPAGE_ZIXUNSUDI, IFIND_FIRSTPAGE_JINGXUAN_ISTRATEGY, IFIND_FIRSTPAGE_JIAOYIDONGTAI, IFIND_FIRSTPAGE_SHISHIJIEBAN, ISTRATEGY_FIRSTPAGE_shishijiepan, ISTRATEGY_FIRSTPAGE_JIAOYIDONGTAI, STAND_POINT_KEY, MY_PAGE_INFO, MY_PAGE_UNREAD_INFO, MY_PAGE_ICON_INFO};

}
