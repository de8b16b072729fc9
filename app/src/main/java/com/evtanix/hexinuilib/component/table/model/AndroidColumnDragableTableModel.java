/*
 * Table model for a grid whose columns can be dragged, adding stock-level data on top of the base
 * table model. onDataParsed snapshots names, codes, market ids and template columns from the
 * parsed table struct. getText serves column 36018 from that snapshot and everything else from the
 * base model. selectIds and intersectIds decide which column ids stay and record in filterIndex
 * the positions to hide. getVisibleIds and getVisibleHeaders then skip those positions.
 * getPositionFlag and getMarketFlag turn a row's code, market and template into an int flag,
 * choosing the rule by ctrlId.
 */
package com.evtanix.hexinuilib.component.table.model;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 列可拖动的数据表的数据模型。
 */
public class AndroidColumnDragableTableModel extends BaseTableModel {

    // 停牌
    public static final String SUSPENSION_TEXT = "\u505c\u724c";

    public SparseArray<String[]> cachedColumns = new SparseArray<>();
    public SparseIntArray cachedFlags = new SparseIntArray();

    private static final String TAG31 = "AndroidColumnDragableTableModel";

    /**
     * 过滤列的 index
     */
    public ArrayList<Integer> filterIndex = new ArrayList<>();

    public boolean dragEnabled = true;

    /**
     * 取index 36018
     */
    public String[] stockNames;
    /**
     * 代码，取index 4
     */
    public String[] stockCodes;

    @Deprecated
    public String[] marketIds2;
    /**
     * template 代码，取index 35036
     */
    public String[] templates;
    /**
     * template ext 代码，取index 35037
     */
    public String[] templateExts;
    public int[] extraIds;
    public String[] extraStrings;


    /**
     * Only stored and returned by setFlags and getFlags.
     */
    public int[] flags;

    /**
     * 每行的类型，与 cellValues 等长，供自定义行视图的表格按行取用
     */
    public int[] rowTypes;

    /**
     * @param ctrlId        控件id
     */
    public AndroidColumnDragableTableModel(int ctrlId) {
        // filterIndex keeps its initial empty list, so the visibility methods return every column.
        this.ctrlId = ctrlId;
    }

    /**
     * @param ctrlId         控件id
     * @param columnIds     id数组
     * @param tableHeader   表头
     * @param filterIndex   过滤列的 index
     */
    public AndroidColumnDragableTableModel(int ctrlId, int[] columnIds, String[] tableHeader, ArrayList<Integer> filterIndex) {
        this.ctrlId = ctrlId;
        this.columnIds = columnIds;
        this.tableHead = tableHeader;
        // Keeps the caller's list object, so later changes the caller makes to it show up here.
        this.filterIndex = filterIndex;
    }

    public AndroidColumnDragableTableModel(int ctrlId, int[] columnIds, String[] tableHeader) {
        this.ctrlId = ctrlId;
        this.columnIds = columnIds;
        this.tableHead = tableHeader;
    }

    public AndroidColumnDragableTableModel() {
    }

    /**
     * 判断列表是否相等，null 与空列表视为相等
     * @param src  需要判断的列表
     * @param out  被判断的列表
     * @param <T>  元素类型
     * @return 是否相等
     */
    private <T> boolean listsEqual(ArrayList<T> src, ArrayList<T> out) {
        // A null list equals another null list or an empty list: null vs [] is true, null vs ["a"]
        // is false. Elements are compared with equals, and a null element matches only another
        // null.
        if (src == null && out == null) {
            return true;
        }
        if (src == null || out == null) {
            if ((src != null && src.size() == 0) || (out != null && out.size() == 0)) {
                return true;
            }
            return false;
        }
        if (src.size() != out.size())
            return false;
        int index = 0;
        boolean result = true;
        for (; index < src.size(); ++index) {
            T srcI = src.get(index);
            T outI = out.get(index);
            if (srcI != null && outI != null) {
                if (!srcI.equals(outI)) {
                    return false;
                }
            } else {
                result = srcI == null && outI == null;
                if (!result) return result;
            }
        }
        return result;
    }

    /**
     * Builds a row as long as columnIds with first at index 0 and "--" elsewhere, e.g. three ids
     * and "A" give ["A","--","--"]. Returns null if columnIds is null or first is empty.
     */
    public String[] buildZeroColumn(String first) {
        if (columnIds != null && !TextUtils.isEmpty(first)) {
            int columnLength = columnIds.length;
            String[] newColumn = new String[columnLength];

            for (int i = 0; i < columnLength; i++) {
                if (i == 0) {
                    newColumn[i] = first;
                } else {
                    newColumn[i] = "--";
                }
            }
            return newColumn;
        }
        return null;
    }

