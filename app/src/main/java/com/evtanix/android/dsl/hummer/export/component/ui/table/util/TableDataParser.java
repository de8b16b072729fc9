/*
 * Turns JSON strings into table beans: parseTitle reads a header array into TableTitleEntity
 * objects, and parseContent reads one page of rows into TableItemEntity objects. Each row's cells
 * are built by parseCell. parseContent then places the page at its startIndex inside a list sized
 * by total and fills the other slots with TableItemEntity.DEFAULT_ENTITY. Missing keys fall back
 * to org.json defaults, while malformed JSON is caught and logged, leaving an empty or partial
 * list.
 */
package com.evtanix.android.dsl.hummer.export.component.ui.table.util;

import android.text.TextUtils;

import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableCellEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableItemEntity;
import com.evtanix.android.dsl.hummer.export.component.ui.table.bean.TableTitleEntity;
import com.evtanix.ifind.biz.hxlog.util.HXLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("RedundantCast")
public class TableDataParser {

    private static final String KEY_DATA_ITEM_BG_COLOR = "bgColor";
    private static final String KEY_DATA_ITEM_CELL_STOCK_KIND = "stockKind";
    private static final String KEY_DATA_ITEM_CELL_SUB_VALUE = "subValue";
    private static final String KEY_DATA_ITEM_CELL_SUB_VALUE_COLOR = "subValueColor";
    private static final String KEY_DATA_ITEM_CELL_VALUE = "value";
    private static final String KEY_DATA_ITEM_CELL_VALUE_COLOR = "valueColor";
    private static final String KEY_DATA_ITEM_ID = "id";
    /**
     * Holds the same key text as KEY_DATA_ITEM_CELL_VALUE: at row level "value" holds the array of
     * cells, while at cell level it holds the cell's text.
     */
    private static final String KEY_DATA_ITEM_VALUE = "value";
    private static final String KEY_DATA_LIST = "list";
    private static final String KEY_TITLE_CONTENT = "title";
    private static final String KEY_TITLE_DEFAULT_SORT_ID = "defaultSortMode";
    private static final String KEY_TITLE_SORT = "sort";
    private static final String KEY_TITLE_SORT_ID = "sortId";
    private static final String KEY_TITLE_TYPE = "type";
    private static final String TAG = "TableDataParser";
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * 表格Cell层级 数据解析
     */
    private static List<TableCellEntity> parseCell(JSONArray dataArray) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{dataArray}, null, changeQuickRedirect, true, 40272, new Class[]{JSONArray.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList arrayList = new ArrayList();
        // A row without a cell array gets an empty, non-null list.
        if (dataArray == null) {
            return arrayList;
        }
        int length = dataArray.length();
        for (int i = 0; i < length; i++) {
            // optJSONObject gives null for a non-object element. The optString call below then
            // throws NullPointerException, which parseContent catches, so that content parse
            // returns an empty list.
            JSONObject cellObject = dataArray.optJSONObject(i);
            TableCellEntity tableCellEntity = new TableCellEntity();
            final String value = cellObject.optString(KEY_DATA_ITEM_CELL_VALUE);
            System.out.println("----------->>"+value+"------"+cellObject.toString());
            // optString turns a missing key into an empty string, so the cell fields come out
            // non-null.
            tableCellEntity.setValue(cellObject.optString(KEY_DATA_ITEM_CELL_VALUE));
            tableCellEntity.setSubValue(cellObject.optString(KEY_DATA_ITEM_CELL_SUB_VALUE));
            tableCellEntity.setStockKind(cellObject.optString(KEY_DATA_ITEM_CELL_STOCK_KIND));
            tableCellEntity.setValueColor(cellObject.optString(KEY_DATA_ITEM_CELL_VALUE_COLOR));
            tableCellEntity.setSubValueColor(cellObject.optString(KEY_DATA_ITEM_CELL_SUB_VALUE_COLOR));
            arrayList.add(tableCellEntity);
        }
        return arrayList;
    }

