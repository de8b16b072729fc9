/*
 * Holds one group of the server-built list: its name, URL, display flags, counts, click actions,
 * and header and body row models. buildView parses the group JSON in three stages. Failure in the
 * base fields stops everything, while failure in the headclick object is only logged. The last
 * stage reads the rest, including the nested data object whose head and body arrays go to
 * BuildViewDataHeadModel and BuildViewDataBodyModel. getRowClickParams later turns the row-click
 * parameter map, whose values are column indexes, into the texts of one body row.
 */
package com.evtanix.hexinuilib.component.listctrl;

import com.evtanix.ifind.tool.log.Log;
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

public class BuildViewGroupModel implements IBuildViewMethod {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final int NONE = -1;
    private final String logTag = "BuildViewCtrl";
    private String name;
    private String url;
    private int total;//总的数量 ；
    private int count;//当前要展示的数量
    private int fixCount;
    private boolean grid;//是否显示格子型排版
    private boolean empty; // 是否为空
    private boolean hasHead;// 是否显示标题
    private boolean fold;// 是否折叠显示

    private String headClickAction;//列表头部点击的action
    private HashMap<String, String> headClickParams;//列表头部点击的参数

    private String rowClickAction;//列表行点击的action
    /**
     * Maps each parameter name to a column index stored as a string; getRowClickParams resolves
     * those indexes against a body row.
     */
    private HashMap<String, String> rowClickParams;//列表行点击的参数

    private String footer;
    private List<BuildViewDataHeadModel> headModels;
    private List<BuildViewDataBodyModel> bodyModels;