    /**
     * filterIndex holds positions, not ids: columnIds {4,55,10} with filterIndex [1] give [4,10].
     */
    public List<Integer> getVisibleIds() {
        ArrayList<Integer> visibleIds = new ArrayList<>();
        if (columnIds == null) {
            return visibleIds;
        }
        for (int i = 0; i < columnIds.length; i++) {
            if (!filterIndex.contains(i)) {
                visibleIds.add(columnIds[i]);
            }
        }
        return visibleIds;
    }

    public ArrayList<Integer> getFilterIndex() {
        return filterIndex;
    }

    /**
     * Same position filter applied to the header names, so the headers stay aligned with
     * getVisibleIds.
     */
    public List<String> getVisibleHeaders() {
        ArrayList<String> visibleIds = new ArrayList<>();
        for (int i = 0; i < tableHead.length; i++) {
            if (!filterIndex.contains(i)) {
                visibleIds.add(tableHead[i]);
            }
        }
        return visibleIds;
    }

    public String getMarketIdAt(int pos) {
        String result = "";
        // Returns "" for a null array or an out-of-range pos instead of throwing.
        if (marketIds != null && marketIds.length > pos && pos >= 0) {
            result = marketIds[pos];
        }
        return result;
    }


    public String getStockCodeAt(int pos) {
        String result = "";
        if (stockCodes != null && stockCodes.length > pos && pos >= 0) {
            result = stockCodes[pos];
        }
        return result;
    }


    public ArrayList<EQBasicStockInfo> getStockInfos() {
        // Yields null, not an empty list, when there are no rows or no cell values.
        if (rowCount < 1 || cellValues == null) {
            return null;
        } else {
            ArrayList<EQBasicStockInfo> stockInfoList = new ArrayList<EQBasicStockInfo>();
            for (int row = 0; row < rowCount; row++) {
                // Goes through this class's getText, so column 36018 is read from stockNames
                // whenever that array covers the row.
                String stockName = getText(row, 55);
                String stockCode = getText(row, 4);
                String marketId = getText(row, 36103);
                String hexinCode = getText(row, 36018);
                String template = getText(row, 35036);
                String templateExt = getText(row, 35037);
                EQBasicStockInfo stock = new EQBasicStockInfo(stockName, stockCode, marketId);
                stock.mHexinCode = hexinCode;
                stock.template = template;
                stock.templateExt = templateExt;
                stockInfoList.add(stock);
            }
            return stockInfoList;
        }
    }


