/*
 * Turns a JSON response string into result items for the list. It reads each object in
 * data.roadshow.data and copies its string fields into a FullSiteSearchResultData whose dataType
 * is 1. It returns null for empty input, when the roadshow key is missing, or when the array is
 * empty. Any exception is caught and printed, so callers get either null or a list that may be
 * partly filled.
 */
package com.evtanix.android.component.search.fullsite;

import android.text.TextUtils;

import com.evtanix.request.BaseRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FullSiteLuyanRequest extends BaseRequest<List<FullSiteSearchResultData>> {

    /**
     * This value is returned as-is by getRequestId.
     */
    private String requestId = "request_luyan";

    @Override public String getRequestId() {
        return requestId;
    }

    @Override public List<FullSiteSearchResultData> parseJson(String jsonStr) {
        List<FullSiteSearchResultData> list = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr).optJSONObject("data");
                // If the response has no data object, json is null here. The NullPointerException
                // this throws is caught below, and the method returns null.
                if (json.has("roadshow")) {
                    JSONArray datas = json.optJSONObject("roadshow").optJSONArray("data");
                    int length = datas.length();
                    if (length > 0) {
                        list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject obj = datas.optJSONObject(i);
                            FullSiteSearchResultData luyanData = new FullSiteSearchResultData();
                            luyanData.dataType = 1;
                            luyanData.img = obj.optString("img", "");
                            luyanData.status = obj.optString("status", "");
                            luyanData.title = obj.optString("title", "");
                            luyanData.time = obj.optString("time", "");
                            luyanData.personNum = obj.optString("personNum", "");
                            luyanData.readNum = obj.optString("readNum", "");
                            // The raw readNum string is copied into displayReadNum too. Missing
                            // keys become "" rather than null.
                            luyanData.displayReadNum = obj.optString("readNum", "");
                            luyanData.roadShowNum = obj.optString("roadShowNum", "");
                            luyanData.roadShowType = obj.optString("roadShowType", "");
                            luyanData.userInfo = obj.optString("userInfo", "");
                            luyanData.type = obj.optString("type", "");
                            luyanData.jumpUrl = obj.optString("jumpUrl", "");
                            luyanData.extraInfo = "";
                            list.add(luyanData);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }
}
