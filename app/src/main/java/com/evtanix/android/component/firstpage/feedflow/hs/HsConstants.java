/*
 * Constants shared by the hs feed flow's market lists: string keys, numeric ids, one-character
 * separators and paired column tables. In each pair, the i-th caption of the String[] lines up
 * with the i-th id of the int[], starting with 55 and 10. Every int table ends with 4, 36103 and
 * 34393. Only the tables that list INDEX_IDS as a caption give 4 a caption. Each tab list pairs
 * with a SparseIntArray that maps a tab's list position to a code.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.util.SparseIntArray;

import java.util.Arrays;
import java.util.List;

public class HsConstants {


    /**
     * Same value as the twelfth id of SET_I1_LABELS, which lines up with the MODE_FULL caption in
     * SET_H1_LABELS.
     */
    public static final int DEVICE_ID_KEY = 34314;

    public static final String SEPARATOR = "startrow";

    public static final String TABLE_TYPE_7 = "rowcount";

    public static final String TABLE_TYPE_8 = "marketlist";

    public static final int TABLE_TYPE_1 = 1;

    public static final int TABLE_TYPE_2 = 2;

    public static final int TABLE_TYPE_3 = 3;

    public static final int TABLE_TYPE_4 = 4;

    public static final int TABLE_TYPE_5 = 5;

    public static final String TABLE_TYPE_9 = "stocklist";

    public static final String TABLE_TYPE_10 = "sortid";

    public static final String TABLE_TYPE_11 = "sortorder";
    public static final String TABLE_TYPE_12 = "marketid";


    /**
     * TABLE_TYPE_13_ALT is the only double here. TABLE_TYPE_13 and TABLE_TYPE_14 both hold 0, and
     * TABLE_TYPE_1, TABLE_TYPE_12_ALT and TABLE_TYPE_15 all hold 1, so a bare value cannot tell
     * these constants apart.
     */
    public static final int TABLE_TYPE_13 = 0;

    public static final int TABLE_TYPE_12_ALT = 1;
    public static final double TABLE_TYPE_13_ALT = 0.5;

    public static final int TABLE_TYPE_14 = 0;

    public static final int TABLE_TYPE_15 = 1;

    public static final int TABLE_TYPE_16 = 2;

    public static final int TABLE_TYPE_17 = 3;

    public static final int TABLE_TYPE_18 = 4;

    public static final int TABLE_TYPE_19 = 5;

    public static final int TABLE_TYPE_20 = 6;

    public static final int TABLE_TYPE_21 = 7;

    public static final int TABLE_TYPE_22 = 12;

    private static final String STOCK_LABELS_B = "推荐关注";
    public static final String STOCK_IDS_B = "reqtype";


    private static final String STOCK_LABELS_C = "昨日涨停";
    private static final String STOCK_IDS_C = "融资买入";

    public static final String NULL_VALUE_ID = "|";

    public static final String DIVIDER_ID = ",";
    public static final String DIVIDER_LABEL = "-";

    public static final String NULL_LABEL = "_";
    public static final int TABLE_TYPE_23 = 15;

    public static final int TABLE_TYPE_24 = 16;

    private static final String SHANGHAI_EXCHANGE = "最新";

    private static final String SHENZHEN_EXCHANGE = "最新价";

    private static final String SHANGHAI_CODE = "名称代码";

    public static final int SHENZHEN_CODE = 50;

    public static final int DEFAULT_ROW_COUNT = 10;

    /**
     * The values 34824 to 34827 of LIMIT_UP_REASON_ID, LIMIT_UP_COUNT_ID, KCB_IDS and KCB_LABELS
     * are the fourth ids of SET_S_LABELS, SET_U_LABELS, SET_O_LABELS and SET_Q_LABELS. The tables
     * write them as literals, so editing a constant here leaves the tables unchanged.
     */
    public static final int LIMIT_UP_REASON_ID = 34824;

    public static final int LIMIT_UP_COUNT_ID = 34825;

    private static final String SET_V_IDS = "今日";

    private static final String SET_W_LABELS = "3日";

    private static final String SET_X_IDS = "5日";

    private static final String SET_Y_LABELS = "10日";

    private static final String SET_Z_IDS = "3日涨幅";

    private static final String SET_A1_LABELS = "5日涨幅";

    private static final String SET_B1_IDS = "10日涨幅";

    private static final String SET_C1_LABELS = "3日净流入";

    private static final String SET_D1_IDS = "5日净流入";

    private static final String SET_E1_LABELS = "10日净流入";

    private static final String VOLUME_RATIO_LABEL = "量比";

    private static final String DEFAULT_LABELS = "大单净量";

    private static final String ALT_IDS = "总手";

    private static final String ALT_LABELS = "现手";

    public static final int KCB_IDS = 34826;

    public static final int KCB_LABELS = 34827;

    private static final String INDEX_IDS = "代码";

    private static final String INDEX_LABELS = "主力净流入";

    private static final String FUND_IDS = "市盈(动)";

    private static final String FUND_LABELS = "市净率";

    private static final String SHORT_LABELS = "流通市值";

    private static final String INTERNAL_VERSION_KEY = "总市值";

    /**
     * The tables spell 涨幅, and 涨停原因 (GEM_ALT_IDS), as literals rather than using these constants,
     * so changing either constant does not change any table.
     */
    private static final String REAL_TURNOVER_LABEL = "涨幅";

    private static final String MODE_PANEL = "金额";

    private static final String MODE_FULL = "振幅";

    private static final String MODE_WINDOW = "换手";

    private static final String MODE_SINGLE = "涨速";

    private static final String GEM_IDS = "5天2次以上涨停";

    private static final String GEM_LABELS = "关注度";

    private static final String GEM_ALT_LABELS = "融资买入额";

    private static final String GEM_ALT_IDS = "涨停原因";

    private static final String SET_K_IDS = "涨停次数";

    private static final String GOODWILL_RATIO_LABEL = "涨跌";

    private static final String RANK_RISE_LABEL = "涨幅榜";

    private static final String RANK_FALL_LABEL = "跌幅榜";

    private static final String RANK_SPEED_LABEL = "快速涨幅";

    private static final String RANK_TURNOVER_LABEL = "换手率榜";

    private static final String RANK_AMOUNT_LABEL = "成交额榜";

    private static final String RANK_VOLUME_RATIO_LABEL = "量比榜";

    private static final String BROKER_FOCUS_LABEL = "券商关注";

    private static final String INSTITUTION_BULLISH_LABEL = "机构看多";

    private static final String FUND_FLOW_LABEL = "资金流向";

    private static final String RESEARCH_LABEL = "研报";

    private static final String BLOCK_NAME_LABEL = "板块名称";

    private static final String BLOCK_RISE_LABEL = "板块涨幅";

    private static final String RATING_COUNT_LABEL = "评级家数";

    public static final String YES_TEXT = "--";

    public static final String NO_TEXT = "0%";

    private static final String INSTITUTION_FOCUS_LABEL = "机构关注度";

    private static final String BULLISH_COUNT_LABEL = "看多家数";

    private static final String RISE_FALL_RATIO_LABEL = "涨跌家数比";

    private static final String INDUSTRY_NAME_LABEL = "行业名称";

    /**
     * Arrays.asList returns a fixed-size list, so set works while add or remove throws
     * UnsupportedOperationException. The list positions 0 to 7 are the keys of
     * WARRANT_SHORT_LABELS.
     */
    public static final List<String> WARRANT_SHORT_IDS = Arrays.asList("涨幅榜", "跌幅榜", "快速涨幅", "换手率榜", "成交额榜", "量比榜", "大单净量", "主力净流入");

    /**
     * The anonymous subclass's initializer fills this map once when the class loads. For example,
     * get(2), the position of 快速涨幅, gives 6621. A key outside 0 to 7 gives SparseIntArray's
     * default of 0.
     */
    public static SparseIntArray WARRANT_SHORT_LABELS = new SparseIntArray() {
        {
            put(0, 6619);
            put(1, 6620);
            put(2, 6621);
            put(3, 6622);
            put(4, 6623);
            put(5, 6624);
            put(6, 6625);
            put(7, 6626);
        }
    };

    /**
     * The three captions line up with 55, 10 and 34818, and 4, 36103 and 34393 follow with no
     * caption. The OPTION, FUTURES, FUTURES2, HK, HK2 and HK_SHORT pairs below keep this shape and
     * change only the third caption and id. A caption does not map to a single id: 涨幅 pairs with
     * 34818 here but with 34313 in SET_I1_LABELS.
     */
    public static final String[] ETF_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "涨幅"};

    public static final int[] ETF_LABELS = new int[]{55, 10, 34818, 4, 36103, 34393};

    public static final String[] OPTION_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, MODE_SINGLE};

    public static final int[] OPTION_LABELS = new int[]{55, 10, 48, 4, 36103, 34393};

    public static final String[] FUTURES_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "换手"};

    public static final int[] FUTURES_LABELS = new int[]{55, 10, 34312, 4, 36103, 34393};

    public static final String[] FUTURES2_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "金额"};

    public static final int[] FUTURES2_LABELS = new int[]{55, 10, 19, 4, 36103, 34393};

    public static final String[] HK_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "量比"};

    public static final int[] HK_LABELS = new int[]{55, 10, 34311, 4, 36103, 34393};

    public static final String[] HK2_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, DEFAULT_LABELS};

    public static final int[] HK2_LABELS = new int[]{55, 10, 34370, 4, 36103, 34393};

    public static final String[] HK_SHORT_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, INDEX_LABELS};

    public static final int[] HK_SHORT_LABELS = new int[]{55, 10, 34391, 4, 36103, 34393};

    /**
     * Positions 0 to 3 of this list key SET_M_LABELS, giving the codes 6627 to 6630.
     */
    public static final List<String> SET_L_IDS = Arrays.asList(STOCK_LABELS_B, STOCK_IDS_C, STOCK_LABELS_C, GEM_IDS);

    public static SparseIntArray SET_M_LABELS = new SparseIntArray() {
        {
            put(0, 6627);
            put(1, 6628);
            put(2, 6629);
            put(3, 6630);
        }
    };

    /**
     * These four pairs, SET_N/O, SET_P/Q, SET_R/S and SET_T/U, share the first three captions and
     * ids. They differ only in the fourth, whose ids are 34826, 34827, 34824 and 34825 in that
     * order. Each int table has three more entries than its captions.
     */
    public static final String[] SET_N_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "涨幅", GEM_LABELS};

    public static final int[] SET_O_LABELS = new int[]{55, 10, 34818, 34826, 4, 36103, 34393};

    public static final String[] SET_P_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "涨幅", GEM_ALT_LABELS};

    public static final int[] SET_Q_LABELS = new int[]{55, 10, 34818, 34827, 4, 36103, 34393};

    public static final String[] SET_R_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "涨幅", "涨停原因"};

    public static final int[] SET_S_LABELS = new int[]{55, 10, 34818, 34824, 4, 36103, 34393};

    public static final String[] SET_T_IDS = new String[]{SHANGHAI_CODE, SHENZHEN_EXCHANGE, "涨幅", SET_K_IDS};

    public static final int[] SET_U_LABELS = new int[]{55, 10, 34818, 34825, 4, 36103, 34393};

    /**
     * Positions 0 to 3 key SET_G1_LABELS, so 10日 at index 3 maps to 6634.
     */
    public static final List<String> SET_F1_IDS = Arrays.asList(SET_V_IDS, SET_W_LABELS, SET_X_IDS, SET_Y_LABELS);

    public static SparseIntArray SET_G1_LABELS = new SparseIntArray() {
        {
            put(0, 6631);
            put(1, 6632);
            put(2, 6633);
            put(3, 6634);
        }
    };
    /**
     * This table has 18 captions against 20 ids. Its second caption is SHANGHAI_EXCHANGE, still
     * paired with 10. Its last caption, INDEX_IDS, takes the id 4, which leaves only 36103 and
     * 34393 uncaptioned.
     */
    public static final String[] SET_H1_LABELS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, "涨幅", "涨跌", "涨速", "总手", "换手", "量比", "现手", FUND_IDS, FUND_LABELS, MODE_FULL, "金额", INTERNAL_VERSION_KEY, "流通市值", "大单净量", INDEX_LABELS, INDEX_IDS};

    public static final int[] SET_I1_LABELS = new int[]{55, 10, 34313, 34387, 48, 13, 34312, 34311, 49, 34304, 34305, 34314, 19, 34307, 34306, 34370, 34391, 4, 36103, 34393};

    /**
     * The SET_J1/K1, SET_L1/M1 and SET_N1/O1 pairs each have seven captions over nine ids. They
     * differ only in the third and fourth ids: 34362/34360, 34376/34361 and 34377/34363.
     */
    public static final String[] SET_J1_IDS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, SET_Z_IDS, SET_C1_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, INDEX_IDS};

    public static final int[] SET_K1_LABELS = new int[]{55, 10, 34362, 34360, 34306, 34307, 4, 36103, 34393};

    public static final String[] SET_L1_IDS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, SET_A1_LABELS, SET_D1_IDS, SHORT_LABELS, INTERNAL_VERSION_KEY, INDEX_IDS};

    public static final int[] SET_M1_LABELS = new int[]{55, 10, 34376, 34361, 34306, 34307, 4, 36103, 34393};

    public static final String[] SET_N1_IDS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, SET_B1_IDS, SET_E1_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, INDEX_IDS};

    public static final int[] SET_O1_LABELS = new int[]{55, 10, 34377, 34363, 34306, 34307, 4, 36103, 34393};

    /**
     * SET_P1_IDS, dataIds, data and hangQingType each hold 17 captions over 19 ids. They differ in
     * the fourth column in the same order as the short tables above (34826, 34827, 34824, 34825).
     * Here 涨跌 pairs with 34821, not with the 34387 used in SET_I1_LABELS. hangQingType gives its
     * fifth caption as GOODWILL_RATIO_LABEL, which has the same text.
     */
    public static final String[] SET_P1_IDS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, "涨幅", GEM_LABELS, "涨跌", "换手", VOLUME_RATIO_LABEL, MODE_FULL, MODE_SINGLE, FUND_IDS, FUND_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, MODE_PANEL, ALT_IDS, ALT_LABELS, INDEX_IDS};

    public static final int[] SET_Q1_LABELS = new int[]{55, 10, 34818, 34826, 34821, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4, 36103, 34393};

    public static final String[] dataIds = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, "涨幅", GEM_ALT_LABELS, "涨跌", "换手", VOLUME_RATIO_LABEL, MODE_FULL, MODE_SINGLE, FUND_IDS, FUND_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, MODE_PANEL, ALT_IDS, ALT_LABELS, INDEX_IDS};

    public static final int[] labels = new int[]{55, 10, 34818, 34827, 34821, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4, 36103, 34393};

    public static final String[] data = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, "涨幅", "涨停原因", "涨跌", "换手", VOLUME_RATIO_LABEL, MODE_FULL, MODE_SINGLE, FUND_IDS, FUND_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, MODE_PANEL, ALT_IDS, ALT_LABELS, INDEX_IDS};

    public static final int[] colors = new int[]{55, 10, 34818, 34824, 34821, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4, 36103, 34393};

    public static final String[] hangQingType = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, "涨幅", SET_K_IDS, GOODWILL_RATIO_LABEL, "换手", VOLUME_RATIO_LABEL, MODE_FULL, MODE_SINGLE, FUND_IDS, FUND_LABELS, SHORT_LABELS, INTERNAL_VERSION_KEY, MODE_PANEL, ALT_IDS, ALT_LABELS, INDEX_IDS};

    public static final int[] stockInfo = new int[]{55, 10, 34818, 34825, 34821, 34312, 34311, 34819, 48, 34304, 34305, 34306, 34307, 19, 13, 49, 4, 36103, 34393};

    /**
     * Positions 0 to 2 key TAB_CODES_MAP, giving the codes 6635 to 6637.
     */
    public static final List<String> INSTITUTION_TAB_IDS = Arrays.asList("券商关注", "机构看多", "资金流向");

    public static SparseIntArray TAB_CODES_MAP = new SparseIntArray() {
        {
            put(0, 6635);
            put(1, 6636);
            put(2, 6637);
        }
    };

    public static final String[] RESEARCH_HEADER_LABELS = new String[]{INDUSTRY_NAME_LABEL, RESEARCH_LABEL, INSTITUTION_FOCUS_LABEL};

    public static final String[] INSTITUTION_CONSENSUS_LABELS = new String[]{SHANGHAI_CODE, SHANGHAI_EXCHANGE, RATING_COUNT_LABEL, BULLISH_COUNT_LABEL};

    public static final String[] BLOCK_LABELS = new String[]{BLOCK_NAME_LABEL, BLOCK_RISE_LABEL, RISE_FALL_RATIO_LABEL, INDEX_LABELS};

}