    /**
     * 传入行号，按控件id返回标志
     * @param row 标志对应的行号
     * @return 行对应的标志
     */
    public int getPositionFlag(int row) {
        // The flag rule depends on the control id. Id 0 classifies by code, market and template;
        // 4052 runs the full stock checks; 4095 uses only the parity of column 34393; several
        // other ids map to a fixed flag; any other id gives 1.
        switch (ctrlId) {
            case 0:
                return getMarketFlagAt(row, false);

            case 4052:
                EQBasicStockInfo stock = new EQBasicStockInfo();
                stock.mStockCode = getText(row, 4);
                stock.mMarket = getText(row, 36103);
                stock.template = getText(row, 35036);
                stock.templateExt = getText(row, 35037);

                // The checks run in this order and the first match returns, so a stock matched by
                // an earlier check never reaches a later one.
                if (StockMarketUtils.isKcbStock(stock)) {
                    return 2097152;
                }
                if (StockMarketUtils.isCdrStock(stock)) {
                    return 7;
                }
                if ("gdr".equals(stock.template)) {
                    return 4194304;
                }
                if (HexinUtils.isGemStock(stock.mStockCode, stock.mMarket)) {
                    return 33554432;
                }
                if(StockMarketUtils.isAssetMStock(stock) || StockMarketUtils.isPensionStock(stock) || StockMarketUtils.isPensionAnyStock(stock)){
                    return 1073741825;
                }
                if(StockMarketUtils.isStockHwStock(stock)){
                    return Integer.MIN_VALUE;
                }
                if(StockMarketUtils.isTwStock(stock)){
                    return 1073741824;
                }
                if(StockMarketUtils.isExtCodeG(stock)){
                    return 1073741826;
                }
                // Only for a valid market id: listed ids map straight to a flag, and any other
                // valid id falls to the column 34393 parity rule.
                if(HexinUtils.isValidMarketId(stock.mMarket)){
                    switch(stock.mMarket){
                        case "177":
                        case "178":
                            return 2;
                        case "169":
                        case "170":
                        case "171":
                        case "185":
                        case "186":
                        case "188":
                        case "189":
                            return 4;
                        case "162":
                        case "161":
                            return 1048576;
                        case "41":
                            return 16;
                        default:
                            String market = getText(row, 34393);
                            if(market == null || "--".equals(market) || "".equals(market.trim())){
                                return 1;
                            }

                            try{
                                int market2 = Integer.valueOf(market);
                                // Parity on the parsed value: "3" gives 8, "4" gives 1, and "-3"
                                // gives 1, since -3 % 2 is -1 in Java. Text that fails to parse
                                // also gives 1.
                                return (market2 % 2 == 1) ? 8 : 1;
                            }catch (NumberFormatException e) {
                                return 1;
                            }
                    }
                }

                // 列 34393 为奇数时返回 8
                String market = getText(row, 34393);
                // Reached when the market id is not valid. Null, "--" or blank text counts as no
                // value and gives 1.
                if(market == null || "--".equals(market) || "".equals(market.trim())){
                    return 1;
                }

                try{
                    int market2 = Integer.valueOf(market);
                    return (market2 % 2 == 1) ? 8 : 1;
                }catch (NumberFormatException e) {
                    return 1;
                }

            case 4087:
                return 7;

            case 4086:
                return 4194304;

            case 4079:
                return 2;

            case 4080:
                return 4;

            case 4094:
                return 16;

            case 4096:
                return 1048576;

            case 4095:
                // Same parity rule as the 4052 fallback, with no stock checks before it.
                String comboStockMarket = getText(row, 34393);
                if(comboStockMarket == null || "--".equals(comboStockMarket) || "".equals(comboStockMarket.trim())){
                    return 1;
                }

                try{
                    int market2 = Integer.valueOf(comboStockMarket);
                    return (market2 % 2 == 1) ? 8 : 1;
                }catch (NumberFormatException e) {
                    return 1;
                }

            default:
                return 1;

        }
    }

    /**
     * 获取的基础标志面值
     * @param stock 股票
     * @return 标志
     */

    public static int getMarketFlag(EQBasicStockInfo stock) {
        // A null stock is tolerated here: marketId becomes "", and the stock itself is passed on
        // to each check. Checks run in order and the first match wins, with 1 when none match.
        String marketId = stock != null ? stock.mMarket : "";

        if(StockMarketUtils.isKcbStock(stock)){
            return 2097152;
        }
        if(StockMarketUtils.isBondIssueMarket(marketId)){
            return 536870912;
        }

        if(StockMarketUtils.isBondSubMarket(marketId)){
            return 2;
        }

        // A stock in a warrant issue market still falls through if it is a GDR.
        if(StockMarketUtils.isWarrantIssueMarket(marketId) && !StockMarketUtils.isGdrStock(stock)){
            return 1048576;
        }

        if(StockMarketUtils.isEtfMarket(marketId)){
            return 4;
        }

        if(StockMarketUtils.isCdrStock(stock)){
            return 7;
        }
        if(StockMarketUtils.isCybStock(stock)){
            return 33554432;
        }

        if(StockMarketUtils.isTwStock(stock)){
            return 1073741824;
        }
        if(StockMarketUtils.isStockHwStock(stock)){
            return Integer.MIN_VALUE;
        }
        if(StockMarketUtils.isAssetMStock(stock) || StockMarketUtils.isPensionStock(stock) || StockMarketUtils.isPensionAnyStock(stock)){
            return 1073741825;
        }

        return 1;
    }

    /**
     * Only code, market and template are copied; templateExt stays unset in the stock built here,
     * unlike in the 4052 branch.
     */
    private int getMarketFlagAt(int row, boolean containsAssetLimitUp) {
        String code = getText(row, 4);
        String marketId = getText(row, 36103);
        String templateCode = getText(row, 35036);
        EQBasicStockInfo stock = new EQBasicStockInfo();
        stock.mStockCode = code;
        stock.mMarket = marketId;
        stock.template = templateCode;
        return getMarketFlag(stock);
    }

    public int[] getFlags() {
        return flags;
    }


    public boolean hasStockName(int row) {
        return !TextUtils.isEmpty(getText(row, 55));
    }

