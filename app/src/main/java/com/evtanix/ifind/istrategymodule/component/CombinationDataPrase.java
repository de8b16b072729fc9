/*
 * Turns a JSON array of table descriptions into a list of CombinationDataSource objects, one per
 * element, and later reloads single tables in place. The constructor parses at once through
 * parseNetData and parseSourceList. Each element's scalar fields are copied, and its "data" field,
 * itself a JSON string, supplies a row-click action, a header array read by parseHeads and a row
 * array read by parseRows. refresh reuses parseSourceBody to clear and refill an existing source,
 * so an adapter holding that source's lists sees the new rows. JSONException is caught in
 * parseNetData and parseBodySafely and only printed, which leaves whatever was parsed before the
 * failure.
 */
package com.evtanix.ifind.istrategymodule.component;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CombinationDataPrase {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String jsonSource = null;
    private List<CombinationDataSource> sources;
    private int sourceType = -1;

    public CombinationDataPrase(String jsonNet, int type) {
        this.sourceType = type;
        this.jsonSource = jsonNet;
        this.sources = new ArrayList<CombinationDataSource>();

        this.parseNetData(this.jsonSource);
    }

    private void parseNetData(String data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63532, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check is on the stored constructor string rather than the argument, so a refresh
        // call passing new data is parsed as long as the constructor's input was non-null.
        if (this.jsonSource == null) {
            return;
        }

        try {
            parseSourceList(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseBodySafely(String data, CombinationDataSource source, int index) {
        if (PatchProxy.proxy(new Object[]{data, source, new Integer(index)}, this, changeQuickRedirect, false, 63533, new Class[]{String.class, CombinationDataSource.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.jsonSource == null) {
            return;
        }
        try {
            parseSourceBody(data, source, index);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void parseSourceBody(String data, CombinationDataSource source, int index) throws JSONException {
        if (PatchProxy.proxy(new Object[]{data, source, new Integer(index)}, this, changeQuickRedirect, false, 63534, new Class[]{String.class, CombinationDataSource.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Heads and rows are emptied in place, which keeps the same list objects that
        // CombinationFirstAdapter reads; a parse error after this point leaves the source with
        // only the rows read so far.
        source.clearRows();

        JSONArray array = new JSONArray(data);
        int len = array.length();

        // Every element overwrites the same source, so with several elements the last one's scalar
        // fields win, while heads and rows from all of them accumulate.
        for (int i = 0; i < len; i++) {
            JSONObject json = (JSONObject) array.opt(i);
            source.name = json.optString("name");
            source.url = json.optString("url");
            source.head = json.optString("head");
            source.emptyText = json.optString("empty");
            source.total = json.optString("total");
            source.page = json.optString("page");
            source.limit = json.optString("limit");
            source.folidFlag = json.optString("is_folid");

            String dataStr = json.optString("data");

            // optString yields an empty string for a missing key, so an element without "data"
            // keeps its cleared, empty heads and rows.
            if (dataStr != null && dataStr.length() > 0) {
                JSONObject dataJson = new JSONObject(dataStr);
                JSONObject clickAction = dataJson.optJSONObject("rowclick");
                source.rowClickAction = clickAction != null ? clickAction.optString("action") : "";

                parseHeads(source, dataJson.optString("head"));
                parseRows(source, dataJson.optString("body"));
            }

        }

    }

    private void parseSourceList(String data) throws JSONException {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 63535, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray array = new JSONArray(data);

        int len = array.length();
        for (int i = 0; i < len; i++) {
            CombinationDataSource source = new CombinationDataSource();
            source.index = i;
            // Only the first source is flagged with isFirst 1; index records the element's
            // position in the array.
            if (i == 0) {
                source.isFirst = 1;
            } else {
                source.isFirst = 0;
            }
            JSONObject json_obj = (JSONObject) array.opt(i);
            source.name = json_obj.optString("name");
            source.url = json_obj.optString("url");
            source.head = json_obj.optString("head");
            source.emptyText = json_obj.optString("empty");
            source.total = json_obj.optString("total");
            source.page = json_obj.optString("page");
            source.limit = json_obj.optString("limit");
            source.folidFlag = json_obj.optString("is_folid");

            String dataStr = json_obj.optString("data");
            if (dataStr != null && dataStr.length() > 0) {
                JSONObject data_json = new JSONObject(dataStr);
                JSONObject click_action = data_json.optJSONObject("rowclick");
                source.rowClickAction = click_action != null ? click_action.optString("action") : "";

                parseHeads(source, data_json.optString("head"));
                parseRows(source, data_json.optString("body"));
            }

            // A source is added only after its heads and rows have parsed, so a JSONException in
            // element k stops the loop and keeps sources 0 to k-1.
            this.sources.add(source);
        }
    }

    private void parseHeads(CombinationDataSource source, String head_str)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{source, head_str}, this, changeQuickRedirect, false, 63536, new Class[]{CombinationDataSource.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each header object gives align, height and style (0 when absent, through optInt), width
        // as a float weight, and a label length limit under key "L"; createCell and getView in
        // CombinationFirstAdapter read these.
        JSONArray array = new JSONArray(head_str);

        int len = array.length();
        for (int i = 0; i < len; i++) {

            JSONObject json_obj = (JSONObject) array.opt(i);
            CombinationDataSource.SubHead subhead = source.newSubHead();

            subhead.align = json_obj.optInt("align");
            subhead.height = json_obj.optInt("height");
            subhead.width = (float) json_obj.optDouble("width");
            subhead.style = json_obj.optInt("style");
            subhead.name = json_obj.optString("name");
            subhead.labelKey = json_obj.optString("L");

            source.heads.add(subhead);
        }
    }

    private void parseRows(CombinationDataSource source, String body_str)
            throws JSONException {
        if (PatchProxy.proxy(new Object[]{source, body_str}, this, changeQuickRedirect, false, 63537, new Class[]{CombinationDataSource.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONArray rows_array = new JSONArray(body_str);

        int row_len = rows_array.length();

        // body is an array of rows, and each row is an array of cells. A cell string starting with
        // '{' is read as an object with "text" and "colorex"; any other string is the text itself,
        // with textColor left null. For example, the row
        // ["12.5",{"text":"+3%","colorex":"#ff00aa00"}] gives the items "12.5" with no color and
        // "+3%" with color #ff00aa00.
        for (int j = 0; j < row_len; j++) {

            CombinationDataSource.SubBody subbody = source.newSubBody();

            JSONArray row_array = rows_array.optJSONArray(j);

            int col_len = row_array.length();

            for (int k = 0; k < col_len; k++) {

                CombinationDataSource.SubBody.SubBodyItem item = subbody
                        .newItem();
                String text = row_array.optString(k);
                if (text.length() > 0 && text.charAt(0) == '{') {
                    JSONObject json = new JSONObject(text);
                    item.text = json.optString("text");
                    item.textColor = json.optString("colorex");
                } else {
                    item.text = text;
                }

                subbody.items.add(item);
            }

            source.bodies.add(subbody);
        }
    }

    public void refresh(String data, int source_index) {
        if (PatchProxy.proxy(new Object[]{data, new Integer(source_index)}, this, changeQuickRedirect, false, 63531, new Class[]{String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Only indexes 0 to 2 are reloaded. An index inside the list but above 2 is ignored. An
        // index at or beyond the list's size instead appends the sources parsed from data to the
        // list, with their index fields counting again from 0.
        if (this.sources.size() > source_index) {
            // Sources 0 and 2 expect data to be an array holding each source's entry at its own
            // position, and the entry is wrapped in brackets unless it is already an array. For
            // data "[A,B,C]" with C an object and index 2, C's text becomes "[C]" and is parsed as
            // a one-element list. Source 1 expects data to be that list already.
            switch (source_index) {
                case 0:
                case 2:
                    try {
                        JSONArray array = new JSONArray(data);
                        String str = array.optString(source_index);
                        if (str.length() > 0 && str.charAt(0) != '[') {
                            str = '[' + str + ']';
                        }
                        this.parseBodySafely(str, this.sources.get(source_index), source_index);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    this.parseBodySafely(data, this.sources.get(source_index), source_index);
                    break;
                default:
                    break;
            }
        } else {
            this.parseNetData(data);
        }
    }

    public List<CombinationDataSource> getSources() {
        return this.sources;
    }

}
