/*
 * Turns JSON list-protocol text into a ProtocolListBean. parseJson maps the whole string with
 * Gson, then strips every body element that is itself a List, so callers see only non-list rows.
 * Failures are logged rather than thrown and reach the caller as null. Helpers turn a row-click
 * JSON array into ProtocolListRowClickBean objects, one per element, and convert numeric strings
 * to int with 0 as the fallback. The class keeps no instance state.
 */
package com.evtanix.hexinuilib.component.hexinview.service;

import com.google.gson.Gson;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListBean;
import com.evtanix.hexinuilib.component.hexinview.bean.ProtocolListRowClickBean;
import com.evtanix.ifind.tool.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParser {
    private static final String LOG_TAG = "ProtocolParser";

    /**
     * 去除数据body中的嵌套列表。
     * @param bean
     */
    private void removeNestedLists(ProtocolListBean bean){
        if (bean == null || bean.getBody() == null){
            return;
        }
        List<Object> body = bean.getBody();
        // Walks from the end so that a removal never shifts an element not yet visited; for
        // example, body [row, [a,b], row] ends as [row, row].
        for (int i = body.size() - 1; i >= 0; i--){
            Object curO = body.get(i);
            if (curO instanceof List){
                body.remove(curO);
            }
        }
    }

    private List<Map<String, Object>> parseBody(String bodyString) throws JSONException {
        if (bodyString== null){
            return null;
        }
        List<Map<String, Object>> ret = new ArrayList<Map<String, Object>>();
        JSONArray rowsJsonArray = new JSONArray(ret);
        for (int i = 0; i < rowsJsonArray.length(); i++){
            rowsJsonArray.getJSONObject(i);
        }
        return ret;
    }

    /**
     * Builds one ProtocolListRowClickBean per array element, in array order. A null string gives
     * null rather than an empty list, and an element that is not a JSON object makes getJSONObject
     * throw JSONException to the caller.
     */
    private List<ProtocolListRowClickBean> parseRowClicks(String rowClicksString) throws JSONException {
        if (rowClicksString== null){
            return null;
        }
        List<ProtocolListRowClickBean> ret = new ArrayList<ProtocolListRowClickBean>();
        JSONArray rowsJsonArray = new JSONArray(rowClicksString);
        for (int i = 0; i < rowsJsonArray.length(); i++){
            JSONObject rowJsonObject = rowsJsonArray.getJSONObject(i);
            Iterator rowIt = rowJsonObject.keys();
            Map<String, Object> innerMap = new HashMap<String, Object>();
            while (rowIt.hasNext()){
                String key = (String)rowIt.next();
                // optString stores the text form of the value, so {"id":5} puts the string "5" in
                // the map.
                String value = rowJsonObject.optString(key, null);
                innerMap.put(key, value);
            }
            ret.add(new ProtocolListRowClickBean(innerMap));
        }
        return ret;
    }

    /**
     * 接口中的数字字符串转int数字，如果转换失败，返回默认值0，不抛出异常。
     * @param numberStr 待转换的数字字符串
     * @return 数字。若传入的字符串为null、为空串、非法数字字符串，返回0
     */
    private int parseNumber(String numberStr) throws Exception{
        int number = 0;
        // The blank test trims, but parseInt gets the untrimmed text: " 12" passes this test,
        // throws NumberFormatException and yields 0, while "12" yields 12.
        if (numberStr != null && !numberStr.trim().equals("")){
            try {
                // Values outside int range, such as "3000000000", also throw here and become 0.
                number = Integer.parseInt(numberStr);
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        return number;
    }

    /**
     * 使用Gson解析json，获取解析后的数据内容，并去除body中的嵌套列表
     * @param jsonStr
     * @return
     */
    public ProtocolListBean parseJson(String jsonStr) {
        if (jsonStr == null){
            return null;
        }
        Gson gson = new Gson();

        ProtocolListBean protocolListBean = null;
        try{
            // Gson fills ProtocolListBean fields from matching JSON keys; malformed JSON throws,
            // is caught below, and leaves the bean null.
            protocolListBean = gson.fromJson(jsonStr, ProtocolListBean.class);

        }catch (Exception e){
            Log.d(LOG_TAG, "parseJsonByJsonToker excetion:jsonStr=" + jsonStr);
        }
        // Runs even after a failed parse, because removeNestedLists returns early on a null bean
        // or a null body.
        removeNestedLists(protocolListBean);
        return protocolListBean;
    }

    /**
     * 解析出报头信息
     * @param jsonStr
     * @return
     */
    public ProtocolListBean parseHeader(String jsonStr) {
        if (jsonStr == null){
            return null;
        }
        try {
            JSONObject jobj = new JSONObject(jsonStr);

            jobj.optString("empty", "0");
            String totalStr = jobj.optString("total", "0");
            String curPageStr = jobj.optString("curpage", "0");
            String limitStr = jobj.optString("limit", "0");
            String pagesStr = jobj.optString("pages", "0");
            String rowclickStr = jobj.optString("rowclick", null);
            jobj.optString("body", null);

            parseNumber(totalStr);
            parseNumber(curPageStr);
            parseNumber(limitStr);
            parseNumber(pagesStr);
            parseRowClicks(rowclickStr);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private boolean isValidJson(String data){
        return false;
    }
}
