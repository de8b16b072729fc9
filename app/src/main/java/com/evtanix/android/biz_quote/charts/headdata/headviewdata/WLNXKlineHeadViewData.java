/*
 * Supplies the field ids and their matching labels for a K-line header, choosing among two-row
 * tables by the stored market and by the inherited draw-id type. getDataTable and getLabels branch
 * the same way (1, 0, anything else), so for any state they pick tables whose rows line up index
 * for index. The chosen table goes to the inherited selectTable or selectLabelTable, which returns
 * the array that is used. The header title is reported as hidden.
 */
package com.evtanix.android.biz_quote.charts.headdata.headviewdata;

import com.evtanix.android.base_common_util.StockMarketUtils;

import org.jetbrains.annotations.NotNull;

public class WLNXKlineHeadViewData extends SuperGGKlineHeadViewData {

    /**
     * Fallback ids for when the draw-id type is neither 1 nor 0. Both rows hold the same ten ids
     * and differ only by swapping 37800 and 13, so defaultTitles moves "昨" from index 7 to index 8
     * to keep it on 37800.
     */
    private static final int[][] defaultIds = {
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    37800, 13, 19},
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    13, 37800, 19}
    };

    private static final String[][] defaultTitles = {
            {"", "", "", "", "", "", "", "昨", "", ""},
            {"", "", "", "", "", "", "", "", "昨", ""}
    };

    /**
     * Ids and labels pair by index, so each row must keep the length and order of its row in
     * primaryTitlesMarketA. For example, 887 sits at index 9 beside "行使价" in row 0, and in row 1
     * it moves to index 7 with its label. Both rows carry the same 13 ids, only reordered.
     */
    private static final int[][] primaryIdsMarketA = {
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    13, 19, 887, 36090,
                    36089, 890},
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    887, 13, 36089, 19,
                    890, 36090}
    };

    /**
     * Row 0 has ten ids without 7, so its title row has no "开". Row 1 keeps 7 and drops 36090
     * instead.
     */
    private static final int[][] secondaryIdsMarketA = {
            {11, 36944, 36908,
                    1, 8, 9,
                    13, 19, 36090, 36089},
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    13, 36089, 19}
    };

    /**
     * Same layout as the market A table, with 879 in place of 887 and 36132 in place of 890,
     * paired with the 收回价/回收价 and 距收回/距回收 labels.
     */
    private static final int[][] primaryIdsMarketB = {
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    13, 19, 879, 36090,
                    36089, 36132},
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    879, 13, 36089, 19,
                    36132, 36090}
    };

    private static final int[][] secondaryIdsMarketB = {
            {11, 36944, 36908,
                    1, 8, 9,
                    13, 19, 36090, 36089},
            {11, 36944, 36908,
                    1, 8, 9, 7,
                    13, 36089, 19}
    };

    private static final String[][] primaryTitlesMarketA = {
            {"", "", "", "", "高", "低", "开", "量", "额", "行使价", "杠杆比率", "溢价", "到期"},
            {"", "", "", "", "高", "低", "开", "行使价", "量", "溢价", "金额", "到期", "杠杆"}
    };

    private static final String[][] secondaryTitlesMarketA = {
            {"", "", "", "", "高", "低", "量", "额", "杠杆比率", "溢价"},
            {"", "", "", "", "高", "低", "开", "量", "溢价", "金额"}
    };

    private static final String[][] primaryTitlesMarketB = {
            {"", "", "", "", "高", "低", "开", "量", "额", "收回价", "杠杆比率", "溢价", "距收回"},
            {"", "", "", "", "高", "低", "开", "回收价", "量", "溢价", "金额", "距回收", "杠杆"}
    };

    private static final String[][] secondaryTitlesMarketB = {
            {"", "", "", "", "高", "低", "量", "额", "杠杆比率", "溢价"},
            {"", "", "", "", "高", "低", "开", "量", "溢价", "金额"}
    };

    /**
     * Read on every lookup, so the market test runs each time ids or labels are requested and is
     * not cached.
     */
    private String marketId;

    public WLNXKlineHeadViewData(String marketId) {
        this.marketId = marketId;
    }

    private int[] getPrimaryIds() {
        // Any marketId that isX0Market does not accept falls through to the market B tables.
        if (StockMarketUtils.isX0Market(marketId)) {
            return selectTable(primaryIdsMarketA);
        } else {
            return selectTable(primaryIdsMarketB);
        }
    }

    private int[] getSecondaryIds() {
        if (StockMarketUtils.isX0Market(marketId)) {
            return selectTable(secondaryIdsMarketA);
        } else {
            return selectTable(secondaryIdsMarketB);
        }
    }

    private String[] getPrimaryTitles() {
        if (StockMarketUtils.isX0Market(marketId)) {
            return selectLabelTable(primaryTitlesMarketA);
        } else {
            return selectLabelTable(primaryTitlesMarketB);
        }
    }

    private String[] getSecondaryTitles() {
        if (StockMarketUtils.isX0Market(marketId)) {
            return selectLabelTable(secondaryTitlesMarketA);
        } else {
            return selectLabelTable(secondaryTitlesMarketB);
        }
    }

    @Override
    @NotNull
    int[] getDataTable() {
        // mode 1 uses the extended field set, mode 0 the compact one
        if (getDrawIdType() == 1) {
            return getPrimaryIds();
        } else if (getDrawIdType() == 0) {
            return getSecondaryIds();
        } else {
            // Any other draw-id type, such as 2 or -1, uses the ten-field default tables.
            return selectTable(defaultIds);
        }
    }

    @Override
    String[] getLabels() {
        // Branches exactly as getDataTable does. Changing one branch without the other would pair
        // labels with the wrong ids or give arrays of different lengths.
        if (getDrawIdType() == 1) {
            return getPrimaryTitles();
        } else if (getDrawIdType() == 0) {
            return getSecondaryTitles();
        } else {
            return selectLabelTable(defaultTitles);
        }
    }

    @Override
    public boolean isTitleVisible() {
        // The title stays hidden whatever the market or draw-id type.
        return false;
    }
}
