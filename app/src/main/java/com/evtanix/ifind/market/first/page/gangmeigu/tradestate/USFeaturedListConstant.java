/*
 * Static tables for the US stock ranking page with seven tabs, where index i of every per-tab
 * array describes the tab titled tabTitles[i]. Each tab has header labels and field id sets for
 * pre-market, regular and post-market, a primary, secondary and tertiary field id, a request
 * format, a function id and a key. Callers pick the row by tab position and the table by session.
 * Adding or reordering a tab means editing every per-tab array at the same index, since each one
 * holds exactly seven rows.
 */
package com.evtanix.ifind.market.first.page.gangmeigu.tradestate;

/**
 * 美股榜单：常量类，包含列表所需的常量数据
 */
public final class USFeaturedListConstant {

    /**
     * One shared label that is reused in the pre-market, regular and post-market header arrays.
     */
    private static final String marketEarningsLabel = "市盈(动)";


    protected static final String[] tabTitles = new String[]{
            "全部", "24H最热", "中概股", "低价股", "热点美股", "上市新股", "热点ETF"
    };

    /**
     * The arrays preMarketColumns, regularColumns and postMarketColumns are shared by reference by
     * tabs 0, 2, 3 and 4. Arrays are mutable, so writing into one changes all four tabs. These
     * arrays must stay above the ByTab tables, because a forward reference by simple name in a
     * static initializer does not compile.
     */
    private static final String[] preMarketColumns = new String[]{
            "盘前最新", "盘前涨幅", "盘前涨跌", "总量", "金额",
            marketEarningsLabel, "市净率", "总市值"
    };
    private static final String[] regularColumns = new String[]{
            "最新", "涨幅", "涨跌", "盘前涨幅", "盘前涨跌", "换手",
            "涨速", "总量", "金额", marketEarningsLabel, "市净率", "总市值"
    };
    private static final String[] postMarketColumns = new String[]{
            "盘后最新", "盘后涨幅", "盘后涨跌", "总量", "金额", marketEarningsLabel,
            "市净率", "总市值"
    };

    /**
     * Tab 1 adds 关注度 as the second label, and tabs 5 and 6 have their own lists. Label counts
     * differ from field set lengths: tab 0 has 8 pre-market labels, while tabFieldsA has 15 ids.
     */
    protected static final String[][] preMarketColumnsByTab = new String[][]{
            preMarketColumns,
            new String[]{
                    "盘前最新", "关注度", "盘前涨幅", "盘前涨跌", "总量",
                    "金额", marketEarningsLabel, "市净率", "总市值"
            },
            preMarketColumns, preMarketColumns, preMarketColumns,
            new String[]{
                    "盘前最新", "盘前涨幅", "盘前涨跌", "累计涨幅",
                    "首日涨幅", "总量", "金额", "总市值"
            },
            new String[]{
                    "盘前最新", "盘前涨幅", "盘前涨跌"
            }
    };
    protected static final String[][] regularColumnsByTab = new String[][]{
            regularColumns,
            new String[]{
                    "最新", "关注度", "涨幅", "涨跌", "盘前涨幅",
                    "盘前涨跌", "换手", "涨速", "成交量", "金额",
                    marketEarningsLabel, "市净率", "总市值"
            },
            regularColumns, regularColumns, regularColumns,
            new String[]{
                    "最新", "涨幅", "累计涨幅", "首日涨幅", "总量",
                    "金额", "换手", "盘前涨幅","盘前涨跌", "总市值"
            },
            new String[]{
                    "最新", "涨幅", "涨跌", "盘前涨幅", "盘前涨跌",
                    "涨速", "总量", "金额"
            }
    };
    protected static final String[][] postMarketColumnsByTab = new String[][]{
            postMarketColumns,
            new String[]{
                    "盘后最新", "关注度", "盘后涨幅", "盘后涨跌",
                    "总量", "金额", marketEarningsLabel, "市净率", "总市值"
            },
            postMarketColumns, postMarketColumns, postMarketColumns,
            new String[]{
                    "盘后最新", "盘后涨幅", "盘后涨跌", "累计涨幅","首日涨幅", "总量",  "金额", "总市值"
            },
            new String[]{
                    "盘后最新", "盘后涨幅", "盘后涨跌"
            }
    };
    /**
     * Every row is an empty array, but the table keeps seven rows so that it lines up with the
     * other per-tab arrays.
     */
    protected static final int[][] extraFieldsByTab = new int[][]{
            new int[]{},
            new int[]{},
            new int[]{},
            new int[]{},
            new int[]{},
            new int[]{},
            new int[]{},
    };
    /**
     * For each tab i, primaryFieldIds[i] equals the second id of preMarketFieldSets[i],
     * secondaryFieldIds[i] the second id of regularFieldSets[i], and tertiaryFieldIds[i] the
     * second id of postMarketFieldSets[i]. For tab 1 all three are 34824, which D, E and F insert
     * at that position.
     */
    protected static final int[] primaryFieldIds = new int[]{
            36065, 34824, 36065, 36065, 36065, 36065, 36065
    };
    protected static final int[] secondaryFieldIds = new int[]{
            34818, 34824, 34818, 34818, 34818, 34818, 34818
    };
    protected static final int[] tertiaryFieldIds = new int[]{
            34868, 34824, 34868, 34868, 34868, 34868, 34868
    };
    /**
     * Each format has four %d slots in the order rowcount, startrow, sortorder, sortid, with CRLF
     * between lines. For example, String.format(requestFormats[0], 20, 0, 1, 36065) gives
     * rowcount=20, startrow=0, marketid=60, sortorder=1 and sortid=36065 on separate lines.
     * Passing too few arguments throws MissingFormatArgumentException. Tab 1 alone selects by
     * marketkey=USA instead of a marketid.
     */
    protected static final String[] requestFormats = new String[]{
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=60\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketkey=USA\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=37\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=48\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=35\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=49\r\nsortorder=%d\r\nsortid=%d",
            "rowcount=%d\r\nstartrow=%d\r\nmarketid=50\r\nsortorder=%d\r\nsortid=%d",
    };
    /**
     * Tab 1 is the only tab with function id 4026; every other tab uses 21208.
     */
    protected static final int[] requestFunctionIds = new int[]{
            21208, 4026, 21208, 21208, 21208, 21208, 21208
    };
    /**
     * One key per tab, in the same order as tabTitles.
     */
    protected static final String[] tabKeys = new String[]{
            "meigu.gupiaopaihang.quanbu",
            "meigu.gupiaopaihang.24Hzuire",
            "meigu.gupiaopaihang.zhonggaigu",
            "meigu.gupiaopaihang.dijiagu",
            "meigu.gupiaopaihang.redianmeigu",
            "meigu.gupiaopaihang.shangshixingu",
            "meigu.gupiaopaihang.redianETF"
    };


