package com.evtanix.android.biz_quote.dependproxy;

/**
 * 行情相关缓存名字定义的数据源，集中管理程序中用到的缓存。
 */
public class BasicBizCacheName {
    /****************************************************************************/
    /******************************底部导航栏缓存********************************/
    /****************************************************************************/
    public static final String BOTTOM_BAR= "bottomBar";

    /****************************************************************************/
    /******************************行情分时缓存**********************************/
    /****************************************************************************/
    /**
     * 竞买竞卖
     */
    public static final String FENSHI_BID= "fenshi_bid";

    /**
     * 弹幕
     */
    public static final String FENSHI_BARRAGE= "fenshi_barrage";

    /**
     * 集图
     */
    public static final String FENSHI_JITU= "fenshi_jitu";

    /**
     * 成交量显示方式
     */
    public static final String FENSHI_AMOUNT_SHOW_WAY= "fenshi_amountShowWay";

    /**
     * AI-CNN识别
     */
    public static final String FENSHI_AICNN_SIGNAL= "fenshi_AICNNSignal";

    /**
     * 港美股AI-CNN识别
     */
    public static final String FENSHI_HKUS_AICNN_SIGNAL= "fenshi_HKUS_AICNNSignal";

    /*分时K线支持的序列*/
    public static final String FENSHIKLINE_MAGIC_SEQ = "fenshikline_magicSeq";

    /**
     * 成交强弱
     */
    public static final String FENSHI_STRENGTH = "fenshi_strength";

    /**
     * 挂单分布
     */
    public static final String FENSHI_GUA_DAN_FEN_BU = "fenshi_guaDanFenBu";

    /**
     * 多指标数量
     */
    public static final String FENSHI_MULTI_TECH_COUNT = "fenshi_multiTechCount";

    /**
     * 多指标高度
     */
    public static final String FENSHI_MAIN_GRAPH_HEIGHT = "fenshi_mainGraphHeight";

    /**
     * 分时k线锁定的指标
     */
    public static final String FENSHIKLINE_LOCK_TECH = "fenshikline_lockTech";


    /****************************************************************************/
    /******************************行情K线缓存***********************************/
    /****************************************************************************/
    /**
     * 最近一次选择的复权方式
     */
    public static final String KLINE_CHU_FU_QUAN = "kline_chuFuQuan";

    /**
     * 蜡烛图类型
     */
    public static final String KLINE_CANDLE_STICK = "kline_candleStick";

    /**
     * 均线
     */
    public static final String KLINE_MOVING_AVERAGE = "kline_movingAverage";

    /**
     * 缺口
     */
    public static final String KLINE_GAP = "kline_gap";

    /**
     * 加自选日期
     */
    public static final String KLINE_ADD_STOCK_DATE = "kline_addStockDate";

    /**
     * 多空曲线
     */
    public static final String KLINE_DK_CURVE = "kline_dkCurve";

    /**
     * 多指标数量
     */
    public static final String KLINE_MULTI_TECH_COUNT = "kline_multiTechCount";

    /**
     * 多指标高度
     */
    public static final String KLINE_MAIN_GRAPH_HEIGHT = "kline_mainGraphHeight";

    /**
     * 虚拟成交量
     */
    public static final String KLINE_VIRTUAL_VOLUME = "kline_virtualVolume";

    /**
     * AIBand雷达
     */
    public static final String KLINE_AI_BAND_RADAR = "kline_AIBandRadar";


    /****************************************************************************/
    /******************************行情ETF缓存***********************************/
    /****************************************************************************/
    /**
     * ETF净值
     */
    public static final String ETF_IOPV = "etf_iopv";
}