    /**
     * 表格Item内容的源数据解析
     */
    public static List<TableItemEntity> parseContent(String contentJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{contentJson}, null, changeQuickRedirect, true, 40271, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        ArrayList result = new ArrayList<>();
        // Null or empty input returns an empty list without logging.
        if (TextUtils.isEmpty(contentJson)) {
            return result;
        }
        try {
            JSONObject contentObject = new JSONObject(contentJson);

            // Content must be an object whose "list" key holds an array; otherwise an empty list
            // is returned.
            JSONArray dataList = contentObject.optJSONArray(KEY_DATA_LIST);
            if (dataList == null) {
                HXLog.hqTableLogger().w("HxJsTable", "dataList == null");
                return result;
            }
            // Both values default to 0 when absent. A missing total therefore returns an empty
            // list even when "list" has rows, and a missing startIndex places the page at the top.
            int total = contentObject.optInt("total");
            int startIndex = contentObject.optInt("startIndex");
            if (total == 0) {
                HXLog.hqTableLogger().w("HxJsTable", "total == 0");
                return result;
            }

            List<TableItemEntity> list2 = new ArrayList<>();
            int length = dataList.length();
            HXLog.hummerLogger().w(TAG, "parseContent size = {}", length);
            for (int i = 0; i < length; i++) {
                // getJSONObject throws on a non-object element. Since result is filled only after
                // all rows parse, the catch then returns an empty list.
                JSONObject jsonObject = (JSONObject) dataList.getJSONObject(i);
                TableItemEntity tableItemEntity = new TableItemEntity();
                tableItemEntity.setId(jsonObject.optString(KEY_DATA_ITEM_ID));
                tableItemEntity.setBgColor(jsonObject.optString(KEY_DATA_ITEM_BG_COLOR));
                tableItemEntity.setItemSourceJson(jsonObject.toString());
                tableItemEntity.setCellEntities(parseCell(jsonObject.optJSONArray(KEY_DATA_ITEM_VALUE)));
                list2.add(tableItemEntity);
            }
            // fill positions outside the loaded page with placeholder entities
            int realCount = list2.size();
            // With total 10, startIndex 3 and 4 loaded rows, slots 0 to 2 get placeholders. At i =
            // 3 all four rows are added and i jumps to 6, then slots 7 to 9 get placeholders,
            // giving 10 entries. If startIndex is negative or not below total, the rows are never
            // added. If startIndex plus the row count exceeds total, the list grows past total:
            // total 5, startIndex 3 and 4 rows give 7 entries.
            for (int i = 0; i < total; i++) {
                if (i == startIndex && realCount != 0) {
                    result.addAll(list2);
                    i+=(list2.size()-1);
                } else {
                    result.add(TableItemEntity.DEFAULT_ENTITY);
                }
            }


        } catch (Exception e) {
            // Logs only the exception message; the caller still receives result.
            HXLog.hummerLogger().w(TAG, "Exception: {}", e.getMessage());
        }
        return result;
    }

    /**
     * 表格Header数据源数据解析
     */
    public static List<TableTitleEntity> parseTitle(String titleJson) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{titleJson}, null, changeQuickRedirect, true, 40270, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        HXLog.hummerLogger().d(TAG, "parseTitle: {}", titleJson);
        ArrayList arrayList = new ArrayList();
        if (TextUtils.isEmpty(titleJson)) {
            return arrayList;
        }
        try {
            // Header JSON must be a top-level array; a parse failure lands in the catch and
            // returns the empty list.
            JSONArray titleArray = new JSONArray(titleJson);
            int length = titleArray.length();
            HXLog.hummerLogger().w(TAG, "parseTitle size = {}", length);
            for (int i = 0; i < length; i++) {
                // A non-object element throws here. Titles added before it stay in the returned
                // list, so a bad element cuts the header short rather than emptying it.
                JSONObject titleObject = titleArray.getJSONObject(i);
                TableTitleEntity tableTitleEntity = new TableTitleEntity();
                tableTitleEntity.setTitle(titleObject.optString(KEY_TITLE_CONTENT));
                tableTitleEntity.setSort(titleObject.optString(KEY_TITLE_SORT));
                // A missing sortId becomes 0.
                tableTitleEntity.setSortId(titleObject.optInt(KEY_TITLE_SORT_ID));
                tableTitleEntity.setDefaultSortMode(titleObject.optString(KEY_TITLE_DEFAULT_SORT_ID));
                tableTitleEntity.setType(titleObject.optString(KEY_TITLE_TYPE));
                arrayList.add(tableTitleEntity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayList;
    }

}
