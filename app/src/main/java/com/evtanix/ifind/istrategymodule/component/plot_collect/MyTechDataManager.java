/*
 * Holds only compile-time constants for technical indicator windows: display titles and labels,
 * upper-case string keys, and int codes, paired by name prefix and suffix. There is no state and
 * there are no methods, so callers read these values directly. The fields are static final
 * primitives and strings, so Java inlines them into the calling classes at compile time, and
 * changing a value means recompiling every user.
 */
package com.evtanix.ifind.istrategymodule.component.plot_collect;

/**
 * <p>
 * 技术窗口信息保持
 */
public class MyTechDataManager {
    
    /**
     * Each _TITLE here is followed by its matching _CODE. The titles are display text, some of it
     * Chinese, and the codes are plain ints tied to their string only by the shared name prefix.
     */
    public static final String EXPMA_TITLE = "EXPMA";

    /**
     * Every int code in this class is distinct, from 7003 up to 7139, so an int alone tells the
     * windows apart; a new code needs an unused value to keep that true.
     */
    public static final int    EXPMA_CODE  = 7135;

    public static final String ASI_TITLE = "ASI";

    public static final int    ASI_CODE  = 7114;

    public static final String ARBR_TITLE = "ARBR";

    public static final int    ARBR_CODE  = 7115;

    public static final String DPO_TITLE = "DPO";

    public static final int    DPO_CODE  = 7119;

    public static final String TRIX_TITLE = "TRIX";

    public static final int    TRIX_CODE  = 7120;


    /**
     * This is the same text as VOLUME_LABEL below, so a string comparison cannot tell the title
     * from the label.
     */
    public static final String VOLUME_TITLE = "成交量";

    public static final int    VOLUME_CODE  = 7121;

    public static final String KDJ_TITLE = "KDJ";

    public static final int    KDJ_CODE  = 7122;

    public static final String MACD_TITLE = "MACD";

    public static final int    MACD_CODE  = 7130;

    public static final String K_LINE_MA_TITLE = "K线均线";

    public static final int    K_LINE_MA_CODE  = 7112;

    public static final String RSI_TITLE = "RSI";

    public static final int    RSI_CODE  = 7136;

    public static final String WR_TITLE = "WR";

    public static final int    WR_CODE  = 7137;

    public static final String VR_TITLE = "VR";

    public static final int    VR_CODE  = 7138;


    public static final String TURNOVER_TITLE = "成交额";

    public static final int    TURNOVER_CODE  = 7139;

    public static final String BIAS_TITLE = "BIAS";

    public static final int    BIAS_CODE  = 7123;

    public static final String DMA_TITLE = "DMA";

    public static final int    DMA_CODE  = 7124;
    //大单净量
    public static final String LARGE_ORDER_NET_TITLE = "大单净量";

    /**
     * The codes 7003 to 7008 and 7030 to 7032 form a lower run, the key-named codes further down
     * start at 7101, and nothing in this class maps entries between the runs.
     */
    public static final int    LARGE_ORDER_NET_CODE  = 7003;

    // 大单金额
    public static final String LARGE_ORDER_AMOUNT_TITLE = "大单金额";

    public static final int    LARGE_ORDER_AMOUNT_CODE  = 7005;

    public static final String MAIN_FORCE_TRADE_TITLE = "主力买卖";

    public static final int    MAIN_FORCE_TRADE_CODE  = 7006;


    public static final String MAGIC_WAVE_TITLE = "神奇电波";

    public static final int    MAGIC_WAVE_CODE  = 7007;


    public static final String MARKET_WEATHER_TITLE = "大盘晴雨表";

    public static final int    MARKET_WEATHER_CODE  = 7008;

    //BOLL
    public static final String BOLL_TITLE = "BOLL";

    /**
     * BOLL has two codes, this one (7031) and BOLL_KEY_CODE (7106). BOLL_TITLE and BOLL_KEY hold
     * the same string, so which code applies depends on the constant the caller names; SAR and BBD
     * follow the same pattern.
     */
    public static final int    BOLL_CODE  = 7031;
    //SAR
    public static final String SAR_TITLE = "SAR";

    public static final int    SAR_CODE  = 7032;

    //BBD
    public static final String BBD_TITLE = "BBD";

    public static final int    BBD_CODE  = 7030;

    //CCI
    public static final String CCI_TITLE = "CCI";

    /**
     * Most of the _LABEL, _KEY and _PARAM strings from here on have no matching int; where a key
     * does have one, its code sits on the next line.
     */
    public static final String VOLUME_LABEL = "成交量";
    public static final String VOLUME_RATIO_LABEL = "量比";
    public static final String LARGE_ORDER_NET_LABEL = "大单净量";
    public static final String VOL_KEY = "VOL";

