/*
 * Holds the constant codes and string keys for the bond F5 template. These are Int codes for list
 * display type, quote type, tab positions, expand state and pricing mode, and String period codes,
 * tab indicator keys, parameter key names and label type tags. The object holds no state.
 * BondF5LandContainer compares its own view tag against BROKER_TYPE to decide when to report a
 * main tab change.
 */
package com.evtanix.quotes.core.templatemodule.f5bond

/**
 * Every member is a const val, so readers get fixed values and nothing here can be changed at
 * runtime.
 */
object BondF5Constants {
    //列表展示类型：价格、成交
    const val SHOW_TYPE_PRICE = 0;
    /**
     * Paired with SHOW_TYPE_PRICE: an Int of 0 selects price and 1 selects volume for the list
     * display type.
     */
    const val SHOW_TYPE_VOLUME = 1;
    /**
     * QUOTE_TYPE_DEFAULT 五档
     */
    const val QUOTE_TYPE_DEFAULT = 0
    //小板-列表展示类型
    const val SHOW_TYPE_KEY = "SHOW_TYPE"
    //券商类型-五五档、十档
    const val QUOTE_BROKER_TYPE_KEY = "QUOTE_BROKER_TYPE"
    //交易所类型 - 沪市、深市
    const val TRADE_MARKET_TYPE_KEY = "TRADE_MARKET_TYPE"
    /**
     * Like the other *_KEY constants, this is only a key name; the values stored under it are not
     * defined in this object.
     */
    const val DATE_TYPE_KEY = "DATE_TYPE"
    // 历史走势时间
    const val PERIOD_ONE_MONTH = "1M"
    const val PERIOD_THREE_MONTH = "3M"
    const val PERIOD_SIX_MONTH = "6M"
    const val PERIOD_YEAR_TO_DATE = "YTD"
    const val PERIOD_ONE_YEAR = "1Y"
    const val PERIOD_ALL = "ALL"
    /**
     * This is the String "-1", not an Int, so it only matches text values and never a numeric -1.
     */
    const val VALUE_MINUS_ONE = "-1"
    // 单选tab指标key
    const val VALUE_ONE = "1"
    const val VALUE_TWO = "2"
    const val VALUE_THREE = "3"
    const val VALUE_FOUR = "4"
    const val VALUE_FIVE = "5"
    const val VALUE_SIX = "6"
    /**
     * The tab indicator keys are not a continuous run: after "6" they jump to "15", "16" and "18",
     * so they cannot be produced by counting up from "1".
     */
    const val VALUE_FIFTEEN = "15"
    const val VALUE_SIXTEEN = "16"
    const val VALUE_EIGHTEEN = "18"

    /**
     * Tab positions are 0-based: first is 0, second is 1, third is 2.
     */
    const val TAB_POSITION_FIRST = 0

    const val TAB_POSITION_SECOND = 1

