/*
 * Turns a report-list reply into NewsNodeItem objects for BaseRequest. parseJson returns null for
 * an empty or null reply and otherwise hands the text to parseItems, which reads each array
 * element into an item. getRequestId names the request.
 */
package com.evtanix.android.component.researchReport;

import android.text.TextUtils;

import com.evtanix.ifind.tool.bean.NewsNodeItem;
import com.evtanix.request.BaseRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 研报列表
 *
 */
public class ReportItemListRequest extends BaseRequest<List<NewsNodeItem>> {

    public static ChangeQuickRedirect changeQuickRedirect;
    private String requestId = "request_report";

    @Override
    public List<NewsNodeItem> parseJson(String result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 29185, new Class[]{String.class}, List.class);
        if (patchResult.isSupported) {
            return (List) patchResult.result;
        } else if (!TextUtils.isEmpty(result)) {
            return parseItems(result);
        } else {
            return null;
        }
    }

    private List<NewsNodeItem> parseItems(String result) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{result},this,changeQuickRedirect,false,29186,new Class[]{String.class},List.class);
        if (patchResult.isSupported) {
            return (List<NewsNodeItem>) patchResult.result;
        } else {
            // No exception leaves this method: text that is not a JSON array yields an empty list,
            // and the outer catch keeps any items read before a later failure.
            List<NewsNodeItem> list = new ArrayList<>();
            try{
                JSONArray arr = new JSONArray(result);
                int size =arr.length();
                for (int i = 0; i < size; i++) {
                    // Each element has its own try. An element missing source, title, url,
                    // dateTime or uid, or whose dateTime is not a whole number, is logged and
                    // skipped. Example: three elements where the second lacks url give a list of
                    // two.
                    try {
                    JSONObject obj = arr.getJSONObject(i);
                    NewsNodeItem item = new NewsNodeItem(obj.getString("source"), obj.getString("title"), obj.getString("url"), Long.valueOf(obj.getString("dateTime")), obj.getString("uid"), true);
                    // author, category and pnum are optional; optString gives an empty string when
                    // one is absent.
                    item.setAuthor(obj.optString("author"));
                    item.setCategory(obj.optString("category"));
                    item.setProductNumber(obj.optString("pnum"));
                    list.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            return list;
        }
    }

    @Override
    public String getRequestId() {
        return requestId;
    }
}