    // 云打勾窗口代码
    public static final String MACD_CLOUD_PARAM = "MACD云参数";
    public static final String KDJ_CLOUD_PARAM = "KDJ云参数";
    public static final String WR_CLOUD_PARAM = "WR云参数";

    // 大单金额窗口代码
    public static final String LARGE_ORDER_AMOUNT_LABEL = "大单金额";
    /**
     * KDJ_KEY, KDJ_LABEL and KDJ_TITLE all hold the string KDJ, just as RSI_KEY, RSI_LABEL and
     * RSI_TITLE all hold RSI.
     */
    public static final String KDJ_KEY = "KDJ";

    // RSI云打勾窗口代码
    public static final String RSI_CLOUD_PARAM = "RSI云参数";
    public static final String MARKET_INTRADAY_BBD_LABEL = "大盘分时BBD";

    // MACD窗口代码
    public static final String MACD_KEY = "MACD";
    public static final String OBV_LABEL = "OBV";
    public static final String RSI_LABEL = "RSI";
    public static final String KLINE_KEY = "KLINE";
    public static final String BBI_LABEL = "BBI";
    public static final String MACDFS_LABEL = "MACDFS";
    public static final String RSI_KEY = "RSI";
    public static final String DMI_LABEL = "DMI";
    public static final String KDJ_LABEL = "KDJ";
    public static final String WR_KEY = "WR";
    public static final String EXPMA_LABEL = "EXPMA";
    /**
     * DEFAULT_PAGE is the only int here that is not a window code. PlotCollectView starts its
     * curPage at the literal 1 and does not read this, so changing this value does not move that
     * start.
     */
    public static final int DEFAULT_PAGE = 1;
    public static final String VR_KEY = "VR";
    public static final String ASI_LABEL = "ASI";
    public static final String CHENGJIAOE_KEY = "CHENGJIAOE";
    public static final String ARBR_LABEL = "ARBR";
    public static final String BIAS_KEY = "BIAS";
    public static final String DPO_LABEL = "DPO";
    public static final String DMA_KEY = "DMA";
    public static final String TRIX_LABEL = "TRIX";
    public static final String DDJL_KEY = "DDJL";
    public static final int DDJL_CODE = 7102;
    public static final String DDJE_KEY = "DDJE";
    public static final int DDJE_CODE = 7104;
    public static final String ZLMM_KEY = "ZLMM";
    public static final int ZLMM_CODE = 7103;
    public static final String SQDB_KEY = "SQDB";
    public static final int SQDB_CODE = 7101;
    public static final String DPQYB_KEY = "DPQYB";
    public static final int DPQYB_CODE = 7105;
    public static final String BOLL_KEY = "BOLL";
    /**
     * The _KEY_CODE suffix keeps this apart from BOLL_CODE, which already exists with the value
     * 7031; a second field named BOLL_CODE would not compile.
     */
    public static final int BOLL_KEY_CODE = 7106;
    public static final String SAR_KEY = "SAR";
    public static final int SAR_KEY_CODE = 7107;
    public static final String BBD_KEY = "BBD";
    public static final int BBD_KEY_CODE = 7108;

    public static final String CCI_KEY = "CCI";
    /**
     * CCI_TITLE above has no code beside it, so this is the only CCI code in the class.
     */
    public static final int CCI_CODE = 7116;

    public static final String MACD_CLOUD_KEY = "MACD_CLOUD";//MACD云打钩

    public static final int MACD_CLOUD_CODE = 7117;

    public static final String KDJ_CLOUD_KEY = "KDJ_CLOUD";//KDJ云打钩
    public static final int KDJ_CLOUD_CODE = 7118;
    public static final String WR_CLOUD_KEY = "WR_CLOUD";//WR云打钩
    public static final int WR_CLOUD_CODE = 7113;
    public static final String RSI_CLOUD_KEY = "RSI_CLOUD";//RSI云打钩
    /**
     * The four _CLOUD codes are not consecutive: WR takes 7113, MACD and KDJ take 7117 and 7118,
     * and RSI takes 7131, so they cannot be walked as a range.
     */
    public static final int RSI_CLOUD_CODE = 7131;//RSI云打钩
    public static final String OBV_KEY = "OBV";
    public static final int OBV_CODE = 7132;
    public static final String BBI_KEY = "BBI";
    public static final int BBI_CODE = 7133;
    public static final String DMI_KEY = "DMI";
    public static final int DMI_CODE = 7134;
    
}
