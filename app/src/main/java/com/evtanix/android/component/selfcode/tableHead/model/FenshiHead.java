/*
 * Header for the built-in columns identified by the negative ids in BaseHead. The id and name are
 * fixed at construction. The id alone decides the cbas, the column width and the chart type code.
 */
package com.evtanix.android.component.selfcode.tableHead.model;

import androidx.annotation.NonNull;

public class FenshiHead extends BaseHead {

    private int id;

    @NonNull
    private String headName;

    public FenshiHead(int headId, @NonNull String headName1) {
        this.id = headId;
        this.headName = headName1;
        // Only the ID_ZHANGFU column gets cbas "zhangfu"; any other id keeps BaseHead's empty
        // default.
        if (id == ID_ZHANGFU) {
            setCbas(TYPE_ZHANGFU);
        }
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getDisplayName() {
        return headName;
    }

    @Override
    public String getHeadName() {
        return headName;
    }

    @Override
    public String getShowName() {
        return headName;
    }

    public int computeWidth(int baseWidth, int columnCount) {
        int finalWidth = baseWidth;
        switch (id) {
            case ID_FENSHI_PREVIEW:
                // The preview spans all columns but one: baseWidth 100 with columnCount 4 gives
                // 300, and columnCount 1 gives 0. Every other id keeps baseWidth.
                finalWidth = baseWidth * (columnCount - 1);
                break;
            default:
                break;
        }
        return finalWidth;
    }

    public int getChartType() {
        // Any id without a case, ID_PRICE included, yields 3; ID_ZHANGFU yields 7 and
        // ID_FENSHI_PREVIEW yields 8.
        int chartType = 3;
        switch (id) {
            case ID_ZHANGFU:
                chartType = 7;
                break;
            case ID_FENSHI_PREVIEW:
                chartType = 8;
                break;
            default:
                break;
        }
        return chartType;
    }
}
