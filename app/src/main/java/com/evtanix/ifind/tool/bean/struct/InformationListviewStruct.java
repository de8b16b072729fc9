/*
 * Holds one table-style list reply and fills it from JSON. parseResponse checks the outer errno
 * and passes the data text to parseData, which reads a one-element array. With index 0 it sets the
 * header fields and rebuilds the column heads and rows. With any other index it updates the paging
 * fields and appends rows to those already held. The same struct is passed in, updated in place
 * and returned, so a caller keeps one instance across pages.
 */
package com.evtanix.ifind.tool.bean.struct;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InformationListviewStruct {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rows of the table, each a list of cell strings in the order the body arrays give them.
     */
    public List<List<String>> bodyList;
    public String empty;
    public String foot;
    public String head;
    /**
     * Column descriptions, rebuilt only by an index-0 parse that has at least one head entry.
     */
    public List<HeadData> headList;
    public String name;
    public int page;
    public int pageSize;
    public int sortIndex;
    public String subTitle;
    public int total;
    public String title;
    public String url;

    /**
     * A non-static inner class, so each instance needs an enclosing struct, which is why parseData
     * creates it with a qualified new. Its five fields are copied as strings from one head entry.
     */
    public class HeadData {
        public String align;
        public String height;
        public String name;
        public String style;
        public String width;

        public HeadData() {
        }
    }

    public InformationListviewStruct() {
    }

    /**
     * Parses ret as a JSON array and updates the given struct, returning that same object. Nothing
     * changes unless the array holds exactly one object. A JSONException, including one from any
     * missing required key, is caught, and the struct is returned with whatever fields were set
     * before the failure.
     */
    public static InformationListviewStruct parseData(String ret, InformationListviewStruct informationListviewStruct, int index) {
        JSONObject item;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ret, informationListviewStruct, new Integer(index)}, null, changeQuickRedirect, true, 84759, new Class[]{String.class, InformationListviewStruct.class, Integer.TYPE}, InformationListviewStruct.class);
        if (proxy.isSupported) {
            return (InformationListviewStruct) proxy.result;
        }
        try {
            JSONArray rootArray = new JSONArray(ret);
            if (rootArray.length() == 1 && (item = rootArray.getJSONObject(0)) != null) {
                // Index 0 is the first load, where header fields and both lists are taken afresh.
                // Any other index adds rows to an earlier load.
                if (index == 0) {
                    // optString gives an empty string when title is missing. Every other key here
                    // is read with getString, which stops the parse if the key is absent.
                    informationListviewStruct.title = item.optString("title");
                    informationListviewStruct.name = item.getString("name");
                    informationListviewStruct.url = item.getString("url");
                    informationListviewStruct.head = item.getString("head");
                    informationListviewStruct.empty = item.getString("empty");
                    String totalText = item.getString("total");
                    String pageText = item.getString("page");
                    // Blank or whitespace-only page text leaves the earlier value in place. For
                    // example, a page of "" keeps the previous page number, and total works the
                    // same way.
                    if (pageText != null && !pageText.trim().equals("")) {
                        informationListviewStruct.page = Integer.valueOf(pageText);
                    }
                    if (totalText != null && !totalText.trim().equals("")) {
                        informationListviewStruct.total = Integer.valueOf(totalText);
                    }
                    // An empty flag of "1" returns here after the paging fields are set, so data
                    // is never read and both lists keep their previous contents.
                    if (informationListviewStruct.empty != null && informationListviewStruct.empty.equals("1")) {
                        return informationListviewStruct;
                    }
                    JSONObject dataObject = item.getJSONObject("data");
                    JSONArray headArray = dataObject.getJSONArray("head");
                    JSONArray bodyArray = dataObject.getJSONArray("body");
                    informationListviewStruct.foot = dataObject.getString("foot");
                    int headCount = headArray.length();
                    if (headCount > 0) {
                        // The list is cleared or created only when heads arrive. With zero heads
                        // the loop below adds nothing and the old list stays.
                        if (informationListviewStruct.headList != null) {
                            informationListviewStruct.headList.clear();
                        } else {
                            informationListviewStruct.headList = new ArrayList<>();
                        }
                    }
                    for (int headIndex = 0; headIndex < headCount; headIndex++) {
                        JSONObject headObject = headArray.getJSONObject(headIndex);
                        HeadData headData = informationListviewStruct.new HeadData();
                        headData.name = headObject.getString("name");
                        headData.style = headObject.getString("style");
                        headData.width = headObject.getString("width");
                        headData.height = headObject.getString("height");
                        headData.align = headObject.getString("align");
                        informationListviewStruct.headList.add(headData);
                    }
                    int rowCount = bodyArray.length();
                    // Rows follow the same rule: an empty body array leaves the earlier rows in
                    // place rather than clearing them.
                    if (rowCount > 0) {
                        if (informationListviewStruct.bodyList != null) {
                            informationListviewStruct.bodyList.clear();
                        } else {
                            informationListviewStruct.bodyList = new ArrayList<>();
                        }
                    }
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        JSONArray rowArray = bodyArray.getJSONArray(rowIndex);
                        List<String> row = new ArrayList<>();
                        int cellCount = rowArray.length();
                        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                            row.add(rowArray.getString(cellIndex));
                        }
                        informationListviewStruct.bodyList.add(row);
                    }
                } else {
                    // Later pages leave title, name, url, head and the column list as they were.
                    informationListviewStruct.empty = item.getString("empty");
                    String totalText = item.getString("total");
                    String pageText = item.getString("page");
                    if (pageText != null && !pageText.trim().equals("")) {
                        informationListviewStruct.page = Integer.valueOf(pageText);
                    }
                    if (totalText != null && !totalText.trim().equals("")) {
                        informationListviewStruct.total = Integer.valueOf(totalText);
                    }
                    if (informationListviewStruct.empty != null && informationListviewStruct.empty.equals("1")) {
                        return informationListviewStruct;
                    }
                    JSONObject dataObject = item.getJSONObject("data");
                    JSONArray bodyArray = dataObject.getJSONArray("body");
                    informationListviewStruct.foot = dataObject.getString("foot");
                    int rowCount = bodyArray.length();
                    for (int rowIndex = 0; rowIndex < rowCount; rowIndex++) {
                        JSONArray rowArray = bodyArray.getJSONArray(rowIndex);
                        List<String> row = new ArrayList<>();
                        int cellCount = rowArray.length();
                        for (int cellIndex = 0; cellIndex < cellCount; cellIndex++) {
                            row.add(rowArray.getString(cellIndex));
                        }
                        // Rows are appended without clearing, so bodyList must already exist, as
                        // created by an index-0 parse that had at least one row. For example, a
                        // first parse with 20 rows and a second with 20 rows leave 40 rows.
                        informationListviewStruct.bodyList.add(row);
                    }
                }
            }
            return informationListviewStruct;
        } catch (JSONException e) {
            e.printStackTrace();
            return informationListviewStruct;
        }
    }

    /**
     * Reads ret as a JSON object and, only when its errno string equals "0", passes its data entry
     * as text to parseData with the same struct and index. Any other errno, a missing key or
     * malformed JSON returns the struct unchanged.
     */
    public static InformationListviewStruct parseResponse(String ret, InformationListviewStruct informationListviewStruct, int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{ret, informationListviewStruct, new Integer(index)}, null, changeQuickRedirect, true, 84760, new Class[]{String.class, InformationListviewStruct.class, Integer.TYPE}, InformationListviewStruct.class);
        if (proxy.isSupported) {
            return (InformationListviewStruct) proxy.result;
        }
        try {
            JSONObject response = new JSONObject(ret);
            if (response.getString("errno").equals("0")) {
                // getString yields the data entry as JSON text, which parseData then parses again
                // as an array.
                return parseData(response.getString("data"), informationListviewStruct, index);
            }
            return informationListviewStruct;
        } catch (JSONException e) {
            e.printStackTrace();
            return informationListviewStruct;
        }
    }
}
