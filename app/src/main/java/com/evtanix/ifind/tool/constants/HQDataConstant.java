/*
 * Holds the ids and request strings for quote-list queries: sort ids, numeric field ids, key=value
 * query strings joined by CRLF, and int arrays that list which field ids a list asks for. Many
 * arrays name the FIELD_ and QUOTE_SORT_ID_ constants, so a constant's value flows into each array
 * that names it. Others write the same numbers as literals and do not follow an edit.
 * CLASSIFY_FIELDS and CLASSIFY_QUERIES have nine rows each, and FIELD_GROUPS wraps shared arrays
 * in one row. Every array here is final only as a reference, so any code that can reach it can
 * overwrite its elements, and every reader sees the change.
 */
package com.evtanix.ifind.tool.constants;

/**
 * 行情数据定义
 */
public class HQDataConstant {
    /**
     * Sort id constants. 34393 and 35284 also appear as literal field ids, in FIELDS_WITH_34393
     * and FIELDS_WITH_34313 below.
     */
    public static final int QUOTE_SORT_ID_34393 = 34393;
    /**
     * Private, but its value is still exposed through SORT_IDS at index 1. The classify queries
     * with templates=A write the same number as a literal sortid.
     */
    private static final int QUOTE_SORT_ID_3050 = 3050;
    /**
     * Public, unlike its two neighbours. It sits at index 2 of SORT_IDS and matches the sortid of
     * every templates=B query in CLASSIFY_QUERIES.
     */
    public static final int QUOTE_SORT_ID_3058 = 3058;
    /**
     * Private. It is index 3 of SORT_IDS and the sortid of the single templates=C query.
     */
    private static final int QUOTE_SORT_ID_3060 = 3060;
    public static final int QUOTE_SORT_ID_35067 = 35067;
    public static final int QUOTE_SORT_ID_35284 = 35284;
    /**
     * Query strings are key=value pairs separated by CRLF, the same separator as LINE_BREAK. This
     * one asks for 3 rows from row 0 with sortorder=0, sorted by id 34313.
     */
    public static final String QUERY_DEFAULT_SORT = "rowcount=3\r\nstartrow=0\r\nsortorder=0\r\nsortid=34313";
    /**
     * Same pairs as QUERY_DEFAULT_SORT, except that adddata=1 takes the place of sortorder=0.
     */
    public static final String QUERY_ADD_DATA = "rowcount=3\r\nstartrow=0\r\nadddata=1\r\nsortid=34313";
    /**
     * Asks for 50 rows from row 0, sorted by id 10 with sortorder=1 where the default query uses
     * 0.
     */
    public static final String QUERY_LARGE_PAGE = "rowcount=50\r\nstartrow=0\r\nsortorder=1\r\nsortid=10";
    /**
     * A single pair with no separator, so it must be joined with a CRLF before being appended.
     * QUERY_SORT_DESC_MASK does this, giving "...sortid=34313\r\nneedmaskmarket=0".
     */
    public static final String QUERY_NEED_MASK_MARKET = "needmaskmarket=0";
    /** 默认排序 + needmaskmarket */
    public static final String QUERY_SORT_DESC_MASK = QUERY_DEFAULT_SORT + "\r\n" + QUERY_NEED_MASK_MARKET;
    /** 换行符 */
    public static final String LINE_BREAK = "\r\n";
    /**
     * QUERY_DEFAULT_SORT with marketid=74 inserted after startrow. All other pairs and values are
     * unchanged.
     */
    public static final String QUERY_MARKET_74 = "rowcount=3\r\nstartrow=0\r\nmarketid=74\r\nsortorder=0\r\nsortid=34313";

    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Holds 1, the same value as TYPE_ONE. Comparisons can't tell the two apart, and one switch
     * can't use both as case labels.
     */
    public static final int TYPE_ONE_ALT = 1;
    public static final int TYPE_THREE = 3;
    /**
     * Holds 2, like TYPE_TWO, with the same switch-label limit.
     */
    public static final int TYPE_TWO_ALT = 2;
    public static final int TYPE_FOUR = 4;
    public static final String HQ_INFO_KEY = "hqinfo";
    public static final int TYPE_NINE = 9;