    @Override
    public void buildView(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54491, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (json == null) {
            return;
        }
        JSONObject json2;
        try {
            // Only an error here aborts parsing; all other fields then keep their previous values,
            // null or 0 on a new model.
            json2 = new JSONObject(json);
            this.name = json2.optString("name", "");
            this.url = json2.optString("url", "");
            String head = json2.optString("head", "0");
            // Any head value other than "0" shows the header.
            if (head.equals("0")) {
                hasHead = false;
            } else {
                hasHead = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // 头部区域点击事件
        try {
            String headclick = json2.optString("headclick", "");
            // A missing headclick gives "", which fails to parse and is caught below, leaving both
            // headclick fields untouched.
            JSONObject headclickObj = new JSONObject(headclick);
            this.headClickAction = headclickObj.optString("action", "");
            HashMap<String, String> param = new HashMap<>();
            // If param is missing or not an object, this throws before headClickParams is reset;
            // headClickAction is then already set, while the old params, or null, remain.
            JSONObject paramsJSONObject = new JSONObject(headclickObj.optString("param", ""));
            headClickParams = new HashMap<>();
            Iterator<String> keys = paramsJSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                this.headClickParams.put(key, paramsJSONObject.optString(key, ""));
            }
        } catch (Exception ex) {
            Log.d(logTag, "headclick解析出错");
        }

        try {

            String is_fold = json2.optString("is_fold", "0");
            if (is_fold.equals("0")) {
                fold = false;
            } else {
                fold = true;
            }
            String empty = json2.optString("empty", "0");
            if (empty.equals("0")) {
                this.empty = false;
            } else {
                this.empty = true;
            }

            // total defaults to -1 and count falls back to total, so {"total":20} gives count 20,
            // and with neither key both are -1.
            this.total = json2.optInt("total", -1);
            this.count = 0;
            int nowCount = json2.optInt("count", -1);
            if (nowCount != -1)
                this.count = nowCount;
            else {
                this.count = total;
            }

            this.fixCount = json2.optInt("fix", 0);
            String strGrid = json2.optString("grid", "0");
            if (strGrid.equals("1")) {
                this.grid = true;
            } else {
                this.grid = false;
            }

            String data = json2.optString("data");
            // optString returns "" when data is absent, so the method stops here with headModels,
            // bodyModels and footer left as before, null on a new model.
            if (data != null && data.equals("")) return;
            JSONObject dataObj = new JSONObject(data);
            // rowclick is optional; without it, or without its param object, rowClickParams stays
            // as before, null on a new model.
            JSONObject rowclickObj = dataObj.optJSONObject("rowclick");
            if (rowclickObj != null) {
                this.rowClickAction = rowclickObj.optString("action");
                JSONObject paramObj = rowclickObj.optJSONObject("param");
                if (paramObj != null) {
                    rowClickParams = new HashMap<>();
                    Iterator<String> keys = paramObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        rowClickParams.put(key, paramObj.optString(key));
                    }
                }

            }


            this.headModels = new ArrayList<>();
            // A missing head or body array makes the JSONArray constructor throw, and the catch
            // below skips everything after it. A missing head leaves headModels empty with
            // bodyModels and footer unset; a missing body leaves bodyModels empty and footer
            // unset.
            JSONArray headModelsArray = new JSONArray(dataObj.optString("head", ""));
            for (int i = 0; i < headModelsArray.length(); i++) {
                BuildViewDataHeadModel model = new BuildViewDataHeadModel();
                // On Android, getString coerces each element to text, so a header object is passed
                // on as its JSON.
                model.buildView(headModelsArray.getString(i));
                headModels.add(model);
            }


            this.bodyModels = new ArrayList<>();
            JSONArray bodyModelsArray = new JSONArray(dataObj.optString("body", ""));
            for (int i = 0; i < bodyModelsArray.length(); i++) {
                BuildViewDataBodyModel model = new BuildViewDataBodyModel();
                // The default must be set before buildView, because plain-value cells take the
                // default colour at parse time and isHighlighted compares against it.
                model.setDefaultColor(0xffffffff);
                model.buildView(bodyModelsArray.getString(i));
                bodyModels.add(model);
            }

            footer = dataObj.optString("foot", "");


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<BuildViewDataBodyModel> getBodyModels() {
        return bodyModels;
    }

    public int getFixCount() {
        return fixCount;
    }

    public String getFooter() {
        return footer;
    }

    public List<BuildViewDataHeadModel> getHeadModels() {
        return headModels;
    }

    public String getHeadClickAction() {
        return headClickAction;
    }

    public HashMap<String, String> getHeadClickParams() {
        return headClickParams;
    }

    public String getName() {
        return name;
    }

    public String getRowClickAction() {
        return rowClickAction;
    }

    public HashMap<String, String> getRowClickParams(int position) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 54490, new Class[]{Integer.TYPE}, HashMap.class);
        if (patchResult.isSupported) {
            return (HashMap) patchResult.result;
        }

        // Each param value is a column index: with param {"code":"0"} and row cells ["A1","B2"],
        // the result is {"code":"A1"}. A position outside the body rows gives null.
        if (position >= 0 && position < bodyModels.size()) {
            BuildViewDataBodyModel model = bodyModels.get(position);
            HashMap<String, String> result = new HashMap<>();
            try {
                for (String key : rowClickParams.keySet()) {
                    String col = rowClickParams.get(key);
                    String text = model.getColumnText(Integer.parseInt(col));
                    result.put(key, text);
                }
            } catch (Exception e) {
                return null;
            }

            return result;
        }
        return null;
    }

    public int getCount() {
        return count;
    }

    public int getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isGrid() {
        return grid;
    }

    public boolean isFold() {
        return fold;
    }

    public boolean hasHead() {
        return hasHead;
    }

    /**
     * These setters overwrite the parsed click settings and fold state, so later reads see the
     * caller's values rather than the JSON's.
     */
    public void setHeadClickAction(String headClickAction) {
        this.headClickAction = headClickAction;
    }

    public void setHeadClickParams(HashMap<String, String> headClickParams) {
        this.headClickParams = headClickParams;
    }

    public void setFold(boolean fold) {
        this.fold = fold;
    }
}