    /**
     * 是否完全一致
     * @return true/false
     */
    public boolean isSameModel(AndroidColumnDragableTableModel model) {
        if (model == null)
            return false;

        // Two models match only if the control id, the column id arrays (compared by
        // Arrays.equals) and the headers all agree.
        if (model.getCtrlId2() != this.ctrlId)
            return false;

        boolean idFlag = Arrays.equals(model.getColumnIds(), this.columnIds);
        String[] modelTableHead = model.getTableHead2();
        boolean headFlag = false;
        boolean firstHead = modelTableHead == null;
        boolean secondHead = this.tableHead == null;

        // Headers match when both are null, or both are non-null with equal elements. One null and
        // one empty header do not match, because listsEqual is only called when both exist.
        if (firstHead && secondHead)
            headFlag = true;
        if (!secondHead && !firstHead) {
            ArrayList<String> modelHead = new ArrayList<String>();
            modelHead.addAll(Arrays.asList(modelTableHead));
            ArrayList<String> currentHead = new ArrayList<String>();
            currentHead.addAll(Arrays.asList(this.tableHead));
            headFlag = this.listsEqual(modelHead, currentHead);
        }


        if (idFlag && headFlag)
            return true;

        return false;
    }

    public void setFilterIndex(ArrayList<Integer> filterIndex) {
        this.filterIndex = filterIndex;
    }

    public void setFlags(int[] flags) {
        this.flags = flags;
    }

    /**
     * 列 36018 优先取解析时保存的数据
     */
    @Override
    public String getText(int row, int column) {
        String text = null;
        if (rowCount > 0 && colCount > 0 && row >= 0 && row < rowCount) {
            // Column 36018 comes from the stockNames snapshot taken in onDataParsed. If that array
            // is null or shorter than row, the base model's text is used.
            if (column == 36018) {
                if (stockNames != null && stockNames.length > row) {
                    return stockNames[row];
                }
            }
        }
        text = super.getText(row, column);
        return text;
    }

    @Override
    public int[] selectIds(int[] inStruct, int[] compare, ArrayList<Integer> filterIds, StuffTableStruct fileStruct) {
        ArrayList<Integer> filterIndexTem = new ArrayList<>();
        if (filterIds != null) {
            int[] temp = intersectIds(fileStruct.getTableDataIds(), compare, filterIds, filterIndexTem);
            this.filterIndex = filterIndexTem;
            return temp;
        }
        return compare;
    }

    @Override
    public void onDataParsed(StuffTableStruct stuffTableStruct) {
        // Each array is taken straight from the parsed struct, and later calls to getText and the
        // position getters read them.
        stockNames = stuffTableStruct.getData(36018);
        stockCodes = stuffTableStruct.getData(4);
        marketIds = stuffTableStruct.getMarketId();
        // marketIds2 is kept pointing at the same array as marketIds.
        marketIds2 = marketIds;
        templates = stuffTableStruct.getData(35036);
        templateExts = stuffTableStruct.getData(35037);
    }


    /**
     * Keeps inStruct's order but drops ids absent from update. update is sorted in place for the
     * binary search, so the caller's array is reordered. Example: update {55,4,10}, inStruct
     * {4,7,10}, filterIds [10] gives {4,10} and adds 1 to filterIndexTem.
     */
    public static int[] intersectIds(int[] update, int[] inStruct, ArrayList<Integer> filterIds, ArrayList<Integer> filterIndexTem) {
        if (update != null && inStruct != null && inStruct.length > 0) {
            Arrays.sort(update);
            ArrayList<Integer> ways = new ArrayList<>();

            for (int i : inStruct) {
                if (Arrays.binarySearch(update, i) >= 0) {
                    ways.add(i);
                }
            }

            int[] waysIds = new int[ways.size()];
            for (int i = 0; i < ways.size(); i++) {
                waysIds[i] = ways.get(i);
                if (filterIds != null && filterIds.contains(waysIds[i])) {
                    // i is the position in the returned array, not in inStruct, so it lines up
                    // with the columns actually kept.
                    filterIndexTem.add(i);
                }
            }

            return waysIds;
        } else {
            // When update is null or inStruct is empty, nothing is dropped: inStruct is returned
            // whole, and filter positions are taken from inStruct itself.
            int length = inStruct == null ? 0 : inStruct.length;
            for (int i = 0; i < length; i++) {
                if (filterIds != null && filterIds.contains(inStruct[i])) {
                    filterIndexTem.add(i);
                }
            }
            return inStruct;
        }
    }
}