    public static final int TYPE_SIX = 6;
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_ZERO = 0;
    public static final int LEVEL_ONE = 1;
    /**
     * Repeats LEVEL_TWO's value 2, so it is interchangeable with it wherever values are compared.
     */
    public static final int LEVEL_TWO_ALT = 2;

    /** field 字段 */
    public static final int FIELD_55 = 55;
    /**
     * Field ids that the arrays below refer to by name. Editing one here changes BASE_FIELDS,
     * FIELDS_SHORT, FIELDS_LONG and every other array that names it. Arrays that write the number
     * as a literal, such as US_TREASURY_DATA_IDS with 55 and 10, keep the old value.
     */
    public static final int FIELD_4 = 4;
    public static final int FIELD_36018 = 36018;
    public static final int FIELD_10 = 10;
    public static final int FIELD_34821 = 34821;
    public static final int FIELD_34820 = 34820;
    public static final int FIELD_34818 = 34818;
    public static final int FIELD_34338 = 34338;
    public static final int FIELD_48 = 48;
    public static final int FIELD_34312 = 34312;
    public static final int FIELD_34311 = 34311;
    public static final int FIELD_19 = 19;


    /**
     * Named in FIELDS_WITH_3006, while US_TREASURY_DATA_IDS writes the same id as a literal.
     */
    public static final int FIELD_3006 = 3006;

    public static final int FIELD_36150 = 36150;
    /**
     * FIELD_35036 and FIELD_35037 are named as a pair at the end of FIELDS_WITH_34387 and
     * FIELDS_WITH_3006.
     */
    public static final int FIELD_35036 = 35036;
    public static final int FIELD_35037 = 35037;

    /**
     * Positions matter to index-based lookups. Index 0 is FIELD_34818, and indexes 1 to 3 hold
     * 3050, 3058 and 3060.
     */
    public static final int[] SORT_IDS = {
            HQDataConstant.FIELD_34818, HQDataConstant.QUOTE_SORT_ID_3050,
            HQDataConstant.QUOTE_SORT_ID_3058, QUOTE_SORT_ID_3060
    };

    /**
     * Nine literal codes; no named constant in this class holds any of them.
     */
    public static final int[] CODE_LIST_H = {
            5204, 5226, 5304, 5211, 5213, 5308, 5250, 5261, 5217
    };

    /**
     * US treasury more-page table (DeptMorePageTableView, block 1960): column 0 the name (55), then
     * one column per head (10 latest, 3006 change, as the treasury plate on the US market page
     * reads them), then the ids the rows read by id (code, market, hexin code, templates).
     */
    public static final int[] US_TREASURY_DATA_IDS = {
            55, 10, 3006, 4, 36103, 36018, 35036, 35037
    };

    /**
     * Futures main-force more-page table (FutureMorePageTableView, block 1282): column 0 the name
     * (55), then one column per head (10 latest, 34818 rise, 34387 change, as the futures plate on
     * the US market page reads them), then the ids the rows read by id (code, market, hexin code,
     * templates) and 34821, the change read when 34387 is empty.
     */
    public static final int[] FUTURE_MAIN_FORCE_DATA_IDS = {
            55, 10, 34818, 34387, 4, 36103, 36018, 35036, 35037, 34821
    };

    /**
     * US market page's index bar (MeiguHangQingPageLayout, block 1676, three rows): the name (55),
     * latest (10), rise (34818) and change (34821) that IndexCardAdapter shows, then the code (4),
     * market (36103), templates (35036, 35037) and hexin code (36018) it opens the stock with; the
     * same columns the global market page's index request reads.
     */
    public static final int[] MEIGU_GUZHI_IDS = {
            55, 10, 34818, 34821, 4, 36103, 35036, 35037, 36018
    };

    /**
     * Leading stock of a featured list (HkFeaturedAdvancerStockManager, one row): the name (55) and
     * the rise (34818) that FeaturedAdvancerItemLayout shows.
     */
    public static final int[] ETFBANKUAIIDS = {
            55, 34818
    };