    private static final int[] tabFieldsA = new int[]{254, 36065, 36066, 13, 19, 34304, 34305, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    private static final int[] tabFieldsB = new int[]{10, 34818, 34387, 36065, 36066, 34312, 48, 13, 19, 34304,
            34305, 34307, 36018, 35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsC = new int[]{278, 34868, 34869, 13, 19, 34304, 34305, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    private static final int[] tabFieldsD = new int[]{254, 34824, 36065, 36066, 13, 19, 34304, 34305, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    private static final int[] tabFieldsE = new int[]{10, 34824, 34818, 34387, 36065, 36066, 34312, 48, 13, 19, 34304,
            34305, 34307, 36018, 35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsF = new int[]{278, 34824, 34868, 34869, 13, 19, 34304, 34305, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    private static final int[] tabFieldsG = new int[]{254, 36065, 36066, 36107, 34867, 13, 19, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsH = new int[]{10, 34818, 36107, 34867, 13, 19, 34312, 36065, 36066, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsI = new int[]{278, 34868, 34869, 36107, 34867, 13, 19, 34307, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    private static final int[] tabFieldsJ = new int[]{254, 36065, 36066, 36018,
            35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsK = new int[]{10, 34818, 34387, 36065, 36066,  48, 13, 19, 36018,
            35036, 35037, 55, 4, 36103, 34393};
    private static final int[] tabFieldsL = new int[]{278, 34868, 34869, 36018,
            35036, 35037, 55, 4, 36103, 34393};

    /**
     * Row i is the field set for tab i. Tabs 0, 2, 3 and 4 share the same array instances, so an
     * edit to tabFieldsA reaches all of them.
     */
    protected static final int[][] preMarketFieldSets = new int[][]{
            tabFieldsA, tabFieldsD, tabFieldsA, tabFieldsA, tabFieldsA,
            tabFieldsG, tabFieldsJ
    };
    protected static final int[][] regularFieldSets = new int[][]{
            tabFieldsB, tabFieldsE, tabFieldsB, tabFieldsB, tabFieldsB,
            tabFieldsH, tabFieldsK
    };
    protected static final int[][] postMarketFieldSets = new int[][]{
            tabFieldsC, tabFieldsF, tabFieldsC, tabFieldsC, tabFieldsC,
            tabFieldsI, tabFieldsL
    };

    private USFeaturedListConstant() {
        // prevent from instantiating
    }
}
