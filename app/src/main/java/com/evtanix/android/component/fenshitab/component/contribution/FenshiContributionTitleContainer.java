/*
 * A LinearLayout holding row limits, column indexes, headers and ids for the BANKUAI and GEGU
 * variants; its setters and handlers have empty bodies.
 */
package com.evtanix.android.component.fenshitab.component.contribution;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;

public class FenshiContributionTitleContainer extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public FenshiContributionTitleContainer(Context context) {
        super(context);
    }

    public FenshiContributionTitleContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FenshiContributionTitleContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Row caps differ by variant: 30 for BANKUAI and 20 for GEGU.
     */
    public static final int MAX_ROWS_BANKUAI = 30;
    public static final int MAX_ROWS_GEGU = 20;
    public static final int MAX_COLUMN = 3;
    public static final int BANKUAI_INDEX = 0;
    public static final int GEGU_INDEX = 1;
    /**
     * Indexes 0 to 2 count exactly MAX_COLUMN columns, and 3 to 6 continue the same numbering past
     * them.
     */
    public static final int FIRST_COLUMN_INDEX = 0;
    public static final int SECOND_COLUMN_INDEX = 1;
    public static final int THIRD_COLUMN_INDEX = 2;
    public static final int STOCK_NAME_INDEX = 3;

    public static final int STOCK_CODE_INDEX = 4;
    public static final int STOCK_FLAG_INDEX = 5;
    public static final int STOCK_MKRKET_INDEX = 6;

    /**
     * Each header array has MAX_COLUMN entries, one per column index 0 to 2.
     */
    public static final String[] BANKUAI_HEADERS = {"贡献数量", "上涨贡献", "下跌贡献"};
    public static final String[] GEGU_HEADERS = {"最新价", "涨幅", "贡献度"};
    /**
     * Holds just FIRST_COLUMN_INDEX, which is 0; no GEGU counterpart is declared.
     */
    public static final int[] BANKUAI_UNSORTABLE_INDEXS = {FIRST_COLUMN_INDEX};
    /**
     * Both id arrays have seven entries, one per index 0 to 6, and share their last four values;
     * only the first three differ.
     */
    public static final int[] BANKUAI_IDS = {37, 34831, 34832, 55, 4, 34393, 36103};
    public static final int[] GEGU_IDS = {10, 34818, 34830, 55, 4, 34393, 36103};

    /**
     * Same signature as ILableBarActionProxy.onLableChange, but the class does not implement that
     * interface.
     */
    public void onLableChange(int lableIndex) {
    }

    public void closeExplainText() {

    }

    public void setContributionLableBarActionProxy(FenshiContributionLableBar.ILableBarActionProxy actionProxy) {

    }

    public void setTableHeaderActionProxy(ContributionTableSortableHeader.ITableHeaderActionProxy actionProxy) {

    }

    public void onHeadClick(int index, boolean ascending) {
    }

    public void initTheme() {
    }

}