    /** 板块分类field */
    public static final int[][] CLASSIFY_FIELDS = {
            {1676, 1690, 1685, 1681, 1678, 1678, 1678, 1678},
            {1676, 1706, 1706, 1706, 1706, 1706},
            {21201, 21208, 21208},
            {1676, 21208, 21208, 1697},
            {1676, 1676, 1676},
            {1676, 1695, 1695, 1695, 1695, 1695, 1695, 1695, 1695, 1695, 1695, 1695, 1695},
            {1676, 21210, 1311, 1311, 21266},
            {1676, 1676, 1676, 1676},
            {1691, 1282, 1282, 1678}
    };

    /**
     * Nine rows of CRLF-joined queries, one row for each row of CLASSIFY_FIELDS. In row 5, the
     * first classifyId joins two ids with '|', and templates A, B and C pair with sortid 3050,
     * 3058 and 3060. One source line in that row holds two strings, so the row has 13 entries.
     * Example: the last string of row 3 asks for 10 rows from row 0 in market 88, sorted by 34818
     * with sortorder=0, for stockcode=SPX.
     */
    public static final String[][] CLASSIFY_QUERIES = {
            {
                    "classifyId=0\r\nrowcount=6\r\nstartrow=0",
                    "classifyId=1\r\nrowcount=3\r\nstartrow=0",
                    "rowcount=3\r\nstartrow=0",
                    "classifyId=1\r\nrowcount=3\r\nstartrow=0",
                    "sortorder=0\r\nsortid=34818\r\nrowcount=10\r\nstartrow=0\r\nmarketid=0",
                    "sortorder=1\r\nsortid=34818\r\nrowcount=10\r\nstartrow=0\r\nmarketid=0",
                    "sortorder=0\r\nsortid=34312\r\nrowcount=10\r\nstartrow=0\r\nmarketid=0",
                    "sortorder=0\r\nsortid=48\r\nrowcount=10\r\nstartrow=0\r\nmarketid=0"
            },
            {
                    "rowcount=2\r\nstartrow=0\r\nclassifyId=4",
                    "templates=4\r\nrowcount=10\r\nstartrow=0\r\nsortorder=0\r\nsortid=34818",// templates=4
                    "templates=5\r\nrowcount=10\r\nstartrow=0\r\nsortorder=0\r\nsortid=34818",//templates=5
                    "templates=2\r\nrowcount=10\r\nstartrow=0\r\nsortorder=0\r\nsortid=34818", //templates=2
                    "templates=3\r\nrowcount=10\r\nstartrow=0\r\nsortorder=0\r\nsortid=34818"  //templates=3
            },
            {
                    "",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=24\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=27\r\nsortid=34818"
            },
            {
                    "rowcount=3\r\nstartrow=0\r\nclassifyId=5",
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=1\r\nmarketid=35\r\nsortorder=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=1\r\nmarketid=36\r\nsortorder=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=88\r\nsortid=34818\r\nsortorder=0\r\nstockcode=SPX"
            },
            {
                    "rowcount=6\r\nstartrow=0\r\nclassifyId=6",
                    "rowcount=6\r\nstartrow=0\r\nclassifyId=7",
                    "rowcount=6\r\nstartrow=0\r\nclassifyId=8"
            },
            {
                    "rowcount=2\r\nstartrow=0\r\nclassifyId=13",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001002001|051001002002",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001002003",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001006",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001014",
                    "templates=B\r\nsortid=3058\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001022002",
                    "templates=B\r\nsortid=3058\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001023002",
                    "templates=B\r\nsortid=3058\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001024002",
                    "templates=B\r\nsortid=3058\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001024","templates=B\r\nsortid=3058\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001005",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001032",
                    "templates=A\r\nsortid=3050\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001033",
                    "templates=C\r\nsortid=3060\r\nsortorder=0\r\nrowcount=10\r\nstartrow=0\r\nclassifyId=051001012"
            },
            {
                    "rowcount=3\r\nstartrow=0\r\nclassifyId=3",
                    "rowcount=10\r\nstartrow=0",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=32\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=31\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nsortid=2597\r\nsortorder=1"
            },
            {
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=9",
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=10",
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=11",
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=12"
            },
            {
                    "rowcount=10\r\nstartrow=0\r\nclassifyId=1\r\nsortorder=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=7\r\nsortorder=0\r\nsortid=34818",
                    "rowcount=10\r\nstartrow=0\r\nmarketid=8\r\nsortorder=0\r\nsortid=34818"
            }

    };