    const val TAB_POSITION_THIRD = 2
    //分享点击仅交易的action
    const val CLICK_JUST_TRADE_ACTION = "click_just_trade"
    //券商走势图标签类型
    const val BROKER_CHART_TYPE = "BROKER_CHART"
    //选中tab发出的通知
    const val SELECT_TAB_ACTION = "select_tab"
    //券商表格标签类型
    const val BROKER_TABLE_TYPE = "BROKER_TABLE"
    //券商行情标签内容
    const val TKN_CODE = "TKN"
    //交易中心走势图标签类型
    const val TRADINGCENTER_CHART_TYPE = "TRADINGCENTER_CHART"
    //交易中心行情标签内容
    const val GVN_CODE = "GVN"
    //交易中心表格标签类型
    const val TRADINGCENTER_TABLE_TYPE = "TRADINGCENTER_TABLE"
    //交易中心交易标签内容
    const val TRD_CODE = "TRD"
    //交易所走势图标签类型
    const val EXCHANGE_CHART_TYPE = "EXCHANGE_CHART"
    //标签value
    const val DATE_LABEL = "今日"
    //交易所表格标签类型
    const val EXCHANGE_TABLE_TYPE = "EXCHANGE_TABLE"
    //标签名称-item对应的key的key
    const val TAB_KEY_NAME = "TAB_KEY"
    //中美债走势-图标签类型
    const val CHINA_USA_BOND_HISTORY_CHART_TYPE = "CHINA_USA_BOND_HISTORY_CHART"
    //单个标签配置像中key的key
    const val TAB_INDEX_KEY = "TAB_INDEX"
    //中美债分时走势-图标签类型
    const val CHINA_USA_BOND_CHART_TYPE = "CHINA_USA_BOND_CHART"
    /**
     * 默认分时
     */
    const val HISTORY_SHOW_TYPE_DEFAULT = 0
    //券商标签
    const val BANK_BOND_TYPE = "BANK_BOND"
    //历史走势展示类型key
    const val HISTORY_SHOW_TYPE_KEY = "HISTORY_SHOW_TYPE"
    //交易所非可转债走势标签
    const val EXCHANGE_BOND_NO_KZ_TYPE = "EXCHANGE_BOND_NO_KZ"
    //标签容器中key
    const val ONE_MONTH_KEY ="oneMonth"
    //中美债走势标签
    const val CHINA_USA_BOND_TYPE = "CHINA_USA_BOND"
    /**
     * The camelCase container keys here and below cover one, three and six months and one year;
     * this object defines no matching key for the YTD or ALL periods.
     */
    const val THREE_MONTH_KEY = "threeMonth"
    //tab类别
    const val TAB_TYPE = "TAB"
    const val SIX_MONTH_KEY = "sixMonth"
    //今日-标签类型
    const val TODAY_TYPE = "TODAY"
    const val ONE_YEAR_KEY = "oneYear"
    //历史走势-标签类型
    const val HISTORY_TYPE = "HISTORY"
    //实时走势展示类型
    const val REAL_TIME_TREND_SHOW_TYPE_KEY = "REAL_TIME_TREND_SHOW_TYPE"
    //券商标签类型
    const val BROKER_TYPE = "BROKER"
    //默认分时
    const val REAL_TIME_VALUE_ONE = "1"
    /**
     * TRADINGCENTER_TYPE and EXCHANGE_TYPE sit beside BROKER_TYPE as label type tags; only
     * BROKER_TYPE is checked against the container tag in BondF5LandContainer.
     */
    const val TRADINGCENTER_TYPE = "TRADINGCENTER"
    //多日分时走势
    const val REAL_TIME_VALUE_TWO = "2"
    const val EXCHANGE_TYPE = "EXCHANGE"
    //五日分时走势
    const val REAL_TIME_VALUE_THREE = "3"
    //可转债估值
    const val CB_VALUATION_TYPE = "CB_VALUATION"

    //bond标签查询选中的时间索引
    const val BOND_TODAY_DATE_INDEX_KEY = "BOND_TODAY_DATE_INDEX"

    const val CSI_VALUATION_TYPE = "CSI_VALUATION"

    //标签展开状态的key
    const val EXPAND_STATUS_KEY = "expandStatus"

    //叠加估值-标签类型
    const val STACK_VALUATION_TYPE = "STACK_VALUATION"

    //标签收起
    const val EXPAND_COLLAPSED = 0

    //真实叠加估值名称，可能存在重命名的情况
    const val STACK_VALUATION_NAME_KEY = "STACK_VALUATION_NAME"

    //标签展开
    const val EXPAND_EXPANDED = 1

    //整个配置对象
    const val STACK_VALUATION_OBJ_KEY = "STACK_VALUATION_OBJ"

    /**
     * 报价：默认
     *
     */
    const val PRICING_MODE_DEFAULT = 0

    /**
     * 报价：收益率
     *
     */
    const val PRICING_MODE_ALT = 1

    /**
     * Key name for the pricing mode; the two mode values defined above are PRICING_MODE_DEFAULT
     * (0) and PRICING_MODE_ALT (1).
     */
    const val PRICING_MODE_KEY = "PRICING_MODE"
}
