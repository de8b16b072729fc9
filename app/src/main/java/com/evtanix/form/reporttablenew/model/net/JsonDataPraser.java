/*
 * Static helpers that turn report-table state and server JSON into the values the table needs.
 * buildPhoneQuery and getSelectCode derive the block code from the manager and its tree node. The
 * column helpers flatten a grid's columns into items, keys or visible columns, and filterGridData
 * uses getColumnItems to rewrite one column's cell texts in place. parseDataTable turns a JSON
 * table into per-column string lists and either stores them under an object name or appends them
 * to lists already stored there. parseUrlParams and parseRequestParams split "key=value&..."
 * strings into maps.
 */
package com.evtanix.form.reporttablenew.model.net;

import android.text.TextUtils;

import com.evtanix.form.reporttable.ReportChart;
import com.evtanix.form.reporttablenew.control.reporttableview.ReportTableManager;
import com.evtanix.form.reporttablenew.model.ColumnItemModel;
import com.evtanix.form.reporttablenew.model.FormBaseObject;
import com.evtanix.form.reporttablenew.model.FormChart;
import com.evtanix.form.reporttablenew.model.FormColumn;
import com.evtanix.form.reporttablenew.model.FormGrid;
import com.evtanix.form.reporttablenew.model.firstpage.ChildrenTreeNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDataPraser {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds the query suffix carrying the phone filter flag, the block id and, when set, the form
     * source. Returns "" when the manager has no tree node.
     */
    public static String buildPhoneQuery(ReportTableManager reportTableManager) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportTableManager}, null, changeQuickRedirect, true, 51958, new Class[]{ReportTableManager.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        ChildrenTreeNode treeNode = reportTableManager.getTreeNode();
        boolean isFilterClosed = reportTableManager.isFilterClosed();
        if (treeNode == null) {
            return "";
        }
        String formSource = reportTableManager.getFormSource();
        String blockId = reportTableManager.getBlockId();
        // Block id fallback order: the manager, then the node's selected sector, then its custom
        // block, then the category table below.
        if (TextUtils.isEmpty(blockId)) {
            blockId = treeNode.getSelectSector();
        }
        if (TextUtils.isEmpty(blockId)) {
            blockId = treeNode.getCustomBlock();
        }
        String displaySector = treeNode.getDisplaySector();
        String phoneFilter;
        // A display sector of "0" gives phoneFilter "1", and anything else, null included, gives
        // "0". A closed filter forces "1" either way.
        if ("0".equals(displaySector)) {
            phoneFilter = "1";
        } else {
            phoneFilter = "0";
        }
        if (isFilterClosed) {
            phoneFilter = "1";
        }
        // Maps each category to a default block code; used only when no block id was found above.
        HashMap hashMap = new HashMap();
        hashMap.put("stock", "001005010");
        hashMap.put("fund1", "051001004");
        hashMap.put("fund2", "051001004,051001015");
        hashMap.put("fund3", "051001004");
        hashMap.put("fund5", "051001004,051001015");
        hashMap.put("bond", "031003013");
        hashMap.put("futures", "091001");
        hashMap.put("financing", "");
        hashMap.put("index", "081001");
        hashMap.put("hkstock", "011001012");
        hashMap.put("usastock", "161001001");
        hashMap.put("macro", "");
        if (TextUtils.isEmpty(blockId)) {
            String category = treeNode.getCategory();
            String flag = treeNode.getFlag();
            // Fund categories are keyed with the node's flag appended, so category "fund" with
            // flag "2" looks up "fund2". A category missing from the table yields null, which
            // String.format writes as "null".
            if (category.equals("fund")) {
                category = category + flag;
            }
            blockId = (String) hashMap.get(category);
        }
        // Example: phoneFilter "1", blockId "X" and formSource "S" give "
        // &phoneFilter=1&phoneBlockId=X&phoneBlockParam=S". The leading space and ampersand are
        // part of the result.
        if (!TextUtils.isEmpty(formSource)) {
            return String.format(" &phoneFilter=%s&phoneBlockId=%s&phoneBlockParam=%s", phoneFilter, blockId, formSource);
        }
        return String.format(" &phoneFilter=%s&phoneBlockId=%s", phoneFilter, blockId);
    }

    /**
     * The block code the report is shown for: the manager's block id, else the tree node's
     * selected sector, else its custom block; "" when none is set.
     */
    public static String getSelectCode(ReportTableManager reportTableManager) {
        if (reportTableManager == null) {
            return "";
        }
        String blockId = reportTableManager.getBlockId();
        ChildrenTreeNode treeNode = reportTableManager.getTreeNode();
        if (TextUtils.isEmpty(blockId) && treeNode != null) {
            blockId = treeNode.getSelectSector();
            if (TextUtils.isEmpty(blockId)) {
                blockId = treeNode.getCustomBlock();
            }
        }
        return blockId == null ? "" : blockId;
    }

    /**
     * Rewrites the cell texts in data for column id of a grid, in place and keeping the list size.
     * Nothing happens unless obj is a FormGrid, id is non-empty and data has entries. Flags are
     * gathered from every column item whose key matches. Those items come from
     * getColumnItems(formGrid, true), so only items with hidden set are consulted.
     */
    public static void filterGridData(FormBaseObject obj, String id, ArrayList<String> data) {
        if (PatchProxy.proxy(new Object[]{obj, id, data}, null, changeQuickRedirect, true, 51953, new Class[]{FormBaseObject.class, String.class, ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean locked = false;
        if (obj != null && (obj instanceof FormGrid)) {
            FormGrid formGrid = (FormGrid) obj;
            boolean keepLineBreakAsSpace = false;
            boolean pcOnly = false;
            if (!TextUtils.isEmpty(id) && data != null && data.size() != 0) {
                for (ColumnItemModel columnItemModel : getColumnItems(formGrid, true)) {
                    if (!TextUtils.isEmpty(columnItemModel.key) && id.equals(columnItemModel.key) && columnItemModel.span == 1) {
                        locked = true;
                    }
                    if (!TextUtils.isEmpty(columnItemModel.key) && id.equals(columnItemModel.key) && columnItemModel.selected) {
                        keepLineBreakAsSpace = true;
                    }
                    if (!TextUtils.isEmpty(columnItemModel.key) && id.equals(columnItemModel.key)) {
                        if (!TextUtils.isEmpty(columnItemModel.description) && columnItemModel.description.contains("cmd=true")) {
                            pcOnly = true;
                        }
                    }
                }
                // Precedence: a description containing "cmd=true" replaces every cell with one
                // fixed notice string. Otherwise a span of 1 replaces every cell with another
                // fixed string. Otherwise only line breaks are rewritten.
                if (pcOnly) {
                    int size = data.size();
                    data.clear();
                    for (int i = 0; i < size; i++) {
                        data.add("请使用PC端查看");
                    }
                } else if (locked) {
                    int size = data.size();
                    data.clear();
                    for (int i = 0; i < size; i++) {
                        data.add("锁");
                    }
                } else {
                    int size = data.size();
                    for (int i = 0; i < size; i++) {
                        // For a selected item each "\n" becomes two spaces, so "a\nb" turns into
                        // "a  b". Otherwise the break is removed, giving "ab".
                        if (keepLineBreakAsSpace) {
                            data.set(i, data.get(i).replace("\n", "  "));
                        } else {
                            data.set(i, data.get(i).replace("\n", ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the current list type as [name, value], or an empty list when there is none or
     * either part is empty.
     */
    public static List<String> getChartTypes(FormChart chartObj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{chartObj}, null, changeQuickRedirect, true, 51961, new Class[]{FormChart.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> arrayList = new ArrayList<>();
        ReportChart.ListType listType = chartObj.getCurrentListType();
        if (!(listType == null || TextUtils.isEmpty(listType.name) || TextUtils.isEmpty(listType.value))) {
            arrayList.add(listType.name);
            arrayList.add(listType.value);
        }
        return arrayList;
    }

    /**
     * Flattens the items of all columns, visible or not, skipping items with an empty key or the
     * key "index". With skipGone true only items whose hidden flag is set are kept; with false
     * every remaining item is.
     */
    public static List<ColumnItemModel> getColumnItems(FormGrid formGrid, boolean skipGone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formGrid, Byte.valueOf(skipGone ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 51959, new Class[]{FormGrid.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<ColumnItemModel> arrayList = new ArrayList<>();
        if (!(formGrid == null || formGrid.getColumns() == null || formGrid.getColumns().size() <= 0)) {
            for (FormColumn formColumn : formGrid.getColumns()) {
                if (formColumn.getColumnItems() != null) {
                    for (ColumnItemModel columnItemModel : formColumn.getColumnItems()) {
                        if (!TextUtils.isEmpty(columnItemModel.key) && !columnItemModel.key.equals("index") && (!skipGone || (skipGone && columnItemModel.hidden))) {
                            arrayList.add(columnItemModel);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Same item filtering as getColumnItems, but only visible columns are searched and their keys
     * are returned. A key repeated across columns appears once per occurrence.
     */
    public static List<String> getColumnNames(FormGrid formGrid, boolean skipGone) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formGrid, Byte.valueOf(skipGone ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 51955, new Class[]{FormGrid.class, Boolean.TYPE}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<String> arrayList = new ArrayList<>();
        if (!(formGrid == null || formGrid.getColumns() == null || formGrid.getColumns().size() <= 0)) {
            for (FormColumn formColumn : formGrid.getColumns()) {
                if (formColumn.getColumnItems() != null && formColumn.isVisible()) {
                    for (ColumnItemModel columnItemModel : formColumn.getColumnItems()) {
                        if (!TextUtils.isEmpty(columnItemModel.key) && !columnItemModel.key.equals("index") && (!skipGone || (skipGone && columnItemModel.hidden))) {
                            arrayList.add(columnItemModel.key);
                        }
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Keeps column order; returns an empty list for a null grid or one with no columns.
     */
    public static List<FormColumn> getVisibleColumns(FormGrid formGrid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formGrid}, null, changeQuickRedirect, true, 51960, new Class[]{FormGrid.class}, List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<FormColumn> arrayList = new ArrayList<>();
        if (!(formGrid == null || formGrid.getColumns() == null || formGrid.getColumns().size() <= 0)) {
            Iterator it = formGrid.getColumns().iterator();
            while (it.hasNext()) {
                FormColumn formColumn = (FormColumn) it.next();
                if (formColumn.isVisible()) {
                    arrayList.add(formColumn);
                }
            }
        }
        return arrayList;
    }

    /**
     * Splits page on "&". Each piece containing "=" maps the text before its first "=" to the
     * trimmed text after it, so "a=1&b= x=y" gives a→"1" and b→"x=y". Pieces without "=" are
     * dropped, and a later duplicate key overwrites an earlier one.
     */
    public static HashMap<String, String> parseUrlParams(String page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{page}, null, changeQuickRedirect, true, 51962, new Class[]{String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(page)) {
            String[] split = page.split("&");
            for (String pair : split) {
                if (!TextUtils.isEmpty(pair) && pair.contains("=")) {
                    hashMap.put(pair.substring(0, pair.indexOf("=")), pair.substring(pair.indexOf("=") + 1, pair.length()).trim());
                }
            }
        }
        // MacroData is always present and always empty, overriding any value parsed from page.
        hashMap.put("MacroData", "");
        return hashMap;
    }

    public static boolean hasIndexColumn(FormGrid formGrid) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formGrid}, null, changeQuickRedirect, true, 51956, new Class[]{FormGrid.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(formGrid == null || formGrid.getColumns() == null || formGrid.getColumns().size() <= 0)) {
            for (FormColumn formColumn : formGrid.getColumns()) {
                // Only columns whose item list is set are searched.
                if (formColumn.getColumnItems() != null) {
                    for (ColumnItemModel columnItemModel : formColumn.getColumnItems()) {
                        if (!TextUtils.isEmpty(columnItemModel.key) && columnItemModel.key.equals("index")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when any item has the title "dt_thscode", leaving out items with an empty key or the
     * key "index". The inner break and the check below stop the search at the first match.
     */
    public static boolean hasThsCodeColumn(FormGrid formGrid) {
        boolean found = false;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{formGrid}, null, changeQuickRedirect, true, 51957, new Class[]{FormGrid.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (!(formGrid == null || formGrid.getColumns() == null || formGrid.getColumns().size() <= 0)) {
            for (FormColumn formColumn : formGrid.getColumns()) {
                if (formColumn.getColumnItems() == null) {
                    continue;
                }
                for (ColumnItemModel columnItemModel : formColumn.getColumnItems()) {
                    if (!TextUtils.isEmpty(columnItemModel.key) && !columnItemModel.key.equals("index") && "dt_thscode".equals(columnItemModel.title)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    return found;
                }
            }
        }
        return found;
    }

    /**
     * Parses a JSON array whose first element holds a "column" array of names and a "data" array
     * of row arrays, and returns the row count. Example: columns ["a","b"] with data
     * [["1"],["2","3"]] give a→["1","2"] and b→["--","3"], and the method returns 2. On a JSON
     * error the trace is printed and the count reached so far is returned.
     */
    public static int parseDataTable(String objectName, String strJsonContent, HashMap<String, HashMap<String, ArrayList<String>>> dataList) {
        String cell;
        int rowCount = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{objectName, strJsonContent, dataList}, null, changeQuickRedirect, true, 51952, new Class[]{String.class, String.class, HashMap.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        try {
            JSONObject jSONObject = new JSONArray(strJsonContent).getJSONObject(0);
            JSONArray columnArray = (JSONArray) jSONObject.opt("column");
            JSONArray dataArray = (JSONArray) jSONObject.opt("data");
            HashMap columnDataMap = new HashMap();
            ArrayList columnValues = new ArrayList();
            // One value list per column position; with no column array there are none, and rows
            // contribute nothing.
            int length = columnArray != null ? columnArray.length() : 0;
            for (int i = 0; i < length; i++) {
                columnValues.add(new ArrayList());
            }
            // Without a data array nothing is stored in dataList.
            if (dataArray == null) {
                return 0;
            }
            rowCount = dataArray.length();
            // a single empty row means there is no data
            if (rowCount == 1 && dataArray.get(0) != null && (dataArray.get(0) instanceof JSONArray) && ((JSONArray) dataArray.get(0)).length() == 0) {
                rowCount = 0;
            }
            for (int row = 0; row < rowCount; row++) {
                JSONArray rowArray = (JSONArray) dataArray.get(row);
                for (int col = 0; col < length; col++) {
                    // Rows shorter than the column list are padded with "--"; cells beyond the
                    // column count are ignored.
                    String value = col < rowArray.length() ? rowArray.getString(col) : "--";
                    ((ArrayList) columnValues.get(col)).add(value);
                }
            }
            // If a column name repeats, the map keeps the list built for its last position.
            for (int col = 0; col < length; col++) {
                columnDataMap.put(columnArray.getString(col), (ArrayList) columnValues.get(col));
            }
            // Distinct column names in first-seen order, used by the merge below.
            ArrayList<String> columnNames = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                String columnName = (String) columnArray.get(i);
                if (!columnNames.contains(columnName)) {
                    columnNames.add(columnName);
                }
            }
            // When dataList already holds a non-empty map for objectName, the new values are
            // appended to its existing column lists. Columns not already present there are dropped
            // rather than added. Otherwise the newly built map is stored, replacing an empty one.
            if (!(dataList == null || (!dataList.containsKey(objectName) || dataList.get(objectName).size() == 0))) {
                HashMap<String, ArrayList<String>> existingData = dataList.get(objectName);
                if (existingData != null) {
                    ArrayList<String> targetList = null;
                    for (int i = 0; i < columnNames.size(); i++) {
                        String columnName = columnNames.get(i);
                        ArrayList newValues = (ArrayList) columnDataMap.get(columnName);
                        if (columnName != null) {
                            targetList = existingData.get(columnName);
                        }
                        if (targetList != null) {
                            int size = newValues.size();
                            for (int row = 0; row < rowCount; row++) {
                                // A row is appended as "--" when the new list is shorter than the
                                // row count or the cell is null.
                                if (size < rowCount) {
                                    cell = "--";
                                } else {
                                    cell = (String) newValues.get(row);
                                }
                                if (cell == null) {
                                    cell = "--";
                                }
                                targetList.add(cell);
                            }
                        }
                    }
                }
            } else if (dataList != null) {
                dataList.put(objectName, columnDataMap);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowCount;
    }

    /**
     * Builds one map from a single "key=value" pageType and the "&"-separated pairs in cmd. The
     * pageType value is kept untrimmed while cmd values are trimmed. cmd pairs are put last, so a
     * key present in both takes the cmd value: "type=1" with "type=2&x= 3" gives type→"2" and
     * x→"3".
     */
    public static HashMap<String, String> parseRequestParams(String pageType, String cmd) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{pageType, cmd}, null, changeQuickRedirect, true, 51954, new Class[]{String.class, String.class}, HashMap.class);
        if (result.isSupported) {
            return (HashMap) result.result;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(pageType) && pageType.contains("=")) {
            hashMap.put(pageType.substring(0, pageType.indexOf("=")), pageType.substring(pageType.indexOf("=") + 1, pageType.length()));
        }
        if (!TextUtils.isEmpty(cmd) && cmd.contains("=")) {
            for (String pair : cmd.split("&")) {
                if (!(pair == null || pair.trim().equals("")) && pair.contains("=")) {
                    // A non-blank cmd pair without "=" is skipped.
                    hashMap.put(pair.substring(0, pair.indexOf("=")), pair.substring(pair.indexOf("=") + 1, pair.length()).trim());
                }
            }
        }
        return hashMap;
    }
}