    /** 基本行情field */
    public static final int[] BASE_FIELDS = {
            HQDataConstant.FIELD_10, HQDataConstant.FIELD_34818,
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_36018
    };

    /**
     * Package-private. It is 36103 followed by the six FIELDS_SHORT ids in the same order, and
     * FIELD_GROUPS uses it at index 0.
     */
    static final int[] FIELDS_WITH_36103 = {36103, HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, HQDataConstant.FIELD_34821, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_36018};

    /**
     * Six ids. FIELD_GROUPS places this same array object at indexes 1, 2 and 3.
     */
    static final int[] FIELDS_SHORT = {HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, HQDataConstant.FIELD_34821, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_36018};

    /**
     * Eleven ids: the first four ids of FIELDS_SHORT, then 34819, 34305, 48 and 34312, then the
     * code ids, with 36103 last. FIELD_GROUPS shares this array at indexes 4 to 7.
     */
    static final int[] FIELDS_LONG = {HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, HQDataConstant.FIELD_34821,
            34819, 34305,
            HQDataConstant.FIELD_48, HQDataConstant.FIELD_34312, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_36018, 36103};

    /**
     * One row of eight entries typed as Object, so each reader must cast an entry to int[]. A
     * wrong cast fails with ClassCastException at run time. Slots 1 to 3 and slots 4 to 7 point at
     * the same arrays, so writing into one slot's array changes the others. Eight matches the
     * length of row 0 in both CLASSIFY_FIELDS and CLASSIFY_QUERIES.
     */
    public static final Object[][] FIELD_GROUPS = {{
            FIELDS_WITH_36103,
            FIELDS_SHORT,
            FIELDS_SHORT,
            FIELDS_SHORT,
            FIELDS_LONG,
            FIELDS_LONG,
            FIELDS_LONG,
            FIELDS_LONG
    }};

    /**
     * FIELDS_SHORT with 36018 dropped and 36103 appended, leaving six ids.
     */
    public static final int[] FIELDS_SHORT_WITH_36103 = {
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, HQDataConstant.FIELD_34821,
            HQDataConstant.FIELD_4, 36103
    };

    /**
     * Seven ids. 34313 is the sortid used by QUERY_DEFAULT_SORT, QUERY_ADD_DATA and
     * QUERY_MARKET_74. 35284 equals QUOTE_SORT_ID_35284 but is written as a literal.
     */
    public static final int[] FIELDS_WITH_34313 = {
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_4, 34313,
            36103, 35284, 35279, 35286
    };
    /**
     * Ends with the literal 34393, equal to QUOTE_SORT_ID_34393. Here 34818 comes before 10.
     */
    public static final int[] FIELDS_WITH_34393 = {
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_34818,
            HQDataConstant.FIELD_10, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_34338, HQDataConstant.FIELD_34821, 34393
    };
    /**
     * Holds the first five ids of FIELDS_WITH_34393, but with 10 before 34818. A reader that maps
     * columns by position sees those two swapped.
     */
    public static final int[] FIELDS_WITH_34338 = {
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, HQDataConstant.FIELD_4,
            HQDataConstant.FIELD_34338
    };
    /**
     * Starts like FUTURE_MAIN_FORCE_DATA_IDS (55, 10, 34818, 34387), then inserts 13 and 65. It
     * ends with the code and template ids and leaves out 34821.
     */
    public static final int[] FIELDS_WITH_34387 = {
            HQDataConstant.FIELD_55, HQDataConstant.FIELD_10,
            HQDataConstant.FIELD_34818, 34387,
            13, 65, HQDataConstant.FIELD_4, 36103,
            HQDataConstant.FIELD_36018, HQDataConstant.FIELD_35036, HQDataConstant.FIELD_35037
    };
    /**
     * US_TREASURY_DATA_IDS with 24 and 30 inserted after 55 and 34818 inserted after 36103, giving
     * eleven ids.
     */
    public static final int[] FIELDS_WITH_3006 = {
            HQDataConstant.FIELD_55, 24, 30,
            HQDataConstant.FIELD_10, HQDataConstant.FIELD_3006,
            HQDataConstant.FIELD_4, 36103, HQDataConstant.FIELD_34818,
            HQDataConstant.FIELD_36018, HQDataConstant.FIELD_35036, HQDataConstant.FIELD_35037
    };
}
